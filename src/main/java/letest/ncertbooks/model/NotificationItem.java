/*
 * Holds one stored notification for the list screen: id, title, read state, update time and the
 * raw JSON payload. getBody parses that payload each time it is called instead of keeping a parsed
 * copy.
 */
package letest.ncertbooks.model;

import org.json.JSONObject;

/**
 * A stored notification as the list shows it; the body is read from its JSON payload.
 */
public class NotificationItem {

    private int id;
    private String title;
    private String jsonData;
    /**
     * Plain flag set by the loader; nothing here changes it.
     */
    private boolean read;
    private String updatedAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Returns an empty string when jsonData is null, is not valid JSON, or has no "body" key.
     */
    public String getBody() {
        try {
            return new JSONObject(jsonData).optString("body", "");
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
