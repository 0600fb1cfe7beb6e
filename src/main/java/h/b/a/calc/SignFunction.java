/*
 * One-argument expression giving 1, -1 or 0 by the sign of its input.
 */
package h.b.a.calc;

public class SignFunction extends Expression {
    public SignFunction() {
    }

    @Override
    public int arity() {
        return 1;
    }

    @Override
    public double apply(double d) {

        // NaN and -0.0 fail both comparisons, so they give 0.
        return d > 0.0D ? 1.0D : d < 0.0D ? -1D : 0.0D;
    }
}
