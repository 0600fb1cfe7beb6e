// Stand-in for the expression engine's missing result type: an evaluated expression and the name it
// was defined under (null for a plain expression).
package h.b.a.calc;

public class EvalResult {
    public final Expression expression;
    public final String name;

    public EvalResult(Expression expression, String name) {
        this.expression = expression;
        this.name = name;
    }
}
