package symbols;

/** A unique marker value, told apart by identity. */
public final class Sentinel {
    public final String symbol;

    public Sentinel(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return '<' + symbol + '>';
    }
}
