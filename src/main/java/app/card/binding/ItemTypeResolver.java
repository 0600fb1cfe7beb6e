/*
 * Generic marker type for item type resolvers; it declares no methods.
 */
package app.card.binding;

public interface ItemTypeResolver<T> {

}
