/*
 * Gives iteration over the entries of owner's current backing dictionary, so it follows the switch
 * from small to hashed storage; owner must be set before use.
 */
package com.belvovio.comparison.internal.collections.bits;

import com.belvovio.comparison.internal.ported.dotnet.system.collections.ByteConverter;
import com.belvovio.comparison.internal.ported.dotnet.system.collections.Iterable;

import java.util.Iterator;

class HybridListIterable implements ByteConverter {
    
    HybridList owner;
    
    @Override
    public Iterable getIterable() {
        return owner.getCurrent().getEntries();
    }
    
    @Override
    public Iterator iterator() {
        return getIterable();
    }
    
}
