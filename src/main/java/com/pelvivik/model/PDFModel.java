/*
 * A plain Serializable bean, passed in intent extras between screens and mapped column by column
 * onto a row of the books table by PDFDbHelper. A record is identified by the pair of id and
 * title, not by id alone, so both must match for lookups, updates and bookmarks.
 */
package com.pelvivik.model;

import java.io.Serializable;

/**
 * A book's PDF: where it is downloaded from, where it is kept, the page it was last open at and
 * its encoded statistics.
 */
public class PDFModel implements Serializable {

    /**
     * Together with title, this forms the database key.
     */
    private int id;
    private String title;
    private String subTitle;
    /**
     * The file's name inside the download folder.
     */
    private String fileName;
    private String downloadUrl;
    /**
     * A Uri string, such as one from Uri.fromFile, which the viewer parses to open the file.
     */
    private String filePath;
    private String host;
    /**
     * A zero-based page index; lists show it plus one.
     */
    private int openPagePosition;
    private String statsJson;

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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getOpenPagePosition() {
        return openPagePosition;
    }

    public void setOpenPagePosition(int openPagePosition) {
        this.openPagePosition = openPagePosition;
    }

    public String getStatsJson() {
        return statsJson;
    }

    public void setStatsJson(String statsJson) {
        this.statsJson = statsJson;
    }
}
