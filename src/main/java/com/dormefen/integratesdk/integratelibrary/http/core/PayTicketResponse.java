package com.dormefen.integratesdk.integratelibrary.http.core;

import com.dormefen.integratesdk.integratelibrary.http.BaseResponse;

/**
 * Gson target for the token check. Only the result code is read.
 */
public class PayTicketResponse extends BaseResponse {
}
