/*
 * Success and failure callbacks; NetworkImpl always passes -1 to onFailed.
 */
package com.dormefen.integratesdk.integratelibrary.http;

public interface IResponseListener<T> {

	void onSucceed(T reponse);

	void onFailed(int error);
}
