// Stand-in for an internal of the expression engine's missing core: one token of an expression,
// as the Parser reads it and as the Compiler hands it on in postfix order.
package h.b.a.calc;

public class Token {
    public static final int NUMBER = 0, NAME = 1, CALL = 2, OPEN = 3, CLOSE = 4, COMMA = 5, OPERATOR = 6, UNARY = 7;

    public final int type;
    public final int position;
    public double value;
    public String name;
    public char op;
    // CALL: the number of arguments, counted by the Compiler.
    public int argCount;
    // NAME and CALL: what the name stands for, found by the ValueStack.
    public Variable variable;

    public Token(int type, int position) {
        this.type = type;
        this.position = position;
    }

    // 1 for + and -, 2 for × and ÷, 3 for a unary minus.
    public int precedence() {
        return type == UNARY ? 3 : "+-−".indexOf(op) >= 0 ? 1 : 2;
    }
}
