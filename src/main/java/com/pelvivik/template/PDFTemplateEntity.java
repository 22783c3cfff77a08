/*
 * A fluent holder of six ints, one per theme. Builder returns a new instance, and each setter
 * returns that same instance so calls can be chained. Any theme left unset reads as 0.
 */
package com.pelvivik.template;

/**
 * One resource (or raw value) per theme: default, mono, di, tri, quartz and self-study.
 */
public class PDFTemplateEntity {

    private int defaultId, mono, di, tri, quartz, selfStudy;

    /**
     * Despite its type-like name this is a static factory, and each call returns a fresh entity.
     */
    public static PDFTemplateEntity Builder() {
        return new PDFTemplateEntity();
    }

    public int getDefault() {
        return defaultId;
    }

    public PDFTemplateEntity setDefault(int id) {
        defaultId = id;
        return this;
    }

    public int getMono() {
        return mono;
    }

    public PDFTemplateEntity setMono(int id) {
        mono = id;
        return this;
    }

    public int getDi() {
        return di;
    }

    public PDFTemplateEntity setDi(int id) {
        di = id;
        return this;
    }

    public int getTri() {
        return tri;
    }

    public PDFTemplateEntity setTri(int id) {
        tri = id;
        return this;
    }

    public int getQuartz() {
        return quartz;
    }

    public PDFTemplateEntity setQuartz(int id) {
        quartz = id;
        return this;
    }

    public int getSelfStudy() {
        return selfStudy;
    }

    public PDFTemplateEntity setSelfStudy(int id) {
        selfStudy = id;
        return this;
    }
}
