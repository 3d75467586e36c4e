package com.yuntongxun.ecsdk.voip.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a video window (local preview or remote video). Calls are not carried by this stand-in (ECDevice gives no such manager).
 */
public class ECOpenGlView extends GLSurfaceView {
    public enum AspectMode {
        CROP, FIT
    }

    public enum RenderType {
        RENDER_PREVIEW, RENDER_REMOTE
    }

    private final ECOpenGlRender renderer = new ECOpenGlRender();
    private AspectMode aspectMode;
    private RenderType glType;

    public ECOpenGlView(Context context) {
        super(context);
    }

    public ECOpenGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectMode(AspectMode aspectMode) {
        this.aspectMode = aspectMode;
    }

    public void setGlType(RenderType glType) {
        this.glType = glType;
    }

    public ECOpenGlRender getRenderer() {
        return renderer;
    }
}
