/*
 * Stand-in for the UC game SDK's exception (cn.uc.gamesdk), a sign-in and billing service that is
 * not rebuilt here: thrown by a call made before initSdk.
 */
package cn.uc.gamesdk.exception;

public class AliNotInitException extends Exception {

    public AliNotInitException() {
        super("the SDK is not initialised");
    }
}
