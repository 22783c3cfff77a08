/*
 * Turns lists of MCQTestEntity results into percentages, star ratings and a summary entry for a
 * performance screen. processServerList fills each list-type entry from a test map keyed by test
 * id, runs processTestEntity on it and returns the overall percentage, which can then be passed as
 * the average to calculateMaxAndMinPercentage. ItemType codes mark which entries are real test
 * rows and which are headers, charts, summaries or performance rows. Every percentage goes through
 * calculatePercentage, which rounds to the nearest whole number.
 */
package com.landelio.util;

import android.content.Context;

import com.landelio.R;
import com.landelio.bean.MCQTestBean;
import com.landelio.bean.MCQTestEntity;

import java.util.HashMap;
import java.util.List;

public class PerformanceHelper {

    /**
     * Only ITEM_TYPE_LIST entries count as tests in processServerList and
     * calculateMaxAndMinPercentage; the other codes label non-test rows.
     */
    public interface ItemType {
        int ITEM_TYPE_LIST = 0;
        int ITEM_TYPE_HEADER = 1;
        int ITEM_TYPE_CHART = 2;
        int ITEM_TYPE_SUMMARY = 3;
        int ITEM_TYPE_PERFORMANCE = 4;
    }

    public static int processServerList(List<MCQTestEntity> mockData, HashMap<Integer, MCQTestBean> mockTestMap) {
        int correctAns = 0;
        int totalQue = 0;
        for (MCQTestEntity entity : mockData) {
            // Header, chart and other rows are skipped, so they add nothing to the totals.
            if (entity.getItemType() == ItemType.ITEM_TYPE_LIST) {
                try {
                    // Entities with no entry in the map keep their own name and download state but
                    // are still scored.
                    MCQTestBean mcqTestBean = mockTestMap.get(entity.getTestId());
                    if (mcqTestBean != null) {
                        entity.setTestName(mcqTestBean.getTitle());
                        entity.setTestCategoryName(mcqTestBean.getSubCatName());
                        entity.setDownloaded(mcqTestBean.isDownloaded());
                    }
                    processTestEntity(entity);
                    correctAns += entity.getCorrectQuestCount();
                    totalQue += entity.getTotalQuestCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // For example 7 of 10 and 8 of 10 give 15 * 100 / 20 = 75.
        return calculatePercentage(correctAns, totalQue);
    }

    public static void processTestEntity(MCQTestEntity entity) {
        try {
            // The percentage is set first because the rating on the next line reads it back from
            // the entity.
            entity.setMarksPercent(calculatePercentage(entity.getCorrectQuestCount(), entity.getTotalQuestCount()));
            entity.setRatingCount(ratingCal(entity.getMarksPercent()));
            entity.setTimeTakenFormatted(DateTimeUtil.convertTimeTaken(entity.getTimeTaken()));
            // The converted value replaces the raw server createdAt, so the entity holds the
            // converted form afterwards.
            entity.setCreatedAt(DateTimeUtil.convertServerDateTime(entity.getCreatedAt()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike processServerList, this counts every entity whatever its item type.
     */
    public static int calculateAverage(List<MCQTestEntity> mockData) {
        int correctAns = 0;
        int totalQue = 0;
        for (MCQTestEntity entity : mockData) {
            correctAns += entity.getCorrectQuestCount();
            totalQue += entity.getTotalQuestCount();
        }
        return calculatePercentage(correctAns, totalQue);
    }

    public static int calculatePercentage(int correctAns, int totalQue) {
        // The division is done in double and then rounded, so 7 of 9 gives 77.78 and then 78; 0 of
        // 0 gives NaN, which Math.round turns into 0.
        return (int) Math.round((double) correctAns * 100 / totalQue);
    }

    public static int ratingCal(int totalPercentage) {
        //  (0->0, 1->0, 20->2, 30->3, 90->9, 100->10)
        if (totalPercentage == 0) {
            return 0;
        }
        // Each band is exclusive at its lower edge, so 95 gives 10, 15 gives 2, 2 gives 1, and
        // negative values give 0.
        if (totalPercentage > 90) {
            return 10;
        }
        if (totalPercentage > 80) {
            return 9;
        }
        if (totalPercentage > 70) {
            return 8;
        }
        if (totalPercentage > 60) {
            return 7;
        }
        if (totalPercentage > 50) {
            return 6;
        }
        if (totalPercentage > 40) {
            return 5;
        }
        if (totalPercentage > 30) {
            return 4;
        }
        if (totalPercentage > 20) {
            return 3;
        }
        if (totalPercentage > 10) {
            return 2;
        }
        if (totalPercentage > 1) {
            return 1;
        }
        return 0;
    }


    /**
     * Counts decimal digits rather than comparing values: 100 or more gives 10; two digits give
     * the tens digit plus 1 when the test was failed, so 75 gives 7 if passed and 8 if failed; one
     * digit gives 0 if passed and 1 if failed.
     */
    public static int ratingCal2(int correctMarkPercentage, boolean testPassed) {
        try {
            String temp = String.valueOf(correctMarkPercentage);
            if (temp.length() >= 3) {
                return 10;
            } else if (temp.length() == 2) {
                return Integer.parseInt(temp.substring(0, 1)) + (testPassed ? 0 : 1);
            } else {
                return testPassed ? 0 : 1;
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return 0;
    }

    public static float getValidRating(int rating, boolean isV2) {
        // Caps the rating at 5 for v2; otherwise it keeps only the part above 5, so a rating of 8
        // gives 5 for v2 and 3 for v1, and any rating of 5 or less gives 0 for v1.
        return isV2 ? Math.min(rating, 5) : (rating > 5) ? (rating - 5) : 0;
    }

    public static MCQTestEntity calculateMaxAndMinPercentage(Context context, List<MCQTestEntity> listOfTest, int averagePercentage) {
        try {
            MCQTestEntity averageEntity = new MCQTestEntity(ItemType.ITEM_TYPE_SUMMARY, context.getString(R.string.mcq_performance_title_summary));
            int perMax = 0;
            // -1 means no test has fallen below the average yet; it is reported as 0 if that never
            // happens.
            int perMin = -1;
            int crossTestCount = 0;
            int totalTestCount = 0;
            for (MCQTestEntity mcqTestEntity : listOfTest) {
                if (mcqTestEntity.getItemType() == 0) {
                    totalTestCount += 1;
                    // A test at or above the average counts as crossed and competes for the
                    // highest mark; one below it competes for the lowest. For example, with marks
                    // 80, 60 and 40 and an average of 60, two tests are crossed, the highest is
                    // 80, the lowest is 40 and three are counted.
                    if (mcqTestEntity.getMarksPercent() >= averagePercentage) {
                        crossTestCount++;
                        if (mcqTestEntity.getMarksPercent() > perMax) {
                            perMax = mcqTestEntity.getMarksPercent();
                        }
                    } else {
                        if (perMin == -1) {
                            perMin = mcqTestEntity.getMarksPercent();
                        }
                        if (perMin > mcqTestEntity.getMarksPercent()) {
                            perMin = mcqTestEntity.getMarksPercent();
                        }
                    }
                }
            }
            averageEntity.setPercentageHighest(Math.round(perMax));
            if (perMin == -1) {
                averageEntity.setPercentageLowest(0);
            } else {
                averageEntity.setPercentageLowest(Math.round(perMin));
            }
            averageEntity.setPercentageAverage(averagePercentage);
            averageEntity.setCrossedPercentageCount(crossTestCount);
            averageEntity.setNumberOfTestCount(totalTestCount);
            return averageEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null is returned only when something above throws, so callers must allow for it.
        return null;
    }
}
