/*
 * Plain holder for six colour strings, one native colour and five link colours, read from the
 * colors object of other_properties. Values are stored and returned as received; nothing here
 * parses or checks the colour format.
 */
package letest.ncertbooks.result.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ColorResultModel implements Serializable {

    /**
     * A field stays null when its key is missing from the JSON. OtherPropertiesResult.getColors
     * returns an empty instance rather than null, but callers still have to check each value.
     */
    @SerializedName("native_color")
    @Expose
    private String nativeColor;
    @SerializedName("link_color1")
    @Expose
    private String linkColor1;
    @SerializedName("link_color2")
    @Expose
    private String linkColor2;
    @SerializedName("link_color3")
    @Expose
    private String linkColor3;
    @SerializedName("link_color4")
    @Expose
    private String linkColor4;
    @SerializedName("link_color5")
    @Expose
    private String linkColor5;

    public String getLinkColor1() {
        return linkColor1;
    }

    public String getLinkColor2() {
        return linkColor2;
    }

    public String getLinkColor3() {
        return linkColor3;
    }

    public String getLinkColor4() {
        return linkColor4;
    }

    public String getLinkColor5() {
        return linkColor5;
    }

    public String getNativeColor() {
        return nativeColor;
    }

    public void setLinkColor1(String linkColor1) {
        this.linkColor1 = linkColor1;
    }

    public void setLinkColor2(String linkColor2) {
        this.linkColor2 = linkColor2;
    }

    public void setLinkColor3(String linkColor3) {
        this.linkColor3 = linkColor3;
    }

    public void setLinkColor4(String linkColor4) {
        this.linkColor4 = linkColor4;
    }

    public void setLinkColor5(String linkColor5) {
        this.linkColor5 = linkColor5;
    }

    public void setNativeColor(String nativeColor) {
        this.nativeColor = nativeColor;
    }
}
