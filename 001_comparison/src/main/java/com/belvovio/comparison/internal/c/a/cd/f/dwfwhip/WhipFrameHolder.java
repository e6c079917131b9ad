/*
 * Contract that returns a held frame and reports whether it is empty.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

public interface WhipFrameHolder
{
    WhipFrame getFrame();
    
    boolean isEmpty();
}
