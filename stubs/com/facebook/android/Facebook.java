// Stand-in for the Facebook SDK, whose sign-in service can't be reached here:
// only the members that jellymonster calls. Sign-in opens a session at once.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;

import java.util.UUID;

public class Facebook {
    private final String appId;
    private Session session;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
        session = new Session();
        Bundle values = new Bundle();
        values.putString("access_token", session.getAccessToken());
        listener.onComplete(values);
    }

    public boolean isSessionValid() {
        return session != null && session.isOpened();
    }

    public String getAccessToken() {
        return session == null ? null : session.getAccessToken();
    }

    public Session getSession() {
        return session;
    }

    public void setShouldAutoPublishInstall(boolean value) {
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    /** Logs what would go to Facebook; a post is made only with an open session. */
    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        Log.i("Facebook", action + " " + parameters + " app " + appId);
        if (!isSessionValid()) {
            listener.onFacebookError(new FacebookError("no open session"));
            return;
        }
        Bundle values = new Bundle();
        values.putString("post_id", UUID.randomUUID().toString());
        listener.onComplete(values);
    }

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }
}
