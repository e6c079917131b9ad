/*
 * Records drawing calls as an ordered list of record objects for one page and packages that list
 * with its header block. The constructor builds the header from the page rectangle and sizes, and
 * resetState starts each list with that header followed by three default state records, also
 * resetting the path bounds and the selected pen, brush and font slots. Most path, shape, text and
 * state calls append one record, while setPaintState tracks which slot is the current pen, brush
 * or font so showText can find the font. Embedding an encoded image appends an image record and
 * inserts a one-time prologue after the header; finishStream then appends the matching epilogue
 * and an end marker, and buildPageContent stamps the final record count into the header.
 */
package com.belvovio.comparison.internal.imaging.formats.emfwriter;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.Sequence;
import com.belvovio.comparison.internal.imaging.Size2;
import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.GraphicsPath;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.GeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DefaultFilter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Dictionary2;
import com.belvovio.comparison.internal.imaging.formats.emf.ItemList;
import com.belvovio.comparison.internal.imaging.formats.emf.ContentObject;
import com.belvovio.comparison.internal.imaging.formats.emf.PageBoundsFactory;
import com.belvovio.comparison.internal.imaging.formats.emf.PageContext;
import com.belvovio.comparison.internal.imaging.formats.emfobjects.FileNameHelper;
import com.belvovio.comparison.internal.imaging.formats.emfobjects.TextRun;
import com.belvovio.comparison.internal.imaging.formats.emfobjects.BlockHeader;
import com.belvovio.comparison.internal.imaging.formats.emfobjects.ColorSpec;
import com.belvovio.comparison.internal.imaging.formats.emfobjects.ResourceRef;
import com.belvovio.comparison.internal.imaging.formats.emfobjects.PatternSpec;
import com.belvovio.comparison.internal.imaging.formats.emfobjects.ByteStringConverter;
import com.belvovio.comparison.internal.imaging.formats.emfobjects.PropertyWriter;
import com.belvovio.comparison.internal.imaging.formats.emfobjects.ContextFactory;
import com.belvovio.comparison.internal.imaging.formats.emfpatterns.ResourceAccessor;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.LongPolylineItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.PolylineItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.MultiPolygonItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.PolygonItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.ShortPolygonItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.StrokeItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.ShortStrokeItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.EndItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.BeginItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.SpacingItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.TextItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.FilterItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.ImageItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.StrokeAndFillItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.ClosePathItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.IndexItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.Pair2;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.FlagItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.Placeholder;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.RecordBlock;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.GeometrySection;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.ContextHost;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.ColorScheme;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.ClipEndItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.ContentItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.StateItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.EmailType;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.ShapeItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.CubicCurveItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.CubicCurveMoveItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.ResourceItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.LayerSet;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.MarkerItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.GlyphItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.RecordItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.MarkupItem;
import com.belvovio.comparison.internal.imaging.formats.emfrecords.OffsetItem;
import com.belvovio.comparison.internal.imaging.formats.emfplusobjects.ImageHeader;
import com.belvovio.comparison.internal.imaging.formats.emfplusobjects.ImageResource;
import com.belvovio.comparison.internal.imaging.formats.emfplusobjects.ImageData;
import com.belvovio.comparison.internal.imaging.formats.emfplusrecords.EmptyRecord;
import com.belvovio.comparison.internal.imaging.formats.emfplusrecords.ObjectRef;
import com.belvovio.comparison.internal.imaging.formats.emfplusrecords.ResolutionRecord;
import com.belvovio.comparison.internal.imaging.formats.emfplusrecords.WrapperRecord;
import com.belvovio.comparison.internal.imaging.formats.emfplusrecords.InlineImageRecord;
import com.belvovio.comparison.internal.imaging.formats.emfplusrecords.PointPairRecord;
import com.belvovio.comparison.internal.render.commands.MarkerPosition;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.imaging.formats.codecs.OdfParseException;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.shapes.ArcPointCalculator;
import com.belvovio.comparison.internal.imaging.formats.regions.ShadingHelper;
import com.belvovio.comparison.internal.imaging.formats.recording.PathWriter;
import com.belvovio.comparison.internal.imaging.formats.recording.OffsetUpdater;
import com.belvovio.comparison.internal.imaging.formats.conversion.FontLayout;
import com.belvovio.comparison.internal.imaging.formats.conversion.TextMetrics;
import com.belvovio.comparison.internal.imaging.formats.transforms.FontResourceHelper;
import com.belvovio.comparison.internal.imaging.formats.runtime.TypeUtils;
import com.belvovio.comparison.internal.imaging.formats.images.Layer;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.imaging.system.DelegateBase;

public class ContentStreamBuilder extends AccessorAnnotation {
    /**
     * Shared by the prologue's resolution record and every embedded image resource; created once
     * in the constructor and kept across resetState.
     */
    private final com.belvovio.comparison.internal.imaging.formats.emfplusobjects.ResourceDict resourceDict;
    /**
     * Header block created in the constructor; resetState wraps it in a RecordBlock as item 0,
     * which buildPageContent later casts and updates.
     */
    private BlockHeader header;
    /**
     * Ordered records for the current page; replaced by a fresh list on each resetState.
     */
    private ItemList operations;
    /**
     * Bounds of the last path written by addPattern, attached to closeSubpath and strokeAndFill
     * records; set back to Rect.getDefault() by resetState.
     */
    private Rect pathBounds = new Rect();
    /**
     * Slot numbers last selected through setPaintState for pen, brush and font; showText reads its
     * font object through fontIndex.
     */
    private int penIndex;
    private int brushIndex;
    private int fontIndex;
    /**
     * Gives each embedded image its own index; not reset by resetState.
     */
    private int imageCount = 0;
    /**
     * Set once the prologue is inserted, so finishStream knows to append the epilogue.
     */
    private boolean hasPrologue = false;
    /**
     * Optional float callback that is only stored and returned here.
     */
    private ValueCallback callback;

    /**
     * The same rect, size and limit feed both the page data built by PageBoundsFactory and the
     * header's own fields; resetState runs last because it needs the finished header to build the
     * first record.
     */
    public ContentStreamBuilder(Rect rect, Size2 size, Size2 limit) {
        this.resourceDict = new com.belvovio.comparison.internal.imaging.formats.emfplusobjects.ResourceDict();
        this.resourceDict.setVersion(1);
        this.resourceDict.setKey(900097);
        BlockHeader gs = new BlockHeader();
        gs.setPageData(PageBoundsFactory.create(rect, size, limit));
        gs.setRect(rect);
        gs.setSize(size);
        gs.setLimit(limit);
        gs.setSignature(1179469088);
        this.header = gs;
        this.resetState();
    }

    public ValueCallback getCallback() {
        return callback;
    }

    public void setCallback(ValueCallback value) {
        callback = value;
    }

    @Override
    public void resetState() {
        super.resetState();
        this.operations = new ItemList();
        RecordBlock gsAnnot = new RecordBlock();
        gsAnnot.setGraphicsState(header);
        this.addOperation(gsAnnot);

        StateItem gsJoin = new StateItem();
        gsJoin.setValue(1);
        this.addOperation(gsJoin);

        SpacingItem gsCap = new SpacingItem();
        gsCap.setValue(24);
        this.addOperation(gsCap);

        ShapeItem gsShape = new ShapeItem();
        gsShape.setValue(13);
        this.addOperation(gsShape);

        Rect.getDefault().copyTo(pathBounds);

        // Slot values in effect until setPaintState selects others.
        penIndex = -2147483641;
        brushIndex = -2147483648;
        fontIndex = -2147483635;
    }

    public void setLineWidth(int value) {
        Pair2 gsOp = new Pair2();
        gsOp.setValue(value);
        this.addOperation(gsOp);
    }

    @Override
    public void lineTo(int x, int y) {
        ContextHost gsLnTo = new ContextHost();
        gsLnTo.setPoint(new Point2(x, y));
        this.addOperation(gsLnTo);
        this.setCurrentPoint(x, y);
    }

    @Override
    public void moveTo(int x, int y) {
        Placeholder gsMvTo = new Placeholder();
        gsMvTo.setPoint(new Point2(x, y));
        this.addOperation(gsMvTo);
        this.setCurrentPoint(x, y);
    }

    /**
     * Turns the start and end angles on the ellipse in bounds into two points and stores them as
     * the record's control points; unlike addCubicCurveMoveTo it leaves the current point
     * unchanged.
     */
    public void addCubicCurve(Rect bounds, float startAngle, float endAngle) {
        Point2 start = new Point2();
        Point2 end = new Point2();
        Point2[] startRef = {start};
        Point2[] endRef = {end};
        // The calculator reports results through one-element arrays; copying the slot contents
        // back makes start and end hold the result whether the calculator wrote into them or put
        // new objects in the slots.
        ArcPointCalculator.computeArcPoints(bounds, startAngle, endAngle, startRef, endRef);
        startRef[0].copyTo(start);
        endRef[0].copyTo(end);
        CubicCurveItem gsAddCubic = new CubicCurveItem();
        gsAddCubic.setBounds(bounds);
        gsAddCubic.setControl1(start);
        gsAddCubic.setControl2(end);
        this.addOperation(gsAddCubic);
    }

    /**
     * Same point computation as addCubicCurve, but the end point also becomes the current point,
     * so a following drawPolyline measures its bounds from there.
     */
    public void addCubicCurveMoveTo(Rect bounds, float startAngle, float endAngle) {
        Point2 start = new Point2();
        Point2 end = new Point2();
        Point2[] startRef = {start};
        Point2[] endRef = {end};
        ArcPointCalculator.computeArcPoints(bounds, startAngle, endAngle, startRef, endRef);
        startRef[0].copyTo(start);
        endRef[0].copyTo(end);
        CubicCurveMoveItem gsCubicOp = new CubicCurveMoveItem();
        gsCubicOp.setBounds(bounds);
        gsCubicOp.setControl1(start);
        gsCubicOp.setControl2(end);
        this.addOperation(gsCubicOp);
        this.setCurrentPoint(end);
    }

    public void addRectangle(Rect bounds) {
        com.belvovio.comparison.internal.imaging.formats.emfrecords.RectangleItem gsRect = new com.belvovio.comparison.internal.imaging.formats.emfrecords.RectangleItem();
        gsRect.setBounds(bounds);
        this.addOperation(gsRect);
    }

    /**
     * Same angle-to-point computation as the other arc methods, recorded in a ColorScheme item;
     * the current point is not moved.
     */
    public void addQuadCurve(Rect bounds, float startAngle, float endAngle) {
        Point2 start = new Point2();
        Point2 end = new Point2();
        Point2[] startRef = {start};
        Point2[] endRef = {end};
        ArcPointCalculator.computeArcPoints(bounds, startAngle, endAngle, startRef, endRef);
        startRef[0].copyTo(start);
        endRef[0].copyTo(end);
        ColorScheme gsArcTo = new ColorScheme();
        gsArcTo.setBounds(bounds);
        gsArcTo.setControl1(start);
        gsArcTo.setControl2(end);
        this.addOperation(gsArcTo);
    }

    @Override
    public void fillPolygon(Point2[] points, Rect bounds) {
        if (points != null && points.length != 0) {
            if (bounds.isEmpty()) {
                GeometryUtils.boundsOfPoints(points).copyTo(bounds);
            }
            // the short record variant is only used when the bounds fit into 16-bit coordinates
            if (-32768 > bounds.getLeft() || bounds.getRight() > 32767 || -32768 > bounds.getTop() || bounds.getBottom() > 32767) {
                // Example: a left edge of -40000 falls outside the 16-bit range and takes this
                // full-size record, while left -100 and right 500 would take the short one.
                PolygonItem gsFillPoly = new PolygonItem();
                gsFillPoly.setPoints(points);
                gsFillPoly.setBounds(bounds.toBounds());
                this.addOperation(gsFillPoly);
            } else {
                ShortPolygonItem gsFillPoly = new ShortPolygonItem();
                gsFillPoly.setPoints(points);
                gsFillPoly.setBounds(bounds.toBounds());
                this.addOperation(gsFillPoly);
            }
        }
    }

    /**
     * Uses one multi-polygon record and takes bounds as given, even when empty; nothing is
     * recorded for a null or empty array.
     */
    public void fillPolygons(Point2[][] points, Rect bounds) {
        if (points != null && points.length != 0) {
            MultiPolygonItem gsFillPolys = new MultiPolygonItem();
            gsFillPolys.setPolygons(points);
            gsFillPolys.setBounds(bounds.toBounds());
            this.addOperation(gsFillPolys);
        }
    }

    /**
     * Mirrors fillPolygon's range choice between full and short stroke records, but computed
     * bounds replace only the local reference, so the caller's Rect is left unchanged, and the
     * Rect itself is stored rather than its toBounds form.
     */
    public void strokePolygon(Point2[] points, Rect bounds) {
        if (points != null && points.length != 0) {
            if (bounds.isEmpty()) {
                bounds = GeometryUtils.boundsOfPoints(points);
            }
            if (-32768 > bounds.getLeft() || bounds.getRight() > 32767 || -32768 > bounds.getTop() || bounds.getBottom() > 32767) {
                StrokeItem gsStrokePoly = new StrokeItem();
                gsStrokePoly.setPoints(points);
                gsStrokePoly.setBounds(bounds);
                this.addOperation(gsStrokePoly);
            } else {
                ShortStrokeItem gsStrokePoly = new ShortStrokeItem();
                gsStrokePoly.setPoints(points);
                gsStrokePoly.setBounds(bounds);
                this.addOperation(gsStrokePoly);
            }
        }
    }

    /**
     * Bounds cover the current point as well as every point, then the range test picks the long or
     * short polyline record. Example: current point (0,0) and points (10,5), (-3,20) give left -3,
     * top 0, right 10, bottom 20, so the record bounds are Rect(-3, 0, 13, 20). The array needs at
     * least one point because its last point becomes the current point.
     */
    public void drawPolyline(Point2[] points) {
        int l = 0;
        int t = 0;
        int r = 0;
        int b = 0;
        int[] lRef = {l};
        int[] tRef = {t};
        int[] rRef = {r};
        int[] bRef = {b};
        this.computeBounds(points, lRef, tRef, rRef, bRef);
        l = lRef[0];
        t = tRef[0];
        r = rRef[0];
        b = bRef[0];
        if (-32768 > l || r > 32767 || -32768 > t || b > 32767) {
            LongPolylineItem gsDrawPolyline = new LongPolylineItem();
            gsDrawPolyline.setPoints(points);
            // r and b hold maximum coordinates, so width and height are their differences from l
            // and t.
            gsDrawPolyline.setBounds(new Rect(l, t, r - l, b - t));
            this.addOperation(gsDrawPolyline);
        } else {
            PolylineItem gsDrawPolyline = new PolylineItem();
            gsDrawPolyline.setPoints(points);
            gsDrawPolyline.setBounds(new Rect(l, t, r - l, b - t));
            this.addOperation(gsDrawPolyline);
        }
        this.setCurrentPoint(points[points.length - 1]);
    }

    @Override
    public void closeSubpath() {
        ClosePathItem gsClosePath = new ClosePathItem();
        gsClosePath.setBounds(pathBounds);
        this.addOperation(gsClosePath);
    }

    @Override
    public void strokeAndFill() {
        StrokeAndFillItem gsFill = new StrokeAndFillItem();
        gsFill.setBounds(pathBounds);
        this.addOperation(gsFill);
    }

    @Override
    public void showText(String text, Point2 position, float height) {
        TextRun str = new TextRun();
        str.setText(text);
        str.setPosition(position);
        // Reads the font object for the slot last selected by setPaintState and changes its size
        // in place, so the new size stays on that object for later text too; the cast fails if the
        // slot holds something other than a ResourceRef.
        ResourceRef f = (ResourceRef) this.lookupItem(fontIndex);
        // Height is scaled by ten and rounded, e.g. 12.5 gives 125.
        f.setFontSize(TypeUtils.convert(MathUtils.round(height * 10)));
        // The text is measured with the resized font, and the measured width and height, anchored
        // at position, become the record bounds.
        Border size = FontLayout.of(f).measure(text);
        Rect rect = new Rect(position.getX(), position.getY(), TypeUtils.convert(size.getWidth()),
                TypeUtils.convert(size.getHeight()));
        GlyphItem gsRenderString = new GlyphItem();
        gsRenderString.setBounds(rect);
        gsRenderString.setText(str);
        gsRenderString.setCount(1);
        gsRenderString.setWidthScale(1.0F);
        gsRenderString.setHeightScale(1.0F);
        this.addOperation(gsRenderString);
    }

    @Override
    public void drawImage(Layer image, Rect destRect, Rect origRect) {
        ImageItem gsDrawImg = new ImageItem();
        gsDrawImg.setBounds(destRect);
        gsDrawImg.setLayer(image);
        gsDrawImg.setClip(destRect);
        gsDrawImg.setDestination(origRect);
        gsDrawImg.setIndex(-1);
        gsDrawImg.setFlags(0);
        gsDrawImg.setColor(0xCC0020);
        this.addOperation(gsDrawImg);
    }

    @Override
    public void addShading(Dictionary2 sh) {
        MarkerItem gsAddShading = new MarkerItem();
        gsAddShading.setShading(ShadingHelper.wrap(sh));
        gsAddShading.setOperator(5);
        this.addOperation(gsAddShading);
    }

    @Override
    public void beginTransparencyGroup() {
        MarkerItem item = new MarkerItem();
        item.setShading(new PropertyWriter());
        item.getGroup().setClipSpec(new FileNameHelper());
        item.getGroup().getSettings().setMode(0);
        item.getGroup().setBoxes(new Rect[0]);
        item.setOperator(5);
        this.addOperation(item);
    }

    @Override
    public void setPaintState(int slot) {
        switch (slot) {
            // stock brush handles
            case 0x80000005:
            case 0x80000012:
                brushIndex = slot;
                break;

            // stock pen handles
            case 0x80000008:
            case 0x80000013:
                penIndex = slot;
                break;

            default:
                // Other slots are classified by the object stored there: colour specs and resource
                // accessors count as brushes, context factories as pens, resource refs as fonts;
                // any other object changes no tracked slot. The tests run in that order, so an
                // object matching several types takes the first.
                ContentObject obj = this.lookupItem(slot);
                if (TypeUtils.isInstance(obj, ColorSpec.class) || TypeUtils.isInstance(obj,
                        ResourceAccessor.class)) {
                    brushIndex = slot;
                } else if (TypeUtils.isInstance(obj, ContextFactory.class)) {
                    penIndex = slot;
                } else if (TypeUtils.isInstance(obj, ResourceRef.class)) {
                    fontIndex = slot;
                }
                break;
        }
        IndexItem gsSelectResource = new IndexItem();
        gsSelectResource.setValue(slot);
        this.addOperation(gsSelectResource);
    }

    @Override
    public void setFontResource(DefaultFilter fontRes) {
        if (fontRes == null) {
            FilterItem op = new FilterItem();
            op.setFilter(new DefaultFilter());
            this.addOperation(op);
        } else {
            FilterItem op = new FilterItem();
            op.setFilter(FontResourceHelper.wrap(fontRes));
            this.addOperation(op);
        }
    }

    /**
     * Skips null or unset replacements; Append mode is recorded as 3 and every other mode as 2.
     */
    public void addTextWithMode(DefaultFilter replacement, InsertMode insertMode) {
        if (replacement != null && !FontResourceHelper.isUnset(replacement)) {
            GeometrySection gsAddText = new GeometrySection();
            gsAddText.setFilter(FontResourceHelper.wrap(replacement));
            gsAddText.setMode(insertMode == InsertMode.Append ? 3 : 2);
            this.addOperation(gsAddText);
        }
    }

    public void setFontSizeRef(ColorSpec spec, int fontSize) {
        com.belvovio.comparison.internal.imaging.formats.emfrecords.ColorItem gsSetOpState = new com.belvovio.comparison.internal.imaging.formats.emfrecords.ColorItem();
        gsSetOpState.setSpec(spec);
        gsSetOpState.setValue(fontSize);
        this.addOperation(gsSetOpState);
    }

    public void setPaintPattern(int key, Layer layer, int value) {
        com.belvovio.comparison.internal.imaging.formats.emfrecords.LineStyleItem gsSetOpResource = new com.belvovio.comparison.internal.imaging.formats.emfrecords.LineStyleItem();
        gsSetOpResource.setKey(key);
        gsSetOpResource.setLayer(layer);
        gsSetOpResource.setValue(value);
        this.addOperation(gsSetOpResource);
    }

    /**
     * Pens that are ByteStringConverter instances become LayerSet records; any other pen is cast
     * to PatternSpec, which fails for a pen of neither type.
     */
    public void setStrokeColor(ContextFactory pen, int value) {
        if (TypeUtils.isInstance(pen, ByteStringConverter.class)) {
            LayerSet gsRemoveOpResource = new LayerSet();
            gsRemoveOpResource.setLayer(TypeUtils.cast(pen, ByteStringConverter.class));
            gsRemoveOpResource.setId(value);
            this.addOperation(gsRemoveOpResource);
        } else {
            com.belvovio.comparison.internal.imaging.formats.emfrecords.FontItem gsSetPaintPattern = new com.belvovio.comparison.internal.imaging.formats.emfrecords.FontItem();
            gsSetPaintPattern.setPattern(TypeUtils.cast(pen, PatternSpec.class));
            gsSetPaintPattern.setValue(value);
            this.addOperation(gsSetPaintPattern);
        }
    }

    public void setImageState(ResourceRef image, int offset) {
        ResourceItem gsShowTextGlyphs = new ResourceItem();
        gsShowTextGlyphs.setRef(image);
        gsShowTextGlyphs.setValue(offset);
        this.addOperation(gsShowTextGlyphs);
    }


    @Override
    public void applyResource(Object resource, int value) {
        if (TypeUtils.isInstance(resource, ColorSpec.class)) {
            this.setFontSizeRef((ColorSpec) resource, value);
        } else if (TypeUtils.isInstance(resource, ResourceAccessor.class)) {
            ResourceAccessor pat = TypeUtils.cast(resource, ResourceAccessor.class);
            // The accessor is split into its pattern key and layer for the record.
            this.setPaintPattern(pat.getPattern(), pat.getLayer(), value);
        } else if (TypeUtils.isInstance(resource, ContextFactory.class)) {
            this.setStrokeColor((ContextFactory) resource, value);
        } else if (TypeUtils.isInstance(resource, ResourceRef.class)) {
            this.setImageState((ResourceRef) resource, value);
        }
    }

    /**
     * Like the other spacing, join and cap setters, records the value without keeping it locally.
     */
    @Override
    public void setCharSpacing(int charSpacing) {
        EmailType gsTextShift = new EmailType();
        gsTextShift.setValue(charSpacing);
        this.addOperation(gsTextShift);
    }

    @Override
    public void setWordSpacing(int wordSpacing) {
        FlagItem op = new FlagItem();
        op.setValue(wordSpacing);
        this.addOperation(op);
    }

    /**
     * Uses the same record type as the default join item added by resetState.
     */
    @Override
    public void setLineJoin(int lineJoin) {
        StateItem gsLineJoin = new StateItem();
        gsLineJoin.setValue(lineJoin);
        this.addOperation(gsLineJoin);
    }

    @Override
    public void setLineCap(int lineCap) {
        TextItem gsLineCap = new TextItem();
        gsLineCap.setValue(lineCap);
        this.addOperation(gsLineCap);
    }

    @Override
    public void addPattern(GraphicsPath path) {
        Sequence area = new Sequence();
        Sequence[] areaRef = {area};
        PathWriter.writePath(path, this, areaRef);
        areaRef[0].copyTo(area);
        TextMetrics.forSequence(area).copyTo(pathBounds);
    }

    public void saveGraphicsState() {
        this.addOperation(new BeginItem());
    }

    public void endPath() {
        EndItem gsEndPath = new EndItem();
        gsEndPath.setValue(-1);
        this.addOperation(gsEndPath);
    }

    public void clearDash() {
        this.addOperation(new ClipEndItem());
    }

    @Override
    public int getOperationCount() {
        return operations.size();
    }

    /**
     * Appends to the end; in this class only the prologue and insertOperation place records
     * elsewhere.
     */
    public void addOperation(RecordItem op) {
        operations.addItem(op);
    }

    @Override
    public void finishStream() {
        this.addEpilogue();
        this.addOperation(new MarkupItem());
        super.finishStream();
    }

    @Override
    public boolean addEncodedImage(byte[] encodedImage, Rect rect) {
        boolean status = this.decodeAndAddImage(encodedImage, rect);
        if (status) {
            this.addPrologue();
        }
        return status;
    }

    /**
     * Writes the current record count, stored as a short, and the base class's next index plus one
     * into the header at item 0; the count is taken at call time, so calling this after
     * finishStream makes it include the epilogue and end marker.
     */
    public PageContext buildPageContent() {
        RecordBlock header = (RecordBlock) operations.get_Item(0);
        header.getHeader().setCount((short) operations.size());
        header.getHeader().setNextIndex((short) (getNextIndex() + 1));
        PageContext instruction = new PageContext();
        instruction.setBlock((RecordBlock) operations.get_Item(0));
        instruction.setItems(operations);
        return instruction;
    }

    @Override
    protected void updateOffsets(int[] baseOffsets) {
        OffsetUpdater.shiftOffsets(operations, baseOffsets);
    }

    @Override
    protected void insertOperation(int offset, int value) {
        OffsetItem op = new OffsetItem();
        op.setValue(value);
        operations.insertItem(offset, op);
    }

    /**
     * Starts all four extremes at the current point and widens them with each point; widthRef and
     * heightRef receive the maximum x and y, not sizes. The else-if is enough because the maximum
     * never drops below the minimum.
     */
    private void computeBounds(Point2[] points, int[] leftRef, int[] topRef, int[] widthRef, int[] heightRef) {
        leftRef[0] = getCurrentX();
        topRef[0] = getCurrentY();
        widthRef[0] = leftRef[0];
        heightRef[0] = topRef[0];
        for (int i = 0; i < points.length; i++) {
            Point2 p = points[i];
            if (leftRef[0] > p.getX()) {
                leftRef[0] = p.getX();
            } else if (widthRef[0] < p.getX()) {
                widthRef[0] = p.getX();
            }
            if (topRef[0] > p.getY()) {
                topRef[0] = p.getY();
            } else if (heightRef[0] < p.getY()) {
                heightRef[0] = p.getY();
            }
        }
    }

    /**
     * Inserts the prologue once: any ContentItem already at position 1 stops it. With more than
     * one record the prologue goes at position 1, right after the header; otherwise it is
     * appended.
     */
    private void addPrologue() {
        int index = 0;
        if (operations.size() > 1) {
            if (TypeUtils.isInstance(operations.get_Item(1), ContentItem.class)) {
                return;
            }
            index = 1;
        }
        // Resolution record with fixed 96 by 96 settings and the shared resourceDict, followed by
        // a wrapper record in the same container.
        ResolutionRecord obj = new ResolutionRecord(new ObjectRef());
        obj.setXResolution(96);
        obj.setYResolution(96);
        obj.setInterpolate(true);
        obj.setBitsPerComponent(1);
        obj.setColorSpace((short) 1);
        obj.setHasMask(true);
        obj.setResourceDict(resourceDict);
        ContentItem obj2 = new ContentItem(new com.belvovio.comparison.internal.imaging.formats.emfrecords.RecordItem());
        obj2.setLength(70);
        // "EMF+" comment identifier
        obj2.setSignature(726027589);
        ObjectRef[] records = new ObjectRef[2];
        obj2.setRecords(records);
        records[0] = obj;
        records[1] = new WrapperRecord(new ObjectRef());
        if (index != 0) {
            operations.insertItem(1, obj2);
        } else {
            operations.addItem(obj2);
        }
        hasPrologue = true;
    }

    /**
     * Runs only after a prologue was inserted, so a stream with no embedded image gets neither;
     * the epilogue holds a single empty record.
     */
    private void addEpilogue() {
        if (!hasPrologue) {
            return;
        }
        ContentItem obj2 = new ContentItem(new com.belvovio.comparison.internal.imaging.formats.emfrecords.RecordItem());
        obj2.setLength(70);
        obj2.setSignature(726027589);
        obj2.setRecords(new ObjectRef[1]);
        obj2.getRecords()[0] = new EmptyRecord(new ObjectRef());
        operations.addItem(obj2);
    }

    private boolean decodeAndAddImage(byte[] data, Rect rect) {
        MemoryStream stream = new MemoryStream(data);
        MarkerPosition info;
        // Only the image dimensions are read; the decoder and stream are disposed in finally
        // blocks even when reading fails, and the exception then reaches addEncodedImage's caller.
        try {
            OdfParseException decoder = OdfParseException.open(stream);
            try {
                info = decoder.readMarkerPosition();
            } finally {
                decoder.dispose();
            }
        } finally {
            stream.dispose();
        }
        ImageData imgData = new ImageData();
        // The encoded bytes are stored as given; decoding served only to learn width and height.
        imgData.setData(data);
        ImageHeader imgInfo = new ImageHeader();
        imgInfo.setType(1);
        imgInfo.setData(imgData);
        imgInfo.setHeight(info.getHeight());
        imgInfo.setWidth(info.getWidth());
        // Stride is four bytes per pixel, e.g. a 100-pixel-wide image gets 400.
        imgInfo.setStride(info.getWidth() * 4);
        imgInfo.setFlags(0);
        ImageResource image = new ImageResource();
        image.setKind(1);
        image.setImage(imgInfo);
        image.setResourceDict(resourceDict);
        InlineImageRecord obj = new InlineImageRecord(new ObjectRef());
        obj.setResource(image);
        // The object record and the drawing record share the current imageCount cast to a byte,
        // and the counter is incremented afterwards so the next image gets the next number.
        obj.setIndex((byte) imageCount);
        obj.setType((byte) 5);
        PointPairRecord obj1 = new PointPairRecord(new ObjectRef());
        obj1.setEnabled(true);
        obj1.setAttributesIndex(-1);
        // Drawn into rect, with the source region covering the whole image from (0,0) to its
        // decoded width and height.
        obj1.setSize(Sequence.fromRect(rect));
        obj1.setRegion(new Sequence(0, 0, info.getWidth(), info.getHeight()));
        obj1.setMode(2);
        obj1.setIndex((byte) imageCount);
        ContentItem obj2 = new ContentItem(new com.belvovio.comparison.internal.imaging.formats.emfrecords.RecordItem());
        obj2.setLength(70);
        obj2.setSignature(726027589);
        obj2.setRecords(new ObjectRef[3]);
        obj2.getRecords()[0] = obj;
        obj2.getRecords()[1] = obj1;
        obj2.getRecords()[2] = new WrapperRecord(new ObjectRef());
        operations.addItem(obj2);
        imageCount++;
        return true;
    }

    /**
     * Float consumer stored through getCallback and setCallback and run by ValueCallbackAction.
     */
    public static abstract class ValueCallback extends DelegateBase {
        public abstract void accept(float value);
    }
}
