/*
 * Checks the Facebook actions that the game's static ConnecterFb picks by its first argument, a
 * number given as a string: 0 logs in, 1 likes, 2 shares, 3 logs out and 4 shares a score. Sign-in
 * completes inside authorize. dialog logs its action and parameters under the tag Facebook before
 * answering. Each test reads the post back from that log and the result from the latest alert
 * dialog.
 */
package com.mivevan.jellymonster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private jellymonster game;

    @Before
    public void openTheGame() {
        // ConnecterFb is static, yet its results land on this instance's fb, pd and dialogs, so
        // the activity must be resumed first.
        game = Robolectric.buildActivity(jellymonster.class).create().start().resume().get();
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String feed() {
        // Only the first log under Facebook is read, so a test that posts twice must clear
        // ShadowLog between the posts.
        return ShadowLog.getLogsForTag("Facebook").get(0).msg;
    }

    @Test
    public void loginOpensASession() {
        jellymonster.ConnecterFb("0");
        assertTrue(game.fb.isSessionValid());
    }

    @Test
    public void likeSignsInAndOpensThePageNotLikedYet() {
        // Liking signs in and asks for me/likes, which answers with an empty list, so the page
        // opens in a view and the progress dialog ends dismissed.
        jellymonster.ConnecterFb("1");
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://touch.facebook.com/pages/ExamplePageName/YOUR_FACEBOOK_PAGE_ID", page.getDataString());
        assertFalse(game.pd.isShowing());
    }

    @Test
    public void shareGivesTheFeedThePlayLinkAndTheMessage() {
        jellymonster.ConnecterFb("2");
        assertTrue(feed().startsWith("feed "));
        assertTrue(feed().contains("link=" + game.post_link));
        assertTrue(feed().contains("description=" + game.post_msg));
        assertEquals(game.msg_share_done, dialogMessage());
    }

    @Test
    public void scoreShareDescribesTheLevelAndKeepsThePartsBeforeOneThatIsNoNumber() {
        // The arguments after the action are room, level and star in that order: 3, 7 and 2 give
        // the description checked below.
        jellymonster.ConnecterFb("4", "3", "7", "2");
        assertTrue(feed().contains("description=Wow, I completed  Level 7 of room 3 with star 2. Click on the link to challenge me!"));
        assertEquals(game.msg_share_done, dialogMessage());

        ShadowLog.clear();
        // Here eight is no number, so an error is logged under ConnecterFb; room becomes 5 because
        // it came before the bad part, while level and star keep 7 and 2 from the last share.
        jellymonster.ConnecterFb("4", "5", "eight", "9");
        assertFalse(ShadowLog.getLogsForTag("ConnecterFb").isEmpty());
        assertTrue(feed().contains("Level 7 of room 5 with star 2."));
    }

    @Test
    public void logoutClosesTheSession() {
        jellymonster.ConnecterFb("0");
        jellymonster.ConnecterFb("3");
        assertFalse(game.fb.isSessionValid());
    }

    @Test
    public void anActionThatIsNoNumberLogsOut() {
        jellymonster.ConnecterFb("0");
        // An action that does not parse as a number is logged under ConnecterFb and handled as
        // logout, closing the session opened above.
        jellymonster.ConnecterFb("share");
        assertFalse(game.fb.isSessionValid());
        assertFalse(ShadowLog.getLogsForTag("ConnecterFb").isEmpty());
    }
}
