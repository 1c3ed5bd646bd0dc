/*
 * Outer object Gson reads a distribution group call log response into. Its one field is filled
 * from the JSON key "distributionGroupCallLogDTO", which differs from the Java field name, so only
 * the annotation links the two.
 */
package se.pelrero.smesol.rest.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DistributionGroupCallLogWrapper {
    @Expose
    @SerializedName("distributionGroupCallLogDTO")
    private DistributionGroupCallLogDTO distributionGroupCallLog;

    public DistributionGroupCallLogDTO getDistributionGroupCallLog() {
        return distributionGroupCallLog;
    }

    public void setDistributionGroupCallLog(DistributionGroupCallLogDTO distributionGroupCallLog) {
        this.distributionGroupCallLog = distributionGroupCallLog;
    }
}
