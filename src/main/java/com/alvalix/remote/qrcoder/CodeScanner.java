/*
 * Holds the camera only between onResume and onPause. The preview starts once both the camera and
 * the SurfaceView's surface exist, whichever of them comes second. hasSurface records the surface
 * side of that race, and startPreview ignores calls made while there is no camera. Each preview
 * frame is read as a luminance image and handed to a zxing QR reader; the first frame that decodes
 * sets the result and finishes, and frames without a code are dropped.
 */
package com.alvalix.remote.qrcoder;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Scans a QR code with the camera and returns its text as the extra "ip" ("host:port").
 * Finishes with RESULT_CANCELED, the reason in ERROR_INFO, when no camera opens.
 */
public class CodeScanner extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    Camera camera;
    SurfaceView preview;
    /**
     * Set and cleared by the surface callbacks so that onResume knows whether the surface already
     * exists.
     */
    boolean hasSurface;
    /**
     * One reader is reused for every frame, which is why it is reset after each decode attempt.
     */
    final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        setContentView(preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open returns null when there is no back-facing camera and throws when the
            // camera cannot be opened, so both cases end in the null check below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e("CodeScanner", "camera", e);
        }
        if (camera == null) {
            setResult(RESULT_CANCELED, new Intent().putExtra(ZBarConstants.ERROR_INFO, "Camera unavailable"));
            finish();
            return;
        }
        camera.setPreviewCallback(this);
        if (hasSurface)
            startPreview(preview.getHolder());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release so that no further frames are delivered for
            // this camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Only the first width*height bytes are read, which is the Y plane of the default NV21
        // preview format; false means the image is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            setResult(RESULT_OK, new Intent().putExtra("ip", text));
            finish();
        } catch (ReaderException e) {
            // no QR code in this frame: wait for the next one
        } finally {
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // If onResume already opened the camera, the preview starts here; otherwise onResume
        // starts it once the camera opens.
        startPreview(holder);
    }

    void startPreview(SurfaceHolder holder) {
        if (camera == null)
            return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("CodeScanner", "preview", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
