/*
 * Carries one video or playlist between screens as a Parcelable, and to JSON through Gson. The
 * parcel constructor reads the fields in exactly the order writeToParcel writes them. Adding a
 * field means changing both methods in step. videoCount, list and error are not part of the
 * parcel, so a copy rebuilt from a parcel has 0 and null for them. The type travels as its enum
 * name.
 */
package com.alrelor.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alrelor.util.YTType;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * One video or playlist as listed, watched and bookmarked; a parsed answer also carries its list of
 * items and an error text (empty on success).
 */
public class YTVideoModel implements Parcelable {

    private int autoId;
    private String title;
    private String videoId;
    private String channelId;
    private String channelTitle;
    private String image;
    /**
     * Kept as text, because the parser copies the playlist's item_count into it as a string.
     */
    private String totalResults;
    /**
     * Playback position in milliseconds. Both the player and the adapter divide it by 1000.
     */
    private int videoTime;
    /**
     * Duration in milliseconds, as the adapter divides it by 1000.
     */
    private int videoDuration;
    private int videoCount;
    private int isRead;
    private int isFav;
    private String jsonData;
    /**
     * New models count as videos unless a type is set.
     */
    private YTType ytType = YTType.VIDEO;
    private ArrayList<YTVideoModel> list;
    private String error;

    public YTVideoModel() {
    }

    /**
     * The order of the reads must match the order of the writes in writeToParcel.
     */
    protected YTVideoModel(Parcel in) {
        autoId = in.readInt();
        title = in.readString();
        videoId = in.readString();
        channelId = in.readString();
        channelTitle = in.readString();
        image = in.readString();
        totalResults = in.readString();
        videoTime = in.readInt();
        videoDuration = in.readInt();
        isRead = in.readInt();
        isFav = in.readInt();
        jsonData = in.readString();
        // valueOf throws on an unknown name. The writer sends the name from getYtType, so it is
        // never null.
        ytType = YTType.valueOf(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(autoId);
        dest.writeString(title);
        dest.writeString(videoId);
        dest.writeString(channelId);
        dest.writeString(channelTitle);
        dest.writeString(image);
        dest.writeString(totalResults);
        dest.writeInt(videoTime);
        dest.writeInt(videoDuration);
        dest.writeInt(isRead);
        dest.writeInt(isFav);
        dest.writeString(jsonData);
        // getYtType is used so that a null type is written as VIDEO.
        dest.writeString(getYtType().name());
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<YTVideoModel> CREATOR = new Creator<YTVideoModel>() {
        @Override
        public YTVideoModel createFromParcel(Parcel in) {
            return new YTVideoModel(in);
        }

        @Override
        public YTVideoModel[] newArray(int size) {
            return new YTVideoModel[size];
        }
    };

    public String toJson() {
        // Gson serializes every non-transient field, so a nested list is included. This includes
        // videoCount and error, which the parcel leaves out.
        return new Gson().toJson(this);
    }

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(String totalResults) {
        this.totalResults = totalResults;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public YTType getYtType() {
        // A null type, for example one left null by Gson, reads as VIDEO.
        return ytType == null ? YTType.VIDEO : ytType;
    }

    public void setYtType(YTType ytType) {
        this.ytType = ytType;
    }

    public ArrayList<YTVideoModel> getList() {
        return list;
    }

    public void setList(ArrayList<YTVideoModel> list) {
        this.list = list;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
