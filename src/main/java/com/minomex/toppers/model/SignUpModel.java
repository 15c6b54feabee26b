package com.minomex.toppers.model;

/**
 * Gson target of the registration reply; root key "registrations".
 */
public class SignUpModel {
    private Registration registrations;

    public Registration getRegistrations() {
        return registrations;
    }

    /**
     * userId and userIsPremium are parsed with Integer.parseInt by the caller.
     */
    public class Registration {
        private Boolean status;
        private String message;
        private String userId;
        private String userIsPremium;

        public Boolean getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserIsPremium() {
            return userIsPremium;
        }
    }
}
