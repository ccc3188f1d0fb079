/*
 * Builder writes its settings straight into a CameraSource, and build hands back that instance.
 * start opens the first camera with the requested facing and picks the supported preview size and
 * fps range closest to the requested ones. It sets NV21, applies focus and flash only if the
 * camera supports them, then installs a preview callback and starts the preview on the given
 * surface. Each frame goes to the detector on a single-thread executor, and frameBusy keeps at
 * most one frame in the detector, dropping frames that arrive meanwhile. stop frees the camera and
 * executor, and start may follow again; release also releases the detector.
 */
package qr_reader;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

//Opens the camera, shows its preview on a surface and hands preview frames to a detector on a background thread
@SuppressWarnings("deprecation")
public class CameraSource {

    /**
     * Same values as Camera.CameraInfo, compared against info.facing in openCamera.
     */
    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private final Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    /**
     * Defaults of 1024x768 at 30 fps, used unless the builder setters change them.
     */
    private int requestedWidth = 1024, requestedHeight = 768;
    private float requestedFps = 30f;
    /**
     * null leaves the camera's own focus or flash setting untouched.
     */
    private String focusMode, flashMode;
    private Camera camera;
    private ExecutorService frameExecutor;
    /**
     * True from the moment a frame is handed to the executor until receiveFrame returns.
     */
    private final AtomicBoolean frameBusy = new AtomicBoolean(false);

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public void start(SurfaceHolder holder) throws IOException {
        // Already started: a second call returns without reopening the camera.
        if (camera != null) {
            return;
        }
        camera = openCamera();
        if (camera == null) {
            // openCamera returns null when no camera has the requested facing. camera is then
            // still null, so start can be tried again.
            throw new IOException("Could not open the camera");
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = closestSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        int[] fpsRange = closestFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        // Unsupported modes are skipped, because setParameters rejects values the camera does not
        // list.
        if (focusMode != null && parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        if (flashMode != null && parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);

        // The size is read back from the camera, so frames are described by the size in effect
        // even when closestSize found none (size null).
        final Camera.Size previewSize = camera.getParameters().getPreviewSize();
        // A new executor is made on every start, and stop shuts it down.
        frameExecutor = Executors.newSingleThreadExecutor();
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera cam) {
                // Example: at 30 fps with a detector taking 100 ms per frame, roughly two of every
                // three frames find the flag set and are dropped.
                if (data == null || !frameBusy.compareAndSet(false, true)) {
                    return;
                }
                frameExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The frame size and NV21 format must match the preview settings
                            // above, or the detector misreads the bytes.
                            detector.receiveFrame(new Frame.Builder()
                                    .setImageData(ByteBuffer.wrap(data), previewSize.width, previewSize.height, ImageFormat.NV21)
                                    .setTimestampMillis(System.currentTimeMillis())
                                    .build());
                        } finally {
                            // Clearing the flag in finally keeps a throwing detector from blocking
                            // every later frame.
                            frameBusy.set(false);
                        }
                    }
                });
            }
        });
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            // Clearing the callback before release stops further frames from reaching the
            // executor.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        if (frameExecutor != null) {
            // shutdownNow interrupts a frame in progress and discards any queued one.
            frameExecutor.shutdownNow();
            frameExecutor = null;
        }
    }

    public void release() {
        stop();
        // stop alone keeps the detector for a later start; release also frees it.
        detector.release();
    }

    public void setFlashMode(String mode) {
        // Stored even while the camera is closed, so the next start applies it.
        flashMode = mode;
        // When running, the mode is applied at once if supported; otherwise it is kept only for
        // the next start.
        if (camera != null && mode != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        }
    }

    private Camera openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera with a matching facing wins, and later ones are not considered.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return Camera.open(i);
            }
        }
        return null;
    }

    private Camera.Size closestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                // Sum of the width and height gaps. Example with 1024x768 requested: 1280x720
                // scores 304, 800x600 scores 392, and an exact 1024x768 scores 0 and wins. Ties
                // keep the earlier size because the test is strict.
                int diff = Math.abs(s.width - requestedWidth) + Math.abs(s.height - requestedHeight);
                if (diff < bestDiff) {
                    best = s;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    private int[] closestFpsRange(List<int[]> ranges) {
        // Camera fps ranges are scaled by 1000, so 30f becomes 30000. Example: [15000,30000]
        // scores 15000, [30000,30000] scores 0 and wins, and [7000,30000] scores 23000.
        int wanted = (int) (requestedFps * 1000);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (ranges != null) {
            for (int[] r : ranges) {
                int diff = Math.abs(wanted - r[Camera.Parameters.PREVIEW_FPS_MIN_INDEX]) + Math.abs(wanted - r[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                if (diff < bestDiff) {
                    best = r;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    /**
     * Setters change the instance created in the constructor, and build returns that same object,
     * so setters called after build still affect it.
     */
    public static class Builder {
        private final CameraSource cameraSource;

        public Builder(Context context, Detector<?> detector) {
            cameraSource = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            cameraSource.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            cameraSource.requestedWidth = width;
            cameraSource.requestedHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            cameraSource.requestedFps = fps;
            return this;
        }

        public Builder setFocusMode(String mode) {
            cameraSource.focusMode = mode;
            return this;
        }

        public Builder setFlashMode(String mode) {
            cameraSource.flashMode = mode;
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }
}
