package letest.ncertbooks.fragments;

import java.util.List;
import java.util.concurrent.Callable;

class CategorySaver implements Callable<Void> {
    final CategoryLoader loader;

    CategorySaver(CategoryLoader loader) {
        this.loader = loader;
    }


    @Override
    public Void call() {
        // Saving is skipped for null or empty input, but the reload into the fragment's list still
        // always runs.
        List list = loader.categories;
        if (list != null && list.size() > 0) {
            CategoryListFragment.getDatabase(loader.fragment).saveCategories(loader.categories, CategoryListFragment.getParentCategory(loader.fragment).getId());
        }
        // Fills the loader's own list, under the parent category id, with the flag set to true; the
        // fragment copies it into its shared list on the main thread.
        CategoryListFragment.getDatabase(loader.fragment).loadCategories(true, CategoryListFragment.getParentCategory(loader.fragment).getId(), loader.loaded);
        return null;
    }
}
