/*
 * Base for functions whose real and complex entry points all funnel into evaluateArray or
 * evaluateComplexArray. One- and two-argument calls place their values in reusable arrays from the
 * static Workspace. Each call holds that Workspace's lock for the whole evaluation, so calls from
 * different threads into any BaseFunction run one at a time. evaluate and evaluateComplex pass
 * empty arrays for the zero-argument case.
 */
package h.b.a.calc;

public abstract class BaseFunction extends Expression {
    @Override
    public double apply(double x) {
        synchronized (workspace) {
            // oneArg is shared by all instances; the lock keeps another thread from overwriting
            // arg[0] before the evaluation reads it.
            double arg[] = workspace.oneArg;
            arg[0] = x;
            return evaluateArray(arg, workspace);
        }
    }

    @Override
    public double applyTwo(double x, double y) {
        synchronized (workspace) {
            double arg[] = workspace.twoArgs;
            arg[0] = x;
            arg[1] = y;
            return evaluateArray(arg, workspace);
        }
    }

    @Override
    public double applyArray(double args[]) {
        synchronized (workspace) {
            return evaluateArray(args, workspace);
        }
    }

    /**
     * Receives the argument array together with the same Workspace the caller holds the lock on.
     */
    public abstract double evaluateArray(double args[], Workspace workspace);

    @Override
    public Complex applyComplex(Complex x) {
        synchronized (workspace) {
            Complex arg[] = workspace.oneComplexArg;
            arg[0] = x;
            return evaluateComplexArray(arg, workspace);
        }
    }

    @Override
    public Complex applyComplexTwo(Complex x, Complex y) {
        synchronized (workspace) {
            Complex arg[] = workspace.twoComplexArgs;
            arg[0] = x;
            arg[1] = y;
            return evaluateComplexArray(arg, workspace);
        }
    }

    @Override
    public Complex applyComplexArray(Complex args[]) {
        synchronized (workspace) {
            return evaluateComplexArray(args, workspace);
        }
    }

    public abstract Complex evaluateComplexArray(Complex args[], Workspace workspace);

    @Override
    public double evaluate() {
        return applyArray(EMPTY_DOUBLE_ARRAY);
    }

    @Override
    public Complex evaluateComplex() {
        return applyComplexArray(EMPTY_COMPLEX_ARRAY);
    }

    public static Workspace workspace = new Workspace();
    public static final double EMPTY_DOUBLE_ARRAY[] = new double[0];
    public static final Complex EMPTY_COMPLEX_ARRAY[] = new Complex[0];
}
