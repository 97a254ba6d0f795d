/*
 * Callback contract whose implementers react through a single argument-less onFinish method.
 */
package com.galredor.jx.view;

/*
* 加载完毕
* */
public interface IWebViewComplete {
	public abstract void onFinish();
}
