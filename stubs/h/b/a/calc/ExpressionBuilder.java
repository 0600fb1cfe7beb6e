// Stand-in for the expression engine's missing constant builder: like ValueStack, but an
// expression that uses an argument is refused with NOT_CONSTANT, so the Evaluator builds a
// function instead.
package h.b.a.calc;

import org.javia.arity.miui.SyntaxException;

public class ExpressionBuilder extends ValueStack {
    public static final SyntaxException NOT_CONSTANT = new SyntaxException().set("not a constant", -1);

    public ExpressionBuilder(SyntaxException error) {
        super(error);
    }

    @Override
    public void bind(Variable variable) throws SyntaxException {
        if (variable.index >= 0) {
            throw NOT_CONSTANT;
        }
    }

    public Expression getResult() {
        return getFunction(0);
    }
}
