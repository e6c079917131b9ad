/*
 * Wraps a named form element and returns the holder's content cast to FormElementBase.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

class StyleItem<T extends FormElementBase> extends NamedEntry<T>
{
	public StyleItem(String name, T element)
	{
		super(name, element);
	}

	@Override
	public FormElementBase getElement()
	{
		return (FormElementBase) holder.get();
	}
}
