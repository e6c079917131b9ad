/*
 * List wrapper that forwards every IItemCollection operation to an inner list and also offers a
 * sync root and two untyped views, ICollection and IList, over that same inner list. Adding goes
 * through insertItem at the end, removing through indexOfItem and removeAt, and indexed writes
 * through the protected setItem, so a subclass that overrides these hooks sees every change made
 * through the typed methods. The sync root is taken from an EmptyList at construction, or else
 * resolved on first request and cached in syncRoot, which both views share.
 */
package com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.objectmodel;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.casting.ContentSource;
import com.belvovio.comparison.internal.ported.dotnet.mail.support.lang.KeepName;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.ICollection;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.IEnumerator;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.IList;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;

@KeepName
public class SynchronizedList<T> implements IItemCollection<T>
{
	/**
	 * The wrapped list is never null: the default constructor supplies an EmptyList and the other
	 * constructor rejects null.
	 */
	private IItemCollection<T> list;
        /**
         * Lock object handed to callers; after the one-argument constructor it stays null until
         * resolveSyncRoot fills it in.
         */
        private Object syncRoot;
        /**
         * Private monitor that guards only the lazy creation of a fresh sync root.
         */
        private final Object lock;

        {
            // Assigned in an instance initializer so it exists before either constructor body
            // runs.
            lock = new Object();
        }
		
	public SynchronizedList()
	{
            final EmptyList<T> emptyList = new EmptyList<T>();
            this.syncRoot = emptyList.getSyncRoot();
            this.list = emptyList;
	}
		
	public SynchronizedList(IItemCollection<T> list)
	{
            // A null list is rejected with ArgumentNullException2 naming "list", and syncRoot is
            // left for resolveSyncRoot to fill later.
            if (list == null)
            {
                throw new ArgumentNullException2("list");
            }

            this.list = list;
	}

	@Override
	public void addItem(T item)
	{
            // Appends by inserting at the current size, e.g. index 3 for a three-item list, so a
            // subclass only has to override insertItem to see additions.
            insertItem(this.list.size(), item);
	}

	@Override
	public void clear()
	{
		this.list.clear();
	}

	@Override
	public boolean containsItem(T item)
	{
		return this.list.containsItem(item);
	}

	@Override
	public void copyToTArray(T[] array, int arrayIndex)
	{
		this.list.copyToTArray(array, arrayIndex);
	}

	@Override
	public IResettableIterator<T> iterator()
	{
            return this.list.iterator();
	}

	protected IItemCollection<T> getInnerList()
	{
		return this.list;
	}

	@Override
	public boolean removeItem(T item)
	{
            // Only the first match found by indexOfItem is removed; -1 means the item is absent,
            // and the method returns false without changing the list.
            int index = indexOfItem(item);
            if (index == -1)
            {
                return false;
            }

            removeAt(index);
            return true;
	}

	@Override
	public int indexOfItem(T item)
	{
		return this.list.indexOfItem(item);
	}

	@Override
	public void insertItem(int index, T item)
	{
		this.list.insertItem(index, item);
	}

	@Override
	public void removeAt(int index)
	{
            this.list.removeAt(index);
	}

	@Override
	public int size()
	{
		return this.list.size();
	}

	@Override
	public T get_Item(int index)
	{
		return this.list.get_Item(index);
	}

	@Override
	public void set_Item(int index, T value)
	{
		// Writes go through the protected setItem hook so that subclasses can intercept them.
		setItem(index, value);
	}

	protected void setItem(int index, T value)
	{
		this.list.set_Item(index, value);
	}

	@Override
	public boolean isReadOnly()
	{
            return this.list.isReadOnly();
	}

	public Object getSyncRoot()
	{
            return resolveSyncRoot();
	}

	// Uses the wrapped list's sync root when it is a collection, otherwise creates one lazily
	private Object resolveSyncRoot()
	{
            // A cached value wins; otherwise an ICollection view of the inner list, looked up
            // through ContentSource.find, supplies its own sync root, and only when none is found
            // is a new object made.
            if (this.syncRoot == null)
            {
                ICollection collection = ContentSource.find(this.list, ICollection.class);
                if (collection != null)
                {
                    this.syncRoot = collection.getSyncRoot();
                }
                else
                {
                    synchronized (this.lock)
                    {
                        // Checked again inside the lock so that two threads reaching this branch
                        // together end up sharing one object.
                        if (this.syncRoot == null)
                        {
                            this.syncRoot = new Object();
                        }
                    }
                }
            }

            return this.syncRoot;
        }

	public ICollection getICollection()
	{
            // Each call returns a new view object, but every view reads and writes the same inner
            // list and shares the same sync root.
            return new ICollection()
            {
                @Override
                public int size()
                {
                    return list.size();
                }
                
                @Override
                public boolean isSynchronized()
                {
                    // Both views report false for isSynchronized, whatever the inner list reports.
                    return false;
                }
                
                @Override
                public Object getSyncRoot()
                {
                    return resolveSyncRoot();
                }
                
                @Override
                public void copyToArray(ArrayUtils array, int index)
                {
                    // The ArrayUtils wrapper is unwrapped to its raw array and cast to T[];
                    // generics are erased, so this cast does not check element types.
                    list.copyToTArray((T[])(Object[])ArrayUtils.unwrap(array), index);
                }
                
                @Override
                public IEnumerator iterator()
                {
                    return list.iterator();
                }
            };
        }
    
        public IList getIList()
	{
            return new IList()
            {
                @Override
                public boolean isReadOnly()
                {
                    return list.isReadOnly();
                }
                
                @Override
                public Object get_Item(int index)
                {
                    return list.get_Item(index);
                }
                
                @Override
                public void set_Item(int index, Object value)
                {
                    // Casts to T are unchecked under erasure, so a value of another type reaches
                    // the inner list without failing at this point.
                    list.set_Item(index, (T) value);
                }
                
                @Override
                public int addItem(Object value)
                {
                    // Returns the size read before adding, e.g. 3 for a list of three, which is
                    // the new item's index when the inner list appends.
                    final int size = list.size();
                    list.addItem((T) value);
                    return size;
                }
                
                @Override
                public void removeItem(Object value)
                {
                    // The inner list's boolean result is dropped, so removing an absent value does
                    // nothing visible.
                    list.removeItem((T) value);
                }
                
                @Override
                public void insertItem(int index, Object value)
                {
                    list.insertItem(index, (T) value);
                }
                
                @Override
                public void removeAt(int index)
                {
                    list.removeAt(index);
                }
                
                @Override
                public void clear()
                {
                    list.clear();
                }
                
                @Override
                public boolean contains(Object value)
                {
                    return list.containsItem((T) value);
                }
                
                @Override
                public int indexOf(Object value)
                {
                    return list.indexOfItem((T) value);
                }
                
                @Override
                public int size()
                {
                    return list.size();
                }
                
                @Override
                public boolean isSynchronized()
                {
                    return false;
                }
                
                @Override
                public Object getSyncRoot()
                {
                    return resolveSyncRoot();
                }
                
                @Override
                public void copyToArray(ArrayUtils array, int index)
                {
                    // Unlike the ICollection view, this copy goes through the outer copyToTArray,
                    // which subclasses may override.
                    SynchronizedList.this.copyToTArray((T[])(Object[])ArrayUtils.unwrap(array), index);
                }
                
                @Override
                public IEnumerator iterator()
                {
                    return list.iterator();
                }
            };
        }
}
