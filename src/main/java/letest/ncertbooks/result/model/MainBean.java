package letest.ncertbooks.result.model;

/**
 * A board tile built in the app: its category id, title and bundled image.
 */
public class MainBean {

    /**
     * Immutable once built. imgRes is a drawable resource id, and id is the board's category id.
     */
    private final int id;
    private final String title;
    private final int imgRes;

    public MainBean(int id, String title, int imgRes) {
        this.id = id;
        this.title = title;
        this.imgRes = imgRes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getImgRes() {
        return imgRes;
    }
}
