/*
 * Stand-in for the UC game SDK's exception (cn.uc.gamesdk), a sign-in and billing service that is
 * not rebuilt here: thrown by a call that is given no activity.
 */
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception {

    public AliLackActivityException() {
        super("no activity given");
    }
}
