// Stand-in for the expression engine's missing code generator: keeps the postfix tokens from the
// Compiler, binds each name to its Variable (an unknown name, or a call with the wrong number of
// arguments, is a syntax error) and makes from them a function of the arguments it uses.
package h.b.a.calc;

import java.util.ArrayList;

import org.javia.arity.miui.SyntaxException;

public class ValueStack extends TokenHandler {
    public final SyntaxException error;
    public VariableTable variables;
    // One more than the highest argument index used.
    public int arity;
    private final ArrayList<Token> code = new ArrayList<>();

    public ValueStack(SyntaxException error) {
        this.error = error;
    }

    public void setVariables(VariableTable variables) {
        this.variables = variables;
    }

    @Override
    public void start() {
        code.clear();
        arity = 0;
    }

    @Override
    public void push(Token token) throws SyntaxException {
        if (token.type == Token.NAME || token.type == Token.CALL) {
            Variable variable = variables.get(token.name);
            boolean call = token.type == Token.CALL;
            if (variable == null || call != (variable.function != null)
                    || call && variable.function.arity() != token.argCount) {
                throw error.set("unknown " + token.name + (call ? "/" + token.argCount : ""), token.position);
            }
            bind(variable);
            arity = Math.max(arity, variable.index + 1);
            token.variable = variable;
        }
        code.add(token);
    }

    public void bind(Variable variable) throws SyntaxException {
    }

    public Expression getFunction(int arity) {
        return new Program(code.toArray(new Token[0]), arity);
    }

    // Runs the postfix tokens on a stack of complex values.
    public static class Program extends BaseFunction {
        private final Token code[];
        private final int arity;

        public Program(Token code[], int arity) {
            this.code = code;
            this.arity = arity;
        }

        @Override
        public int arity() {
            return arity;
        }

        @Override
        public double evaluateArray(double args[], Workspace workspace) {
            Complex complexArgs[] = new Complex[args.length];
            for (int i = 0; i < args.length; i++) {
                complexArgs[i] = new Complex(args[i], 0);
            }
            Complex result = evaluateComplexArray(complexArgs, workspace);
            return result.im == 0 ? result.re : Double.NaN;
        }

        @Override
        public Complex evaluateComplexArray(Complex args[], Workspace workspace) {
            if (args.length != arity) {
                throw new IllegalArgumentException("expected " + arity + " arguments, got " + args.length);
            }
            Complex stack[] = new Complex[code.length];
            int size = 0;
            for (Token token : code) {
                Variable variable = token.variable;
                switch (token.type) {
                    case Token.NUMBER:
                        stack[size++] = new Complex(token.value, 0);
                        break;
                    case Token.NAME:
                        stack[size++] = new Complex(variable.index >= 0 ? args[variable.index] : variable.value);
                        break;
                    case Token.CALL:
                        Complex callArgs[] = new Complex[token.argCount];
                        size -= callArgs.length;
                        System.arraycopy(stack, size, callArgs, 0, callArgs.length);
                        stack[size++] = new Complex(variable.function.applyComplexArray(callArgs));
                        break;
                    case Token.UNARY:
                        stack[size - 1].re = -stack[size - 1].re;
                        stack[size - 1].im = -stack[size - 1].im;
                        break;
                    default:
                        Complex y = stack[--size];
                        Complex x = stack[size - 1];
                        if (token.op == '+') {
                            x.re += y.re;
                            x.im += y.im;
                        } else if (token.op == '-' || token.op == '−') {
                            x.re -= y.re;
                            x.im -= y.im;
                        } else if (token.op == '×' || token.op == '*') {
                            x.multiply(y);
                        } else {
                            x.divide(y);
                        }
                }
            }
            return stack[0];
        }
    }
}
