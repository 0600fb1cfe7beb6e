// Stand-in for the expression engine's missing symbol: a name bound to an argument of the
// expression being built (index >= 0), to a constant value, or to a function.
package h.b.a.calc;

public class Variable {
    public final String name;
    public final int index;
    public final Complex value;
    public final Expression function;

    public Variable(String name, int index, Complex value, Expression function) {
        this.name = name;
        this.index = index;
        this.value = value;
        this.function = function;
    }

    public static Variable create(String name, int index) {
        return new Variable(name, index, null, null);
    }
}
