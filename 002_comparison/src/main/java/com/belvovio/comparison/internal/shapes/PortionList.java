package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;

import java.util.Iterator;

/**
 * A portion belongs to at most one list. Add and insert reject any portion whose parent is already
 * set, and every removal path clears the owner.
 */
public final class PortionList implements IPortionContainer, ParentNode
{
	private Paragraph2 parent;
	private com.belvovio.comparison.internal.shapes.collections.generic.ItemList<Portion> portions;
	
	PortionList(Paragraph2 parent)
	{
		this.parent = parent;
		portions = new com.belvovio.comparison.internal.shapes.collections.generic.ItemList<Portion>();
	}

	// Returns the count of elements contained in the collection.
	@Override
	public int getCount()
	{
		return portions.size();
	}

	// Gets the element with the specified index.
	@Override
	public Portion getItem(int index)
	{
		return portions.get_Item(index);
	}
	
	Portion createPortion()
	{
		ShapeText portion = new ShapeText("");
		add(portion);
		return portion;
	}

	// Adds a portion element to the collection.
	@Override
	public void add(Portion portion)
	{
		// Every portion must be a ShapeText, or the cast below throws. The owner is set before the
		// portion is stored, so the parent check sees it afterwards.
		if (((ParentNode)portion).getParent() != null)
		{
			throw new UnsupportedFormatException("Can't add already used portion");
		}
		ShapeText run = (ShapeText)portion;
		run.setOwner(this);
		portions.addItem(portion);
		// Additions pass the new portion to the paragraph; removals pass null.
		notifyChanged(portion);
	}

	// Determines the index of a specific portion in the container.
	@Override
	public int indexOf(Portion portion)
	{
		return portions.indexOf(portion);
	}

	// Inserts a portion element into the container at the specified index.
	@Override
	public void insert(int index, Portion portion)
	{
		if (((ParentNode)portion).getParent() != null)
		{
			throw new UnsupportedFormatException("Can't insert already used portion");
		}
		ShapeText run = (ShapeText)portion;
		run.setOwner(this);
		portions.insertItem(index, portion);
		notifyChanged(portion);
	}

	// Removes all elements from the container.
	@Override
	public void clear()
	{
		// Owners are cleared before the list is emptied. The iterator is disposed even if
		// detaching throws.
		Iterator iterator = portions.getIterator();
		try
		{
			while (iterator.hasNext())
			{
				ShapeText run = (ShapeText)iterator.next();
				run.setOwner((PortionList)null);
			}
		}
		finally
		{
			if (BitOps.isInstanceOf(iterator, com.belvovio.comparison.internal.shapes.runtime.system.Disposable.class))
			{
				((com.belvovio.comparison.internal.shapes.runtime.system.Disposable)iterator).dispose();
			}
		}
		portions.clear();
		notifyChanged(null);
	}

	// Removes the first occurrence of a specific object from the container.
	@Override
	public boolean remove(Portion portion)
	{
		// The owner is cleared even when the portion is not in this list. The paragraph is
		// notified only when something was removed.
		ShapeText run = (ShapeText)portion;
		run.setOwner((PortionList)null);
		boolean result = portions.removeItem(portion);        
		if (result)
		{
			notifyChanged(null);
		}
		return result;
	}

	// Removes the element at the specified index.
	@Override
	public void removeAt(int index)
	{
		ShapeText run = (ShapeText)getItem(index);
		run.setOwner((PortionList)null);
		portions.removeAt(index);
		notifyChanged(null);
	}
	
	// Removes the last element from the container.
	void removeLast()
	{
		// Does nothing on an empty list.
		if (getCount() == 0)
		{
			return;
		}
		removeAt(getCount() - 1);
	}

	// Returns an enumerator to iterate over the portion elements.
	@Override
	public ItemEnumerator<Portion> portionIterator()
	{
		return portions.getIterator();
	}
	
	/**
	 * Without a parent paragraph, changes are not reported anywhere.
	 */
	private void notifyChanged(Portion focusItem)
	{
		if (parent != null)
		{
			if (focusItem != null)
			{
				parent.updateInfo(focusItem.getInfo());
			}
			else
			{
				parent.updateInfo((IPortionInfo)null);
			}
		}
	}

	// Gets the parent Paragraph2 of this PortionList.
	@Override
	public ParentNode getParent()
	{
		return parent;
	}
	
	Paragraph2 getParentDocument()
	{
		return parent;
	}

	// Returns an iterator over the portion elements.
	@Override
	public ItemIterator createIterator()
	{
		return portionIterator();
	}

	// Returns an enumerator that iterates through the collection.
	@Override
	public Iterator iterator()
	{
		return portionIterator();
	}
}
