package beauty.sweetselfie.camera.mackup.model;

/**
 * A media file shown in a list: its full path, its name and its type.
 */
public class ModelStatus {
    private final String full_path;
    private final String name;
    private final int type;

    public ModelStatus(String full_path, String name, int type) {
        this.full_path = full_path;
        this.name = name;
        this.type = type;
    }

    public String getFull_path() {
        return full_path;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
