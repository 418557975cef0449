/*
 * Stand-in for the GPU camera/filter library, which no registry serves: the renderer of the camera
 * preview. It keeps what the app sets (filter, camera, rotation, flips) and runs the queued tasks
 * before each frame; its drawing is a plain black frame, the picture itself is not drawn.
 */
package library.base.image.filter.gpu.core;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import library.base.image.filter.gpu.filters.GPUImageFilter;
import library.base.image.filter.gpu.util.Rotation;

public class GPUImageRenderer implements GLSurfaceView.Renderer {
    public GPUImageFilter filter;
    public Camera camera;
    public SurfaceTexture surfaceTexture;
    public Rotation rotation = Rotation.NORMAL;
    public boolean flipHorizontal;
    public boolean flipVertical;
    /** Set by the app after rotation and flips change; cleared when a frame picks them up. */
    public boolean rotationChanged;
    private final Queue<Runnable> runOnDraw = new ArrayDeque<>();

    public GPUImageRenderer(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Queues a task for the drawing thread, run before the next frame.
     */
    public void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }

    /**
     * Runs and removes the queued tasks, in order.
     */
    public void runPendingOnDrawTasks() {
        while (true) {
            Runnable task;
            synchronized (runOnDraw) {
                task = runOnDraw.poll();
            }
            if (task == null) return;
            task.run();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 1);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        runPendingOnDrawTasks();
        rotationChanged = false;
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
    }
}
