/*
 * Checks a PaidMockTest, and an optional PaidResult, before a test starts, then reports one of
 * four outcomes through OnVerifyTestCallback. startVerifying presets success, then runs the
 * metadata, section, question-count and, for single-language tests, per-question language checks
 * in that order; the first failure gives a test-data error. The section check reaches
 * getCat1..getCatN by reflection and adds up questionCount, which the question-count check then
 * reads, so that order must hold. For a valid test with a saved result, the remaining time and the
 * result status choose between resuming through syncResult and a result error.
 */
package gk.mokerlib.paid.util;

import android.app.Activity;
import android.text.TextUtils;

import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.PaidTestCat;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class VerifyTestBeforeStart {

    /**
     * Outcome code dispatched by startVerifying: 1 sync result, 2 success, 3 result error, 4 test
     * data error, the same values as the constants below.
     */
    private int FLAG = 0;
    private final int FLAG_ON_RESULT_ERROR = 3;
    private final int FLAG_ON_SUCCESS = 2;
    private final int FLAG_ON_TEST_DATA_ERROR = 4;
    private final int FLAG_SYNC_RESULT = 1;
    private Activity activity;
    private PaidMockTest paidMockTest;
    private PaidResult paidResult;

    /**
     * Running total of questions over the counted sections, filled only by getSectionCount.
     */
    private int questionCount = 0;
    private int remainingSeconds;
    /**
     * Caller-supplied number of sections; it must equal the count of consecutive populated
     * categories for the test to pass.
     */
    private int sectionCount;

    public interface OnVerifyTestCallback {
        void onResultError();

        void onSuccess();

        void onTestDataError();

        void syncResult();
    }

    private OnVerifyTestCallback onVerifyTest;

    public VerifyTestBeforeStart(Activity activity, PaidMockTest paidMockTest, int sectionCount, int remainingSeconds, PaidResult paidResult, OnVerifyTestCallback onVerifyTest) {
        this.activity = activity;
        this.paidMockTest = paidMockTest;
        this.sectionCount = sectionCount;
        this.remainingSeconds = remainingSeconds;
        this.onVerifyTest = onVerifyTest;
        this.paidResult = paidResult;
    }

    /**
     * Walks categories 1 up to the highest non-null one and returns how many consecutive ones are
     * usable. A null category stops the walk and returns the count so far. A category with zero
     * marks or no questions returns 0, which fails the section check. Example: cats 1-3 with 10,
     * 15 and 5 questions give 3 and questionCount 30.
     */
    private int getSectionCount() {
        int secCount = getSecCount() + 1;
        int i = 0;
        for (int i2 = 1; i2 < secCount; i2++) {
            try {
                // Looks up the no-argument getter getCat1, getCat2 and so on. A reflection failure
                // is swallowed and the loop moves on, leaving the count unchanged.
                Object invoke = PaidMockTest.class.getMethod("getCat" + i2, new Class[0]).invoke(this.paidMockTest, new Object[0]);
                if (invoke == null || !(invoke instanceof PaidTestCat)) {
                    return i;
                }
                if (((PaidTestCat) invoke).getTestMarkes().intValue() <= 0) {
                    return 0;
                }
                if (((PaidTestCat) invoke).getPaidQuestions() == null) {
                    return 0;
                }
                if (((PaidTestCat) invoke).getPaidQuestions().size() <= 0) {
                    return 0;
                }
                this.questionCount += ((PaidTestCat) invoke).getPaidQuestions().size();
                i = i2;
            } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException | SecurityException unused) {
            }
        }
        return i;
    }

    /**
     * Returns the highest-numbered non-null category, up to 10, without checking for gaps below
     * it. With cat1 and cat3 set and cat2 null it returns 3, and getSectionCount then stops at 1.
     */
    private int getSecCount() {
        PaidMockTest paidMockTest = this.paidMockTest;
        int i = 0;
        if (paidMockTest == null) {
            return 0;
        }
        if (paidMockTest.getCat10() != null) {
            i = 10;
        } else if (this.paidMockTest.getCat9() != null) {
            i = 9;
        } else if (this.paidMockTest.getCat8() != null) {
            i = 8;
        } else if (this.paidMockTest.getCat7() != null) {
            i = 7;
        } else if (this.paidMockTest.getCat6() != null) {
            i = 6;
        } else if (this.paidMockTest.getCat5() != null) {
            i = 5;
        } else if (this.paidMockTest.getCat4() != null) {
            i = 4;
        } else if (this.paidMockTest.getCat3() != null) {
            i = 3;
        } else if (this.paidMockTest.getCat2() != null) {
            i = 2;
        } else if (this.paidMockTest.getCat1() != null) {
            i = 1;
        }
        return i;
    }

    private boolean isSingleLanguageTest() {
        // A null languageData counts as not single-language, so the per-question language check is
        // skipped.
        return this.paidMockTest.getLanguageData() != null && !this.paidMockTest.getLanguageData().isShowLanguage2();
    }

    /**
     * Runs only when a saved result with a positive id exists. With 120 seconds left and status 1
     * or 2, FLAG becomes 1. With another status, FLAG stays 2. With 0 seconds left, it becomes 3.
     */
    private void isVerifyResultData() {
        if (this.remainingSeconds > 0) {
            if (this.paidResult.getStatus() == 2 || this.paidResult.getStatus() == 1) {
                this.FLAG = 1;
            }
        } else {
            this.FLAG = 3;
        }
    }

    private boolean isVerifyTestData() {
        boolean isVerifyTestMetaData = isVerifyTestMetaData();
        if (isVerifyTestMetaData) {
            isVerifyTestMetaData = isVerifyTestSectionData();
        }
        if (isVerifyTestMetaData) {
            isVerifyTestMetaData = isVerifyTestQuestionData();
        }
        // The language check runs only when every earlier check passed and the test shows a single
        // language; otherwise the earlier result stands.
        return (!isVerifyTestMetaData || !isSingleLanguageTest()) ? isVerifyTestMetaData : isVerifyTestQuestionLanguageData(true);
    }

    private boolean isVerifyTestMetaData() {
        PaidMockTest paidMockTest = this.paidMockTest;
        // Requires a positive id, a positive declared question count and a positive test time.
        return paidMockTest != null && paidMockTest.getId().intValue() > 0 && this.paidMockTest.getNoOfQuestions().intValue() > 0 && this.paidMockTest.getTestTime() > 0;
    }

    private boolean isVerifyTestQuestionData() {
        // The declared count must equal the sum gathered by getSectionCount, so that method must
        // already have run; for example, 30 declared against 30 counted passes.
        return this.paidMockTest.getNoOfQuestions().intValue() > 0 && this.paidMockTest.getNoOfQuestions().intValue() == this.questionCount;
    }

    private boolean isVerifyTestQuestionLanguageData(boolean z) {
        if (this.paidMockTest == null || this.sectionCount <= 0) {
            return true;
        }
        return verifySectionQuestionLanguageData(z);
    }

    private boolean isVerifyTestSectionData() {
        int i = this.sectionCount;
        // Calling getSectionCount here is what fills questionCount for the next check.
        return i > 0 && i == getSectionCount();
    }

    /**
     * Visits sections 1..sectionCount. Each must be a PaidTestCat with positive marks and a
     * non-empty question list, or the method returns false; a reflection failure also returns
     * false. Each section's questions are passed to verifySectionQuestionLanguageDataList.
     */
    private boolean verifySectionQuestionLanguageData(boolean z) {
        int i = 1;
        while (true) {
            if (i > this.sectionCount) {
                return true;
            }
            try {
                Object invoke = PaidMockTest.class.getMethod("getCat" + i, new Class[0]).invoke(this.paidMockTest, new Object[0]);
                if (invoke == null) {
                    return false;
                }
                if (!(invoke instanceof PaidTestCat) || ((PaidTestCat) invoke).getTestMarkes().intValue() <= 0) {
                    return false;
                }
                if (((PaidTestCat) invoke).getPaidQuestions() == null) {
                    return false;
                }
                if (((PaidTestCat) invoke).getPaidQuestions().size() <= 0) {
                    return false;
                }
                verifySectionQuestionLanguageDataList(((PaidTestCat) invoke).getPaidQuestions(), z);
                i++;
            } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException | SecurityException unused) {
                return false;
            }
        }
    }

    /**
     * Each question needs a positive id, non-empty titles, question text and options 1-3 in both
     * languages, and positive answer indexes for both.
     */
    private boolean verifySectionQuestionLanguageDataList(List<PaidQuestion> list, boolean z) {
        boolean z2;
        for (PaidQuestion paidQuestion : list) {
            if (paidQuestion.getId() == null || paidQuestion.getId().intValue() < 1 || TextUtils.isEmpty(paidQuestion.getTitleEng()) || TextUtils.isEmpty(paidQuestion.getTitleHin()) || TextUtils.isEmpty(paidQuestion.getOptionQuestionEng()) || TextUtils.isEmpty(paidQuestion.getOptionQuestionHin()) || TextUtils.isEmpty(paidQuestion.getOption1Eng()) || TextUtils.isEmpty(paidQuestion.getOption1Hin()) || TextUtils.isEmpty(paidQuestion.getOption2Eng()) || TextUtils.isEmpty(paidQuestion.getOption2Hin()) || TextUtils.isEmpty(paidQuestion.getOption3Eng()) || TextUtils.isEmpty(paidQuestion.getOption3Hin()) || paidQuestion.getOptionAnswerEng() == null || paidQuestion.getOptionAnswerEng().intValue() < 1 || paidQuestion.getOptionAnswerHin() == null || paidQuestion.getOptionAnswerHin().intValue() < 1) {
                return false;
            }
            // In single-language mode (z true), the English and Hindi forms of options 1-3 and of
            // the question text must match, ignoring case. Option 4, option 5, the description and
            // the answer description are compared only when both sides are non-empty. "Paris"
            // against "" passes, "Paris" against "paris" passes, and "Paris" against "Rome" fails.
            if (z) {
                if (!paidQuestion.getOption1Eng().equalsIgnoreCase(paidQuestion.getOption1Hin())) {
                    return false;
                }
                if (!paidQuestion.getOption2Eng().equalsIgnoreCase(paidQuestion.getOption2Hin())) {
                    return false;
                }
                if (!paidQuestion.getOption3Eng().equalsIgnoreCase(paidQuestion.getOption3Hin())) {
                    return false;
                }
                if (TextUtils.isEmpty(paidQuestion.getOption4Eng()) || TextUtils.isEmpty(paidQuestion.getOption4Hin()) || paidQuestion.getOption4Eng().equalsIgnoreCase(paidQuestion.getOption4Hin())) {
                    z2 = true;
                } else {
                    return false;
                }
                if (!z2 || TextUtils.isEmpty(paidQuestion.getOption5Eng()) || TextUtils.isEmpty(paidQuestion.getOption5Hin()) || paidQuestion.getOption5Eng().equalsIgnoreCase(paidQuestion.getOption5Hin())) {
                    z2 = true;
                } else {
                    return false;
                }
                if (!z2 || TextUtils.isEmpty(paidQuestion.getDescriptionEng()) || TextUtils.isEmpty(paidQuestion.getDescriptionHin()) || paidQuestion.getDescriptionEng().equalsIgnoreCase(paidQuestion.getDescriptionHin())) {
                    z2 = true;
                } else {
                    return false;
                }
                if (!z2 || paidQuestion.getOptionQuestionEng().equalsIgnoreCase(paidQuestion.getOptionQuestionHin())) {
                    z2 = true;
                } else {
                    return false;
                }
                if (!z2 || TextUtils.isEmpty(paidQuestion.getAnswerDescriptionEng()) || TextUtils.isEmpty(paidQuestion.getAnswerDescriptionHin()) || paidQuestion.getAnswerDescriptionEng().equalsIgnoreCase(paidQuestion.getAnswerDescriptionHin())) {
                    continue;
                }
                return false;
            }
            z2 = true;
        }
        return true;
    }

    public void startVerifying() {
        // Presets success on each call, so only a failed check or the result check below changes
        // the outcome.
        this.FLAG = 2;
        if (isVerifyTestData()) {
            PaidResult paidResult = this.paidResult;
            if (paidResult != null && paidResult.getId() > 0) {
                isVerifyResultData();
            }
        } else {
            this.FLAG = 4;
        }
        OnVerifyTestCallback onVerifyTestCallback = this.onVerifyTest;
        // With no callback set, the outcome is computed but not reported.
        if (onVerifyTestCallback != null) {
            int i = this.FLAG;
            if (i == 1) {
                onVerifyTestCallback.syncResult();
            } else if (i == 2) {
                onVerifyTestCallback.onSuccess();
            } else if (i == 3) {
                onVerifyTestCallback.onResultError();
            } else if (i == 4) {
                onVerifyTestCallback.onTestDataError();
            }
        }
    }
}
