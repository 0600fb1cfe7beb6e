/*
 * Empty class with no fields, constructors or methods declared.
 */
package app.glide.options;

public class GlideHolder {
}
