/*
 * Stand-in for the Adobe AIR runtime's FREExtension (com.adobe.fre), a host program that is not
 * rebuilt here: the class the runtime loads for a native extension.
 */
package com.adobe.fre;

public interface FREExtension {
    FREContext createContext(String contextType);

    void dispose();

    void initialize();
}
