/*
 * Pairs the update and rating settings read from one remote config, as passed to
 * RemoteCallback.onComplete.
 */
package com.norlevan.utility;

public class RemoteModel {

    private final Version version;
    private final Rating rating;

    public RemoteModel(Version version, Rating rating) {
        this.version = version;
        this.rating = rating;
    }

    public Version getVersion() {
        return version;
    }

    public Rating getRating() {
        return rating;
    }
}
