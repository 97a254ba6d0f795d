// Stand-in for the Meiqia chat SDK (com.meiqia.core.callback.OnInitCallback), which no registry serves.
package com.meiqia.core.callback;

public interface OnInitCallback extends OnFailureCallBack {
    void onSuccess(String clientId);
}
