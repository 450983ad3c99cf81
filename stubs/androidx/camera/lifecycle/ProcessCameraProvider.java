// Stand-in for CameraX as QRscanner calls it: there is no camera device here, so the stand-in
// camera "sees" the picture file named by the system property camera.picture (none set: no
// frames). Binding an ImageAnalysis hands it that picture once, as a frame whose first plane is
// the picture's luminance.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;

public class ProcessCameraProvider {

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(new ProcessCameraProvider());
        return future;
    }

    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, Object... useCases) {
        String picture = System.getProperty("camera.picture");
        if (picture == null) {
            return;
        }
        for (Object useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                ((ImageAnalysis) useCase).onFrame(frame(BitmapFactory.decodeFile(picture)));
            }
        }
    }

    private static ImageProxy frame(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        final byte[] luminance = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            luminance[i] = (byte) ((299 * Color.red(p) + 587 * Color.green(p) + 114 * Color.blue(p)) / 1000);
        }
        final ImageProxy.PlaneProxy plane = new ImageProxy.PlaneProxy() {
            public ByteBuffer getBuffer() {
                return ByteBuffer.wrap(luminance);
            }

            public int getRowStride() {
                return width;
            }
        };
        return new ImageProxy() {
            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public ImageProxy.PlaneProxy[] getPlanes() {
                return new ImageProxy.PlaneProxy[]{plane};
            }

            public void close() {
            }
        };
    }
}
