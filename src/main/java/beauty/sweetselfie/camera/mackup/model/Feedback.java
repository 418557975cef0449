package beauty.sweetselfie.camera.mackup.model;

/**
 * Response body of the feedback form: a status flag and a message.
 */
public class Feedback {
    public Boolean status;
    public String message;
}
