/*
 * Splits a definition such as "f(x,y)=x+y" at its first '=' into a signature and a body. The
 * signature is parsed into the ParseTarget, from which the name and parameter names are copied. A
 * string without '=' is kept whole as an anonymous expression.
 */
package h.b.a.calc;

import org.javia.arity.miui.SyntaxException;

public class Assignment {
    public void parse(String s, Parser parser, ParseTarget parsetarget) throws SyntaxException {
        int i = s.indexOf('=');
        if (i == -1) {
            expression = s;
            name = null;
            paramNames = EMPTY_NAMES;
            // -2 marks that no signature was given, so Evaluator takes the arity from the compiled
            // body; a parsed signature sets argCount instead.
            numParams = -2;
            return;
        }
        String signature = s.substring(0, i);
        // Only the first '=' splits, so "a=b=c" gives signature "a" and body "b=c".
        expression = s.substring(i + 1);
        parser.parse(signature, parsetarget);
        name = parsetarget.name;
        String names[];
        if (parsetarget.argCount > 0) {
            names = new String[parsetarget.argCount];
            parsetarget.args.copyInto(names);
        } else {
            names = ParseTarget.NO_ARGS;
        }
        paramNames = names;
        numParams = parsetarget.argCount;
    }

    public Assignment() {
    }

    public String expression;
    public String name;

    public String paramNames[];
    public int numParams;

    public static final String EMPTY_NAMES[] = new String[0];
}
