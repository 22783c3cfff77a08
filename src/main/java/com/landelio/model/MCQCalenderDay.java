/*
 * Describes one calendar day along with its normal and selected background, given as a resource or
 * a drawable, and its label colors. The Calendar and the separate year, month and day fields are
 * not kept in step. Only the three-int constructor and from fill both. The other constructors
 * leave year, month and day at zero, and each setter changes only its own field.
 */
package com.landelio.model;

import android.graphics.drawable.Drawable;

import java.util.Calendar;

public class MCQCalenderDay {

    private Calendar calendar;
    private int year;
    private int month;
    private int day;

    private int backgroundResource;
    private Drawable backgroundDrawable;
    private int selectedBackgroundResource;
    private Drawable selectedBackgroundDrawable;
    private int labelColor;
    private int selectedLabelColor;

    /**
     * Starts from the current moment; year, month and day stay 0.
     */
    public MCQCalenderDay() {
        calendar = Calendar.getInstance();
    }

    /**
     * Keeps the given Calendar reference itself, so later changes made through it show here; the
     * int fields stay 0.
     */
    public MCQCalenderDay(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * month goes straight to Calendar.set, so it is zero-based: from(y, 0, 15) sets the 15th of
     * January of year y. Calendar.getInstance starts at now, so hour, minute and second keep the
     * current time and only year, month and date are replaced.
     */
    public MCQCalenderDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        calendar = Calendar.getInstance();
        calendar.set(year, month, day);
    }

    /**
     * Static shortcut for the three-int constructor.
     */
    public static MCQCalenderDay from(int year, int month, int day) {
        return new MCQCalenderDay(year, month, day);
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }

    public void setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public Drawable getSelectedBackgroundDrawable() {
        return selectedBackgroundDrawable;
    }

    public void setSelectedBackgroundDrawable(Drawable selectedBackgroundDrawable) {
        this.selectedBackgroundDrawable = selectedBackgroundDrawable;
    }

    public int getSelectedBackgroundResource() {
        return selectedBackgroundResource;
    }

    public void setSelectedBackgroundResource(int selectedBackgroundResource) {
        this.selectedBackgroundResource = selectedBackgroundResource;
    }

    public int getSelectedLabelColor() {
        return selectedLabelColor;
    }

    public void setSelectedLabelColor(int selectedLabelColor) {
        this.selectedLabelColor = selectedLabelColor;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
