/*
 * Wraps a byte array that ByteKey builds from a tag and three times the seed, and renders it as
 * text through BytesToString.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;

class ByteSequence
{
 ByteSequence(short tag, long seed) {
    // seed * 3L is long arithmetic, so very large seeds wrap around instead of failing.
    final ByteKey key = new ByteKey(0, (short)0xc5, tag, ArrayUtil.toBytes(seed * 3L));
    this.data = key.getBytes();
}
  private final byte[] data;
    
    // Overwrites the start of the data with the bytes produced for the given value.
    final ByteSequence append(int length) 
    {
        // Zero or negative lengths leave the data untouched; either way the same instance is
        // returned, so calls can be chained.
        if (length <= 0) return this;
        final byte[] b = ArrayUtil.newBytes(length);
        ArrayCopier.copy(ArrayUtils.asReference(b), 0, ArrayUtils.asReference(this.data), 0, b.length);
        
        return this;
    }
    
    
    @Override
    public String toString() {
        return BytesToString.convert(data);
    }
}
