/*
 * Plain mutable record of one quote row: an integer id, text, fav and isOnline stored as ints, a
 * date string, and a ref_id/ref_type pair, each starting at 0 or null and changed only through its
 * setter.
 */
package letest.ncertbooks.model;

public class QuoteData {

    private int id;
    private String text_data;
    private int fav;
    /**
     * Kept as a String; nothing here parses or checks its format.
     */
    private String dateFormat;

    private int isOnline;
    private int ref_id;
    private int ref_type;


    public String getDateFormat() {
        return dateFormat;
    }

    public int getFav() {
        return fav;
    }

    public int getId() {
        return id;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getRef_id() {
        return ref_id;
    }

    public int getRef_type() {
        return ref_type;
    }

    public String getText_data() {
        return text_data;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setRef_id(int ref_id) {
        this.ref_id = ref_id;
    }

    public void setRef_type(int ref_type) {
        this.ref_type = ref_type;
    }

    public void setText_data(String text_data) {
        this.text_data = text_data;
    }
}
