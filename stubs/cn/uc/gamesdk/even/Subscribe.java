/*
 * Stand-in for the UC game SDK's event annotation (cn.uc.gamesdk), a sign-in and billing service
 * that is not rebuilt here. Marks a method of an SDKEventReceiver as the handler of one event
 * number; the method takes no parameter or one (the event's String data or OrderInfo).
 */
package cn.uc.gamesdk.even;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int event();
}
