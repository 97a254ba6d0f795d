// Stand-in for the JD Kepler SDK (com.kepler.jd.sdk.bean.KeplerAttachParameter), which no registry serves.
package com.kepler.jd.sdk.bean;

import java.util.HashMap;
import java.util.Map;

/** Values attached to the orders that come from the pages the SDK opens. */
public class KeplerAttachParameter {

    private String mCustomerInfo;
    private int mPositionId;
    private final Map<String, String> mParameters = new HashMap<>();

    public String getCustomerInfo() {
        return mCustomerInfo;
    }

    public void setCustomerInfo(String customerInfo) {
        mCustomerInfo = customerInfo;
    }

    public int getPositionId() {
        return mPositionId;
    }

    public void setPositionId(int positionId) {
        mPositionId = positionId;
    }

    public void putKeplerAttachParameter(String key, String value) {
        mParameters.put(key, value);
    }
}
