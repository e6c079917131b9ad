/*
 * Holds one typed value and exposes it to generic item-list code as a single property item in the
 * inherited items collection, read through a getter callback and written through a setter
 * callback. Both constructors register an item named "Resource" with key "0", and they differ only
 * in its type descriptor.
 */
package com.belvovio.comparison.internal.resource.internal.property;

import com.belvovio.comparison.internal.core.base.resource.internal.functions.Functions;
import com.belvovio.comparison.internal.core.base.resource.internal.collections.ElementAction;
import com.belvovio.comparison.internal.core.base.resource.internal.collections.TypeDescriptor;
import com.belvovio.comparison.internal.core.base.resource.internal.types.TypeDescriptors;

public class ResourceProperty<T> extends ItemList
{
	private T value;

	public final T getValue()
	{
		return this.value;
	}

	public final void setValue(T value)
	{
		this.value = value;
	}

	public ResourceProperty(TypeDescriptor genericType)
	{
		items.addItem(new PropertyItem(new Functions.Getter<Object>()
		{
			@Override
			public Object invoke()
			{
				return getValue();
			}

		}, new ElementAction<Object>()
		{
			@Override
			public void execute(Object i)
			{

				// Under erasure this cast is unchecked, so a value of another type is stored as
				// is.
				setValue((T) i);
			}

		}, genericType, "Resource", "0"));
	}
	
	public ResourceProperty()
	{
		items.addItem(new PropertyItem(new Functions.Getter<Object>()
		{
			@Override
			public Object invoke()
			{
				return getValue();
			}

		}, new ElementAction<Object>()
		{
			@Override
			public void execute(Object i)
			{

				setValue((T) i);
			}

		}, TypeDescriptors.fromClass(Object.class), "Resource", "0"));
	}
}
