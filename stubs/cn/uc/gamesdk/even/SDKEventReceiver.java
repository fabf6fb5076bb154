/*
 * Stand-in for the UC game SDK's event receiver (cn.uc.gamesdk), a sign-in and billing service
 * that is not rebuilt here. A receiver declares its handlers as methods marked @Subscribe; the
 * stand-in UCGameSdk finds them by reflection when it delivers an event.
 */
package cn.uc.gamesdk.even;

public class SDKEventReceiver {
}
