// Stand-in for the JD Kepler SDK (com.kepler.jd.Listener.OpenAppAction), which no registry serves.
package com.kepler.jd.Listener;

/** How opening the JD app went. */
public interface OpenAppAction {
    void onStatues(int status);
}
