/*
 * Loads calendar data for one category and, when it has days, sends them with the accompanying
 * strings to a calendar callback. The query with filter "cat_id=" plus the id runs through
 * callDBFunction in the runner's background call, and only non-empty parts are copied into fields
 * that onComplete reads.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQCalendarData;
import com.landelio.model.MCQCalenderDay;
import com.landelio.util.database.MCQDbHelper;
import com.landelio.util.database.MCQDbUtil;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public class TaskCalenderTestList {
    private MCQDbHelper dbHelper;
    private int catId;
    private List<String> stringList;
    private HashSet<MCQCalenderDay> calendarDayList;

    private final MCQDbUtil.CalenderTestCallback callback;

    public TaskCalenderTestList(MCQDbHelper dbHelper, int catId, MCQDbUtil.CalenderTestCallback callback) {
        this.dbHelper = dbHelper;
        this.catId = catId;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        MCQCalendarData calendarData = dbHelper.getCalendarTestList("cat_id=" + catId);
                        if (calendarData != null) {
                            if (calendarData.getDays() != null && calendarData.getDays().size() > 0) {
                                // The HashSet drops days that are equal by the day type's equals
                                // and hashCode, and does not keep list order.
                                calendarDayList = new HashSet<>(calendarData.getDays());
                            }
                            if (calendarData.getStringList() != null && calendarData.getStringList().size() > 0) {
                                // An empty or missing string list is not assigned, so the callback
                                // can get null for it.
                                stringList = calendarData.getStringList();
                            }
                        }
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // With no days the callback is not invoked at all, so callers get no signal for an
                // empty result.
                if (calendarDayList != null && calendarDayList.size() > 0) {
                    callback.onUpdateCalendar(calendarDayList, stringList);
                }
            }
        });
    }
}
