/*
 * Holds an ordered list of PhoneNumber entries, each tied to a PhoneType parent. The addWithType
 * methods build an enabled entry for one fixed PhoneType and pass it to addElement. addElement,
 * insertElement and setElement each switch off every stored entry whose parent matches a new
 * enabled one before storing it. The Object-typed IItemCollection methods cast their arguments to
 * PhoneNumber and forward through the Entry methods to the Element methods, while the rest
 * delegate straight to the backing EmptyList.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.engine.mail.common.system.ClassMarker;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;

@ClassMarker
public class ElementCollection implements IItemCollection
{
	/**
	 * Backing list; storage, lookup, removal and iteration are all delegated to it.
	 */
	private final EmptyList<PhoneNumber> items = new EmptyList<PhoneNumber>();
	
	/**
	 * Every addWithType method follows these four steps with a different PhoneType singleton.
	 * Setting enabled before addElement is what makes the new entry displace earlier entries of
	 * the same type.
	 */
	public final void addWithType1(String text)
	{
		PhoneNumber pn = new PhoneNumber();
		pn.setParent(PhoneType.getInstance1());
		pn.setIdentifier(text);
		pn.setEnabled(true);
		addElement(pn);
	}
	
	public final void addWithType2(String text)
	{
		PhoneNumber pn = new PhoneNumber();
		pn.setParent(PhoneType.getInstance2());
		pn.setIdentifier(text);
		pn.setEnabled(true);
		addElement(pn);
	}
	
	public final void addWithType0(String text)
	{
		PhoneNumber pn = new PhoneNumber();
		pn.setParent(PhoneType.getInstance0());
		pn.setIdentifier(text);
		pn.setEnabled(true);
		addElement(pn);
	}
	
	public final void addWithType4(String text)
	{
		PhoneNumber pn = new PhoneNumber();
		pn.setParent(PhoneType.getInstance4());
		pn.setIdentifier(text);
		pn.setEnabled(true);
		addElement(pn);
	}
	
	public final void addWithType5(String text)
	{
		PhoneNumber pn = new PhoneNumber();
		pn.setParent(PhoneType.getInstance5());
		pn.setIdentifier(text);
		pn.setEnabled(true);
		addElement(pn);
	}
	
	public final void addWithType8(String text)
	{
		PhoneNumber pn = new PhoneNumber();
		pn.setParent(PhoneType.getInstance8());
		pn.setIdentifier(text);
		pn.setEnabled(true);
		addElement(pn);
	}
	
	public final void addWithType9(String text)
	{
		PhoneNumber pn = new PhoneNumber();
		pn.setParent(PhoneType.getInstance9());
		pn.setIdentifier(text);
		pn.setEnabled(true);
		addElement(pn);
	}
	
	public final void addWithType10(String text)
	{
		PhoneNumber pn = new PhoneNumber();
		pn.setParent(PhoneType.getInstance10());
		pn.setIdentifier(text);
		pn.setEnabled(true);
		addElement(pn);
	}
	
	public final void addWithType11(String text)
	{
		PhoneNumber pn = new PhoneNumber();
		pn.setParent(PhoneType.getInstance11());
		pn.setIdentifier(text);
		pn.setEnabled(true);
		addElement(pn);
	}
	
	public final void addWithType12(String text)
	{
		PhoneNumber pn = new PhoneNumber();
		pn.setParent(PhoneType.getInstance12());
		pn.setIdentifier(text);
		pn.setEnabled(true);
		addElement(pn);
	}
	
	public final void addWithType14(String text)
	{
		PhoneNumber pn = new PhoneNumber();
		pn.setParent(PhoneType.getInstance14());
		pn.setIdentifier(text);
		pn.setEnabled(true);
		addElement(pn);
	}
	
	public final void addWithType15(String text)
	{
		PhoneNumber pn = new PhoneNumber();
		pn.setParent(PhoneType.getInstance15());
		pn.setIdentifier(text);
		pn.setEnabled(true);
		addElement(pn);
	}
	
	public final void addWithType16(String text)
	{
		PhoneNumber pn = new PhoneNumber();
		pn.setParent(PhoneType.getInstance16());
		pn.setIdentifier(text);
		pn.setEnabled(true);
		addElement(pn);
	}
	
	public final void addWithType6(String text)
	{
		PhoneNumber pn = new PhoneNumber();
		pn.setParent(PhoneType.getInstance6());
		pn.setIdentifier(text);
		pn.setEnabled(true);
		addElement(pn);
	}
	
	public final void addWithType7(String text)
	{
		PhoneNumber pn = new PhoneNumber();
		pn.setParent(PhoneType.getInstance7());
		pn.setIdentifier(text);
		pn.setEnabled(true);
		addElement(pn);
	}
	
	// an enabled entry disables every other entry of the same type
	public final void addElement(PhoneNumber phoneNumber)
	{
		// Parents are compared with PhoneType.equalsOrBothNull, so entries with null parents also
		// count as one type. A disabled entry is added without touching the others. Example: with
		// an enabled type-1 entry already stored, addWithType1 leaves the old entry disabled and
		// the new one enabled.
		if (phoneNumber.isEnabled())
		{
			for (PhoneNumber item : items)
			{
				if (PhoneType.equalsOrBothNull(item.getParent(), phoneNumber.getParent()))
				{
					item.setEnabled(false);
				}
			}
		}
		items.addItem(phoneNumber);
	}
	
	/**
	 * Applies the same disabling rule as addElement before placing the entry at index; the index
	 * bounds are whatever EmptyList.insertItem enforces.
	 */
	public final void insertElement(int index, PhoneNumber phoneNumber)
	{
		if (phoneNumber.isEnabled())
		{
			for (PhoneNumber item : items)
			{
				if (PhoneType.equalsOrBothNull(item.getParent(), phoneNumber.getParent()))
				{
					item.setEnabled(false);
				}
			}
		}
		items.insertItem(index, phoneNumber);
	}
	
	public final PhoneNumber getElement(int index)
	{
		return items.get_Item(index);
	}
	
	/**
	 * Matching entries are disabled before the overwrite, so the entry being replaced at index is
	 * also switched off if its parent matches.
	 */
	public final void setElement(int index, PhoneNumber phoneNumber)
	{
		if (phoneNumber.isEnabled())
		{
			for (PhoneNumber item : items)
			{
				if (PhoneType.equalsOrBothNull(item.getParent(), phoneNumber.getParent()))
				{
					item.setEnabled(false);
				}
			}
		}
		items.set_Item(index, phoneNumber);
	}
	
	public final boolean containsElement(PhoneNumber phoneNumber)
	{
		return items.containsItem(phoneNumber);
	}
	
	@Override
	public final void clear()
	{
		items.clear();
	}
	
	public final int indexOfElement(PhoneNumber phoneNumber)
	{
		return items.indexOf(phoneNumber);
	}
	
	/**
	 * Removing an enabled entry does not re-enable any other entry of the same type.
	 */
	public final boolean removeElement(PhoneNumber phoneNumber)
	{
		return items.removeItem(phoneNumber);
	}
	
	@Override
	public final void removeAt(int index)
	{
		items.removeAt(index);
	}
	
	@Override
	public final boolean isReadOnly()
	{
		return items.isReadOnly();
	}
	
	public final void copyToElementArray(PhoneNumber[] array, int arrayIndex)
	{
		items.copyToTArray(array, arrayIndex);
	}
	
	@Override
	public final int size()
	{
		return items.size();
	}
	
	@Override
	public final IResettableIterator<PhoneNumber> iterator()
	{
		return items.iterator();
	}
	
	
	
	/**
	 * The Entry methods only forward to the Element methods; the Object-typed overrides below call
	 * them.
	 */
	public void addEntry(PhoneNumber item)
	{
		addElement(item);
	}
	
	public boolean removeEntry(PhoneNumber item)
	{
		return removeElement(item);
	}
	
	public void insertEntry(int index, PhoneNumber item)
	{
		insertElement(index, item);
	}
	
	public int indexOfEntry(PhoneNumber item)
	{
		return indexOfElement(item);
	}
	
	public boolean containsEntry(PhoneNumber item)
	{
		return containsElement(item);
	}
	
	public void copyToEntries(PhoneNumber[] array, int arrayIndex)
	{
		copyToElementArray(array, arrayIndex);
	}
	
	
	
	/**
	 * The cast throws ClassCastException for anything that is not a PhoneNumber. A null value
	 * passes the cast and then fails at isEnabled in setElement.
	 */
	@Override
	public void set_Item(int index, Object value)
	{
		setElement(index, (PhoneNumber)value);
	}
	
	@Override
	public Object get_Item(int index)
	{
		return getElement(index);
	}
	
	
	@Override
	public void insertItem(int index, Object item)
	{
		insertEntry(index, (PhoneNumber)item);
	}
	
	@Override
	public int indexOfItem(Object item)
	{
		return indexOfEntry((PhoneNumber)item);
	}
	
	@Override
	public boolean removeItem(Object item)
	{
		return removeEntry((PhoneNumber)item);
	}
	
	/**
	 * The whole array is cast, so it must have been created as a PhoneNumber[] or a subtype array;
	 * a plain Object[] throws ClassCastException.
	 */
	@Override
	public void copyToTArray(Object[] array, int arrayIndex)
	{
		copyToEntries((PhoneNumber[])array, arrayIndex);
	}	
	
	@Override
	public boolean containsItem(Object item)
	{
		return containsEntry((PhoneNumber)item);
	}

	/**
	 * Adding through this path still applies the disabling rule of addElement.
	 */
	@Override
	public void addItem(Object item)
	{
		addEntry((PhoneNumber)item);
	}
}
