/*
 * Integer codes naming four theme variants, numbered one through four.
 */
package letest.ncertbooks.utils;

public interface AppThemeType {
    int CBSE_CLASS_BASIC = 1;
    int CBSE_CLASS_LIGHT = 2;
    int STATE_BOARD_V1 = 3;
    int STATE_BOARD_FAST_RESULT = 4;
}
