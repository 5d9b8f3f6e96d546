/*
 * A single-method callback that receives one value of type T.
 */
package functions;

public interface Callback<T> {
    void call(T value);
}
