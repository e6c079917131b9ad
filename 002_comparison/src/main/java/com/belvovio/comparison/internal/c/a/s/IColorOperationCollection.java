package com.belvovio.comparison.internal.c.a.s;

/**
 * Cloneable, indexed list of color operations. Each add creates an operation from a type code,
 * with or without a float parameter, and returns it; insert does the same at a given index, while
 * removeAt and clear delete entries.
 */
public interface IColorOperationCollection extends IGenericCloneable<IColorOperationCollection> , IGenericCollection<IColorOperation>
{
	IColorOperation get_Item(int index);


	IColorOperation add(int operationType, float parameter);


	IColorOperation add(int operationType);

	IColorOperation insert(int index, int operationType, float parameter);
	void removeAt(int index);

	void clear();
}
