/*
 * Stand-in for the Adobe AIR runtime's FREWrongThreadException (com.adobe.fre), a host program that is
 * not rebuilt here.
 */
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
