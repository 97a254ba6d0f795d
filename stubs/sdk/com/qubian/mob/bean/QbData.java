// Stand-in for the Qubian ad SDK (com.qubian.mob.bean.QbData), a vendor zip that no registry serves.
package com.qubian.mob.bean;

import com.qubian.mob.QbManager;

/**
 * A loaded reward video, handed to playRewardVideo; it reports to the listener of its load.
 */
public class QbData {

    public final QbManager.RewardVideoLoadListener listener;

    public QbData(QbManager.RewardVideoLoadListener listener) {
        this.listener = listener;
    }
}
