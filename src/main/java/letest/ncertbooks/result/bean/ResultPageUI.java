package letest.ncertbooks.result.bean;

import java.io.Serializable;

/**
 * The "result_page_ui" part of a result's other properties; nothing reads its fields yet.
 */
public class ResultPageUI implements Serializable {
}
