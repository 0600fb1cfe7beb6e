/*
 * Zero-argument expression holding a fixed complex value, copied from the constructor argument so
 * that later in-place operations on that argument leave it intact.
 */
package h.b.a.calc;

public class ComplexResult extends Expression {
    public ComplexResult(Complex complex) {
        value = new Complex(complex);
    }

    @Override
    public int arity() {
        return 0;
    }

    @Override
    public Complex evaluateComplex() {
        // Returns the stored object itself, so in-place Complex operations on the result change
        // this constant.
        return value;
    }

    @Override
    public double evaluate() {
        // A value with any nonzero imaginary part has no real result, so it gives NaN; (3, 0)
        // gives 3.
        return value.im == 0.0 ? value.re : Double.NaN;
    }

    @Override
    public String toString() {

        StringBuilder sb;
        if (value.im == 0) {
            sb = new StringBuilder();
            sb.append(value.re);
        } else {
            sb = new StringBuilder();
            sb.append('(');
            sb.append(value.re);
            sb.append(", ");
            sb.append(value.im);
            sb.append(')');
        }
        return sb.toString();
    }

    public Complex value;
}
