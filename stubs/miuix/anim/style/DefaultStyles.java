// Stand-in for the phone maker's folme built-in styles (miuix.anim.style.DefaultStyles).
package miuix.anim.style;

public class DefaultStyles {
    public static final StyleConfig FOREGROUND = new StyleConfig("foreground");
}
