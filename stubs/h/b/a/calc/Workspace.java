// Stand-in for the expression engine's missing evaluation context: the argument arrays that
// BaseFunction reuses while it holds the shared workspace.
package h.b.a.calc;

public class Workspace {
    public final double oneArg[] = new double[1];
    public final double twoArgs[] = new double[2];
    public final Complex oneComplexArg[] = new Complex[1];
    public final Complex twoComplexArgs[] = new Complex[2];
}
