/*
 * Holds a public category property inside a lifecycle-aware ViewModel.
 */
package com.landelio.model;

import androidx.lifecycle.ViewModel;

import com.landelio.bean.MCQCategoryProperty;

public class MCQBaseModel extends ViewModel {

    public MCQCategoryProperty categoryProperty;
}
