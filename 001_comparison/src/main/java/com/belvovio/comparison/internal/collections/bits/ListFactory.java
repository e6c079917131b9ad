/*
 * Creates a new, empty HashedDictionary that uses the default comparer from Comparers on each
 * call.
 */
package com.belvovio.comparison.internal.collections.bits;

import com.belvovio.comparison.internal.ported.dotnet.system.collections.HashedDictionary;
import com.belvovio.comparison.internal.ported.dotnet.system.runtime.core.Comparers;

public class ListFactory
{
    public static HashedDictionary create()
    {
        return new HashedDictionary(Comparers.getDefaultComparer());
    }
}
