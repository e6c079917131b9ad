/*
 * Builds the drawable list for an XPS-backed DWF ePlot page in two passes over the same m().cep()
 * page sequence. The first pass reads each shape whose ar_() value is in l() and whose cei() is
 * non-null through a new o reader. It mirrors the y axis of non-canvas groups and folds each
 * reader's cin() width and height into plotWidth and plotHeight. The second pass appends drawables
 * from shapes matching getRasterOverlayRole, read from an image stream that is disposed
 * afterwards. The plot size getters rely on buildDrawables as a side effect, since the size fields
 * are written only there.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps;

import com.belvovio.comparison.internal.imaging.aq;
import com.belvovio.comparison.internal.c.a.cd.f.dH.m;
import com.belvovio.comparison.internal.c.a.cd.f.eb.d;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.M;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.N;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.Q;
import com.belvovio.comparison.internal.drawing.drawable.b;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.o;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.aG;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ab;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.eplotinterface.DwfPageEPlot;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.collections3.a;
import com.belvovio.comparison.internal.collections3.i;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.f;

import java.util.Iterator;

/**
 * DWF ePlot page backed by XPS content.
 */
public class DwfPageEPlotXps extends DwfPageEPlot
{
    /**
     * Accepts any Object as the package and forwards it with the options to the superclass; create
     * is the public route and narrows the package to Q.
     */
    protected DwfPageEPlotXps(Object pack, aq options)
    {
        super(pack, options);
    }
    
    public static DwfPageEPlotXps create(Q pack, aq options)
    {
        return new DwfPageEPlotXps(pack, options);
    }
    
    /**
     * Passed, together with the role parsed from the shape name, to each reader's a call when the
     * first pass reads a shape's drawables.
     */
    private a<String, com.belvovio.comparison.internal.c.a.cd.f.iB.a> resourceMap;
    
    /**
     * Starts as NaN and is written only inside buildDrawables, where it takes the first reader's
     * width and is then combined with each later width through aG.c.
     */
    private double plotWidth = Double.NaN;
    
    public final double getPlotWidth()
    {
        // The returned collection is discarded; the call runs only for its side effect on
        // plotWidth and plotHeight. The fields are not reset, so a later build combines new sizes
        // with the values left by earlier builds.
        if (ab.c(plotWidth))
        {
            buildDrawables();
        }
        return plotWidth;
    }
    
    private double plotHeight = Double.NaN;
    
    public final double getPlotHeight()
    {
        if (ab.c(plotHeight))
        {
            buildDrawables();
        }
        return plotHeight;
    }
    
    @Override
    public i<DwfWhipDrawable> buildDrawables()
    {
        // Each call starts from an empty collection, so nothing is cached by this method.
        i<DwfWhipDrawable> drawables = new i<DwfWhipDrawable>();
        
        Iterator pageIterator = m().cep().iterator();
        try
        {
            while (pageIterator.hasNext())
            {
                Iterator shapeIterator = ((N) pageIterator.next()).iterator();
                try
                {
                    while (shapeIterator.hasNext())
                    {
                        M shape = (M) shapeIterator.next();
                        // A shape is skipped unless l() contains its ar_() value and cei()
                        // supplies content for the reader.
                        if (!l().containsItem(shape.ar_()) || shape.cei() == null)
                        {
                            continue;
                        }
                        o reader = new o(shape.cei());
                        String name = shape.az_();
                        String role;
                        int index = Y.d(name, '?');
                        // A role is taken only when the index is not -1 and at least one character
                        // follows it. Y.b then gets start index+1 and count length-index-1, so a
                        // length of 5 with index 1 passes 2 and 3. Otherwise the role is Y.a.
                        if (index != -1 && name.length() > index + 1)
                        {
                            role = Y.b(name, index + 1, name.length() - index - 1);
                        }
                        else
                        {
                            role = Y.a;
                        }
                        Iterator drawableIterator = reader.a(resourceMap, role).iterator();
                        try
                        {
                            while (drawableIterator.hasNext())
                            {
                                DwfWhipDrawable drawable = (DwfWhipDrawable) drawableIterator.next();
                                // Only drawables for which d.a yields a b instance get the
                                // transform; all others are added unchanged.
                                b group = d.a(drawable, b.class);
                                // Flip the y axis of groups that are not canvas elements
                                if (group != null && (com.belvovio.comparison.internal.c.a.cd.f.iC.b) d.a(group.cjq(),
                                        com.belvovio.comparison.internal.c.a.cd.f.iC.b.class) == null)
                                {
                                    // The -1 entry mirrors y, and the last entry shifts by this
                                    // reader's cin() height, so each flip uses the height of the
                                    // shape the drawable came from.
                                    group.j(new m(1.0, 0.0, 0.0, -1.0, 0.0, reader.cin().getHeight()));
                                }
                                drawables.addItem(drawable);
                            }
                        }
                        finally
                        {
                            // Disposing in finally releases the iterator even when reading or
                            // transforming a drawable throws; the same pattern guards every
                            // iterator in this method.
                            if (d.a(drawableIterator, ar.class))
                            {
                                ((ar) drawableIterator).dispose();
                            }
                        }
                        // The first measured shape, or any shape met while either field still
                        // fails the ab.c check, sets both fields outright; after that each shape's
                        // size is folded in with aG.c.
                        if (ab.c(plotWidth) || ab.c(plotHeight))
                        {
                            plotWidth = reader.cin().getWidth();
                            plotHeight = reader.cin().getHeight();
                        }
                        else
                        {
                            plotWidth = aG.c(plotWidth, reader.cin().getWidth());
                            plotHeight = aG.c(plotHeight, reader.cin().getHeight());
                        }
                    }
                }
                finally
                {
                    if (d.a(shapeIterator, ar.class))
                    {
                        ((ar) shapeIterator).dispose();
                    }
                }
            }
        }
        finally
        {
            if (d.a(pageIterator, ar.class))
            {
                ((ar) pageIterator).dispose();
            }
        }
        // The overlay pass walks the pages again after all vector drawables have been added, so
        // overlay drawables follow them in the returned collection.
        Iterator overlayPageIterator = m().cep().iterator();
        try
        {
            while (overlayPageIterator.hasNext())
            {
                Iterator overlayShapeIterator = ((N) overlayPageIterator.next()).iterator();
                try
                {
                    while (overlayShapeIterator.hasNext())
                    {
                        M shape = (M) overlayShapeIterator.next();
                        if (!Y.e(shape.ar_(), this.getRasterOverlayRole()))
                        {
                            continue;
                        }
                        // Shapes for which a(shape) gives no stream are skipped; otherwise the
                        // stream is disposed in finally once its drawables have been added.
                        f imgStream = a(shape);
                        if (imgStream == null)
                        {
                            continue;
                        }
                        
                        try
                        {
                            drawables.addRange(a(shape, imgStream));
                        }
                        finally
                        {
                            if (imgStream != null)
                            {
                                imgStream.dispose();
                            }
                        }
                    }
                }
                finally
                {
                    if (d.a(overlayShapeIterator, ar.class))
                    {
                        ((ar) overlayShapeIterator).dispose();
                    }
                }
            }
        }
        finally
        {
            if (d.a(overlayPageIterator, ar.class))
            {
                ((ar) overlayPageIterator).dispose();
            }
        }
        
        return drawables;
    }
}
