/*
 * Writes a hatch exactly as HatchWriter2 does except for the point section: the empty writePoints
 * means no fit-point count, points or tangents are written.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;

public class SolidHatchWriter extends HatchWriter2
{
    public SolidHatchWriter(final CadBitStream stream, final CadHatch hatch, final ObjectContext context)
    {
        super(stream, hatch, context);
    }

    @Override
    protected void writePoints()
    {
    }
}
