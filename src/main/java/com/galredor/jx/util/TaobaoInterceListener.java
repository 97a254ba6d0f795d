/*
 * Single-method callback that receives a result code as a string.
 */
package com.galredor.jx.util;

public interface TaobaoInterceListener {

    public void onResult(String code);
}
