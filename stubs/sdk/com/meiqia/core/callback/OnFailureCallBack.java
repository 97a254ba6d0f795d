// Stand-in for the Meiqia chat SDK (com.meiqia.core.callback.OnFailureCallBack), which no registry serves.
package com.meiqia.core.callback;

public interface OnFailureCallBack {
    void onFailure(int code, String message);
}
