/*
 * Holds two display flags, cache disabled and desktop site, that ContentBean.getBrowserSettings
 * fills by parsing the other_properties JSON; OtherPropertiesResult extends it so that one parse
 * carries both flags and its own fields.
 */
package letest.ncertbooks.result.bean;

import java.io.Serializable;

public class BrowserSettings implements Serializable {
    private boolean isBrowserCacheDisable;
    private boolean isDeskTopSite;

    public boolean isBrowserCacheDisable() {
        return isBrowserCacheDisable;
    }

    public boolean isDeskTopSite() {
        return isDeskTopSite;
    }

    public void setBrowserCacheDisable(boolean browserCacheDisable) {
        isBrowserCacheDisable = browserCacheDisable;
    }

    public void setDeskTopSite(boolean deskTopSite) {
        isDeskTopSite = deskTopSite;
    }
}
