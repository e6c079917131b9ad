/*
 * Receives either a group or an image through two accept overloads.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

public interface WhipResourceVisitor
{
    void accept(final WhipGroup group);
    
    void accept(final WhipImage image);
}
