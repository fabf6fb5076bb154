/*
 * Contract for a login component that XYLogin calls instead of its dialog.
 */
package com.dormefen.integratesdk.integratelibrary.component.base;

public interface ILogin {

    public void login();

    public void logout();
}
