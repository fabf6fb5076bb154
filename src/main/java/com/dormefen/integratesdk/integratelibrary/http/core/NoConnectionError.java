/*
 * Subtype of NetworkError with no state of its own; both constructors pass straight through to
 * NetworkError.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

public class NoConnectionError extends NetworkError {
    public NoConnectionError(Throwable reason) {
        super(reason);
    }
    
    public NoConnectionError() {
        super();
    }
}
