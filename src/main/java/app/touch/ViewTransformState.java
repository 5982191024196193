package app.touch;

/**
 * Told by a header view when its closing animation has finished.
 */
public interface ViewTransformState {
    void complete();
}
