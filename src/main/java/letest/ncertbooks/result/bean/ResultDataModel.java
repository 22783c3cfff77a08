/*
 * ContentBean under its own type name, adding no fields or behavior.
 */
package letest.ncertbooks.result.bean;

public class ResultDataModel extends ContentBean {
}
