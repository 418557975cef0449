package beauty.sweetselfie.camera.mackup.constatns;

/**
 * Shared fixed root address; it ends with a slash.
 */
public interface BaseUrl {

    String BASE_URL = "https://store.example/";

}
