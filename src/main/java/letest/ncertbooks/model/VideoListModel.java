/*
 * Groups ClassModel items into two separately held lists, named scroll and grid, with no Gson
 * mapping.
 */
package letest.ncertbooks.model;

import java.util.ArrayList;

public class VideoListModel {
    /**
     * Both lists stay null until their setters run, and the getters return the stored lists
     * without copying.
     */
    private ArrayList<ClassModel> scrollList;
    private ArrayList<ClassModel> gridList;

    public ArrayList<ClassModel> getGridList() {
        return gridList;
    }

    public ArrayList<ClassModel> getScrollList() {
        return scrollList;
    }

    public void setGridList(ArrayList<ClassModel> gridList) {
        this.gridList = gridList;
    }

    public void setScrollList(ArrayList<ClassModel> scrollList) {
        this.scrollList = scrollList;
    }
}
