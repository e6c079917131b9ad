/*
 * Writes a hatch between writeHeader and flushContext, replacing the point section with the fit
 * points and their tangents, sending strings through writeString2 and calling advancePosition
 * before the inherited beforeWrite.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.vendor.drawing.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;

import java.util.Iterator;

public class HatchWriter2 extends HatchWriter
{
    public HatchWriter2(CadBitStream buffer, CadHatch hatch, ObjectContext context)
    {
        super(buffer, hatch, context);
    }

    @Override
    public void write()
    {
        // The header must precede the inherited body, and flushContext must follow it.
        writeHeader();
        super.write();
        flushContext();
    }

    @Override
    protected void writePoints()
    {
        // The count goes first so a reader knows how many coordinate pairs follow; zero writes
        // just the count.
        this.writeInt(getHatch().getFitPoints().size());
        final Iterator<Cad2DPoint> iterator = this.getHatch().getFitPoints().iterator();
        try
        {
            while (iterator.hasNext())
            {
                this.write2DPointCoords(iterator.next());
            }
        }
        finally
        {
            // Disposes the iterator only when it implements Disposable, even if writing a point
            // throws.
            if (TypeUtils.isInstance(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
        // tangents are only written when there are points
        if (this.getHatch().getFitPoints().size() > 0)
        {
            // The start tangent is written before the end tangent, each as one coordinate pair.
            this.write2DPointCoords(this.getHatch().getStartTangent());
            this.write2DPointCoords(this.getHatch().getEndTangent());
        }
    }

    @Override
    protected void writeString(final String s)
    {
        this.writeString2(s);
    }

    @Override
    protected void beforeWrite()
    {
        this.advancePosition();
        super.beforeWrite();
    }
}
