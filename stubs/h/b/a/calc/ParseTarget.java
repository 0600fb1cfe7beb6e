// Stand-in for an internal of the expression engine's missing core: reads the left side of a
// definition, "name" or "name(a, b, ...)", into name, argCount and args.
package h.b.a.calc;

import java.util.Vector;

import org.javia.arity.miui.SyntaxException;

public class ParseTarget extends TokenHandler {
    public static final String NO_ARGS[] = new String[0];

    public final SyntaxException error;
    public String name;
    public int argCount;
    public final Vector<String> args = new Vector<>();
    // After "name(" or a comma an argument name is due; after "name" or ")" nothing more.
    private boolean inArgs;
    private boolean closed;

    public ParseTarget(SyntaxException error) {
        this.error = error;
    }

    @Override
    public void start() {
        name = null;
        argCount = 0;
        args.removeAllElements();
        inArgs = false;
        closed = false;
    }

    @Override
    public void push(Token token) throws SyntaxException {
        boolean argDue = inArgs && args.size() == argCount;
        if (name == null && (token.type == Token.NAME || token.type == Token.CALL)) {
            name = token.name;
            inArgs = token.type == Token.CALL;
            closed = !inArgs;
        } else if (argDue && token.type == Token.NAME) {
            args.add(token.name);
        } else if (inArgs && !argDue && token.type == Token.COMMA) {
            argCount++;
        } else if (inArgs && token.type == Token.CLOSE && (!argDue || argCount == 0)) {
            argCount = args.size();
            inArgs = false;
            closed = true;
        } else {
            throw error.set("bad definition", token.position);
        }
    }

    @Override
    public void end() throws SyntaxException {
        if (!closed) {
            throw error.set("bad definition", -1);
        }
    }
}
