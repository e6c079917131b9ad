/*
 * Drives export of a drawing tree by walking it as a ShapeVisitor and forwarding each node to a
 * ContentWriter chosen from the page count. render first measures the element's bounds and picks a
 * power-of-ten scale that keeps scaled coordinates within the int range. It passes that scale and
 * a derived title to the writer, then starts the walk. Page start and end go to the writer itself,
 * while content nodes go to the writer's current visitor, so visitPage must run before any content
 * arrives.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging2;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.drawing.Matrix2;
import com.belvovio.comparison.internal.vendor.engine.cad.core.output.ContentWriter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.frames.Frame;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CubicSegment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.paths.PathGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.paths.ShapeElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextLabel;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.codec.options.DwfInfo;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class DwfExporter extends ShapeVisitor
{
    private ContentWriter writer;

    public final ContentWriter getWriter()
    {
        return this.writer;
    }

    final void setWriter(ContentWriter value)
    {
        this.writer = value;
    }

    /**
     * Exactly one page selects DwfEModelExporter; any other count, including zero, selects
     * StyleNode.
     */
    public DwfExporter(InputSource2 destination, DwfInfo options)
    {
        if (options.getPageCount() == 1)
        {
            setWriter(new DwfEModelExporter(destination, options));
        } else
        {
            setWriter(new StyleNode(destination, options));
        }
    }

    public final void render(PathElement element)
    {
        // The largest int value, the limit every scaled bound must stay within.
        final double max = 2147483647;

        // Bounds start at opposite extremes and are passed as one-element arrays, so transform can
        // hand back replaced min and max vectors.
        final Vector3D minnum = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
        final Vector3D maxnum = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
        final Vector3D[] min = {minnum};
        final Vector3D[] max1 = {maxnum};

        element.transform(min, max1,  null, false);
        final Vector3D min1 = min[0];
        final Vector3D max2 = max1[0];
        // Find the largest power of ten by which the bounds can be scaled and still fit the int range
        int pow = 0;
        // The loop stops at the first exponent that overflows, and pow-- steps back to the last
        // one that fit. Example: bounds reaching x = 1000 pass up to pow 6 (1e9), fail at pow 7
        // (1e10), and give scale 1e6 and title "f6".
        while (true)
        {
            // Z is tested only when the writer is not a StyleNode. If all bounds are zero, only
            // the infinity test can end the loop: 10^309 is infinite, so pow stops at 309 and the
            // scale becomes 1e308.
            if (MathUtils.abs(max2.getX() * MathUtils.pow(10.0, pow)) > max || MathUtils.abs(max2.getY() * MathUtils.pow(10.0, pow)) > max || !TypeUtils.isKindOf(getWriter(), StyleNode.class) && MathUtils.abs(max2.getZ() * MathUtils.pow(10.0, pow)) > max ||
                MathUtils.abs(min1.getX() * MathUtils.pow(10.0, pow)) > max || MathUtils.abs(min1.getY() * MathUtils.pow(10.0, pow)) > max || !TypeUtils.isKindOf(getWriter(), StyleNode.class) && MathUtils.abs(min1.getZ() * MathUtils.pow(10.0, pow)) > max ||
                Double.isInfinite(MathUtils.pow(10.0, pow)))
            {
                break;
            }

            pow++;
        }

        // If the bounds already overflow at pow 0, pow becomes -1 and the scale 0.1; for pow 0 or
        // below, the title suffix is StringUtils.title instead of a number.
        pow--;
        getWriter().setScale(MathUtils.pow(10.0, pow));
        getWriter().setTitle(StringUtils.concat(new String[] {"f", pow > 0 ? NumberParser.toText(pow) : StringUtils.title}));
        // The walk starts only after the scale and title have been set on the writer.
        element.accept(this);
    }

    public final void finish()
    {
        getWriter().finish();
    }

    @Override
    public void visitPage(Page2 page)
    {
        getWriter().visitPage(page);
    }

    @Override
    public void endPage(Page2 page)
    {
        getWriter().endPage(page);
    }

    @Override
    public void visitSettings(CadSettingsObject settings)
    {
        // Settings and content callbacks all use the visitor that the writer installed in
        // visitPage.
        getWriter().getVisitor().visitSettings(settings);
    }

    @Override
    public void endSettings(CadSettingsObject settings)
    {
        getWriter().getVisitor().endSettings(settings);
    }

    @Override
    public void visitText(TextItem text)
    {
        // Text goes straight to the visitor only when it has no border entries and no fill brush
        // entries; a null border, fill or brush counts as empty.
        if ((text.getBorder() == null || text.getBorder().getCount() == 0) && (text.getFill() == null || text.getFill().getBrush() == null ||
                                                                          text.getFill().getBrush().getCount() == 0))
        {
            getWriter().getVisitor().visitText(text);
        }
        else
        {
            // Outlined or filled text is exported as a path
            final CompositePath path = CompositePath.buildText(text.getText(), text.getFont(), text.getBorder(), text.getFill());
            path.setContainerGroup(text.getContainerGroup());
            path.setTransform(text.getTransform());
            // When the text has no transform, a new Matrix2 is created so the translation below
            // has something to append to.
            if (path.getTransform() == null)
            {
                path.setTransform(new Matrix2());
            }

            // The text location is appended as a translation after the text's own transform,
            // placing the glyph outlines at the text position.
            path.getTransform().translate(text.getLocation().getX(), text.getLocation().getY(), InsertMode.Append);
            path.setHyperlink(text.getHyperlink());
            path.setLabel(text.getLabel());
            // The path re-enters this visitor, so its subpaths and segments reach the writer
            // through the path callbacks below.
            path.accept(this);
        }
    }

    @Override
    public void visitCompositePath(CompositePath path)
    {
        getWriter().getVisitor().visitCompositePath(path);
    }

    @Override
    public void endCompositePath(CompositePath path)
    {
        getWriter().getVisitor().endCompositePath(path);
    }

    @Override
    public void visitSubpath(Subpath subpath)
    {
        getWriter().getVisitor().visitSubpath(subpath);
    }

    @Override
    public void endSubpath(Subpath subpath)
    {
        getWriter().getVisitor().endSubpath(subpath);
    }

    @Override
    public void visitPolyLine(PolyLineSegment2 polyLine)
    {
        getWriter().getVisitor().visitPolyLine(polyLine);
    }

    @Override
    public void visitCubic(CubicSegment segment)
    {
        getWriter().getVisitor().visitCubic(segment);
    }

    @Override
    public void visitShape(ShapeElement shape)
    {
        // Null shapes are skipped rather than forwarded to the visitor.
        if (shape != null)
        {
            getWriter().getVisitor().visitShape(shape);
        }
    }

    @Override
    public void visitFrame(Frame frame)
    {
        getWriter().getVisitor().visitFrame(frame);
    }

    @Override
    public void visitPathGroup(PathGroup group)
    {
        getWriter().getVisitor().visitPathGroup(group);
    }

    @Override
    public void visitTextLabel(TextLabel label)
    {
        getWriter().getVisitor().visitTextLabel(label);
    }
}
