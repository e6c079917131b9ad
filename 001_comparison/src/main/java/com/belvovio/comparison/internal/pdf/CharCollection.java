/*
 * Exposes a text source's characters as a lazily filled, 1-based collection of CharAppearance
 * values. size follows the current length of the source text. getCharAt checks the index, asks the
 * text source for that character's bounds on first use, and caches the result by index. The nested
 * iterator walks indexes 1..size: hasNext advances the position and next reads through getCharAt.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap;
import com.belvovio.comparison.internal.c.a.pd.internal.iterators.ResettableIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpInvalidOperationException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentOutOfRangeException;

public final class CharCollection implements Iterable<CharAppearance>
{
    private static class CharIterator implements ResettableIterator
    {
        public CharIterator(CharCollection owner) 
        {
        	this.owner=owner; 
     	}
        @Override
        public boolean hasNext()
        {
            // hasNext itself moves the position forward, so next or current must follow a true
            // hasNext. With text "ab", the calls run true (index 1), true (index 2), then false.
            if (index >= owner.size())
            {
                return false;
            }
            ++index;
            return true;
        }
        public CharAppearance current()
        {
            // Index 0 means hasNext has not yet succeeded, so there is no current character to
            // return.
            if (index > 0)
            {
                return owner.getCharAt(index);
            }
            throw new XmpInvalidOperationException();
        }
        @Override
        public void reset()
        {
            // Returns to the before-first position, so the next hasNext call starts again at index
            // 1.
            index = 0;
        }
        @Override
        public Object next()
        {
            return current();
        }
        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }
        
        private CharCollection owner;
        private int index = 0;
    }
    
    
    public int size()
    {
        return this.textHolder.getText().length();
    }
    /**
     * Keyed by the 1-based character index, and filled only on the first lookup of each index.
     */
    private SchemaMap<Integer, CharAppearance> cache = new SchemaMap<Integer, CharAppearance>();
    private final Object lock = new Object();
    CharCollection(TextSource textHolder)
    {
        this.textHolder = textHolder;
    }
    
    private TextSource textHolder;
    
    @Override
    public ResettableIterator<CharAppearance> iterator()
    {
    	return new CharIterator(this);
    }

    public CharAppearance getCharAt(int i)
    {
        // Accepts only 1..size(). For "abc", indexes 0 and 4 throw and 3 is the last valid one.
        if ((i <= 0) || (i > size()))
        {
            throw new ArgumentOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the characters count.");
        }
        // The text source is queried once per index, and later calls return the stored value.
        if (!cache.containsKey(i))
        {
            CharAppearance value = this.textHolder.getCharacterBounds(i);
            cache.setItem(i, value);
        }
        return cache.getItem(i);
    }
}
