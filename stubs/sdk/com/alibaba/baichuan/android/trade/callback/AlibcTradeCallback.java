// Stand-in for the Alibaba Baichuan trade SDK, which no registry serves.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.android.trade.model.TradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(TradeResult tradeResult);

    void onFailure(int errCode, String errMsg);
}
