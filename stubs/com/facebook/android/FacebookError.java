// Stand-in for the Facebook SDK, whose sign-in service can't be reached here:
// only the members that jellymonster calls. Sign-in opens a session at once.
package com.facebook.android;

public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
