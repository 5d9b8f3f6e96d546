package functions;

public interface ValueMapper<A, R> {
    R map(A any);
}
