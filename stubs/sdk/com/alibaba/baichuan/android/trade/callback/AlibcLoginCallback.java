// Stand-in for the Alibaba Baichuan trade SDK, which no registry serves.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcLoginCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
