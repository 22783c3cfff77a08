/*
 * Holds a list of calendar days together with a list of strings, each set and returned as a whole;
 * nothing is copied or checked, so callers share the same list instances.
 */
package com.landelio.bean;

import com.landelio.model.MCQCalenderDay;

import java.util.List;

public class MCQCalendarData {

    private List<MCQCalenderDay> days;
    private List<String> stringList;

    public List<MCQCalenderDay> getDays() {
        return days;
    }

    public List<String> getStringList() {
        return stringList;
    }

    public void setDays(List<MCQCalenderDay> days) {
        this.days = days;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }
}
