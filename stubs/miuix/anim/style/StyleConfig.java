// Stand-in for the phone maker's folme style description (miuix.anim.style.StyleConfig): which
// property of the target a style animates.
package miuix.anim.style;

public class StyleConfig {
    public final String property;

    public StyleConfig(String property) {
        this.property = property;
    }
}
