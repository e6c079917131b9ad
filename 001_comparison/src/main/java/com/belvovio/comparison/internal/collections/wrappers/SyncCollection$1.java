/*
 * A non-generic ICollection view of a SyncCollection's inner list that shares the collection's
 * sync root; the collection field must be set before any call, because every method reads through
 * it.
 */
package com.belvovio.comparison.internal.collections.wrappers;

import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.ICollection;
import com.belvovio.comparison.internal.ported.shared.system.runtime.collections.IEnumerable;

import java.util.Iterator;

class SyncCollection$1 implements ICollection
{
  SyncCollection collection;

  
  @Override
  public int size()
  {
      return collection.inner.size();
  }

  
  @Override
  public boolean isSynchronized()
  {
      return false;
  }

  
  @Override
  public Object getSyncRoot()
  {
      return collection.resolveSyncRoot();
  }

  
  @Override
  public void copyTo(ArrayUtil array, int index)
  {
      // Unwraps the ArrayUtil into an Object[] and has the inner list copy into it starting at
      // index.
      collection.inner.copyToTArray((Object[]) (Object[]) ArrayUtil.unwrap(array), index);
  }


  @Override
  public IEnumerable enumerateUntyped() {
  	return collection.inner.createEnumerator();
  }

  @Override
  public Iterator iterator() {
     return enumerateUntyped();
  }
}
