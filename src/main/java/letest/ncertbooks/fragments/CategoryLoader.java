package letest.ncertbooks.fragments;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.CategoryBean;

/**
 * Background task that hands a database-bound CategorySaver to callDBFunction.
 */
class CategoryLoader implements Callable<Void> {
    final CategoryListFragment fragment;
    /**
     * Server result to persist, or null when only a reload from the database is wanted.
     */
    final List categories;
    /**
     * Filled from the database on the worker thread, for the fragment to copy on the main thread.
     */
    final List<CategoryBean> loaded = new ArrayList<>();

    CategoryLoader(CategoryListFragment fragment, List categories) {
        this.fragment = fragment;
        this.categories = categories;
    }


    @Override
    public Void call() throws Exception {
        CategoryListFragment.getDatabase(fragment).callDBFunction(new CategorySaver(this));
        return null;
    }
}
