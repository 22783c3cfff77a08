package com.alrelor.model;

import java.io.Serializable;

/**
 * A playlist or video id with the rank that orders it in the combined list.
 */
public class YTPlaylistVideoModel implements Serializable {

    private String id;
    private String title;
    /**
     * Starts at 1. openPlaylistMultipleIds numbers the ids in the order given.
     */
    private int rank;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getRank() {
        return rank;
    }
}
