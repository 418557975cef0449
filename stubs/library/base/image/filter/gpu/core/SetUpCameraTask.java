/*
 * Stand-in for the GPU camera/filter library, which no registry serves: the drawing-thread task
 * that sends a camera's preview to the renderer's texture and starts the preview.
 */
package library.base.image.filter.gpu.core;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

public class SetUpCameraTask implements Runnable {
    private final GPUImageRenderer renderer;
    private final Camera camera;

    public SetUpCameraTask(GPUImageRenderer renderer, Camera camera) {
        this.renderer = renderer;
        this.camera = camera;
    }

    @Override
    public void run() {
        try {
            if (renderer.surfaceTexture != null) {
                renderer.surfaceTexture.release();
            }
            renderer.surfaceTexture = new SurfaceTexture(0);
            renderer.camera = camera;
            camera.setPreviewTexture(renderer.surfaceTexture);
            camera.startPreview();
        } catch (Exception e) {
            // The camera was released before the task ran.
            e.printStackTrace();
        }
    }
}
