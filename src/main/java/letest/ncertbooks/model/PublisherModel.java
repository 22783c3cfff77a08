/*
 * Holds one publisher entry that is built entirely through the constructor: a server id, a display
 * name, an image id, a colour value and a tabs flag, with no setters.
 */
package letest.ncertbooks.model;

public class PublisherModel {
    private  int serverId;
    private  String publisherName;
    private int ImageId;
    private  Boolean isTabsDisplay;
    private int colorGrand;

    /**
     * The argument order differs from the field order: color comes fourth and isTabsDisplay last.
     */
    public PublisherModel(int serverId, String publisherName, int imageId, int color, Boolean isTabsDisplay) {
        this.serverId = serverId;
        this.publisherName = publisherName;
        ImageId = imageId;
        this.colorGrand = color;
        this.isTabsDisplay = isTabsDisplay;
    }

    public int getColor() {
        return colorGrand;
    }

    public int getImageId() {
        return ImageId;
    }

    /**
     * Unboxes the Boolean passed to the constructor, so a null there makes this call throw
     * NullPointerException.
     */
    public boolean getIsTabsShow() {
        return isTabsDisplay;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public int getServerId() {
        return serverId;
    }
}
