/*
 * Stand-in for the Adobe AIR runtime's FREFunction (com.adobe.fre), a host program that is not
 * rebuilt here: a native function that ActionScript calls by name.
 */
package com.adobe.fre;

public interface FREFunction {
    FREObject call(FREContext context, FREObject[] args);
}
