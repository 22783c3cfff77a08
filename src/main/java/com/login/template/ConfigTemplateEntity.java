package com.login.template;

/**
 * A resource (layout, drawable or color id) for each design type: the default one and the one of
 * the self-study design; 0 means none.
 */
public class ConfigTemplateEntity {

    private final int defaultValue;
    private final int selfStudy;

    /**
     * Both ids are fixed once built; a 0 has to be checked before it is used as a resource id.
     */
    public ConfigTemplateEntity(int defaultValue, int selfStudy) {
        this.defaultValue = defaultValue;
        this.selfStudy = selfStudy;
    }

    public int getDefault() {
        return defaultValue;
    }

    public int getSelfStudy() {
        return selfStudy;
    }
}
