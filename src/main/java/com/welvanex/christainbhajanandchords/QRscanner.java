/*
 * Opens the back camera, shows a live preview and scans frames for a QR code that Fav_decode
 * accepts, returning that code to the caller. onCreate starts fetching the camera provider, then
 * requestCamera either starts the camera or asks for permission, and onRequestPermissionsResult
 * starts it once granted. startCamera waits on the provider future, and bindCameraPreview attaches
 * a preview and an image analyzer to this activity's lifecycle. A valid code goes into the result
 * intent under "keyName" with RESULT_OK and the activity finishes; an invalid one shows a toast
 * and scanning continues.
 */
package com.welvanex.christainbhajanandchords;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Size;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public class QRscanner extends AppCompatActivity {
    /**
     * Request code matched in onRequestPermissionsResult to recognise this activity's camera
     * request.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 0;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private PreviewView previewView;
    private String qrCode;
    private Toast invalidToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscanner);
        //if you are using action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        previewView = findViewById(R.id.activity_main_previewView);
        // The provider fetch begins here, before permission is known; startCamera only attaches a
        // listener to it.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        requestCamera();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void requestCamera() {
        // When permission is already held the camera starts at once; otherwise the system dialog
        // is shown and the answer arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            // Exactly one granted result is required; an empty array, as after an interrupted
            // dialog, counts as denied.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startCamera();
            } else {
                Toast.makeText(this, "Camera Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startCamera() {

        // The listener runs on the main thread after the future completes, so get() returns
        // without blocking; failures are shown as a toast.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                bindCameraPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException e) {
                Toast.makeText(this, "Error starting camera " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }, ContextCompat.getMainExecutor(this));

    }

    private void bindCameraPreview(@NonNull ProcessCameraProvider cameraProvider) {
        previewView.setPreferredImplementationMode(PreviewView.ImplementationMode.SURFACE_VIEW);

        Preview preview = new Preview.Builder()
                .build();

        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        preview.setSurfaceProvider(previewView.createSurfaceProvider());

        // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so it works on the
        // newest one; 1280x720 is a target, not a guaranteed size.
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                .setTargetResolution(new Size(1280, 720))
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();

        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(this), new QRCodeImageAnalyzer(new QRCodeFoundListener() {
            @Override
            public void onQRCodeFound(String _qrCode) {
                qrCode = _qrCode;
                Fav_decode favor_decode = new Fav_decode();
                // check_encode decides whether the scanned text is a favourites code; only then is
                // it returned and the scanner closed.
                if (favor_decode.check_encode(qrCode)){
                    Intent intent = new Intent();
                    intent.putExtra("keyName", qrCode);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else{
                    // One toast is shown again for every refused frame, so they don't queue up.
                    if (invalidToast == null) {
                        invalidToast = Toast.makeText(QRscanner.this, "Invalid QR code for Favourites", Toast.LENGTH_LONG);
                    }
                    invalidToast.show();
                }

            }

            @Override
            public void qrCodeNotFound() {

            }
        }));
        // Binding to this activity lets CameraX start and stop the camera with its lifecycle.
        cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis, preview);

    }
}
