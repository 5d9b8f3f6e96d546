package lambdas;

public interface BlockProvider<T> {
    T invoke();
}
