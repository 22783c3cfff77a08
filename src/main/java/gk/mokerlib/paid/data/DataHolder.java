/*
 * Enum singleton that passes a PaidMockTest and a TempResult from one screen to another. Each
 * getter returns the stored object and clears it, so each value can be read once, while hasData
 * checks without clearing. getData/setData and getPaidMockTest/setPaidMockTest act on the same
 * field.
 */
package gk.mokerlib.paid.data;

import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.TempResult;

public enum DataHolder {

    instance;

    private PaidMockTest paidMockTest;
    private TempResult tempResult;

    /**
     * Read-and-clear: a second call returns null until setData or setPaidMockTest stores a new
     * value.
     */
    public static PaidMockTest getData() {
        PaidMockTest data = instance.paidMockTest;
        instance.paidMockTest = null;
        return data;
    }

    public static void setData(PaidMockTest data) {
        instance.paidMockTest = data;
    }

    public static PaidMockTest getPaidMockTest() {
        PaidMockTest data = instance.paidMockTest;
        instance.paidMockTest = null;
        return data;
    }

    public static void setPaidMockTest(PaidMockTest data) {
        instance.paidMockTest = data;
    }

    public static boolean hasData(){
        return instance.paidMockTest != null;
    }

    /**
     * Clears the field too, so it must be read only once after setTempResult.
     */
    public static TempResult getTempResult() {
        TempResult data = instance.tempResult;
        instance.tempResult = null;
        return data;
    }

    public static void setTempResult(TempResult tempResult) {
        instance.tempResult = tempResult;
    }
}
