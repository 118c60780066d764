// Stand-in for the Facebook SDK, whose sign-in service can't be reached here:
// only the members that jellymonster calls. Sign-in opens a session at once.
package com.facebook;

import java.util.UUID;

public class Session {
    private String accessToken = UUID.randomUUID().toString();

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isOpened() {
        return accessToken != null;
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
    }
}
