/*
 * Listener that TaoBaoTradeCallback notifies of cart success, payment status with orders, and
 * login success.
 */
package com.galredor.jx.view;

public interface TaoBaoInterface {
    void onCartSucess();
    void payStatus(int status, String orders);
    void loginSucess();
}
