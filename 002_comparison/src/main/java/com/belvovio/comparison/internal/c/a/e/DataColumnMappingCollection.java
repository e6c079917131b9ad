/*
 * Raw, unparameterized collection whose methods return fixed values: size is 0, iterator returns
 * null and copyTo does nothing. Code that iterates it must handle a null enumerator.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.library.mail.system.Array;
import com.belvovio.comparison.internal.shaded.library.mail.system.collections.ICollection;
import com.belvovio.comparison.internal.shaded.library.mail.system.collections.IEnumerator;

public class DataColumnMappingCollection implements ICollection
{
    @Override
    public IEnumerator iterator()
    {
        return null;
    }

    @Override
    public void copyTo(Array array, int index)
    {

    }

    @Override
    public int size()
    {
        return 0;
    }

    @Override
    public boolean isSynchronized()
    {
        return false;
    }

    @Override
    public Object getSyncRoot()
    {
        return null;
    }
}
