// Stand-in for Cocos2d-x's Java library (org.cocos2dx.lib), which no registry serves:
// only what jellymonster and main.xml use; the engine itself is not rebuilt.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;

public class Cocos2dxHelper {
    /** The engine's set-up: there is nothing to set up here. */
    public static void init(Context context, Activity activity) {
    }
}
