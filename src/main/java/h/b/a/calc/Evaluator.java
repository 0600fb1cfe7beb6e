/*
 * Turns a source string into an Expression tagged with an optional name. Assignment splits the
 * string first. An unnamed expression is tried as a constant through ExpressionBuilder; otherwise
 * the Compiler compiles the body into ValueStack, with the parameters added to the VariableTable
 * in a temporary frame. Every call reuses the same parser, compiler, stack and builder.
 */
package h.b.a.calc;

import org.javia.arity.miui.SyntaxException;

public class Evaluator {

    public Evaluator() {
        syntaxError = new SyntaxException();
        parser = new Parser(syntaxError);
        compiler = new Compiler(syntaxError);
        target = new ParseTarget(syntaxError);
        stack = new ValueStack(syntaxError);
        builder = new ExpressionBuilder(syntaxError);
        assignment = new Assignment();
    }

    public Expression compile(VariableTable variabletable, String s)
            throws SyntaxException {
        builder.variables = variabletable;
        compiler.consumer = builder;
        parser.parse(s, compiler);
        return builder.getResult();
    }

    public EvalResult evaluate(VariableTable variabletable, String s)
            throws SyntaxException {
        assignment.parse(s, parser, target);
        Expression expression = null;
        int i = assignment.numParams;
        if (i == -2)
            try {
                // An expression without '=', such as "1+2", is first compiled as a constant and
                // wrapped in a ComplexResult. NOT_CONSTANT falls through to the full compile
                // below, while any other syntax error propagates.
                expression = new ComplexResult(compile(variabletable, assignment.expression).evaluateComplex());
            } catch (SyntaxException e) {
                if (e != ExpressionBuilder.NOT_CONSTANT)
                    throw e;
            }
        if (expression == null) {
            variabletable.pushFrame();
            String names[] = assignment.paramNames;
            for (int j = 0; j < names.length; j++)
                variabletable.add(Variable.create(names[j], j));

            try {
                stack.setVariables(variabletable);
                compiler.setConsumer(stack);
                parser.parse(assignment.expression, compiler);
            } finally {
                // The frame is popped even when parsing throws, so the parameters never stay in
                // the caller's table.
                variabletable.popFrame();
            }
            // without an explicit parameter list the arity comes from the compiled body
            if (i == -2) {
                i = stack.arity;
            }
            expression = stack.getFunction(i);
        }
        return new EvalResult(expression, assignment.name);
    }

    public final SyntaxException syntaxError;
    public final Parser parser;
    public final Compiler compiler;
    public final ParseTarget target;
    public final ValueStack stack;
    public final ExpressionBuilder builder;
    public final Assignment assignment;
}
