/*
 * Two int version codes: the default, 0, and 1.
 */
package com.landelio.util;

public interface MetadataConstant {
    int VERSION_DEFAULT = 0;
    int VERSION_1 = 1;
}
