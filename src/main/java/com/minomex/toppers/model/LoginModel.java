package com.minomex.toppers.model;

/**
 * Gson target of the login reply; root key "login". ForgotJsonModel reuses Login for the
 * forgot-password reply, which carries the same members.
 */
public class LoginModel {
    private Login login;

    public Login getLogin() {
        return login;
    }

    /**
     * userIsPremium and userId are parsed with Integer.parseInt by the callers, so they must be
     * numeric text. status is boxed: a reply without it leaves null.
     */
    public class Login {
        private Boolean status;
        private String message;
        private String userId;
        private String userIsPremium;
        private String name;
        private String email;
        private String phone;
        private String startDate;
        private String endDate;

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

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
