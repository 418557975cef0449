package beauty.sweetselfie.camera.mackup.constatns;

/**
 * Shared fixed root address; it ends with a slash.
 * Every fixed server URL of the app is read here, each from a Java system property with the app's own
 * URL as its default, so that a run or a test can point it at a local server (stubs/localserver).
 * The methods read the property at each call.
 */
public interface BaseUrl {

    String BASE_URL = System.getProperty("selfie.url.store", "https://store.example/");

    String STICKERS = "selfie.url.stickers";
    String STICKER_ZIPS = "selfie.url.stickerZips";
    String INSTAGRAM = "selfie.url.instagram";
    String HOUSE_ADS = "selfie.url.houseAds";

    /** The sticker store's Retrofit base (GET category). */
    static String stickers() {
        return System.getProperty(STICKERS, "https://stickers.example/");
    }

    /** The prefix of every sticker pack's zip URL; a pack's file name is the URL without it. */
    static String stickerZips() {
        return System.getProperty(STICKER_ZIPS, "https://downloads.example/application/category/zip/");
    }

    static String instagram() {
        return System.getProperty(INSTAGRAM, "https://www.instagram.com/");
    }

    /** The house-ad server's base (NativeClient.BASE_URL_Feedback). */
    static String houseAds() {
        return System.getProperty(HOUSE_ADS, "https://ads-server.example/api/");
    }
}
