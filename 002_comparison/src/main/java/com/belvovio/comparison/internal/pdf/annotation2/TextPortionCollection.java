package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.engine.pd.runtime.collections.ArrayList2;
import com.belvovio.comparison.internal.core.engine.pd.runtime.iteration.Enumerator;
import com.belvovio.comparison.internal.core.engine.pd.runtime.system.lang.AnnotationException;
import com.belvovio.comparison.internal.core.engine.pd.runtime.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.pd.runtime.system.lang.Delegate;
import com.belvovio.comparison.internal.core.engine.pd.runtime.system.lang.EventArgs;
import com.belvovio.comparison.internal.core.engine.pd.runtime.system.lang.IndexOutOfRangeException;
import com.belvovio.comparison.internal.core.engine.pd.runtime.system.lang.TypeHelper;
import com.belvovio.comparison.internal.core.engine.pd.runtime.util.CssUtils;
import com.belvovio.comparison.internal.core.engine.pd.runtime.util.Event;

import java.util.Iterator;

/**
 * Represents collection of TextPortion objects.
 */
public final class TextPortionCollection implements Iterable<TextPortion2>
{
	/**
	 Collection of portions.
	 */
    private ArrayList2<TextPortion2> portions = new ArrayList2<TextPortion2>();

	/**
	 Synchronization object.
	 */
    private Object lock = new Object();

	/**
	 * Represents the method that handles adding and removing text portions.
	 */
    static abstract class PortionEventHandler extends Delegate
    {
       public abstract void invoke(Object sender, PortionEventArgs e);
    }
    	    
    /**
     * Occurs when a portion is added to the collection.
     */
    private PortionEventHandler portionAddedHandler;
   
    final Event<PortionEventHandler> portionAdded = new Event<PortionEventHandler>()
    {  
    
        {
           TextPortionCollection.this.portionAddedHandler = new PortionEventHandler(){

           public  void invoke(Object sender, PortionEventArgs arg) {
                     for (PortionEventHandler i : invocationList) {
                           i.invoke(sender, arg);
                     }
          }
               };
        }
    };
    
     
    /**
     * Occurs when a portion is removed from the collection.
     */
    private PortionEventHandler portionRemovedHandler;
    final Event<PortionEventHandler>  portionRemoved = new Event<PortionEventHandler>()
    {
         
      {
          
              TextPortionCollection.this.portionRemovedHandler = new PortionEventHandler(){

              public  void invoke(Object sender, PortionEventArgs arg) {
                         for (PortionEventHandler i : invocationList) {
                              i.invoke(sender, arg);
                         }
                     }
             };
        }
    };


	/**
	 * Gets a number of items in the TextPortionCollection.
	 *
	 * @return A number of items.
	 */
    public int size()
    {
        return this.portions.size();
    }

    /** 
     Initializes a new instance of the TextPortionCollection.
    */
    TextPortionCollection()
    {
    }

	/**
	 * Adds TextPortion object to collection.
	 *
	 * @param item A TextPortion object.
	 */
    public void add(final TextPortion2 item)
    {
        // Nulls and duplicates are not rejected. The added event fires after the item is in the
        // list.
        this.portions.addItem(item);
        if(this.portionAddedHandler != null)
           this.portionAddedHandler.invoke(this, new PortionEventArgs(item));
        
    }

	/**
	 * Removes text portion by index.
	 *
	 * @param index Index started with 1.
	 */
    public void delete(int index)
    {
        // The portion is flushed before removal so its content reaches the text frame. index is
        // 1-based, and the list is read at index - 1.
        portions.get_Item(index - 1).flush();
        TextPortion2 _portion = portions.get_Item(index -1);
        portions.removeItem(_portion);
	   // The removed event fires after the item has left the list.
	   if(portionRemovedHandler != null)
	     portionRemovedHandler.invoke(this, new PortionEventArgs(_portion));
    }

    /**
     * Gets enumerator of portions.
     *
     * @return An enumerator of portions.
     */
    public Enumerator getEnumerator()
    {
         return new PortionIterator(this.portions);
    }
    
	/** 
	 Copies the portions to an array, starting at the given index.
	 Throws if the array is not Object[] or TextPortion[].
	*/ 
	void copyTo(ArrayHelper array, int index)
	{
		// Only Object[] and TextPortion2[] arrays are accepted.
		if (TypeHelper.getType(array) != CssUtils.typeOf(Object[].class) && TypeHelper.getType(array) != CssUtils.typeOf(TextPortion2[].class))
		{
			throw new AnnotationException("Array can be only Object[] or FileSpecification[].");
		}

		for (TextPortion2 filePortion : this)
		{
			// Writes at the current index, then advances it. Starting at 3 with three portions
			// fills slots 3, 4 and 5.
			array.setValue(filePortion, (index = index + 1) - 1);
		}

		// The filled array is then trimmed by the restriction.
		Restriction.cutByRestriction(array);
	}

	/**
	 * Gets specified text portion. Index started with 1.
	 *
	 * @param index Index started with 1.
	 * @return A text portion.
	 */
    public TextPortion2 get(int index)
    {
       // The restriction is checked before the range, so a restricted index fails even if it is in
       // range.
       Restriction.checkRestriction(index);
         if (index <= 0 || index > this.portions.size())
         {
                 throw new IndexOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the text segments count.");
         }

          return portions.get_Item(index - 1);
     }

    /**
     * Same as get but without the restriction check.
     */
    TextPortion2 getItem(int index)
    {
        if (index <= 0 || index > this.portions.size())
         {
             throw new IndexOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the text segments count.");
         }

          return portions.get_Item(index - 1);
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }
    
    static class PortionEventArgs extends EventArgs
    {
        /**
         Gets portion that raised the event.
        */
        public final TextPortion2 portion;
        
        public PortionEventArgs(TextPortion2 portion)
        {
            this.portion = portion;
        }
    }

	/**
	 * Enumerator for TextPortionCollection.
	 */
    private static class PortionIterator extends ArrayList2.ListEnumerator
    {
        private ArrayList2.ListEnumerator<TextPortion2> cursor;
        private int index = 0;

        public PortionIterator(ArrayList2 sources)
        {
           if(this.cursor == null) 
                 this.cursor = new ArrayList2.ListEnumerator<TextPortion2>();
          
           sources.getItems().attach(this.cursor);
        }

        @Override
        public boolean hasNext()
        {
        	// index counts hasNext calls, not next calls. Iteration stops once the restriction
        	// covers the next position, even if items remain.
        	if(Restriction.restricted(index + 1))
        		return false;
          
        	 this.index++;
               return this.cursor.hasNext();
        }

        @Override
        public void reset()
        {
                this.cursor.reset();
                this.index = 0;
        }

         public TextPortion2 nextPortion(){
        	 // Uses the count advanced by the preceding hasNext, so next must follow hasNext.
        	 Restriction.checkRestriction(index);
        	 return CssUtils.castAs(this.cursor.next(), TextPortion2.class);
         }
         

        @Override
        public void remove() { 
        	// The collection cannot be changed through the iterator. Use delete.
        	throw new UnsupportedOperationException();
        	
        }

      @Override
        public Object next()
        {
            return nextPortion();
        }

    }
}
