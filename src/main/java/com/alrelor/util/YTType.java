/*
 * Item kinds; insertPlayList stores these constant names in the play list's item_type column.
 */
package com.alrelor.util;

public enum YTType {
    VIDEO, CHANNEL, LIST, PLAYLIST_ID, DEFAULT, PLAYLIST
}
