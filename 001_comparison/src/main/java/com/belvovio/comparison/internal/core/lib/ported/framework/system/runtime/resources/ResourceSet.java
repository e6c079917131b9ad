package com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.resources;

import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.Disposable;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.ElementBase;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.GC;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.NonSerializedAttribute;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.SerializableAttribute;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.collections.DictionaryEnumerator;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.collections.Enumerable;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.collections.Enumerator;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.collections.Hashtable;

import java.util.Iterator;

/**
 * Resources copied from a reader into a hashtable. table == null marks the set as closed.
 */
@SerializableAttribute
public class ResourceSet implements Enumerable, Disposable
{
  /**
   Reader the resources are loaded from.
    */
    @NonSerializedAttribute
    protected IResourceReader reader;
  /**
   Table to hold the resources.
    */
    protected Hashtable table = new Hashtable();

    /**
     * Starts false, so the first loadResources call copies the entries from the reader. Only a
     * false value lets it copy entries.
     */
    private boolean loaded = false;
  /**
   Cache table, released on dispose.
    */
    @NonSerializedAttribute
    private Hashtable cache;

    protected ResourceSet()
    {
    }

	boolean isClosed()
	{
		return table == null;
	}

  /**
   Closes and releases any resources used by this ResourceSet.
    */
    @Override
	public void dispose()
	{
		dispose(true);
        GC.suppressFinalize(this);
	}

  /**
   Closes and releases any resources used by this ResourceSet.
    
   <param></param>If true, the reader is closed as well.
    */
	protected void dispose(boolean disposing)
	{
	  // The reader is closed only when disposing. table and cache are dropped either way, which
	  // makes isClosed true.
	  if (disposing && reader != null)
	  {
		reader.close();
	  }
	  reader = null;
	  table = null;
	  cache = null;
	}

  /**
   Returns an enumerator over the loaded resources.
    */
	public DictionaryEnumerator getResourceEnumerator()
	{
      // Checked before loading, so a disposed set throws instead of dereferencing a null table.
      if (isClosed())
          throw new ElementBase("ResourceSet is closed.");
      loadResources();
      return table.getEntryEnumerator();
	}

	protected void loadResources()
	{
      if (loaded)
          return;

      if (isClosed())
          throw new ElementBase("ResourceSet is closed.");
      // Locks on the table and rechecks loaded, so concurrent callers copy the entries only once.
      synchronized (table)
      {
          if (loaded)
              return;

          DictionaryEnumerator enumerator = reader.getResourceEnumerator();
          // reset puts the enumerator before the first entry. hasNext then advances it, so getKey
          // and getValue read the entry just reached.
          enumerator.reset();
          while (enumerator.hasNext())
              table.addItem(enumerator.getKey(), enumerator.getValue());
          loaded = true;
      }
	}

	/**
	 Returns a DictionaryEntry enumerator. For ResourceSets, this reads and caches all resources.
	  */
	@Override
	public Enumerator getDictionaryEnumerator()
	{
      return getResourceEnumerator();
	}

	/**
	 Returns a DictionaryEntry enumerator. For ResourceSets, this reads and caches all resources.
	  */
	@Override
	public Iterator iterator()
	{
      return getResourceEnumerator();
	}
}
