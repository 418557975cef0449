/*
 * Register, unregister and broadcast contract that the saved-status adapter implements for its
 * observers.
 */
package beauty.sweetselfie.camera.mackup.wpstatus;

public interface Subject
{
    public void register( Observer observer );

    public void unregister( Observer observer );

    public void notifyObservers();

}
