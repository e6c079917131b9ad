/*
 * Registers fourteen named render modes, valued 0 through 13, with the shared enum base. The
 * private constructor leaves the registry as the only source of values.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

        /**
         Indicates the render mode.
         */
public final class RenderModeType extends EnumBase
{
    private RenderModeType()
    {
    }

    static
    {

        register(new EnumBuilder(RenderModeType.class, Integer.class)
        {
            {
                this.addValue("Solid", 0L);
                this.addValue("SolidWireframe", 1L);
                this.addValue("Transparent", 2L);
                this.addValue("TransparentWareFrame", 3L);
                this.addValue("BoundingBox", 4L);
                this.addValue("TransparentBoundingBox", 5L);
                this.addValue("TransparentBoundingBoxOutline", 6L);
                this.addValue("Wireframe", 7L);
                this.addValue("ShadedWireframe", 8L);
                this.addValue("Vertices", 9L);
                this.addValue("ShadedVertices", 10L);
                this.addValue("Illustration", 11L);
                this.addValue("SolidOutline", 12L);
                this.addValue("ShadedIllustration", 13L);
            }
        });
    }
}
