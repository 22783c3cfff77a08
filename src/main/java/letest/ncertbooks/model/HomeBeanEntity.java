/*
 * Top-level home-page payload: a version number, the HomeBean sections from home_page_json, drawer
 * and bottom bar menus as DynamicModel, and a slider. getClone makes a shallow copy, so the copy
 * shares the section list and the three nested models with its source.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBeanEntity implements Serializable, Cloneable {

    /**
     * version is read from the version key and is 0 when that key is absent.
     */
    @SerializedName("version")
    @Expose
    private int version;

    @SerializedName("home_page_json")
    @Expose
    private ArrayList<HomeBean> homeBean;

    @SerializedName("drawer_menu")
    @Expose
    private DynamicModel drawerMenu;

    @SerializedName("bottom_bar")
    @Expose
    private DynamicModel bottomBar;

    @SerializedName("slider")
    @Expose
    private SliderModel slider;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public DynamicModel getBottomBar() {
        return bottomBar;
    }

    /**
     * Because the class implements Cloneable, Object.clone does not throw here; the fallback, a
     * new empty entity, would leave every field null or zero.
     */
    public HomeBeanEntity getClone() {
        try {
            return (HomeBeanEntity) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new HomeBeanEntity();
    }

    public DynamicModel getDrawerMenu() {
        return drawerMenu;
    }

    public ArrayList<HomeBean> getHomeBean() {
        return homeBean;
    }

    public SliderModel getSlider() {
        return slider;
    }

    public int getVersion() {
        return version;
    }

    public void setBottomBar(DynamicModel bottomBar) {
        this.bottomBar = bottomBar;
    }

    public void setDrawerMenu(DynamicModel drawerMenu) {
        this.drawerMenu = drawerMenu;
    }

    public void setHomeBean(ArrayList<HomeBean> homeBean) {
        this.homeBean = homeBean;
    }

    public void setSlider(SliderModel slider) {
        this.slider = slider;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
