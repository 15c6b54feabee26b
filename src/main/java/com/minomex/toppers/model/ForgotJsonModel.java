package com.minomex.toppers.model;

/**
 * Gson target of the forgot-password reply; root key "login", with the same members as the login
 * reply. The app branches on the message text.
 */
public class ForgotJsonModel {
    private LoginModel.Login login;

    public LoginModel.Login getLogin() {
        return login;
    }
}
