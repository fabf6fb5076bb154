/*
 * Holds the login and billing server base addresses as public, non-final static fields, so any
 * code can reassign them at runtime.
 */
package com.dormefen.integratesdk.integratelibrary.http.toolbox;

public class Config {

	public static String DOMAIN_LOGIN = "http://login.sdk.example";

	public static String DOMAIN_PAY = "http://billing.sdk.example";

}
