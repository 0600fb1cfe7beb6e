/*
 * Resolver that reports type 0 for every position and item.
 */
package app.card.binding;

public final class DefaultItemTypeResolver<T> implements ItemTypeResolver<T> {
	public int getItemType(int position, T item) {
		return 0;
	}
}
