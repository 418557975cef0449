/*
 * Holds the sticker server's category list: a public list of Data entries, each a plain holder
 * with a getter and setter for every field of one category.
 */
package beauty.sweetselfie.camera.mackup.model;

import java.util.ArrayList;

/**
 * The sticker server's category list.
 */
public class Category {
    /**
     * Public and never set here, so both the field and getData stay null until something fills it;
     * getData returns the same list, not a copy.
     */
    public ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * Only holds values; the setters let code change an entry after it is read.
     */
    public static class Data {
        private int id;
        private String category_name;
        private String category_small_thumb;
        private String category_big_thumb;
        /**
         * Kept as an int; this class gives no meaning to its values.
         */
        private int is_lock;
        private String category_zip_url;
        /**
         * Held as text, so comparing two orders as strings puts "10" before "9".
         */
        private String order;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_small_thumb() {
            return category_small_thumb;
        }

        public void setCategory_small_thumb(String category_small_thumb) {
            this.category_small_thumb = category_small_thumb;
        }

        public String getCategory_big_thumb() {
            return category_big_thumb;
        }

        public void setCategory_big_thumb(String category_big_thumb) {
            this.category_big_thumb = category_big_thumb;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public void setIs_lock(int is_lock) {
            this.is_lock = is_lock;
        }

        public String getCategory_zip_url() {
            return category_zip_url;
        }

        public void setCategory_zip_url(String category_zip_url) {
            this.category_zip_url = category_zip_url;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
