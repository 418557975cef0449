/*
 * Stand-in for the GPU camera/filter library, which no registry serves: how far the renderer turns
 * the camera image.
 */
package library.base.image.filter.gpu.util;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
