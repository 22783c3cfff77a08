package com.landelio.activity;

import android.os.Bundle;

import com.landelio.bean.MCQCategoryProperty;

/**
 * The tests of one sub-category: the category screen for the "cat_property" a sub-category row
 * hands on, without a "Category" tab of its own (the row's property is a clone of its parent's).
 */
public class MCQSubCategoryActivity extends MCQMockCategoryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MCQCategoryProperty property = (MCQCategoryProperty) getIntent().getSerializableExtra("cat_property");
        if (property != null) {
            // Written back into the intent before super.onCreate, which reads the same extra;
            // setSubCat(false) is why this screen shows no Category tab of its own.
            getIntent().putExtra("cat_property", property.setSubCat(false));
        }
        super.onCreate(savedInstanceState);
    }
}
