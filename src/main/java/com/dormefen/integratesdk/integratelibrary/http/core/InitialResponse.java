/*
 * Gson target for the init reply. The JSON field "d" maps to an InitialEntity holding guid and
 * ticket strings, and any field missing from the JSON stays null.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

import com.dormefen.integratesdk.integratelibrary.http.BaseResponse;

public final class InitialResponse extends BaseResponse {
    private InitialEntity d;

    public InitialEntity getD() {
        return d;
    }

    public void setD(InitialEntity d) {
        this.d = d;
    }

    /**
     * Static nested class, so Gson can create it without an enclosing instance.
     */
    public static class InitialEntity {
        private String guid;
        private String ticket;

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }
    }
}
