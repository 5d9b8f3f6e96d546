package lambdas;

public interface TwoArgLambda<A, B, R> {
    R invoke(A a, B b);
}
