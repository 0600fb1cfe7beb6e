/*
 * Three lists read by the same index, so entry i of each belongs to one registration and the three
 * must stay aligned.
 */
package app.card.binding;

import java.util.ArrayList;
import java.util.List;

public class BinderRegistry {

	public final List<Class<?>> modelClasses = new ArrayList<>();
	public final List<BaseCardBinder<?,?>> binders = new ArrayList<>();
	public final List<ItemTypeResolver<?>> typeResolvers = new ArrayList<>();

	public  BaseCardBinder<?,?> getBinder(int index) {
		return binders.get(index);
	}

}
