// Stand-in for Cocos2d-x's Java library (org.cocos2dx.lib), which no registry serves:
// only what jellymonster and main.xml use; the engine itself is not rebuilt.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private Cocos2dxRenderer renderer;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the renderer; with no GPU here, no GL thread is started and nothing is drawn. */
    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        // Cocos2d-x hands the renderer to setRenderer here; this stub only keeps it.
        this.renderer = renderer;
    }
}
