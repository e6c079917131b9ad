/*
 * Gathers PCL drawing calls into GraphicsContext objects. Arcs and curves go into segments while a
 * path is open, and splitSegments groups them into ShapeGroups in shapes. commitSegments wraps the
 * shapes in a GraphicsGroup, stored as the page state's path group or nested under an existing
 * one. applyFill styles that group and adds it to the current context. Non-clipping shapes and
 * text are styled and added at once, while clipping ones are queued in shapes or the page's clip
 * glyphs. Drawing methods call initState lazily to build the single context, and takeSegments
 * clears the flag so the next call builds a fresh one.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing;

import com.belvovio.comparison.internal.core.imaging.pcl.engine.bitmapcodec.PageState;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PageStore;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ScaleSource;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PclPageController;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.graphics.ArcSegment;
import com.belvovio.comparison.internal.graphics.model.BoundingBox;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.graphics.BreakItem;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.graphics.ClipPath;
import com.belvovio.comparison.internal.graphics.model.GlyphRun;
import com.belvovio.comparison.internal.graphics.model.GraphicsContext;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.graphics.GraphicsElement;
import com.belvovio.comparison.internal.graphics.model.GraphicsGroup;
import com.belvovio.comparison.internal.graphics.model.GraphicsObject;
import com.belvovio.comparison.internal.graphics.model.PointList;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.graphics.RoundedRect;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.graphics.SegmentItem;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.graphics.ShapeGroup;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.graphics.StyleNode;
import com.belvovio.comparison.internal.graphics.model.TextFont;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.imaging.pcl.engine.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemCollection;

import java.util.Iterator;

public class PathRenderer extends ContextLayer implements ShapeSink
{
    /**
     * Page state cached from the controller and re-read at the start of most methods; it is cast
     * to PageStore for the path group, clip path and clip glyphs.
     */
    private PageState graphicsState;
    /**
     * True once initState has built the current context; takeSegments sets it false, and drawing
     * methods then call initState(0) before adding anything.
     */
    private boolean initialized;

    public PathRenderer(Context context)
    {
        super(context);
        this.graphicsState = ((PclPageController) context).getPageState();
        // The layout uses this renderer as its parent transform; drawText casts the field back to
        // GlyphPathLayout to reach layoutChar and layoutText.
        textLayout = new GlyphPathLayout(this);
        currentPoint = new Vector2(0f, 0f);
    }

    @Override
    public void reset()
    {
        // A context is built only if none exists yet; an existing context and its contents are
        // kept.
        if (!initialized)
        {
            initState(0);
        }
        this.graphicsState = ((PclPageController) getContext()).getPageState();
        segments.clear();
        // Marks the path open even though it is empty, so the next applyFill runs commitSegments.
        hasOpenPath = true;
        hasShapes = false;
        shapes.clear();
        ((PageStore) graphicsState).setPathGroup(null);        
    }

    // Groups consecutive segments into shapes; break items end the current shape.
    @Override
    public void splitSegments()
    {
        // hasShapes is set even when there are no segments to split.
        hasShapes = true;
        if (segments.size() < 1)
            return;

        // Example: segments [s1, s2, break, s3] become shapes [closed group(s1, s2), break,
        // group(s3)]. Two breaks in a row are both copied, but no empty group is added between
        // them.
        ShapeGroup shapeGroup = new ShapeGroup();
        Iterator iterator = segments.iterator();
        try
        {
            while (iterator.hasNext())
            {
                GraphicsElement item = (GraphicsElement) iterator.next();
                if (TypeUtils.isInstanceOf(item, SegmentItem.class))
                    shapeGroup.getSegments().addItem((SegmentItem) item);
                else if (TypeUtils.isInstanceOf(item, BreakItem.class))
                {
                    if (shapeGroup.getSegments().size() > 0)
                    {
                        shapeGroup.close();
                        shapes.addItem(shapeGroup);
                        shapeGroup = new ShapeGroup();
                    }
                    shapes.addItem((BreakItem) item);
                }
            }
        }
        finally
        {
            // Iterators that implement Disposable are disposed even if the loop throws.
            if (TypeUtils.canCast(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        // The trailing group is added without close(), unlike groups ended by a break.
        if (shapeGroup.getSegments().size() > 0)
            shapes.addItem(shapeGroup);
        // Clearing segments keeps a second split from adding the same segments again.
        segments.clear();
    }

    @Override
    public void commitSegments()
    {
        this.graphicsState = ((PclPageController) getContext()).getPageState();
        // The path is marked closed before splitting, so a following applyFill does not commit
        // again.
        hasOpenPath = false;

        splitSegments();
        GraphicsGroup group = new GraphicsGroup();

        Iterator iterator = shapes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                GraphicsObject item = (GraphicsObject) iterator.next();
                (group.getItems()).addItem(item);
            }
        }
        finally
        {
            if (TypeUtils.canCast(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // Shapes are emptied after being copied, so the next commit does not add them twice.
        shapes.clear();
        if ((group.getItems()).size() > 0)
        {
            // The first commit on a page state becomes the root path group, and later commits nest
            // inside it as child groups. Groups therefore accumulate until reset sets the path
            // group to null.
            if (((PageStore)graphicsState).getPathGroup() == null)
            {
                ((PageStore)graphicsState).setPathGroup(group);
            }
            else
            {
                (((GraphicsGroup)((PageStore)graphicsState).getPathGroup()).getItems()).addItem(group);
            }
        }
    }

    @Override
    public void applyFill()
    {
        this.graphicsState = ((PclPageController) getContext()).getPageState();
        if (hasOpenPath)
        {
            commitSegments();
        }
        // Nothing is filled when no path group exists or it is empty.
        if (((PageStore)graphicsState).getPathGroup() != null && ((GraphicsGroup)((PageStore)graphicsState).getPathGroup()).getItems().size() != 0)
        {
            StyleNode root = ((PageStore)graphicsState).getPathGroup();
            // Only the root group is added to the context's path segments; the clip glyph outlines
            // are restyled with the same paint but not added here.
            applyPaint(root);

            ((GraphicsContext) currentContext).getPathSegments().addItem(root);
            if (((PageStore)graphicsState).getClipGlyphs().size() > 0)
            {
                Iterator iterator = ((PageStore)graphicsState).getClipGlyphs().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        applyPaint(((GlyphRun) iterator.next()).getOutline());
                    }
                }
                finally
                {
                    if (TypeUtils.canCast(iterator, Disposable.class))
                    {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }
    }

    // Lays out the text either glyph by glyph using the given advances, or as a whole run.
    public final void drawText(char[] chars, final int[] x, final int[] y, boolean isClipping)
    {
        if (!initialized) initState(0);

        setTransform(getContext().getTransform(true));
        this.graphicsState = ((PclPageController) getContext()).getPageState();

        // A negative Y text scale mirrors the X scale. Example: text scale (2, -3) with units
        // scaleX 0.5 gives setScaleX(-1).
        if (graphicsState.getTextScale().getY() < 0f)
        {
            textLayout.setScaleX((-graphicsState.getTextScale().getX()) * graphicsState.getUnits().getScaleX());
        }
        else
        {
            textLayout.setScaleX(graphicsState.getTextScale().getX() * graphicsState.getUnits().getScaleX());
        }
        // Example: font size 12, text scale Y 2 and units scaleY 0.5 give a size of 12.
        float size = getTextFont().getFontSize()* graphicsState.getTextScale().getY() * graphicsState.getUnits().getScaleY();
        font.setSize(size, true);
        // Page writing mode 1 selects layout mode 3, and any other value selects mode 0.
        if (graphicsState.getWritingMode() == 1)
            textLayout.setWritingMode(3);
        else
            textLayout.setWritingMode(0);

        TextFont graphicsSt = getTextFont().copy();
        float startX = currentPoint.getX();
        float startY = currentPoint.getY();
        // Glyphs are placed one by one only when advances exist for the active direction, x for
        // writing mode 0 or y for mode 1. Any other case, including other writing modes, lays out
        // the whole run.
        if (graphicsState.getWritingMode() == 0 && x != null ||
            graphicsState.getWritingMode() == 1 && y != null)
        {
            // The advance array in use must hold at least chars.length entries.
            for (int pos = 0; pos < chars.length; pos++)
            {
                GlyphRun entry = ((GlyphPathLayout) textLayout).layoutChar(chars[pos], 
                    startX, startY, graphicsSt);

                if (entry != null)
                {
                    // Per-character glyphs add the page's text rotation to the renderer rotation,
                    // while the run path below uses only the units rotation.
                    entry.setRotation(rotation + graphicsState.getTextRotation());
                    // Clipping glyphs go to the page's clip glyphs and are styled later by
                    // applyFill. Other glyphs are styled now and added to the context's markers.
                    if (isClipping)
                    {
                        ((PageStore)graphicsState).getClipGlyphs().addItem(entry);
                    }
                    else
                    {
                        applyPaint(entry.getOutline());
                        ((GraphicsContext)currentContext).getMarkers().addItem(entry);
                    }

                    // The layout's rotation is swapped for the renderer's while the advance is
                    // computed and restored afterwards.
                    float baseSize = textLayout.getRotation();
                    textLayout.setRotation(rotation);
                    Vector2 nextCharPos = new Vector2();
                    if (graphicsState.getWritingMode() == 1)
                    {
                        // In vertical mode the coordinates are passed swapped and the advance is
                        // y[pos] * scaleY. In horizontal mode, x[pos] = 100 with scaleX 0.5 gives
                        // an advance of 50.
                        textLayout.advance(startY, startX, y[pos] * scaleY, 0).copyTo(nextCharPos);
                    }
                    else
                    {
                        textLayout.advance(startX, startY, x[pos] * scaleX, 0).copyTo(nextCharPos);
                    }
                    startX = nextCharPos.getX();
                    startY = nextCharPos.getY();

                    textLayout.setRotation(baseSize);

                }
            }
            // Only this per-character path moves currentPoint to the pen's end; the run path
            // leaves it unchanged here.
            currentPoint.setX(startX);
            currentPoint.setY(startY);
        }
        else
        {
            ItemCollection<GlyphRun> glyphs = ((GlyphPathLayout) textLayout).layoutText(chars, startX, 
                    startY, graphicsSt);

            float baseSize = textLayout.getRotation();
            textLayout.setRotation(rotation);
            if (glyphs.size() > 0)
            {
                if (isClipping)
                {
                    Iterator iterator = glyphs.iterator();
                    try
                    {
                        while (iterator.hasNext())
                        {
                            GlyphRun item = (GlyphRun) iterator.next();
                            item.setRotation(graphicsState.getUnits().getRotation());
                            ((PageStore)graphicsState).getClipGlyphs().addItem(item);
                        }
                    }
                    finally
                    {
                        if (TypeUtils.canCast(iterator, Disposable.class))
                        {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }
                else
                {
                    Iterator iterator = glyphs.iterator();
                    try
                    {
                        while (iterator.hasNext())
                        {
                            GlyphRun item = (GlyphRun) iterator.next();
                            item.setRotation(graphicsState.getUnits().getRotation());
                            applyPaint(item.getOutline());
                            ((GraphicsContext)currentContext).getMarkers().addItem(item);
                        }
                    }
                    finally
                    {
                        if (TypeUtils.canCast(iterator, Disposable.class))
                        {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }
            }
            textLayout.setRotation(baseSize);
            finishText();
        }

    }

    // Adds an arc to the open path; equal start and end points give a full ellipse.
    @Override
    public void addArc(Box box, Vector2 p1, Vector2 p2, boolean isClipping)
    {
        if (!initialized)
            initState(0);

        if (!hasOpenPath) hasOpenPath = true;

        // Equal start and end points give a full ellipse stored as a BoundingBox whose y is the
        // box bottom. Example: box (10, 20, 30, 40) gives BoundingBox(10, 60, 30, 40).
        if (p1.equals(p2.copy()))
        {
            BoundingBox bb = new BoundingBox(box.getX(), box.getY() 
                + box.getHeight(), box.getWidth(), box.getHeight());
            segments.addItem(bb);
            hasShapes = true;
        }
        else
        {
            // Example: box (0, 0, 100, 50) gives center (50, 25).
            Vector2 center = new Vector2(box.getX() + (box.getWidth() / 2), box.getY() 
                + (box.getHeight() / 2));
            // A point on the center would make the radius zero and the angle undefined.
            if (center.equals(p1.copy()) || center.equals(p2.copy()))
                throw new ArgumentException2("Neither start point of arc nor end point of arc must not be equal to center of the arc.");

            // The radius is taken from p1 only, and p2 supplies just the end angle.
            float radius = MeasureUnits.distanceBetweenPoints(center.getX(), p1.getX(), 
                center.getY(), p1.getY());

            float start = MeasureUnits.angleBetweenPoints(center.getX(), center.getY(), 
                p1.getX(), p1.getY());
            float end = MeasureUnits.angleBetweenPoints(center.getX(), center.getY(), 
                p2.getX(), p2.getY());
            // Non-clipping arcs shift both angles by 180 degrees, while clipping arcs keep the raw
            // angles.
            if (!isClipping)
            {
                start += 180;
                end += 180;
            }
            ArcSegment arc = new ArcSegment(center.getX(), center.getY(), radius, start, end);
            segments.addItem(arc);
        }

        currentPoint.setX(p2.getX());
        currentPoint.setY(p2.getY());
    }

    @Override
    public void addCurve(float[] points, boolean isClipping)
    {
        if (!initialized) initState(0);

        if (!hasOpenPath) hasOpenPath = true;

        // The current point is divided by the scale before super.addCurve and multiplied back
        // afterwards. Example: x 40 with scaleX 2 becomes 20, then 40 again.
        currentPoint = new Vector2(currentPoint.getX() / scaleX, currentPoint.getY() / scaleY);

        super.addCurve(points, isClipping);

        currentPoint = new Vector2(currentPoint.getX() * scaleX, currentPoint.getY() * scaleY);
    }

    @Override
    public void addTransformedCurve(float[] points, boolean isClipping)
    {
        if (!initialized) initState(0);

        if (!hasOpenPath) hasOpenPath = true;

        // clipMode is set to the caller's flag only for this append and then restored, and
        // pathDirty is set first.
        boolean oldIsClipping = this.clipMode;
        clipMode = isClipping;
        pathDirty = true;
        currentPoint = new Vector2(currentPoint.getX() / scaleX, currentPoint.getY() / scaleY);

        super.appendPoints(points);

        currentPoint = new Vector2(currentPoint.getX() * scaleX, currentPoint.getY() * scaleY);

        clipMode = oldIsClipping;
    }

    // Arc closed by a straight line between its end points.
    @Override
    public void drawChord(Box box, Vector2 p1, Vector2 p2, boolean isClipping)
    {
        if (!initialized) initState(0);


        GraphicsObject rect = null;
        // As in addArc, equal points give a full ellipse with y at the box bottom.
        if (p1.equals(p2.copy()))
        {
            rect = new BoundingBox(box.getX(), box.getY() + box.getHeight(), box.getWidth(), box.getHeight());
        }
        else
        {
            Vector2 center = new Vector2(box.getX() + (box.getWidth() / 2), box.getY() + (box.getHeight() / 2));
            if (center.equals(p1.copy()) || center.equals(p2.copy()))
                throw new ArgumentException2("Neither start point of arc nor end point of arc must not be equal to center of the arc.");
            float radius = MeasureUnits.distanceBetweenPoints(center.getX(), p1.getX(), center.getY(), p1.getY());

            float start = MeasureUnits.angleBetweenPoints(center.getX(), center.getY(), p1.getX(), p1.getY());
            float end = MeasureUnits.angleBetweenPoints(center.getX(), center.getY(), p2.getX(), p2.getY());

            // Negative angles get 360 added, and start is raised by 360 when below end so the arc
            // runs from end up to start. Example: start 30 and end 90 give an arc from 90 to 390.
            if (end < 0)
                end += 360;
            if (start < 0)
                start += 360;
            
            if (start < end)
                start += 360;

            ArcSegment arc = new ArcSegment(center.getX(), center.getY(), radius, end, start);

            ShapeGroup shp = new ShapeGroup();
            shp.getSegments().addItem(arc);

            // The chord is a straight line from p1 to p2 that closes the arc inside the same
            // ShapeGroup.
            PointList pl = new PointList(new Float[] {p1.getX(), p1.getY(), p2.getX(), p2.getY()});

            shp.getSegments().addItem(pl);
            rect = shp;
        }


        // A clipping chord marks the path open, queues the shape for the next commit and moves
        // currentPoint to the box corner. Otherwise the shape is styled and added at once.
        if (isClipping)
        {
            if (!hasOpenPath) hasOpenPath = true;
            addShape(rect);
            currentPoint.setX(box.getX());
            currentPoint.setY(box.getY());
        }
        else
        {
            drawShape(rect);
        }
    }

    @Override
    public void drawRectangle(Box box, boolean isClipping)
    {
        if (!initialized) initState(0);

        // Unlike the full ellipse in addArc, the rectangle uses box.getY() without adding the
        // height.
        BoundingBox rect = new BoundingBox(box.getX(), box.getY(), box.getWidth(), box.getHeight());

        if (isClipping)
        {
            // Unlike drawChord, clipping here does not set hasOpenPath.
            addShape(rect);
            currentPoint.setX(box.getX());
            currentPoint.setY(box.getY());
        }
        else
        {
            drawShape(rect);
        }
    }

    @Override
    public void drawRoundedBox(Box box, boolean isClipping)
    {
        if (!initialized) initState(0);

        RoundedRect rect = new RoundedRect(box.getX(), box.getY(), box.getWidth(), box.getHeight());

        if (isClipping)
        {
            addShape(rect);
            currentPoint.setX(box.getX());
            currentPoint.setY(box.getY());
        }
        else
        {
            drawShape(rect);
        }
    }

    @Override
    public void drawRoundedRectangle(Box box, float rx, float ry, boolean isClipping)
    {
        if (!initialized) initState(0);

        RoundedRect rect = new RoundedRect(box.getX(), box.getY(), box.getWidth(), box.getHeight());
        // The radii are applied after construction.
        rect.setRadiusX(rx);
        rect.setRadiusY(ry);

        if (isClipping)
        {
            addShape(rect);
            currentPoint.setX(box.getX());
            currentPoint.setY(box.getY());
        }
        else
        {
            drawShape(rect);
        }
    }

    // Arc closed by two lines through the center.
    @Override
    public void drawPie(Box box, Vector2 p1, Vector2 p2, boolean isClipping)
    {
        if (!initialized) initState(0);


        GraphicsObject obj = null;
        Vector2 center = new Vector2(box.getX() + (box.getWidth() / 2), box.getY() 
            + (box.getHeight() / 2));
        if (center.equals(p1.copy()) || center.equals(p2.copy()))
            throw new ArgumentException2("Neither start point of arc nor end point of arc must not be equal to center of the arc.");
        float radius = MeasureUnits.distanceBetweenPoints(center.getX(), p1.getX(), center.getY(), p1.getY());

        float start = MeasureUnits.angleBetweenPoints(center.getX(), center.getY(), p1.getX(), p1.getY());
        float end = MeasureUnits.angleBetweenPoints(center.getX(), center.getY(), p2.getX(), p2.getY());

        // The outline runs from the center to p2, along the arc from end to start, then from p1
        // back to the center. Equal points are not treated as a full ellipse; their arc spans zero
        // degrees.
        PointList pl1 = new PointList(new Float[] {center.getX(), center.getY(), p2.getX(), p2.getY()});
        PointList pl2 = new PointList(new Float[] {p1.getX(), p1.getY(), center.getX(), center.getY()});

        if (end < 0)
            end += 360;
        if (start < 0)
            start += 360;
        
        if (start < end)
            start += 360;


        ArcSegment arc = new ArcSegment(center.getX(), center.getY(), radius, end, start);
        ShapeGroup shp = new ShapeGroup();
        shp.getSegments().addItem(pl1);
        shp.getSegments().addItem(arc);
        shp.getSegments().addItem(pl2);
        obj = shp;

        if (isClipping)
        {
            addShape(obj);
            currentPoint.setX(box.getX());
            currentPoint.setY(box.getY());
        }
        else
        {
            drawShape(obj);
        }
    }

    @Override
    public void initState(int state)
    {
        this.graphicsState = ((PclPageController) this.getContext()).getPageState();
        // scaleY is negated so y grows upward on the page. Example: device scale 2, units scale 1,
        // page height 1000 and origin y 10 give scaleY -2 and offsetY 980.
        scaleX = ((ScaleSource)getContext().getDevice()).getScale() * graphicsState.getUnits().getScaleX();
        scaleY = -((ScaleSource)this.getContext().getDevice()).getScale() * graphicsState.getUnits().getScaleY();
        setPageWidth(getContext().getDevice().getPageSize().getWidth());
        setPageHeight(getContext().getDevice().getPageSize().getHeight());

        rotation = graphicsState.getUnits().getRotation();
        // Earlier contexts are dropped, so only the new context remains.
        contexts.clear();

        GraphicsContext context = new GraphicsContext(pageWidth, pageHeight);

        context.getGraphicsState().setOffsetX(0.0F + graphicsState.getUnits().getOrigin().getX() * scaleX);
        context.getGraphicsState().setOffsetY(pageHeight + graphicsState.getUnits().getOrigin().getY() * scaleY);
        context.getGraphicsState().setRotation(rotation);
        context.getGraphicsState().setScaleX(scaleX);
        context.getGraphicsState().setScaleY(scaleY);

        // The clip path is attached only when it holds at least one path or text path.
        if (((PageStore)this.graphicsState).getClipPath() != null)
        {
            if (((ClipPath)((PageStore)this.graphicsState).getClipPath()).getPaths().size() > 0
                || ((ClipPath)((PageStore)this.graphicsState).getClipPath()).getTextPaths().size() > 0)
            {
                context.setClipPath(((PageStore)this.graphicsState).getClipPath());
            }
        }

        contexts.addItem(context);

        currentContext = context;

        initialized = true;
    }

    @Override
    public ItemCollection<GraphicsContext> takeSegments()
    {
        // The flag is cleared so that the next drawing call rebuilds the context through
        // initState.
        initialized = false;
        return super.takeSegments();
    }

    @Override
    public void drawPath(float[] data)
    {
        // Closes the current context and starts a new one with the current page state.
        this.closeContext();
        this.initState(0);
    }

    public final void applyStyle(TextFont graphicsState)
    {
        this.updateTextFont(graphicsState);
    }

    public final boolean isInitialized()
    {
        return initialized;
    }

    // Copies line, dash, fill and stroke settings of the page state onto the node's style.
    protected final void applyPaint(StyleNode styleNode)
    {
        this.graphicsState = ((PclPageController) getContext()).getPageState();
        // Line width is divided by the transform's scale factor. Example: width 4 with factor 2
        // gives 2.
        styleNode.getStyle().setLineWidth(graphicsState.getLineWidth() / MathUtils.scaleFactor(transformMatrix));
        styleNode.getStyle().setLineCap(graphicsState.getLineCap());
        styleNode.getStyle().setLineJoin(graphicsState.getLineJoin());
        styleNode.getStyle().setMiterLimit(TypeUtils.toFloat(graphicsState.getMiterLimit()));
        // Stroking is off by default and is enabled below only when a stroke color is set.
        styleNode.getStyle().setStroked(false);
        if (graphicsState.getDashStyle() != null)
        {
            float[] lineDashPattern = graphicsState.getDashStyle().getPattern(1, 1);
            styleNode.getStyle().setDashPattern(lineDashPattern);
        }

        if (graphicsState.getFillColor() != null)
        {
            styleNode.getStyle().setFilled(true);
            // When both fill and stroke colors exist and tfill is present, tfill takes the stroke
            // color.
            if (graphicsState.getStrokeColor() != null && tfill != null)
            {
                tfill.setColor(graphicsState.getStrokeColor());
            }

            styleNode.getStyle().setFillColor(graphicsState.getFillColor());
            // The fill rule is winding unless the page fill rule is 0, which selects even-odd.
            styleNode.getStyle().setFillRule("winding");
            if (graphicsState.getFillRule() == 0)
            {
                styleNode.getStyle().setFillRule("evenodd");
            }
        }

        if (graphicsState.getStrokeColor() != null)
        {
            styleNode.getStyle().setStroked(true);
            styleNode.getStyle().setStrokeColor(graphicsState.getStrokeColor());
        }
    }

    @Override
    protected void updateTextFont(TextFont gstate)
    {
        this.graphicsState = ((PclPageController)getContext()).getPageState();
        gstate.setFillColor(graphicsState.getFillColor());
        gstate.setStrokeColor(graphicsState.getStrokeColor());

        // 0: fill only, 1: stroke only, 2: fill and stroke, 3: neither
        if (graphicsState.getFillColor() != null && graphicsState.getStrokeColor() == null)
            gstate.setRenderMode(0);
        else if (graphicsState.getFillColor() == null && graphicsState.getStrokeColor() != null)
            gstate.setRenderMode(1);
        else if (graphicsState.getFillColor() != null && graphicsState.getStrokeColor() != null)
            gstate.setRenderMode(2);
        else
            gstate.setRenderMode(3);

        // Shear becomes a slant angle. Example: font size 12, shear 0.5 and scaleX 2 give 12.
        if (graphicsState.getShear() != 0f)
        {
            gstate.setAngle(gstate.getFontSize() * graphicsState.getShear() * scaleX);
        }
    }

    private void addShape(GraphicsObject graphicsObject)
    {
        shapes.addItem(graphicsObject);
        // hasShapes records that shapes were queued without going through segments.
        hasShapes = true;
    }

    private void drawShape(GraphicsObject graphicsObject)
    {
        // Pending path segments are discarded before the shape is drawn.
        segments.clear();
        // Callers must pass a StyleNode; the BoundingBox, RoundedRect and ShapeGroup objects built
        // above are cast to it.
        applyPaint((StyleNode)graphicsObject);

        ((GraphicsContext)currentContext).getPathSegments().addItem(graphicsObject);
    }
}
