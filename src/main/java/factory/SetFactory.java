package factory;

public interface SetFactory<T> {
    T create();
}
