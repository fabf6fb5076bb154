/*
 * Gson target for the login reply: the "d" object becomes a LoginEntity. Nothing renames the
 * fields, so their names, underscores included, must match the JSON keys exactly; fields absent
 * from the JSON stay null.
 */
package com.dormefen.integratesdk.integratelibrary.http.core;

import com.dormefen.integratesdk.integratelibrary.http.BaseResponse;

public final class LoginResponse extends BaseResponse {
    private LoginEntity d;

    public LoginEntity getD() {
        return d;
    }

    public void setD(LoginEntity d) {
        this.d = d;
    }

    public static class LoginEntity {
        /**
         * The getter and setter names keep the underscores, e.g. getX_userid(), to mirror the
         * field names.
         */
        private String x_userid;
        private String x_token;
        private String pay_ticket;
        private String accountId;

        public String getX_userid() {
            return x_userid;
        }

        public void setX_userid(String x_userid) {
            this.x_userid = x_userid;
        }

        public String getX_token() {
            return x_token;
        }

        public void setX_token(String x_token) {
            this.x_token = x_token;
        }

        public String getPay_ticket() {
            return pay_ticket;
        }

        public void setPay_ticket(String pay_ticket) {
            this.pay_ticket = pay_ticket;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }
    }
}
