/*
 * Stand-in for the GPU camera/filter library that no registry serves: the filter types that the
 * app's filter lists, camera and collage cells name.
 */
package library.base.image.filter.gpu;

public enum GPUFilterType {
    Original, Y1978, ALONE, APPLE, BANANA, Blackberry, Cherry, DIAMOND, Dream, Durian, Grape, LEMON,
    Memories, Miss, MORNING, OCEAN, Orange, PEAR, Rose, Sky, Snow, Strawberry, Summer, VENUS, Young,
    COOL, Coollight, Greensilk, Light, Lighten, PURPLE, Redfox, Rosy, Texture, Warm, Star, Skylight,
    Galaxy, Party, Dawn, Sunshine, Flame, Jeans, Aurora, M1, Mirror1, M3, Mirror2, M5,
    VIGNETTE_BLUR, VIGNETTE_ZOOM, VIGNETTE_NORMAL, NOFILTER
}
