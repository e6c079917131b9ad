/*
 * Owned, Positioned and Hyperlinked text element with a validity check and accept overloads for
 * binary or text record data.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Hyperlinked;
import com.belvovio.comparison.internal.imaging.core.metadata.Owned;
import com.belvovio.comparison.internal.c.a.cd.impl.dwftraits.Positioned;

public interface WhipTextElement extends Owned, Positioned, Hyperlinked
{
    boolean isValid();
    
    void accept(final BinaryRecordData binaryData);
    
    void accept(final TextRecordData textData);
}
