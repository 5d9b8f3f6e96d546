package functions;

public interface Mapper {
    Object map(Object obj);
}
