// Stand-in for the expression engine's missing symbol table: the names an expression may use
// (π, e, sign(x)), with frames that hold a definition's argument names while it is built.
package h.b.a.calc;

import java.util.ArrayList;
import java.util.HashMap;

public class VariableTable {
    private HashMap<String, Variable> table = new HashMap<>();
    private final ArrayList<HashMap<String, Variable>> frames = new ArrayList<>();

    public VariableTable() {
        add(new Variable("π", -1, new Complex(Math.PI, 0), null));
        add(new Variable("e", -1, new Complex(Math.E, 0), null));
        add(new Variable("sign", -1, null, new SignFunction()));
    }

    public void pushFrame() {
        frames.add(table);
        table = new HashMap<>(table);
    }

    public void popFrame() {
        table = frames.remove(frames.size() - 1);
    }

    public void add(Variable variable) {
        table.put(variable.name, variable);
    }

    public Variable get(String name) {
        return table.get(name);
    }
}
