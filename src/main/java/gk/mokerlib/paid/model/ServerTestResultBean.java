/*
 * Full server result of one test from JSON: the test result, the base result and the time
 * distribution, each of which can also be replaced through its setter.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ServerTestResultBean implements Serializable {

    @SerializedName("test_result")
    @Expose
    private TestResultBean testResultBean;
    /**
     * Null when the key is absent or after a null is set.
     */
    @SerializedName("base_result")
    @Expose
    private BaseResultBean baseResultBean;
    @SerializedName("time_distribution")
    @Expose
    private TimeDistributionBean timeDistributionBean;

    public TestResultBean getTestResultBean() {
        return testResultBean;
    }

    public void setTestResultBean(TestResultBean testResultBean) {
        this.testResultBean = testResultBean;
    }

    public void setBaseResultBean(BaseResultBean baseResultBean) {
        this.baseResultBean = baseResultBean;
    }

    public TimeDistributionBean getTimeDistributionBean() {
        return timeDistributionBean;
    }

    public void setTimeDistributionBean(TimeDistributionBean timeDistributionBean) {
        this.timeDistributionBean = timeDistributionBean;
    }

    /**
     * Reads the base result; there is no getBaseResultBean, so callers use this name.
     */
    public BaseResultBean baseResultBean() {
        return baseResultBean;
    }

}
