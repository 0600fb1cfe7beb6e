// Stand-in for the expression engine's missing lexer: splits an expression into numbers (with an
// optional exponent, e.g. 2.5e-3), names, calls "name(", brackets, commas and the operators
// + - − × ÷ * /, and hands them one by one to a TokenHandler.
package h.b.a.calc;

import org.javia.arity.miui.SyntaxException;

public class Parser {
    public final SyntaxException error;

    public Parser(SyntaxException error) {
        this.error = error;
    }

    public void parse(String s, TokenHandler handler) throws SyntaxException {
        handler.start();
        int n = s.length();
        int i = 0;
        while (i < n) {
            char ch = s.charAt(i);
            int start = i;
            Token token;
            if (ch == ' ') {
                i++;
                continue;
            } else if (Character.isDigit(ch) || ch == '.') {
                i = skipDigits(s, i);
                if (i < n && s.charAt(i) == '.') {
                    i = skipDigits(s, i + 1);
                }
                if (i - start == 1 && ch == '.') {
                    throw error.set("number expected", start);
                }
                String number = s.substring(start, i);
                // An exponent is read only when digits follow, so "2e" stays 2 and the name e.
                if (i < n && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
                    int j = i + 1;
                    if (j < n && "+-−".indexOf(s.charAt(j)) >= 0) {
                        j++;
                    }
                    int end = skipDigits(s, j);
                    if (end > j) {
                        number += "e" + s.substring(i + 1, end).replace('−', '-');
                        i = end;
                    }
                }
                token = new Token(Token.NUMBER, start);
                token.value = Double.parseDouble(number);
            } else if (Character.isLetter(ch)) {
                while (i < n && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_')) {
                    i++;
                }
                String name = s.substring(start, i);
                while (i < n && s.charAt(i) == ' ') {
                    i++;
                }
                boolean call = i < n && s.charAt(i) == '(';
                if (call) {
                    i++;
                }
                token = new Token(call ? Token.CALL : Token.NAME, start);
                token.name = name;
            } else {
                int type = "(),".indexOf(ch);
                if (type < 0 && "+-−×÷*/".indexOf(ch) < 0) {
                    throw error.set("unexpected '" + ch + "'", i);
                }
                token = new Token(type < 0 ? Token.OPERATOR : Token.OPEN + type, i++);
                token.op = ch;
            }
            handler.push(token);
        }
        handler.end();
    }

    private static int skipDigits(String s, int i) {
        while (i < s.length() && Character.isDigit(s.charAt(i))) {
            i++;
        }
        return i;
    }
}
