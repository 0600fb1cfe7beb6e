// Stand-in for an internal of the expression engine's missing core: turns the Parser's tokens into
// postfix order (shunting-yard) for its consumer, checking that operands and operators alternate,
// brackets match and commas stand only inside a call. × ÷ * / bind tighter than + -, a leading
// - or + is unary.
package h.b.a.calc;

import java.util.ArrayList;

import org.javia.arity.miui.SyntaxException;

public class Compiler extends TokenHandler {
    public TokenHandler consumer;
    public final SyntaxException error;
    private final ArrayList<Token> stack = new ArrayList<>();
    private boolean expectOperand;
    private Token last;

    public Compiler(SyntaxException error) {
        this.error = error;
    }

    public void setConsumer(TokenHandler consumer) {
        this.consumer = consumer;
    }

    @Override
    public void start() {
        stack.clear();
        expectOperand = true;
        last = null;
        consumer.start();
    }

    @Override
    public void push(Token token) throws SyntaxException {
        switch (token.type) {
            case Token.NUMBER:
            case Token.NAME:
                operand(token);
                consumer.push(token);
                expectOperand = false;
                break;
            case Token.CALL:
            case Token.OPEN:
                operand(token);
                stack.add(token);
                break;
            case Token.COMMA:
                if (expectOperand || bracket(token).type != Token.CALL) {
                    throw error.set("misplaced ','", token.position);
                }
                top().argCount++;
                expectOperand = true;
                break;
            case Token.CLOSE:
                Token open = bracket(token);
                // Only a call may be empty: "f()".
                if (expectOperand && (last != open || open.type != Token.CALL)) {
                    throw error.set("operand expected", token.position);
                }
                stack.remove(stack.size() - 1);
                if (open.type == Token.CALL) {
                    open.argCount += expectOperand ? 0 : 1;
                    consumer.push(open);
                }
                expectOperand = false;
                break;
            default:
                if (expectOperand) {
                    if (token.op == '+') {
                        break;
                    }
                    if (token.op != '-' && token.op != '−') {
                        throw error.set("operand expected", token.position);
                    }
                    Token minus = new Token(Token.UNARY, token.position);
                    minus.op = '-';
                    stack.add(minus);
                    break;
                }
                while (!stack.isEmpty() && top().type >= Token.OPERATOR && top().precedence() >= token.precedence()) {
                    consumer.push(stack.remove(stack.size() - 1));
                }
                stack.add(token);
                expectOperand = true;
        }
        last = token;
    }

    @Override
    public void end() throws SyntaxException {
        if (expectOperand) {
            throw error.set("unexpected end", -1);
        }
        while (!stack.isEmpty()) {
            Token token = stack.remove(stack.size() - 1);
            if (token.type < Token.OPERATOR) {
                throw error.set("unclosed '('", token.position);
            }
            consumer.push(token);
        }
        consumer.end();
    }

    private void operand(Token token) throws SyntaxException {
        if (!expectOperand) {
            throw error.set("operator expected", token.position);
        }
    }

    // Hands on the operators down to the innermost open bracket or call, which stays on the stack.
    private Token bracket(Token token) throws SyntaxException {
        while (!stack.isEmpty() && top().type >= Token.OPERATOR) {
            consumer.push(stack.remove(stack.size() - 1));
        }
        if (stack.isEmpty()) {
            throw error.set("unmatched '" + token.op + "'", token.position);
        }
        return top();
    }

    private Token top() {
        return stack.get(stack.size() - 1);
    }
}
