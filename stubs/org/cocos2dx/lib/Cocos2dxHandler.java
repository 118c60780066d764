// Stand-in for Cocos2d-x's Java library (org.cocos2dx.lib), which no registry serves:
// only what jellymonster and main.xml use; the engine itself is not rebuilt.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHandler extends Handler {
    public Cocos2dxHandler(Cocos2dxActivity activity) {
        // The activity is ignored; Cocos2d-x's handler keeps it to show dialogs.
        super(Looper.getMainLooper());
    }
}
