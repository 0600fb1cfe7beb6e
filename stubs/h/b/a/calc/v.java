// Stand-in for the expression engine's missing facade (obfuscated name kept, as Calculator imports
// it): a table of names with an Evaluator; b(expression) gives the expression's real value, NaN
// for a complex one.
package h.b.a.calc;

import org.javia.arity.miui.SyntaxException;

public class v extends VariableTable {
    private final Evaluator evaluator = new Evaluator();

    // One Evaluator keeps per-call state, so calls run one at a time.
    public synchronized double b(String expression) throws SyntaxException {
        return evaluator.evaluate(this, expression).expression.evaluate();
    }
}
