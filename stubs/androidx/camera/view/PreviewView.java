// Stand-in for CameraX as QRscanner calls it (no camera device here; see ProcessCameraProvider):
// an empty view where the preview would be.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    public enum ImplementationMode { SURFACE_VIEW, TEXTURE_VIEW }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreferredImplementationMode(ImplementationMode mode) {
    }

    public Preview.SurfaceProvider createSurfaceProvider() {
        return new Preview.SurfaceProvider() {
        };
    }
}
