/*
 * Clip provider tied to one graphics context, answering with that context's source image metadata
 * as the region.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.shaded.engine.drawing.impl.regions.Region;

class GraphicsContext$2 implements ClipProvider
{
    GraphicsContext context;
    
    @Override
    public Region getClipRegion() {
        return this.context.sourceImage.getMetadata();
    }
}
