/*
 * Declares a source-retained annotation whose int constants name mock design types; it is gone
 * after compilation.
 */
package com.landelio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MCQDesign {
    int MOCK_DEFAULT = 7;
    int MOCK_DESIGN_GK = 10002;
    int MOCK_DESIGN_SELF_STUDY = 10003;


    int MOCK_ENGLISH_VOCUB = 191;
    int MOCK_HEADER= 1009;
}
