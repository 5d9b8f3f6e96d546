/*
 * Holds one shared State that is lazily filled with State.initial on first read.
 */
package state;

import java.util.concurrent.atomic.AtomicReference;

public final class StateHolder {

    public static final StateHolder instance = new StateHolder();
    public final AtomicReference<State> state = new AtomicReference<>();

    // Sets the initial state on first access.
    public final State getState() {
        if (state.get() == null) {
            // compareAndSet keeps any state another thread stored meanwhile instead of overwriting
            // it.
            state.compareAndSet(null, State.initial);
        }
        return state.get();
    }

}
