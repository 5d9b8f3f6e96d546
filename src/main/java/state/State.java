/*
 * Provides one shared State instance with no fields, named initial.
 */
package state;

public final class State {
    public static final State initial = new State();
}
