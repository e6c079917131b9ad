/*
 * A last-in-first-out stack kept in a growable Object array, with the top at slot _size - 1. push,
 * pop and peek work on that end of the array; copyTo and toArray copy the used slots and then
 * reverse them so the top comes first. StackEnumerator walks from the top down. Each push and pop
 * bumps version, and an enumerator holding an older version throws IllegalStateException from
 * hasNext or reset.
 */
package com.belvovio.comparison.internal.collections.stack;

import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.ported.shared.system.runtime.ArraySearch;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.ported.shared.system.runtime.InternalApi;
import com.belvovio.comparison.internal.runtime.InvalidOperationException2;
import com.belvovio.comparison.internal.runtime.InvalidTypeAccessException;
import com.belvovio.comparison.internal.ported.shared.system.runtime.ObjectUtil;
import com.belvovio.comparison.internal.runtime.UnsupportedLineEndException;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.ICollection;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.IEnumerable;
import com.belvovio.comparison.internal.ported.shared.system.support.ColorConverter;
import com.belvovio.comparison.internal.ported.shared.system.support.EnumeratorBase;

import java.util.Arrays;
import java.util.Iterator;

@InternalApi
public class ObjectStack<T> implements IStack<T>, ICollection<T>
{
	/**
	 * Backing array, null until the first push; only the first _size slots hold stack elements.
	 */
	private Object[] items;
	private int _size;

	/**
	 * Change counter read by StackEnumerator; every push and pop increments it.
	 */
	private int version;

	public boolean contains(T item)
	{
		// Searches only the first _size slots, so popped slots are never matched; a stack that was
		// never pushed to returns false.
		return items != null && ArraySearch.indexOf(items, item, 0, _size) != -1;
	}

	public T peek()
	{
		if (_size == 0)
			throw new InvalidOperationException2();
		return (T)items[_size - 1];
	}

	public T pop()
	{
		if (_size == 0)
			throw new InvalidOperationException2();
		// Bumped before the element leaves so that any open enumerator is invalidated.
		version++;
		T value = (T)items[--_size];
		// Clears the vacated slot so the array no longer references the popped element.
		items[_size] = null;
		return value;
	}

	public void push(T item)
	{
		// Grows only when full, and capacity doubles: the first push gets 16 slots, and the
		// seventeenth push moves the array to 32.
		if (items == null || _size == items.length) {
			if (items == null) {
				items = new Object[16];
			}
			items = Arrays.copyOf(items, _size == 0 ? 16 : _size + _size);
		}
		version++;
		items[_size++] = item;
	}

    /**
     * If the given array can hold every element, they are written into it top-first and that array
     * is returned; otherwise a new array of the same component type with exactly _size slots is
     * built and filled.
     */
    public <T> T[] toArray(T[] array) {
        if (array.length >= _size) {
            copyTo(ArrayUtil.wrap(array), 0);
            return array;
        }

        ArrayUtil wrapper = ArrayUtil.createInstance(ColorConverter.typeOf(array.getClass().getComponentType()), _size);
        copyTo(wrapper, 0);
        return (T[]) (Object[]) ArrayUtil.unwrap(wrapper);
    }

	
	@Override
	public int size()
	{
		return _size;
	}

	
	@Override
	public boolean isSynchronized()
	{
		return false;
	}

	
	@Override
	public Object getSyncRoot()
	{
		return this;
	}

	
	@Override
	public void copyTo(ArrayUtil array, int index)
	{
		try {
			if (array == null)
				throw new ArgumentNullException2();
	
			// While the stack has never been pushed to, nothing is copied and no range checks run.
			if (items != null)
			{
				if (index < 0)
					throw new ArgumentOutOfRangeException2("idx");
				if (index > array.getLength())
					throw new ArgumentOutOfRangeException2("idx");
				// The target needs _size free slots from index: with a 5-slot array and 3
				// elements, index 2 passes and index 3 throws.
				if (array.getLength() - index < _size)
					throw new ArgumentException2("idx");

				// After pushing 1, 2 and 3, the copy writes 1, 2, 3, and the reverse turns that
				// span into 3, 2, 1.
				ArrayUtil.copy(ArrayUtil.wrap(items), 0, array, index, _size);
				// stack order: the top element comes first
				ArrayUtil.reverse(array, index, _size);
			}
		} catch (InvalidTypeAccessException ex) {
			// A type mismatch raised during the array copy is reported as an argument error.
			throw new ArgumentException2();
		}
	}

	public StackEnumerator<T> getEnumerator()
	{
		return new StackEnumerator<T>(this);
	}

    @Override
    public IEnumerator createEnumerator()
    {
        return getEnumerator();
    }
	
	@Override
	public IEnumerable enumerateUntyped()
	{
		return getEnumerator();
	}

    
    @Override
    public Iterator iterator()
    {
        return getEnumerator();
    }

	@InternalApi
	public static class StackEnumerator<T> extends EnumeratorBase implements IEnumerator<T>, IDisposable
	{
		private ObjectStack<T> stack;
		
		private int index;
		
		private int version;
		
        public StackEnumerator(){}

		StackEnumerator(ObjectStack<T> source)
		{
			this.stack = source;
			// -2 means not started, and the next hasNext loads _size; -1 means finished or
			// disposed.
			this.index = -2;
			this.version = source.version;
		}

        @Override
        public void dispose()
		{
			index = -1;
		}

		@Override
		public boolean hasNext()
		{
			if (version != stack.version)
				throw new IllegalStateException();
			// Each hasNext call steps one slot down before it answers, and next only reads the
			// current slot, so hasNext and next must alternate to see every element; with three
			// elements index goes from 3 to 2, 1, 0, then -1, and stays false.
			if (index == -2) {
				index = stack._size;
			}

			// walks from the top of the stack down to the bottom
			return index != -1 && --index != -1;
		}

		@Override
		public T next()
		{
			// Before the first hasNext and after the end, index is negative and next throws.
			if (index < 0)
				throw new InvalidOperationException2();
			return (T)stack.items[index];
		}
		
		@Override
		public void reset()
		{
			if (version != stack.version)
				throw new IllegalStateException();
			index = -2;
		}

		@Override
		public void remove()
		{
			throw new UnsupportedLineEndException();
		}

		/**
		 * Copies the stack, position and version as they are, so the copy resumes at the same
		 * place and fails the same way if the stack changes.
		 */
		public void copyStateTo(StackEnumerator target)
		{
			target.stack = stack;
			target.index = index;
			target.version = version;
		}

        public StackEnumerator copy()
		{
			// Uses the no-argument constructor, whose fields stay empty until copyStateTo fills
			// them.
			StackEnumerator copy = new StackEnumerator();
			copyStateTo(copy);
			return copy;
		}

		
		/**
		 * Two enumerators match when they share the stack, the position and the version.
		 */
		private boolean sameStateAs(StackEnumerator other)
		{
			return
				ObjectUtil.equals(other.stack, this.stack)
                && other.index == this.index
                && other.version == this.version;
		}

		@Override
		public Object clone()
		{
			return copy();
		}

		@Override
		public boolean equals(Object obj)
		{
			assert obj != null;
			if (ObjectUtil.referenceEquals((Object)null, obj))
				return false;
			
            if (ObjectUtil.referenceEquals((Object)this, obj))
				return true;
			
            if (!(obj instanceof StackEnumerator))
				return false;
			
            return sameStateAs((StackEnumerator)obj);
		}

		@Override
		public int hashCode()
		{
			// Mixes the same three fields that sameStateAs compares, so enumerators that are equal
			// also get equal hashes.
			return 31 * (31 * ((stack != null) ? stack.hashCode() : 0) + (index)) + (version);
		}
		
		
		@Override
		public Object Clone()
		{
			return copy();
		}
	}
}
