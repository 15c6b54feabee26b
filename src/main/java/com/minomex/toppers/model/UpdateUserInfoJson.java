/*
 * Holds the reply's updateInfo object; status is a boxed Boolean, so it stays null when the key is
 * missing.
 */
package com.minomex.toppers.model;

/**
 * Gson target of the update-info reply; root key "updateInfo".
 */
public class UpdateUserInfoJson {
    private UpdateInfo updateInfo;

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public class UpdateInfo {
        private Boolean status;
        private String message;

        public Boolean getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
