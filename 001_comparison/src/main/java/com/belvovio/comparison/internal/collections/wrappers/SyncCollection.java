/*
 * A generic list that forwards storage to an inner list, by default a new ObjectList. Adds are
 * routed through insertItem, replacements through setItem, and removals by value through
 * indexOfItem and removeAt, so subclasses such as KeyedCollection can hook those steps. Its sync
 * root is taken from the inner list when possible, or otherwise created lazily, and the
 * SyncCollection$1 and SyncCollection$2 views return it from getSyncRoot.
 */
package com.belvovio.comparison.internal.collections.wrappers;

import com.belvovio.comparison.internal.ported.shared.system.runtime.InternalApi;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.ICollection;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.IEnumerable;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.stack.IEnumerator;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.stack.IGenericList;
import com.belvovio.comparison.internal.collections.stack.ObjectList;
import com.belvovio.comparison.internal.ported.shared.system.support.ColorConverter;

import java.util.Iterator;

@InternalApi
public class SyncCollection<T> implements IGenericList<T>
{
    /**
     * Package-visible so that the SyncCollection$1 and SyncCollection$2 views can reach the list
     * directly.
     */
    IGenericList<T> inner;

    private Object syncRoot;
	private Object syncLock = new Object();

    public SyncCollection()
    {
        ObjectList<T> list = new ObjectList<T>();
        syncRoot = list.getSyncRoot();
        inner = list;
    }

    
    @Override
    public void addItem(T item)
    {
        // Appending is an insert at the current size, so an insertItem override sees every add.
        insertItem(inner.size(), item);
    }

    
    @Override
    public void clear()
    {
        inner.clear();
    }

    
    @Override
    public boolean containsItem(T item)
    {
        return inner.containsItem(item);
    }

    
    @Override
    public void copyToTArray(T[] array, int arrayIndex)
    {
        inner.copyToTArray(array, arrayIndex);
    }

    
    @Override
    public IEnumerator<T> createEnumerator()
    {
        return inner.createEnumerator();
    }

    
    @Override
    public boolean removeItem(T item)
    {
    	// Finds the item's index and removes through removeAt; when the item is absent it returns
    	// false and changes nothing.
    	int i = indexOfItem(item);
    	if (i == -1) return false;
        removeAt(i);
        return true;
    }

    
    @Override
    public int indexOfItem(T item)
    {
        return inner.indexOfItem(item);
    }

    
      @Override
      public void insertItem(int index, T item)
      {
          inner.insertItem(index, item);
      }

      
      @Override
      public void removeAt(int index)
      {
          inner.removeAt(index);
      }

      
      @Override
      public int size()
      {
          return inner.size();
      }

      
      @Override
      public T get_Item(int index)
      {
          return inner.get_Item(index);
      }

      
      @Override
      public void set_Item(int index, T value)
      {
          // Routed through the protected setItem so that subclasses can check or index the new
          // value.
          setItem(index, value);
      }
      
      protected void setItem(int index, T value)
      {
          inner.set_Item(index, value);
      }

	@Override
	public boolean isReadOnly(){ return inner.isReadOnly();}

	final Object resolveSyncRoot()
	{
		// Once syncRoot is set, this check skips all further work. If the inner list is an
		// ICollection, its root is used; otherwise a new object is made under syncLock, and the
		// null check is repeated inside the lock so that concurrent first callers end up sharing
		// one root.
		if (syncRoot == null) {
			ICollection srcCol = ColorConverter.as(inner, ICollection.class);
			if (srcCol != null) {
				syncRoot = srcCol.getSyncRoot();
			} else {
				synchronized (syncLock) {
					if (syncRoot == null) {
						syncRoot = new Object();
					}
				}
			}
		}
		return syncRoot;
      }

	@Override
	public IEnumerable enumerateUntyped() {
		return createEnumerator();
	}

	@Override
	public Iterator iterator() {
		return createEnumerator();
	}
}
