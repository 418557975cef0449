/*
 * Models the JSON reply of the house-ads request that NativeService.GetData returns. Gson fills
 * the public fields by reflection, so each field name has to match its JSON key exactly. The reply
 * holds a status flag, a message and a list of Datass entries, with one entry per ad.
 */
package beauty.sweetselfie.camera.mackup.nativead;

import java.util.ArrayList;

public class NativeClass {

    public Boolean status;

    public String message;

    /**
     * Stays null when the reply has no data key, and getDatass hands it back as is, so callers
     * must check for null before iterating.
     */
    public ArrayList<Datass> data;


    /**
     * Each field holds one attribute of a single ad as the raw string from the server, with no
     * parsing or validation.
     */
    public class Datass {

        public String id;

        public String ads_url;

        public String ads_title;

        public String ads_icon;

        public String ads_media;

        public String ads_name;
        public String ads_package_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAds_url() {
            return ads_url;
        }

        public void setAds_url(String ads_url) {
            this.ads_url = ads_url;
        }

        public String getAds_title() {
            return ads_title;
        }

        public void setAds_title(String ads_title) {
            this.ads_title = ads_title;
        }

        public String getAds_icon() {
            return ads_icon;
        }

        public void setAds_icon(String ads_icon) {
            this.ads_icon = ads_icon;
        }

        public String getAds_media() {
            return ads_media;
        }

        public void setAds_media(String ads_media) {
            this.ads_media = ads_media;
        }

        public String getAds_name() {
            return ads_name;
        }

        public void setAds_name(String ads_name) {
            this.ads_name = ads_name;
        }

        public String getAds_package_name() {
            return ads_package_name;
        }

        public void setAds_package_name(String ads_package_name) {
            this.ads_package_name = ads_package_name;
        }


    }

    /**
     * This is the only accessor for data, and its name differs from the field's name.
     */
    public ArrayList<Datass> getDatass() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The boxed Boolean is null if the reply lacks status, and auto-unboxing it in a condition
     * would then throw.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
