/*
 * Contract for objects that supply a region to use as a clip.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.shaded.engine.drawing.impl.regions.Region;

public interface ClipProvider
{
    Region getClipRegion();
}
