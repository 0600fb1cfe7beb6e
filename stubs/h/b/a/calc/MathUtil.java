// Stand-in for the expression engine's missing math helpers: sine and cosine that give exactly 0
// where the angle is a whole multiple of π (sine) or π/2 off one (cosine), and the series
// coefficients Complex.lgamma sums.
package h.b.a.calc;

public class MathUtil {
    // Godfrey's published Lanczos coefficients for g = 607/128 and 15 terms, the first term
    // (0.9999999999999971) left out as Complex.lgamma starts its sum with it.
    public static final double GAMMA_COEFFICIENTS[] = {
            57.156235665862923517, -59.597960355475491248, 14.136097974741747174,
            -0.49191381609762019978, .33994649984811888699e-4, .46523628927048575665e-4,
            -.98374475304879564677e-4, .15808870322491248884e-3, -.21026444172410488319e-3,
            .21743961811521264320e-3, -.16431810653676389022e-3, .84418223983852743293e-4,
            -.26190838401581408670e-4, .36899182659531622704e-5};

    public static boolean isPiMultiple(double x) {
        double k = x / Math.PI;
        return k == Math.rint(k);
    }

    public static double sin(double x) {
        return isPiMultiple(x) ? 0 : Math.sin(x);
    }

    public static double cos(double x) {
        return isPiMultiple(x - Math.PI / 2) ? 0 : Math.cos(x);
    }
}
