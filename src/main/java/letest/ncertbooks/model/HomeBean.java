/*
 * Describes one section of the home screen: id, rank, title, the HomeBeanData items in it, an item
 * type, and flags for a more button and for whether its position may change. changePosition and
 * expend are local state with no JSON key. getClone returns a shallow copy, so the copy and its
 * source share the same subCategory list.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBean implements Serializable, Cloneable {


    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("rank")
    @Expose
    private int rank;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * These two flags have no annotations, so they have no JSON key of their own, and they start
     * false.
     */
    private boolean changePosition = false;
    private boolean expend = false;
    @SerializedName("sub_category")
    private ArrayList<HomeBeanData> subCategory;
    @SerializedName("item_type")
    @Expose
    private int itemType = 0;
    @SerializedName("have_more_button")
    @Expose
    private boolean haveMoreButton = false;
    @SerializedName("is_blocked_change_pos")
    @Expose
    private boolean isBlockedChangePos = false;


    public HomeBean() {
    }


    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Object.clone copies fields one by one, so the clone shares subCategory with this bean.
     * Because the class implements Cloneable the catch branch is not reached; if it were, it would
     * return a new empty HomeBean.
     */
    public HomeBean getClone() {
        try {
            return (HomeBean) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new HomeBean();
    }

    public int getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public int getRank() {
        return rank;
    }

    public ArrayList<HomeBeanData> getSubCategory() {
        return subCategory;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBlockedChangePos() {
        return isBlockedChangePos;
    }

    public boolean isChangePosition() {
        return changePosition;
    }

    public boolean isExpend() {
        return expend;
    }

    public boolean isHaveMoreButton() {
        return haveMoreButton;
    }

    public void setBlockedChangePos(boolean blockedChangePos) {
        isBlockedChangePos = blockedChangePos;
    }

    public void setChangePosition(boolean changePosition) {
        this.changePosition = changePosition;
    }

    public void setExpend(boolean expend) {
        this.expend = expend;
    }

    public void setHaveMoreButton(boolean haveMoreButton) {
        this.haveMoreButton = haveMoreButton;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSubCategory(ArrayList<HomeBeanData> subCategory) {
        this.subCategory = subCategory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HomeBean(int rank, String title, ArrayList<HomeBeanData> subCategory) {
        this.rank = rank;
        this.title = title;
        this.subCategory = subCategory;
    }

}
