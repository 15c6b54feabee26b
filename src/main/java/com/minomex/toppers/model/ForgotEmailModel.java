package com.minomex.toppers.model;

/**
 * Gson target of the forgot-email reply; root key "forgetemail". status is the text "true" or
 * "false"; on success email holds the address, otherwise message explains.
 */
public class ForgotEmailModel {
    private Forgetemail forgetemail;

    public Forgetemail getForgetemail() {
        return forgetemail;
    }

    public class Forgetemail {
        private String status;
        private String message;
        private Useremail email;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public Useremail getEmail() {
            return email;
        }
    }

    public class Useremail {
        private String user_email;

        public String getUser_email() {
            return user_email;
        }
    }
}
