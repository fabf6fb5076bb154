/*
 * Gson fills c from BaseResponse and d here. PayEntity's orderid and exinfo must match the JSON
 * keys exactly, and they stay null when the key is missing; d itself is null when the answer has
 * no d.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

import com.dormefen.integratesdk.integratelibrary.http.BaseResponse;

/**
 * Gson target for the order calls. The payload is read from the JSON key d.
 */
public class PayResponse extends BaseResponse {
    private PayEntity d;

    public PayEntity getD() {
        return d;
    }

    /**
     * The server's order id and exinfo, the sign over the order that the channel's pay takes.
     */
    public static class PayEntity {
        private String orderid;
        private String exinfo;

        public String getOrderid() {
            return orderid;
        }

        public String getExinfo() {
            return exinfo;
        }
    }
}
