/*
 * Abstract document node for a drawing shape. It keeps graphic attributes in shapeAttrs and
 * character attributes in runAttrs, and resolves a shape value by checking the direct map first
 * and then the per-type defaults. Geometry such as size, name, rotation and the local coordinate
 * space goes to a ShapeModel, which is the attached anchor once setAnchor runs and otherwise a
 * DefaultShapeModel created on demand. Layout helpers convert EMU distances into points, set
 * page-relative positions and sizes from the enclosing section's page layout, and map points
 * through each enclosing shape up to the root. A hash over the visible properties lets callers
 * record a baseline with saveSize and later ask hasSizeChanged.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.Iterator;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.common.FloatRect;
import com.belvovio.comparison.internal.common.FloatSize;
import com.belvovio.comparison.internal.common.HashUtil;
import com.belvovio.comparison.internal.common.ImageSize;
import com.belvovio.comparison.internal.common.ImageSizeReader;
import com.belvovio.comparison.internal.datetime.IntParser;
import com.belvovio.comparison.internal.datetime.LongUtil;
import com.belvovio.comparison.internal.datetime.SizePacker;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.common.StringUtil;
import com.belvovio.comparison.internal.common.UrlUtil;

/**
 * Children are Node2 instances. The deprecated accessors serve the implemented interfaces and
 * forward to shapeAttrs, runAttrs or BorderWriter.
 */
public abstract class ShapeNode extends ChildList<Node2> implements IShapeAttributes, IShapeLayout, IFootnote, IRunNode {
    
    /** Default shape size. */
    static double DEFAULT_SIZE = 216.0;
    /**
     * Starts false and is set by markSizeOverridden; isSizeOverridden reads it back.
     */
    private boolean sizeOverridden;
    
    // ================================================================
    //  FIELDS
    // ================================================================
    
    private int depth;


    /**
     * Packed value that this class reads and writes only through getCoordA and setCoordA.
     */
    private long coordA;


    /**
     * Packed value that this class reads and writes only through getCoordB and setCoordB.
     */
    private long coordB;


    /**
     * Only setAnchor assigns this field, and it also makes the anchor the shapeImpl.
     * containsWrapAnchor checks its kind, and getLayoutFlow checks whether it carries text.
     */
    private AbstractShape anchor;
    /**
     * Backing model for size, name, rotation and local coordinates. It stays null until
     * getShapeImpl creates a DefaultShapeModel or setAnchor supplies one, and clones reset it to
     * null.
     */
    private ShapeModel shapeImpl;



    /**
     * Direct graphic attributes keyed by integer id. A missing entry falls back to the shape-type
     * defaults in fetchShapeAttr.
     */
    private GraphicProperties shapeAttrs = new GraphicProperties();

    /**
     * Direct character attributes. getOwnerNode also reads this node's owner from the state holder
     * of this map.
     */
    private RunProperties runAttrs = new RunProperties();

    /**
     * Created on the first getStyleHelper call and cleared in clones, so each copy builds its own.
     */
    private FontFormat styleHelper;

    /**
     * Hash recorded by saveSize. It starts at 0, so before the first save any nonzero state hash
     * counts as a change.
     */
    private long lastSize;
    /**
     * Fixed at construction. Value 0 selects the branches that add wrap distances in
     * applyPositionOffsets and that take the layout flow from the anchor.
     */
    private byte markupLanguage;
    
    /**
     * Plain integer offsets and an extent kept for callers; a positive offset on its own makes
     * needsLayout true.
     */
    private int offsetX;
    private int offsetY;
    private int extent;
    
    // ================================================================
    //  Constructor
    // ================================================================
    
    protected ShapeNode(DocumentBase document, byte markupLanguage) {
        // The parent constructor runs first so the document is available. A drawing id is drawn
        // only when a document is given; otherwise attribute 4124 stays unset and getId returns
        // its default.
        super(document);
        this.shapeAttrs = new GraphicProperties();
        this.markupLanguage = markupLanguage;
        
        // Assign the drawing id from the document.
        if (document != null) {
            setId(document.nextDrawingIdValue());
        }
    }

    public ShapeSnapshot createSnapshot() throws Exception {
        return new ShapeSnapshot(this);
    }
    
    // ================================================================
    //  Paragraph Accessor
    // ================================================================

    @Override
    @Deprecated
    public Paragraph getParagraph() {
        // Same result as getParentParagraph.
        return getParentParagraph();
    }
    
    // ================================================================
    //  Document Accessor
    // ================================================================

    @Override
    @Deprecated
    public DocumentBase getOwnerDocument() {
        return getDocument();
    }
    
    // ================================================================
    //  Run Properties Accessor
    // ================================================================

    @Override
    @Deprecated
    public RunProperties getEffectiveRunProperties(int primaryIndex) throws Exception {
        // Resolving the effective run properties is left to BorderWriter, which gets this node and
        // the index.
        return BorderWriter.getEffectiveRunProperties(this, primaryIndex);
    }
    
    @Override
    @Deprecated
    public RunProperties getRunProperties() {
        // Returns the live map, not a copy, so a caller's changes show up in getDirectRunAttr and
        // getBorder.
        return runAttrs;
    }
    
    @Override
    @Deprecated
    public void setRunProperties(RunProperties runs) {
        // Replaces the map reference; from then on getOwnerNode reads the state holder of the new
        // map.
        runAttrs = runs;
    }

    @Override
    @Deprecated
    public int getZOrder_IShape() {
        return getZOrder();
    }

    @Deprecated
    public Object getDirectShapeAttr(int attrId) {
        // Looks only at this shape's own map; null means the attribute is not set directly.
        return shapeAttrs.get(attrId);
    }

    @Deprecated
    public Object fetchInheritedShapeAttr(int attrId) {
        // Falls back in two steps: first the defaults registered for this shape type, then the
        // global default for the id when the type has no defaults.
        GraphicProperties style = ShapeDefaults.getDefaults(getShapeType());
        if (style != null) {
            return style.getValueOrDefault(attrId);
        }
        return GraphicProperties.getDefaultValue(attrId);
    }
    
    /**
     * Resolves a shape attribute: the direct value first, then the inherited default.
     *
     * @param attrId Internal attribute ID
     * @return Resolved value
     */
    @Override
    @Deprecated
    public Object fetchShapeAttr(int attrId) {
        // A null direct value means unset, so a stored null can never override the inherited
        // value.
        Object direct = getDirectShapeAttr(attrId);
        if (direct != null) {
            return direct;
        }
        return fetchInheritedShapeAttr(attrId);
    }

    @Override
    @Deprecated
    public void setShapeAttr(int attrId, Object value) {
        // The typed setters below, such as setLeft and setZOrder, store their values through this
        // method.
        shapeAttrs.set(attrId, value);
    }
    
    @Override
    @Deprecated
    public void removeShapeAttr(int attrId) {
        shapeAttrs.remove(attrId);
    }
    
    /**
     * Gets the font border setting.
     */
    @Override
    @Deprecated
    public BorderLine getBorder() {
        return runAttrs.getBorder();
    }
    
    @Override
    @Deprecated
    public void setBorder(BorderLine border) {
        // Writes key 14 of runAttrs directly, while the getter reads through
        // RunProperties.getBorder.
        runAttrs.set(14, border);
    }
    
    @Override
    @Deprecated
    public BorderLine getShading() {
        return runAttrs.getShading();
    }
    
    @Override
    @Deprecated
    public void setShading(BorderLine shading) {
        // Writes key 12 of runAttrs directly, while the getter reads through
        // RunProperties.getShading.
        runAttrs.set(12, shading);
    }

    @Override
    @Deprecated
    public Object getDirectRunAttr(int attrId) {
        return runAttrs.get(attrId);
    }
    
    @Override
    @Deprecated
    public Object fetchInheritedRunAttr(int attrId) throws Exception {
        // The inherited lookup for run attributes is left to BorderWriter, unlike shape
        // attributes, which resolve locally.
        return BorderWriter.fetchInheritedRunAttr(this, attrId);
    }
    
    @Override
    @Deprecated
    public void setRunAttr(int attrId, Object value) {
        runAttrs.set(attrId, value);
    }
    
    @Override
    @Deprecated
    public void removeRunAttr(int attrId) {
        runAttrs.remove(attrId);
    }
    
    @Override
    @Deprecated
    public void clearRunAttrs() {
        runAttrs.clear();
    }
    
    // ================================================================
    //  Coordinate Transformation Helpers
    // ================================================================
    
    /**
     * Maps a point from this shape's local coordinate space to its parent's space.
     */
    private long transformPoint(long localPoint) {
        // First step: subtract the local origin. In the packed offset the low 32 bits hold X and
        // the high 32 bits hold Y.
        long basePoint = LongUtil.pack(
            Float.intBitsToFloat((int) (localPoint)) - (int) (getLocalOffset()),
            LongUtil.getY(localPoint) - (int) (getLocalOffset() >> 32));
            
        // Second step: scale by the shape's size in points divided by its local extent. The
        // division is done in double because getWidth returns double. Example: extent 1000 wide,
        // width 100 pt and local X 500 give 50.
        long scaled = LongUtil.pack(
            (float)(Float.intBitsToFloat((int) (basePoint)) * (getWidth() / (int) (getLocalExtent()))),
            (float)(LongUtil.getY(basePoint) * (getHeight() / (int) (getLocalExtent() >>> 32))));
            
        // Third step: shift by the shape's left and top to reach the parent's space. With left 10,
        // the example above lands at 60.
        return LongUtil.pack(
            Float.intBitsToFloat((int) (scaled)) + (float) getLeft(),
            LongUtil.getY(scaled) + (float) getTop());
    }
    
    /**
     * Computes the bounding box of a shape with its entire parent chain
     * flattened into the top-level coordinate space.
     */
    final FloatRect transformBounds(FloatRect localBounds) {
        // Only the top-left and bottom-right corners are mapped, and the new width and height are
        // the differences between them.
        long topLeft = transformToRoot(localBounds.getLocation());
        long bottomRight = transformToRoot(LongUtil.pack(
            localBounds.getRight(), localBounds.getBottom()));
            
        return new FloatRect(
            Float.intBitsToFloat((int) (topLeft)),
            (float) LongUtil.getY(topLeft),
            Float.intBitsToFloat((int) (bottomRight)) - Float.intBitsToFloat((int) (topLeft)),
            (float) LongUtil.getY(bottomRight) - (float) LongUtil.getY(topLeft));
    }
    
    /**
     * Projects a point from the local coordinate system of this shape up through
     * all enclosing shapes.
     */
    final long transformToRoot(long localPoint) {
        long currentPoint = localPoint;
        // The walk starts at the parent, so the input point is in the space this shape sits in.
        // Each enclosing ShapeNode applies its own transformPoint, and the walk stops at the first
        // ancestor that is not a shape.
        ChildList current = getParentNode();
        
        while (current instanceof ShapeNode) {
            currentPoint = ((ShapeNode) current).transformPoint(currentPoint);
            current = current.getParentNode();
        }
        return currentPoint;
    }
    
    // ================================================================
    //  Render Helpers
    // ================================================================

    final  boolean hasNonEmptyChildren() {
        // A node of type 18 answers by whether it has children itself. Otherwise the method
        // returns true when any type-18 descendant has children.
        if (getNodeType() == 18) {
            return hasChildNodes();
        }

        Iterator nodes = getChildNodes(18, true).iterator();
        while (nodes.hasNext()) {
            ElementContext2 em1 = (ElementContext2) nodes.next();
            if (em1.hasChildNodes())
                return true;
        }
        return false;
    }

    final  boolean hasTextBoxes() {
        // Searches all descendants of type 22; one is enough.
        if (getChildNodes(22, true).getCount() > 0) {
            return true;
        }
        return false;
    }

    final  boolean containsWrapAnchor(int attrId) {
        // True when this shape's own anchor has kind 11, or when any type-18 descendant has such
        // an anchor.
        if (anchor != null && anchor.getKind() == 11)
            return true;

        Node2[] nodes = getChildNodes(18, true).toArray();
        for (Node2 node : nodes) {
            ShapeNode shape = (ElementContext2) node;
            if (shape.anchor != null && shape.anchor.getKind() == 11)
                return true;
        }
        return false;
    }

    final void setCellIndex(int attrId) {
        // Stores the argument as attribute 4155.
        setShapeAttr(4155, attrId);
    }
    
    @Override
    Node2 cloneNode(boolean deep, CloneContext context) throws Exception {
        // After the base copy, both attribute maps are deep-cloned so the copy and the original
        // can be edited separately.
        ShapeNode copy = (ShapeNode) super.cloneNode(deep, context);
        copy.shapeAttrs = (GraphicProperties) shapeAttrs.deepClone();
        copy.runAttrs = (RunProperties) runAttrs.deepClone();
        // Cached helpers are dropped; the copy recreates them lazily from its own state.
        copy.styleHelper = null;
        copy.shapeImpl = null;

        // Passing the cloned anchor to setAnchor also installs it as the copy's shapeImpl. A copy
        // without an anchor gets a fresh DefaultShapeModel on first use.
        if (this.anchor != null) {
            copy.setAnchor(this.anchor.cloneShape(deep, context));
        }

        return copy;
    }
    
    // ================================================================
    //  Layout Helpers
    // ================================================================
    
    /**
     * Sets shape dimensions with ratio lock.
     */
    final void setSize(double width, double height) throws Exception {
        // BorderWriter works out the final pair. Both values are then written with flag false,
        // which bypasses the aspect-ratio logic in setWidth and setHeight.
        DoubleSize resolved = BorderWriter.resolveSize(this, width, height);
        setWidthInternal(resolved.getWidth(), false);
        setHeightInternal(resolved.getHeight(), false);
    }
    
    /**
     * Sets width directly without validation.
     */
    final void setWidthRaw(double width) {
        setWidthInternal(width, false);
    }
    
    /**
     * Sets height directly without validation.
     */
    final void setHeightRaw(double height) {
        setHeightInternal(height, false);
    }
    
    /**
     * Takes the size from the image when both dimensions are zero, then applies the size.
     */
    final void normalizeSize() throws Exception {
        // The image is consulted only when both width and height are zero. setWidth and setHeight
        // then take the image size in points, and a locked aspect ratio may adjust the other side.
        if (IntParser.isZero(getWidth()) && IntParser.isZero(getHeight())) {
            ImageSize image = decodeImageData();
            if (image != null) {
                setWidth(image.getWidthPoints());
                setHeight(image.getHeightPoints());
            }
        }
        // The current size is written again with flag false in every case, so a shape without an
        // image still passes its size through the model.
        setWidthInternal(getWidth(), false);
        setHeightInternal(getHeight(), false);
    }

    final ShapeNode getTopLevelAncestor() {
        ShapeNode current = this;
        // Climbs while the current shape is nested and stops at the first top-level shape. The
        // result is null if the chain ends before one is found.
        while (current != null && !(current).isTopLevel()) {
            current = CharUtil.as(current.getParentNode(), ShapeNode.class);
        }
        return current;
    }

    final  boolean isEmptyGeometry() {
        // A type-0 shape with zero width and height but a non-empty path in attribute 325 counts
        // as empty geometry; recalcBoundsFromPoints can then derive its bounds from that path.
        PathPoint[] points = (PathPoint[]) shapeAttrs.get(325);
        if (getShapeType() == 0 && IntParser.isZero(getWidth())
            && IntParser.isZero(getHeight()) && points != null && points.length > 0) {
            return true;
        }
        return false;
    }

    final  void recalcBoundsFromPoints() throws Exception {
        PathPoint[] polyPoints = (PathPoint[]) shapeAttrs.get(325);
        long[] points = null;
        // Each path point is packed with X in the low half and Y in the high half. With no points
        // the method returns without changing anything.
        if (polyPoints != null && polyPoints.length > 0) {
            points = new long[polyPoints.length];
            for (int i = 0; i < polyPoints.length; i++) {
                PathPoint pt = polyPoints[i];
                points[i] = LongUtil.pack(pt.getX().getValue(),
                    pt.getY().getValue());
            }
        }
        if (points == null)
            return;

        // Path coordinates are divided by 20 to give point values. Example: points (100,200) and
        // (300,600) give width 10, height 20, left 5 and top 10.
        FloatRect bounds = CharUtil.getBounds(points);
        // setWidth runs before setHeight, so a height changed by a locked aspect ratio is then
        // replaced by the path height.
        setWidth(bounds.getWidth() / 20.0);
        setHeight(bounds.getHeight() / 20.0);
        setLeft(bounds.getX() / 20.0);
        setTop(bounds.getY() / 20.0);

        // Each point is moved so the bounding box starts at the origin, which turns the example
        // points into (0,0) and (200,400). The origin is cut to an int before the subtraction.
        for (int i = 0; i < polyPoints.length; i++) {
            polyPoints[i] = new PathPoint(
                polyPoints[i].getX().getValue() - (int)bounds.getX(),
                polyPoints[i].getY().getValue() - (int)bounds.getY());
        }
        setShapeAttr(325, polyPoints);
    }

    final  void applyHorizontalRuleHeight() {
        // Attribute 917 is divided by 20 and becomes the height; for example, 40 gives 2 pt. The
        // attribute is then removed, so a second call changes nothing.
        if (isHorizontalRule() && shapeAttrs.contains(917)) {
            int thickness = (Integer) getDirectShapeAttr(917);
            setHeightInternal(thickness / 20.0, false);
            removeShapeAttr(917);
        }
    }

    final  void applyPositionOffsets() throws Exception {
        // Nested shapes keep positions relative to their group. For markup 0, a shape whose anchor
        // is not positioned is also skipped, which requires the anchor to be set.
        if (!isTopLevel())
            return;
        if (getMarkupLanguage() == 0 && !anchor.isPositioned())
            return;

        // Reference sizes come from the page layout of the nearest ancestor of type 2; without one
        // nothing changes.
        Section2 section = (Section2) getAncestor(2);
        if (section == null)
            return;
        PageLayout pl = section.getPageLayout();
        Object hOffsetRaw = shapeAttrs.get(1986);
        // The raw value, divided by 1000, multiplies the dimension chosen by the horizontal
        // relation. Example: raw 500, relation 1 and a 612 pt page give left 306. A missing value
        // or -10001 skips this step, and relations not listed leave left as it is.
        if (hOffsetRaw != null && (Integer) hOffsetRaw != -10001) {
            double hOffset = (Integer) hOffsetRaw / 1000.0;
            switch (getRelativeHorizontalPosition()) {
                case 0:
                    setLeft(pl.getContentWidth() * hOffset);
                    break;
                case 1:
                    setLeft(pl.getPageWidth() * hOffset);
                    break;
                case 4:
                case 7:
                    setLeft(pl.getLeftMargin() * hOffset);
                    break;
                case 5:
                case 6:
                    setLeft(pl.getRightMargin() * hOffset);
                    break;
                default:
                    break;
            }
            // For markup 0, the distance in attribute 4143 is converted from EMUs at 12700 per
            // point and added, so 127000 adds 10 pt.
            if (getMarkupLanguage() == 0) {
                int distEmu = (Integer) fetchShapeAttr(4143);
                double distPt = distEmu / 12700.0;
                if (!IntParser.isZero(distPt))
                    setLeft(getLeft() + distPt);
            }
        }

        // The vertical step runs only when there is no ancestor of type 5.
        Node2 field = getAncestor(5);
        if (field == null) {
            Object vOffsetRaw = shapeAttrs.get(1987);
            if (vOffsetRaw != null && (Integer) vOffsetRaw != -10001) {
                double vOffset = (Integer) vOffsetRaw / 1000.0;
                switch (getRelativeVerticalPosition()) {
                    case 0:
                        setTop(pl.getContentHeight() * vOffset);
                        break;
                    case 1:
                        setTop(pl.getPageHeight() * vOffset);
                        break;
                    case 4:
                    case 6:
                    case 7:
                        setTop(pl.getTopMargin() * vOffset);
                        break;
                    case 5:
                        setTop(pl.getBottomMargin() * vOffset);
                        break;
                    default:
                        break;
                }
                if (getMarkupLanguage() == 0) {
                    int distEmu2 = (Integer) fetchShapeAttr(4144);
                    double distPt2 = distEmu2 / 12700.0;
                    if (!IntParser.isZero(distPt2))
                        setTop(getTop() + distPt2);
                }
            }
        }
        // Relative width applies when attribute 1984 is positive after dividing by 1000;
        // subclasses can turn this step off.
        if (!ignoresRelativeWidth()) {
            Object hRelRaw = getDirectShapeAttr(1984);
            if (hRelRaw != null && !((double) (Integer) hRelRaw / 1000.0 <= 0)) {
                double hRelPct = (Integer) hRelRaw / 1000.0;
                double refDim = getWidth();
                // Attribute 1988 picks the page dimension. Any other value keeps the current width
                // as the base.
                switch ((Integer) fetchShapeAttr(1988)) {
                    case 0: refDim = pl.getContentWidth() * hRelPct; break;
                    case 1: refDim = pl.getPageWidth() * hRelPct; break;
                    case 2:
                    case 5:
                        refDim = pl.getLeftMargin() * hRelPct; break;
                    case 3:
                    case 4:
                        refDim = pl.getRightMargin() * hRelPct; break;
                    default:
                        break;
                }
                // Both side distances are subtracted, with a floor of 0.75. Example: base 10 with
                // distances 6 and 6 gives -2, which is raised to 0.75.
                if (getMarkupLanguage() == 0) {
                    double distLeft = (Integer) fetchShapeAttr(4143) / 12700.0;
                    double distRight = (Integer) fetchShapeAttr(4145) / 12700.0;
                    if (!IntParser.isZero(distLeft) || !IntParser.isZero(distRight))
                        refDim = Math.max(0.75, refDim - distLeft - distRight);
                }
                // For rotations near 90 or 270 degrees, the value goes to the other side of the
                // model, so the visual width is stored as the height.
                double computed = Math.abs(refDim);
                if (isRotatedQuarter())
                    setHeight(computed);
                else
                    setWidth(computed);
            }
        }
        // Relative height follows the width step, using attributes 1985 and 1989 and distances
        // 4144 and 4146, but it has no subclass switch.
        Object vRelRaw = getDirectShapeAttr(1985);
        if (vRelRaw != null && !((double) (Integer) vRelRaw / 1000.0 <= 0)) {
            double vRelPct = (Integer) vRelRaw / 1000.0;
            double refDim = getHeight();
            switch ((Integer) fetchShapeAttr(1989)) {
                case 0: refDim = pl.getContentHeight() * vRelPct; break;
                case 1: refDim = pl.getPageHeight() * vRelPct; break;
                case 2:
                case 4:
                case 5:
                    refDim = pl.getTopMargin() * vRelPct; break;
                case 3: refDim = pl.getBottomMargin() * vRelPct; break;
                default:
                    break;
            }
            if (getMarkupLanguage() == 0) {
                double distTop = (Integer) fetchShapeAttr(4144) / 12700.0;
                double distBottom = (Integer) fetchShapeAttr(4146) / 12700.0;
                if (!IntParser.isZero(distTop) || !IntParser.isZero(distBottom))
                    refDim = Math.max(0.75, refDim - distTop - distBottom);
            }
            double computed = Math.abs(refDim);
            if (isRotatedQuarter())
                setWidth(computed);
            else
                setHeight(computed);
        }
    }

    final  void setLocalSize(long size) {
        // The low 32 bits become the local width and the high 32 bits the local height.
        getShapeImpl().setLocalWidth((int) size);
        getShapeImpl().setLocalHeight((int) (size >>> 32));
    }

    final  void setLocalWidth(int width) {
        getShapeImpl().setLocalWidth(width);
    }

    final  void setLocalHeight(int height) {
        getShapeImpl().setLocalHeight(height);
    }

    final  boolean hasSizeChanged() throws Exception {
        // Compares against the hash stored by saveSize. The hash covers name, link, position,
        // size, distances and wrap settings, not only the size.
        if (lastSize != computeStateHash()) {
            return true;
        }
        return false;
    }

    final  void saveSize() throws Exception {
        lastSize = computeStateHash();
    }

    final  void syncParentAttrs() {
        // When the owner node from the run attributes' state holder belongs to another document,
        // it is moved to this node's document. Without an owner nothing happens.
        if (getOwnerNode() != null
            && getOwnerNode().getDocument() != getDocument()) {
            getOwnerNode().setDocument(getDocument());
        }
    }

    final ImageSize decodeImageData() throws Exception {
        // Only ElementContext2 nodes that have an image are read; anything else returns null.
        ElementContext2 em1 = CharUtil.as(this, ElementContext2.class);
        if (em1 != null && em1.hasImage()) {
            ImageData imgData = em1.getImageData();
            // Image bytes are used when present, otherwise the source bytes. ImageSizeReader
            // parses whichever was chosen, and null bytes give null.
            byte[] raw = em1.hasImageBytes() ? imgData
                .getImageBytes()
                : imgData.getSourceBytes();
            if (raw != null) {
                return ImageSizeReader.read(raw);
            }
        }
        return null;
    }

    static String combineTitleDescription(String title, String description) {
        // Examples: ("A","B") gives "Title: A - Description: B", and ("A", empty) gives "Title:
        // A". An empty title returns the description unchanged, and that may be null.
        String combined = null;
        if (StringUtil.hasText(title)) {
            combined = StringCompare.format("Title: {0}", title);
            if (StringUtil.hasText(description)) {
                combined = StringCompare.format("{0} - Description: {1}",
                    combined, description);
            }
        } else {
            combined = description;
        }
        return combined;
    }

    /** When true, the relative width attribute is not applied. */
    abstract boolean ignoresRelativeWidth();

    private void setWidthInternal(double point, boolean flag) {
        // The boolean is passed on to the model. setWidth and setHeight pass true, while the raw
        // and normalizing paths pass false.
        getShapeImpl().setWidth(point, flag);
    }

    private void setHeightInternal(double point, boolean flag) {
        getShapeImpl().setHeight(point, flag);
    }

    private long getDefaultSize() throws Exception {
        // Reference size for aspect-ratio locking. When both sides are nonzero the current size is
        // returned, so a lock keeps the current proportions.
        double shapeWidth = getWidth();
        double shapeHeight = getHeight();
        if (IntParser.isZero(shapeWidth)
            || IntParser.isZero(shapeHeight)) {
            // When either side is zero, the image size is used only if both sides are zero and an
            // image exists; otherwise both sides fall back to 216, the DEFAULT_SIZE value. The
            // image branch uses getWidth and getHeight rather than the point getters that
            // normalizeSize uses.
            ImageSize image = decodeImageData();
            if (image != null && IntParser.isZero(shapeWidth)
                && IntParser.isZero(shapeHeight)) {
                shapeWidth = image.getWidth();
                shapeHeight = image.getHeight();
            } else {
                shapeWidth = 216.0;
                shapeHeight = 216.0;
            }
        }
        // Width goes in the low half and height in the high half, both as float bits.
        return FloatSize.pack((float) shapeWidth,
            (float) shapeHeight);
    }

    /** FNV-style hash over the shape's observable state. */
    private long computeStateHash() throws Exception {
        // Each step multiplies by the FNV prime 16777619 and XORs in the next property hash. Int
        // overflow wraps, and the final int is widened to long with sign extension.
        int hash = 0x50c5d1f ^ toString(70).hashCode();
        hash = hash * 16777619 ^ getName().hashCode();
        hash = hash * 16777619 ^ getHRef().hashCode();
        hash = hash * 16777619 ^ getTarget().hashCode();
        hash = hash * 16777619 ^ getScreenTip().hashCode();
        hash = hash * 16777619 ^ getAlternativeText().hashCode();
        hash = hash * 16777619 ^ getZOrder();
        hash = hash * 16777619 ^ HashUtil.hashDouble(getWidth());
        hash = hash * 16777619 ^ HashUtil.hashDouble(getHeight());
        hash = hash * 16777619 ^ HashUtil.hashBoolean(getAnchorLocked());
        hash = hash * 16777619 ^ HashUtil.hashBoolean(getAllowOverlap());
        hash = hash * 16777619 ^ HashUtil.hashBoolean(getBehindText());
        hash = hash * 16777619 ^ HashUtil.hashDouble(getLeft());
        hash = hash * 16777619 ^ HashUtil.hashDouble(getTop());
        hash = hash * 16777619 ^ HashUtil.hashDouble(getRight());
        hash = hash * 16777619 ^ HashUtil.hashDouble(getBottom());
        hash = hash * 16777619 ^ HashUtil.hashDouble(getDistanceTop());
        hash = hash * 16777619 ^ HashUtil.hashDouble(getDistanceBottom());
        hash = hash * 16777619 ^ HashUtil.hashDouble(getDistanceLeft());
        hash = hash * 16777619 ^ HashUtil.hashDouble(getDistanceRight());
        hash = hash * 16777619 ^ getWrapType();
        return hash;
    }
    
    // ================================================================
    //  Rendering Attribute Accessors
    // ================================================================
    
    /**
     * Gets the tooltip text for this shape.
     */
    public String getScreenTip() {
        return (String) fetchShapeAttr(909);
    }
    
    /**
     * Sets the tooltip text for this shape.
     */
    public void setScreenTip(String value) {
        // A null value is rejected before anything is stored.
        CharUtil.checkNotNull((Object) value, "value");
        setShapeAttr(909, value);
    }
    
    /**
     * Gets the hyperlink address for this shape.
     */
    public String getHRef() {
        return (String) fetchShapeAttr(898);
    }
    
    /**
     * Sets the hyperlink address for this shape; an empty value removes it.
     */
    public void setHRef(String value) {
        CharUtil.checkNotNull((Object) value, "value");
        // An empty value removes the attribute, so getHRef falls back to the inherited default.
        if (StringUtil.hasText(value)) {
            setShapeAttr(898, value);
        } else {
            removeShapeAttr(898);
        }
    }
    
    /**
     * Gets the target frame for hyperlink navigation.
     */
    public String getTarget() {
        return (String) fetchShapeAttr(4120);
    }
    
    /**
     * Sets the target frame for hyperlink navigation.
     */
    public void setTarget(String value) {
        CharUtil.checkNotNull((Object) value, "value");
        setShapeAttr(4120, value);
    }
    
    /**
     * Gets the alternative text for accessibility.
     */
    public String getAlternativeText() {
        String altText = getShapeImpl().getAlternativeText();
        // A model value without text comes back as the empty string.
        return StringUtil.hasText(altText) ? altText : "";
    }
    
    /**
     * Gets the title for accessibility.
     */
    public String getTitle() {
        String title = getShapeImpl().getTitle();
        return StringUtil.hasText(title) ? title : "";
    }
    
    /**
     * Gets the name of this shape.
     */
    public String getName()
    {
        String name = getShapeImpl().getName();
        // A name without text comes back as the empty string, the same rule used for title and
        // alternative text.
        return StringUtil.hasText(name) ? name : "";
    }
    
    /**
     * Sets the name of this shape.
     */
    public void setName(String value) {
        CharUtil.checkNotNull((Object) value, "value");
        getShapeImpl().setName(value);
    }
    
    /**
     * Returns true if this shape is not nested inside a group.
     */
    public boolean isTopLevel() {
        // A shape counts as nested only when its parent has node type 17 or 18; a shape with no
        // parent counts as top level.
        return !(getParentNode() != null
            && (getParentNode().getNodeType() == 17
                || getParentNode().getNodeType() == 18));
    }
    
    /** Returns true if this shape represents a group shape. */
    public boolean isGroup() {
        return getShapeType() == -1;
    }

    /** Returns true if this shape represents an image. */
    public boolean isImage() {
        return getShapeType() == 75;
    }
    
    /**
     * Returns true if this shape represents a horizontal rule.
     */
    public boolean isHorizontalRule() {
        return getShapeImpl().isHorizontalRule();
    }
    
    /** Returns true if this shape represents WordArt. */
    public boolean isWordArt() {
        return getShapeImpl().isWordArt();
    }

    /** Returns true if this shape type can have an image. */
    public boolean canHaveImage() {
        // Only the group type -1 is excluded.
        switch (getShapeType()) {
            case -1:
                return false;
            default:
                return true;
        }
    }
    
    /**
     * Gets whether the anchor position of the shape is locked.
     */
    public boolean getAnchorLocked() {
        return (boolean) fetchShapeAttr(4099);
    }
    
    /**
     * Sets whether the anchor position of the shape is locked.
     */
    public void setAnchorLocked(boolean anchorLocked) {
        setShapeAttr(4099, Boolean.valueOf(anchorLocked));
    }

    /**
     * Gets a value indicating whether the aspect ratio of the shape is locked.
     */
    public boolean getAspectRatioLocked() {
        return getShapeImpl().getAspectRatioLocked();
    }
    
    /**
     * Gets whether the shape can overlap other shapes.
     */
    public boolean getAllowOverlap() {
        return (boolean) fetchShapeAttr(950);
    }
    
    /**
     * Sets whether the shape can overlap other shapes.
     */
    public void setAllowOverlap(boolean allowOverlap) {
        setShapeAttr(950, Boolean.valueOf(allowOverlap));
    }
    
    /**
     * Gets whether the shape is behind the text.
     */
    public boolean getBehindText() {
        return (boolean) fetchShapeAttr(954);
    }
    
    /**
     * Sets whether the shape is behind the text.
     */
    public void setBehindText(boolean behindText) {
        setShapeAttr(954, Boolean.valueOf(behindText));
    }
    
    /**
     * Indicates whether the shape is inline, that is whether its wrap type is 0.
     */
    public boolean isInline() {
        return getWrapType() == 0;
    }
    
    /**
     * Gets the left position of this shape in points.
     */
    public double getLeft() {
        return (double) fetchShapeAttr(4129);
    }
    
    /**
     * Sets the left position of this shape in points.
     */
    public void setLeft(double left) {
        setShapeAttr(4129, Double.valueOf(left));
    }
    
    /**
     * Gets the top position of this shape in points.
     */
    public double getTop() {
        return (double) fetchShapeAttr(4130);
    }
    
    /**
     * Sets the top position of this shape in points.
     */
    public void setTop(double top) {
        setShapeAttr(4130, Double.valueOf(top));
    }
    
    /**
     * Gets the position of the right edge of this shape in points.
     */
    public double getRight() {
        // Derived from left plus width rather than stored, so getBottom works the same way.
        return getLeft() + getWidth();
    }
    
    /**
     * Gets the position of the bottom edge of this shape in points.
     */
    public double getBottom() {
        return getTop() + getHeight();
    }
    
    /**
     * Gets the width of this shape in points.
     */
    public double getWidth() {
        return (double) fetchShapeAttr(4131);
    }
    
    /**
     * Sets the width of this shape in points.
     */
    public void setWidth(double width) throws Exception {
        // validateDimension may change or reject the value before anything is stored.
        width = BorderWriter.validateDimension(this, width, 1 != 0, "width");
        
        // With a locked aspect ratio the height follows: the ratio is the new width over the
        // reference width, and it is applied to the reference height. Example: a 100 by 50
        // reference and a new width of 200 give ratio 2 and height 100.
        if (getAspectRatioLocked()) {
            long defaultSize = getDefaultSize();
            double ratio = width / Float.intBitsToFloat((int) defaultSize);
            double height = BorderWriter.validateDimension(this, ratio *
                    FloatSize.getHeight(defaultSize), 1 != 0, "height");
            // The derived height is written before the width, and both use flag true.
            setHeightInternal(height, 1 != 0);
        }
        
        setWidthInternal(width, 1 != 0);
    }
    
    /**
     * Gets the height of this shape in points.
     */
    public double getHeight() {
        return (double) fetchShapeAttr(4132);
    }
    
    /**
     * Sets the height of this shape in points.
     */
    public void setHeight(double height) throws Exception {
        height = BorderWriter.validateDimension(this, height, 1 != 0, "height");
        
        // Mirror of setWidth: the ratio is the new height over the reference height, and it scales
        // the reference width.
        if (getAspectRatioLocked()) {
            long defaultSize = getDefaultSize();
            double ratio = height / FloatSize.getHeight(defaultSize);
            double width = BorderWriter.validateDimension(this, ratio *
                    Float.intBitsToFloat((int) defaultSize), 1 != 0, "width");
            setWidthInternal(width, 1 != 0);
        }
        
        setHeightInternal(height, 1 != 0);
    }
    
    /**
     * Gets the top distance in points.
     */
    public double getDistanceTop() {
        // Stored in EMUs, and dividing by 12700 gives points, so 25400 reads as 2 pt.
        return (int) fetchShapeAttr(901) / 12700.0;
    }
    
    /**
     * Sets the top distance in points.
     */
    public void setDistanceTop(double distanceTop) {
        // CharUtil.toEmu turns the points back into an integer for storage.
        setShapeAttr(901, Integer.valueOf(CharUtil.toEmu(distanceTop)));
    }
    
    /**
     * Gets the bottom distance in points.
     */
    public double getDistanceBottom() {
        return (int) fetchShapeAttr(903) / 12700.0;
    }
    
    /**
     * Sets the bottom distance in points.
     */
    public void setDistanceBottom(double distanceBottom) {
        setShapeAttr(903, Integer.valueOf(CharUtil.toEmu(distanceBottom)));
    }
    
    
    /**
     * Gets the left distance in points.
     */
    public double getDistanceLeft() {
        return (int) fetchShapeAttr(900) / 12700.0;
    }
    
    /**
     * Sets the left distance in points.
     */
    public void setDistanceLeft(double distanceLeft) {
        setShapeAttr(900, Integer.valueOf(CharUtil.toEmu(distanceLeft)));
    }
    
    
    /**
     * Gets the right distance in points.
     */
    public double getDistanceRight() {
        return (int) fetchShapeAttr(902) / 12700.0;
    }
    
    /**
     * Sets the right distance in points.
     */
    public void setDistanceRight(double distanceRight) {
        setShapeAttr(902, Integer.valueOf(CharUtil.toEmu(distanceRight)));
    }
    
    /**
     * Gets the rotation of the shape in degrees.
     */
    public double getRotation() {
        return getShapeImpl().getRotation();
    }
    
    /**
     * Gets the z-order position of this shape.
     */
    public int getZOrder() {
        return (int) fetchShapeAttr(4154);
    }
    
    /**
     * Sets the z-order position of this shape.
     */
    public void setZOrder(int zOrder) {
        setShapeAttr(4154, Integer.valueOf(zOrder));
    }
    
    /**
     * Gets the parent paragraph of this shape, or null.
     */
    public Paragraph getParentParagraph() {
        return CharUtil.as(getParentNode(), Paragraph.class);
    }
    
    private FloatRect getBoundsRect() {
        return new FloatRect((float) getLeft(), (float) getTop(), (float) getWidth(),
            (float) getHeight());
    }
    
    final FloatRect getTransformedBounds() {
        return transformBounds(getBoundsRect());
    }
    
    final FloatRect getPaddedBounds() {
        // Builds a rectangle in the shape's own coordinates whose origin moves up and left by the
        // left and top margins, while the size grows by both margins on each axis. Example: width
        // 100 with margins 10 left and 5 right gives x -10 and width 115.
        float leftMargin = (float) ((int) fetchShapeAttr(4143) / 12700.0);
        float rightMargin = (float) ((int) fetchShapeAttr(4145) / 12700.0);
        float topMargin = (float) ((int) fetchShapeAttr(4144) / 12700.0);
        float bottomMargin = (float) ((int) fetchShapeAttr(4146) / 12700.0);
        float expandedWidth = (float)(getWidth() + leftMargin + rightMargin);
        float expandedHeight = (float)(getHeight() + topMargin + bottomMargin);
        return new FloatRect(-leftMargin, -topMargin,
            expandedWidth, expandedHeight);
    }
    
    final FloatRect getInsetBounds(FloatRect bounds) {
        // Moves each edge of the given rectangle outward by the matching margin from attributes
        // 4143 to 4146, converted from EMUs.
        float newX1 = bounds.getLeft()
                - (float) ((int) fetchShapeAttr(4143) / 12700.0);
        float newY1 = bounds.getTop()
                - (float) ((int) fetchShapeAttr(4144) / 12700.0);
        float newX2 = bounds.getRight()
                + (float) ((int) fetchShapeAttr(4145) / 12700.0);
        float newY2 = bounds.getBottom()
                + (float) ((int) fetchShapeAttr(4146) / 12700.0);
        return FloatRect.fromLTRB(newX1, newY1, newX2, newY2);
    }
    
    /**
     * Gets the type of shape.
     */
    public int getShapeType() {
        return getShapeImpl().getShapeType();
    }
    
    /**
     * Returns the kind of markup language in which this node was defined.
     */
    public byte getMarkupLanguage()
    {
        return markupLanguage;
    }
    
    final long getBoundsSize() {
        // Size of the bounds in root space, packed into a long.
        FloatRect boundsRect = getTransformedBounds();
        return boundsRect.getSize();
    }
    
    /**
     * Gets flip orientation of this shape.
     */
    public int getFlipOrientation() {
        return getShapeImpl().getFlipOrientation();
    }
    
    /**
     * Sets flip orientation of this shape.
     */
    public void setFlipOrientation(int value) {
        getShapeImpl().setFlipOrientation(value);
    }
    
    /**
     * Gets the horizontal anchor of this shape.
     */
    public int getRelativeHorizontalPosition() {
        return (int) fetchShapeAttr(912);
    }
    
    /**
     * Sets the horizontal anchor of this shape.
     */
    public void setRelativeHorizontalPosition(int posValue) {
        setShapeAttr(912, posValue);
    }
    
    /**
     * Gets the vertical anchor of this shape.
     */
    public int getRelativeVerticalPosition() {
        return (int) fetchShapeAttr(914);
    }
    
    /**
     * Sets the vertical anchor of this shape.
     */
    public void setRelativeVerticalPosition(int posValue) {
        setShapeAttr(914, posValue);
    }
    
    /**
     * Gets the horizontal alignment of this shape relative to the horizontal anchor.
     */
    public int getHorizontalAlignment() {
        return (int) fetchShapeAttr(911);
    }
    
    /**
     * Sets the horizontal alignment of this shape relative to the horizontal anchor.
     */
    public void setHorizontalAlignment(int posValue) {
        setShapeAttr(911, posValue);
    }
    
    /**
     * Gets the vertical alignment of this shape relative to the vertical anchor.
     */
    public int getVerticalAlignment() {
        return (int) fetchShapeAttr(913);
    }
    
    /**
     * Sets the vertical alignment of this shape relative to the vertical anchor.
     */
    public void setVerticalAlignment(int posValue) {
        setShapeAttr(913, posValue);
    }
    
    /**
     * The way in which surrounding text should wrap around the shape.
     */
    public int getWrapType() {
        return (int) fetchShapeAttr(4097);
    }
    
    /**
     * The way in which surrounding text should wrap around the shape.
     */
    public void setWrapType(int wrapType) {
        setShapeAttr(4097, wrapType);
    }
    
    /**
     * The side on which text wrapping should occur.
     */
    public int getWrapSide() {
        return (int) fetchShapeAttr(4098);
    }
    
    /**
     * The side on which text wrapping should occur.
     */
    public void setWrapSide(int wrapSide) {
        setShapeAttr(4098, wrapSide);
    }
    
    public FontFormat getStyleHelper() {
        // Created on first use with this node and its document.
        if (styleHelper == null)
            styleHelper = new FontFormat(this, getDocument());
        return styleHelper;
    }
    
    public boolean isSignatureLine() {
        return (boolean) fetchShapeAttr(1983);
    }
    
    // ================================================================
    //  Layout Helpers
    // ================================================================
    
    final  long getLocalOffset() {
        return CharUtil.pack(getShapeImpl().getLocalX(),
            getShapeImpl().getLocalY());
    }
    
    final  void setLocalOffset(long value) {
        // The low 32 bits become local X and the high 32 bits local Y; the signed shift and the
        // int cast keep a negative Y.
        setLocalX((int) (value));
        setLocalY((int) (value >> 32));
    }
    
    final  long getLocalExtent() {
        // Packed from the model's inner values, which are the divisors used in transformPoint.
        return SizePacker.pack(getShapeImpl().getInnerX(),
            getShapeImpl().getInnerY());
    }
    
    final  void setLocalExtentChecked(long value) {
        // Both halves must be positive, since a zero extent would leave transformPoint dividing by
        // zero. Example: width 0 with height 100 throws.
        if ((int) (value) <= 0 || (int) (value >>> 32) <= 0) {
            throw new IllegalArgumentException(
                "Local coordinate space size cannot be less than or equal to zero.\r\nParameter name: value");
        }
        setLocalSize(value);
    }
    
    final  int getLocalX() {
        return getShapeImpl().getLocalX();
    }
    
    final  void setLocalX(int value) {
        getShapeImpl().setLocalX(value);
    }
    
    final  int getLocalY() {
        return getShapeImpl().getLocalY();
    }
    
    final  void setLocalY(int value) {
        getShapeImpl().setLocalY(value);
    }
    
    final  int getId() {
        return (int) fetchShapeAttr(4124);
    }
    
    final  void setId(int value) {
        setShapeAttr(4124, value);
    }
    
    /** Returns true if the shape type is -2. */
    final  boolean isCanvasShape() {
        return getShapeType() == -2;
    }
    
    /** Returns true if the shape type is 201. */
    final  boolean isInkShape() {
        return getShapeType() == 201;
    }
    
    /** Returns true if this shape is a canvas or ink shape. */
    final  boolean isCanvasOrInk() {
        return isCanvasShape() || isInkShape();
    }
    
    /** Returns true if this is a plain shape (not image, canvas, ink, rule, wordart or type 100). */
    final  boolean isPlainShape() {
        return !isImage() && !isCanvasOrInk() && !isHorizontalRule()
            && !isWordArt()
            && getShapeType() != 100;
    }

    final  boolean getLockedFlag() {
        return (boolean) fetchShapeAttr(945);
    }

    final  void setLockedFlag(boolean value) {
        setShapeAttr(945, value);
    }

    final  long getSize() {
        return FloatSize.pack((float) getWidth(),
            (float) getHeight());
    }

    final  int getInnerX() {
        return getShapeImpl().getInnerX();
    }

    final  int getInnerY() {
        return getShapeImpl().getInnerY();
    }

    final  double getTotalRotation() {
        // Adds this shape's rotation, then each parent's while the parent has node type 17; the
        // loop body always runs once for this shape.
        double total = 0.0;
        Node2 current = this;
        do {
            total += ((ShapeNode) current).getRotation();
            current = current.getParentNode();
        } while (current != null && current.getNodeType() == 17);
        return total;
    }

    final  boolean hasLink() {
        return StringUtil.hasText(getHRef());
    }

    final  boolean isInlineLink() {
        // True only for an inline image or canvas shape with a non-empty link.
        return isInline() && StringUtil.hasText(getHRef())
        && (isImage() || isCanvasShape());
    }

    final  String getLinkHost() {
        // UrlUtil extracts the host part of the link, and getLinkPath extracts the path.
        return UrlUtil.getHost(getHRef());
    }

    final  String getLinkPath() {
        return UrlUtil.getPath(getHRef());
    }

    final  GraphicProperties getAttrs() {
        // Returns the live map; setAttrs replaces it without copying.
        return shapeAttrs;
    }

    final  void setAttrs(GraphicProperties value) {
        shapeAttrs = value;
    }

    final  RunProperties getRunAttrs() {
        return runAttrs;
    }

    final  void setRunAttrs(RunProperties value) {
        runAttrs = value;
    }

    int getShapeLayoutType() {
        return (int) fetchShapeAttr(771);
    }

    final  boolean isNotLayoutType3() {
        return getShapeLayoutType() != 3;
    }

    final  int getSpacingTop() {
        return (int) fetchShapeAttr(128);
    }

    final  void setSpacingTop(int value) {
        setShapeAttr(128, value);
    }

    final  int getSpacingBottom() {
        return (int) fetchShapeAttr(138);
    }

    final  void setSpacingBottom(int value) {
        setShapeAttr(138, value);
    }

    final  boolean getHidden() {
        return (boolean) fetchShapeAttr(958);
    }

    final  void setHidden(boolean value) {
        setShapeAttr(958, value);
    }

    final  byte[] getBlobData() {
        return (byte[]) getDirectShapeAttr(1792);
    }

    final  boolean isDecorative() {
        return (boolean) fetchShapeAttr(1855);
    }

    final  boolean isInlineNoWrap() {
        return isInline() && isPlainShape();
    }

    final long[] getPolygonPoints() {
        // The path in attribute 899 is resolved with defaults and converted to packed points by
        // BorderWriter.
        PathPoint[] path = (PathPoint[]) fetchShapeAttr(899);
        return BorderWriter.toPoints(path);
    }

    final  int getLayoutFlow() {
        // For markup 0, the flow comes from the anchor's text frame direction and flow mode when
        // the anchor has text, and is 0 otherwise. Other markups read attribute 136 or its
        // default.
        if (getMarkupLanguage() == 0) {
            ShapeWithText wrap = CharUtil.as(anchor, ShapeWithText.class);
            int wrapType = wrap != null ? BorderWriter.getLayoutFlow(
                wrap.getTextFrame().getTextDirection(), wrap.getTextFlowMode()) : 0;
            return wrapType;
        }
        int layoutFlow = (int) shapeAttrs.getValueOrDefault(136);
        return layoutFlow;
    }

    final  int getOffsetX() {
        return offsetX;
    }

    final  void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    final  int getOffsetY() {
        return offsetY;
    }

    final  void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    final  int getExtent() {
        return extent;
    }

    final  void setExtent(int extent) {
        this.extent = extent;
    }

    final  boolean needsLayout() {
        // True when either offset is positive, or when the first child has layout content
        // according to BorderWriter.
        return offsetX > 0 || offsetY > 0
            || (hasChildNodes()
            && BorderWriter.hasLayoutContent(getFirstChild()));
    }

    final  ShapeNode getParentShape() {
        // The owner node's first child is returned as the parent shape when it is a ShapeNode;
        // with no owner the result is null.
        return getOwnerNode() != null
            ? CharUtil.as(getOwnerNode().getFirstChild(), ShapeNode.class) : null;
    }

    final  int getDepth() {
        return depth;
    }

    final  void setDepth(int depth) {
        this.depth = depth;
    }

    final  long getCoordA() {
        return coordA;
    }

    final  void setCoordA(long coordA) {
        this.coordA = coordA;
    }

    final  long getCoordB() {
        return coordB;
    }

    final  void setCoordB(long coordB) {
        this.coordB = coordB;
    }

    final  AbstractShape getAnchor() {
        return anchor;
    }

    final  void setAnchor(AbstractShape anchor) {
        // The owner is set before the fields change, and a null anchor fails here with a
        // NullPointerException. From this call on, the anchor also serves as the shape model.
        anchor.setOwner(this);
        this.anchor = anchor;
        shapeImpl = anchor;
    }

    final  ShapeModel getShapeImpl() {
        // Created on demand so that a shape without an anchor still has a model.
        if (shapeImpl == null) {
            shapeImpl = new DefaultShapeModel(this);
        }
        return shapeImpl;
    }

    final  boolean hasPositionOverride() {
        // True when either relative-size reference, 1988 or 1989, is set directly on this shape
        // rather than inherited.
        return shapeAttrs.contains(1988)
            || shapeAttrs.contains(1989);
    }

    final  boolean isSizeOverridden() {
        return sizeOverridden;
    }

    final  void markSizeOverridden(boolean value) {
        sizeOverridden = true;
    }

    private boolean isRotatedQuarter() {
        // The angle is normalized first. For example, 90 and 270 count as quarter turns, while 30
        // and 180 do not.
        double angle = IntParser.normalizeAngle(getRotation());
        return angle >= 45 && angle < 135 || angle >= 225 && angle < 315;
    }

    private ChildList getOwnerNode() {
        // The owner is the state carried by the run attributes' holder; the result is null when
        // there is no holder or no state.
        StateHolder holder = runAttrs.getStateHolder();
        return holder != null && holder.getState() != null ? (holder.getState())
            : (null);
    }
}
