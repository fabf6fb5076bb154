/*
 * Gson fills c by its field name, so renaming the field stops the code from being read.
 */
package com.dormefen.integratesdk.integratelibrary.http;

/**
 * Gson target shared by every answer of the game's servers: the result code c, 0 on success.
 */
public class BaseResponse {
    private int c;

    public int getC() {
        return c;
    }
}
