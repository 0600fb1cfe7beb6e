// Stand-in for an internal of the expression engine's missing core: what the Parser hands its
// tokens to (the Compiler, a ParseTarget, and the Compiler's consumers).
package h.b.a.calc;

import org.javia.arity.miui.SyntaxException;

public abstract class TokenHandler {
    public void start() {
    }

    public abstract void push(Token token) throws SyntaxException;

    public void end() throws SyntaxException {
    }
}
