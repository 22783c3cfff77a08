/*
 * Adds nothing to MCQBaseMockTestBean; it gives that class a type in this package.
 */
package letest.ncertbooks.model;

import com.landelio.bean.MCQBaseMockTestBean;

public class MockTestBean extends MCQBaseMockTestBean {
}
