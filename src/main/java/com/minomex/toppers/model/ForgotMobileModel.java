package com.minomex.toppers.model;

/**
 * Gson target of the forgot-mobile reply; root key "forgetMobile". status is the text "true" or
 * "false"; on success phone holds the number, otherwise message explains.
 */
public class ForgotMobileModel {
    private ForgetMobile forgetMobile;

    public ForgetMobile getForgetMobile() {
        return forgetMobile;
    }

    public class ForgetMobile {
        private String status;
        private String message;
        private String phone;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getPhone() {
            return phone;
        }
    }
}
