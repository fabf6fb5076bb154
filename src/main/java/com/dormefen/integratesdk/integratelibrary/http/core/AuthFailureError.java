package com.dormefen.integratesdk.integratelibrary.http.core;

/**
 * Error indicating that there was an authentication failure when performing a request.
 */
public class AuthFailureError extends VolleyError {}
