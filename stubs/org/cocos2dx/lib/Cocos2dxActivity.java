// Stand-in for Cocos2d-x's Java library (org.cocos2dx.lib), which no registry serves:
// only what jellymonster and main.xml use; the engine itself is not rebuilt.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cocos2d-x's own onCreate also starts its handler and helper; this stub only sets the
        // view.
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
