/*
 * Stand-in for the Adobe AIR runtime's FRETypeMismatchException (com.adobe.fre), a host program that is
 * not rebuilt here.
 */
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
}
