// Stand-in for the JD Kepler SDK (com.kepler.jd.sdk.bean.KelperTask), which no registry serves.
package com.kepler.jd.sdk.bean;

/** A running request to open a JD page (sic, "Kelper"). */
public class KelperTask {
}
