/*
 * Declares three void callbacks; one receives an int status and message.
 */
package com.galredor.jx.util;

public interface TaoBaoInterface {

    public void loginSucess();
    public void payStatus(int status, String msg);
    public void onCartSucess();
}
