// Stand-in for the expression engine's syntax error (its core is not served by any registry):
// one instance is shared by the parts of an Evaluator and set again at each failure.
package org.javia.arity.miui;

public class SyntaxException extends Exception {
    public String message;
    public int position;

    public SyntaxException() {
    }

    public SyntaxException set(String message, int position) {
        this.message = message;
        this.position = position;
        return this;
    }

    @Override
    public String getMessage() {
        return message + " at " + position;
    }
}
