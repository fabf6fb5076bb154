package com.dormefen.integratesdk.integratelibrary.http.core;

/**
 * Declared by getParams and getBody; none of this library's requests throws it.
 */
public class AuthFailureError extends VolleyError {}
