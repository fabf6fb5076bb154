/*
 * Subclass of VolleyError with no members of its own, told apart only by its type.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

public class TimeoutError extends VolleyError {}
