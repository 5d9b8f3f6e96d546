package provider;

/** A block of code handed to a screen, run when its view is clicked. */
public interface BlockProvider<T> {
    T invoke();
}
