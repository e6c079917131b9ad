package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.core.collections.FieldEnumerator;
import com.belvovio.comparison.internal.pdf.annotation2.core.generic.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.core.generic.GenericEnumerable;
import com.belvovio.comparison.internal.pdf.annotation2.core.generic.Iterator2;

import java.util.Iterator;

///  Represents a collection of operators.
public abstract class ContentCollection implements GenericEnumerable<AppearanceOperation>
{
	///  Gets an operator at the specified index.
	public abstract AppearanceOperation getOperator(int index);

	@Override
	public abstract Iterator2<AppearanceOperation> getListIterator();

	public abstract ArrayList2<AppearanceOperation> getItems();

	///  Gets the count of operators in collection.
	public abstract int size();

	///  Determines whether the collection is empty (has no operators).
	public boolean isEmpty()
	{
		// A size of zero or less counts as empty.
		return size() <= 0;
	}

	abstract void setCacheFlag(boolean updating);

	///  Suspends update process.
	public abstract void suppressUpdate();

	///  Resumes update process.
	public abstract void resumeUpdate();

	public abstract void insertOperator(int index, AppearanceOperation operator);

	public abstract void addOperator(AppearanceOperation operator);

	public abstract AppearanceOperation removeOperator(int index);

	///  Updates data after changing operators collection.
	public abstract void updateData();

	///  Deletes operator from collection without caching and checking.
	public abstract void deleteUnrestricted(int index);

	public abstract void cancelUpdate();

	/**
	 * Both enumeration entry points delegate to getListIterator, so subclasses implement only that
	 * method and both routes walk the operators the same way.
	 */
	@Override
	public FieldEnumerator getEnumerator()
	{
		return this.getListIterator();
	}

	@Override
	public Iterator iterator()
	{
		return this.getListIterator();
	}
}
