/*
 * Groups fixed string keys, each value being its constant's name in lower-case snake_case.
 */
package com.midanix.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Fields of an annotation type are implicitly public static final, so these work as plain string
 * constants; SOURCE retention only drops the annotation itself from compiled output.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdsConstants {

    String HOME_PAGE = "home_page";
    String ARTICLE_LIST = "article_list";
    String MCQ_LIST = "mcq_list";
    String ARTICLE_DESC = "article_desc";
    String MCQ_QUE_LIST = "mcq_que_list";
    String MCQ_RESULT = "mcq_result";
    String MCQ_LEADERBOARD = "mcq_leaderboard";
    String PDF_VIEW = "pdf_view";
    String MCQ_BOOKMARK = "mcq_bookmark";
    String MCQ_ATTEMPT = "mcq_attempt";
    String DPP_MCQ = "dpp_mcq";
    String BACK_PRESS = "back_press";
    String CLICK = "click";
    String DEFAULT = "default";

    /**
     * Keys with the paid_mcq_ prefix, kept together.
     */
    String PAID_MCQ_PACKAGE_LIST = "paid_mcq_package_list";
    String PAID_MCQ_TEST_LIST = "paid_mcq_test_list";
    String PAID_MCQ_TEST_ATTEMPT = "paid_mcq_test_attempt";
    String PAID_MCQ_SOLUTION = "paid_mcq_solution";
    String PAID_MCQ_RESULT = "paid_mcq_result";

    String CLASSES = "classes";
    String SUBJECT = "subject";
    String CHAPTER = "chapter";
}
