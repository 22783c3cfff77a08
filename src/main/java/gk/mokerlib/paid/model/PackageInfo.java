/*
 * Extends a package with its detail data from JSON: a description, its mock tests and the ids of
 * tests the user has attempted, while keeping every Package field and its time parsing.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class PackageInfo extends Package {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("mock_tests")
    @Expose
    private List<MockInfo> mockInfoList;
    /**
     * Each of the three fields stays null when its key is absent from the JSON.
     */
    @SerializedName("user_attempted_tests")
    @Expose
    private ArrayList<Integer> userAttemptedTests;

    public String getDescription() {
        return description;
    }

    public List<MockInfo> getMockInfoList() {
        return mockInfoList;
    }

    public ArrayList<Integer> getUserAttemptedTests() {
        return userAttemptedTests;
    }

}
