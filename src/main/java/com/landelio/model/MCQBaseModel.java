package com.landelio.model;

import androidx.lifecycle.M_2;

import com.landelio.bean.MCQCategoryProperty;

/**
 * Base model that holds the category property shared by its subclasses.
 */
public class MCQBaseModel extends M_2 {

    public MCQCategoryProperty categoryProperty;
}
