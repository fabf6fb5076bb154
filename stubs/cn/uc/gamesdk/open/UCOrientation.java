/*
 * Stand-in for the UC game SDK's screen orientation (cn.uc.gamesdk), a sign-in and billing service
 * that is not rebuilt here.
 */
package cn.uc.gamesdk.open;

public enum UCOrientation {
    LANDSCAPE,
    PORTRAIT
}
