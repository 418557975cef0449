/*
 * Stand-in for the GPU camera/filter library, which no registry serves: a filter that belongs at
 * the end of a chain (mirrors and light overlays act on the finished picture).
 */
package library.base.image.filter.gpu.effect;

import library.base.image.filter.gpu.filters.GPUImageFilter;

public abstract class TrailingFilter extends GPUImageFilter {
}
