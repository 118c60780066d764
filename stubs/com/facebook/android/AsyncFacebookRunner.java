// Stand-in for the Facebook SDK, whose sign-in service can't be reached here:
// only the members that jellymonster calls. Sign-in opens a session at once.
package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
    private final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    /** Answers with the stand-in user's data: for me/likes, a user who likes no page yet. */
    public void request(String graphPath, RequestListener listener) {
        if (!facebook.isSessionValid()) {
            listener.onFacebookError(new FacebookError("no open session"), null);
        } else if (graphPath.equals("me/likes")) {
            listener.onComplete("{\"data\":[]}", null);
        } else {
            listener.onFacebookError(new FacebookError("unknown path " + graphPath), null);
        }
    }

    public interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }
}
