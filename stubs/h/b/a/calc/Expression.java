// Stand-in for the expression engine's missing function type. A subclass gives arity() and the
// forms it computes; the others reach them: an argument array goes to evaluate, apply or applyTwo
// by its length, and a complex call with real arguments goes to the real form (NaN otherwise).
package h.b.a.calc;

public abstract class Expression {
    public abstract int arity();

    public double evaluate() {
        throw new IllegalArgumentException("expected " + arity() + " arguments, got 0");
    }

    public double apply(double x) {
        return applyArray(new double[]{x});
    }

    public double applyTwo(double x, double y) {
        return applyArray(new double[]{x, y});
    }

    public double applyArray(double args[]) {
        if (args.length == 0 && arity() == 0) {
            return evaluate();
        }
        throw new IllegalArgumentException("expected " + arity() + " arguments, got " + args.length);
    }

    public Complex evaluateComplex() {
        return applyComplexArray(new Complex[0]);
    }

    public Complex applyComplex(Complex x) {
        return applyComplexArray(new Complex[]{x});
    }

    public Complex applyComplexTwo(Complex x, Complex y) {
        return applyComplexArray(new Complex[]{x, y});
    }

    public Complex applyComplexArray(Complex args[]) {
        double real[] = new double[args.length];
        for (int i = 0; i < args.length; i++) {
            if (args[i].im != 0) {
                return new Complex(Double.NaN, 0);
            }
            real[i] = args[i].re;
        }
        double value = args.length == 1 ? apply(real[0]) : args.length == 2 ? applyTwo(real[0], real[1]) : applyArray(real);
        return new Complex(value, 0);
    }
}
