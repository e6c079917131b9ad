/*
 * Walks an ElementList in both directions using a cursor between elements and lastReturned, the
 * index of the element last returned by next or previous, or -1. remove deletes that element and
 * needs a next or previous call since the last remove. add inserts at the cursor and steps past
 * the new element. Failures throw TiffImageException.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.TiffImageException;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.collections.generic.ElementList;

public class ItemListIterator<T> implements ExtType<T>, ByteStringConverter<T> {

	private ElementList<T> list;
	private int cursor = 0;
	private int lastReturned = -1;
	
	public ItemListIterator(ElementList<T> list){
		this.list = list;
	}
	
	public ItemListIterator(ElementList<T> list, int index){
		this.list = list;
		this.cursor = index;
	}
	
	@Override
	public void remove(){
		// Removal throws TiffImageException when no element has been returned since the last remove.
		if(lastReturned >= 0){
			list.removeAt(lastReturned);
			// Example: after next returned index 3 the cursor is 4; removing sets it to 3, where
			// the former index 4 now sits.
			cursor = lastReturned;
			lastReturned = -1;
		}
		else{
			throw new TiffImageException();
		}
	}
	
	@Override
	public void set(T e){
		// Replaces the element last returned by next or previous.
		list.set_Item(lastReturned, e);
	}
	
	@Override
	public void add(T e){
		list.insertItem(cursor++, e);
	}
	
	@Override
	public boolean hasNext(){
		return list != null && cursor < list.size();
	}
	
	@Override
	public T next(){
		if(cursor < list.size()){
			lastReturned = cursor;
			return list.get_Item(cursor++);
		}
		throw new TiffImageException();
	}
	
	@Override
	public boolean hasPrevious(){
		return cursor > 0;
	}
	
	@Override
	public T previous(){
		if(cursor > 0){
			lastReturned = cursor - 1;
			return list.get_Item(--cursor);
		}
		throw new TiffImageException();
	}
	
	@Override
	public int nextIndex(){
		return cursor;
	}
	
	@Override
	public int previousIndex(){
		return cursor - 1;
	}
}
