// Stand-in for the JD Kepler SDK (com.kepler.jd.sdk.bean.KeplerGlobalParameter), which no registry serves.
package com.kepler.jd.sdk.bean;

/** Settings for every JD page that the SDK opens. */
public class KeplerGlobalParameter {

    private static final KeplerGlobalParameter sSingleton = new KeplerGlobalParameter();
    private String mJDappBackTagID;
    private String mActId;
    private String mExt;
    private String mVirtualAppkey;

    public static KeplerGlobalParameter getSingleton() {
        return sSingleton;
    }

    public String getJDappBackTagID() {
        return mJDappBackTagID;
    }

    public void setJDappBackTagID(String jDappBackTagID) {
        mJDappBackTagID = jDappBackTagID;
    }

    public String getActId() {
        return mActId;
    }

    public void setActId(String actId) {
        mActId = actId;
    }

    public String getExt() {
        return mExt;
    }

    public void setExt(String ext) {
        mExt = ext;
    }

    public String getVirtualAppkey() {
        return mVirtualAppkey;
    }

    public void setVirtualAppkey(String virtualAppkey) {
        mVirtualAppkey = virtualAppkey;
    }
}
