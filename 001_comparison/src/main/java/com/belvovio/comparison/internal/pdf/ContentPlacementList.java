/*
 * Keeps the placements found by a content walk in insertion order and hands them out through a
 * custom iterator. The owner document is assigned after the walk finishes, and size depends on it,
 * while add, clear and iteration do not. Each iterator is filled from the items' iterator when it
 * is created, returns entries cast to placements, and rejects removal.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.iteration.ContentIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

/**
 Contains the image placements in the content stream.
*/
public final class ContentPlacementList implements Iterable<ContentPlacement>
{
	private Object lock;
	private ItemList<ContentPlacement> items;
	private PdfDocumentBase owner;	
	
	/**
	 * Reports 0 while no owner is set, even if items were added; the walker assigns the owner only
	 * at the end of collect, and nested walks never assign one.
	 */
	public int size()
	{
		if (getOwner() == null)
			return 0;
		else
			return this.items.size();
	}

	ContentPlacementList()
	{
		this.lock = new Object();
		this.items = new ItemList<ContentPlacement>();
	}

	PdfDocumentBase getOwner()
	{
		return owner;
	}

	void setOwner(PdfDocumentBase value)
	{
		owner = value;
	}

	public void add(ContentPlacement value)
	{
		items.addItem(value);
	}

	@Override
	public ContentIterator<ContentPlacement> iterator()
	{
		return new PlacementIterator(this);
	}

	public void clear() 
	{
		items.clear();
	}	
	
	 private static class PlacementIterator extends ItemList.ItemIterator
     {
        private ItemList.ItemIterator<ContentPlacement> inner;
        private ContentPlacementList list;
        private int count = 0;

        public PlacementIterator(ContentPlacementList list)
        {
            if (inner == null)
            {
                inner = new ItemList.ItemIterator<ContentPlacement>();
            }

            this.list = list;
            list.items.iterator().copyInto(inner);
        }

         @Override
         public boolean hasNext()
         {
            count++;
            return inner.hasNext();
         }

         @Override
         public void reset()
         {
        	inner.reset();
            count = 0;
         }
         
        /**
         * Casts each entry to a placement; next delegates here, so both return the same item.
         */
        public ContentPlacement nextItem()
        {
        	return TypeHelper.tryCast(inner.next(), ContentPlacement.class);
        }
        
        /**
         * Removal through the iterator is not supported; the list changes only through add and
         * clear.
         */
        @Override
        public void remove()
		{            
        	throw new UnsupportedOperationException();
        }
        
        @Override
        public void dispose()
        {
        }
        
        @Override
        public Object next()
		{
			return nextItem();
		}
    }
}
