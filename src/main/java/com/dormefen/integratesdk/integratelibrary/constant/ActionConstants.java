/*
 * Component ids passed to ComponentFactory.initComponent to pick login, pay or report.
 */
package com.dormefen.integratesdk.integratelibrary.constant;

public final class ActionConstants {

    public static final int LOGIN = 1;
    public static final int PAY = 2;
    public static final int REPORT = 3;
}
