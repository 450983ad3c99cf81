// Stand-in for CameraX as QRscanner calls it (no camera device here; see ProcessCameraProvider):
// the stand-in camera draws no preview.
package androidx.camera.core;

public class Preview {
    public interface SurfaceProvider {
    }

    public static class Builder {
        public Preview build() {
            return new Preview();
        }
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }
}
