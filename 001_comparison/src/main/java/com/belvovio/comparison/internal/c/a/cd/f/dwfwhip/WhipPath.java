/*
 * Pathed contract that reports emptiness and accepts a frame source or a frame visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

import com.belvovio.comparison.internal.imaging.core.metadata.Pathed;

public interface WhipPath extends Pathed
{
    boolean isEmpty();
    
    void accept(final WhipFrameSource frameSource);
    
    void accept(final WhipFrameVisitor visitor);
}
