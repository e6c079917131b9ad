/*
 * Turns a pattern element into a paint. createBrush works out the tile's position and size in
 * pixels from the x, y, width and height lengths and the units value. It then draws the element's
 * content once into an in-memory vector stream and wraps those bytes in a record whose graphics
 * state carries the offset, the pattern transforms and a scale back from device resolution. Every
 * attribute read goes through the inherited resolver. That resolver takes the value from this
 * element when present, otherwise from the referenced element, and otherwise from this element's
 * own property held in the map built here.
 */
package com.belvovio.comparison.internal.svg.gradient;

import com.belvovio.comparison.internal.embedded.engine.html.dom.svg.StreamSource2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.ElementBase;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Length2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.PreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.embedded.engine.html.dom.svg.datatypes.SvgAnimatedLength;
import com.belvovio.comparison.internal.embedded.engine.html.dom.svg.datatypes.SvgAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedRect;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedTransformList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Transform2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.TransformCollection;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.css.units.Size2;
import com.belvovio.comparison.internal.c.a.h.imaging.drawing.ImageOptions;
import com.belvovio.comparison.internal.c.a.h.imaging.drawing.VectorGraphics;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.embedded.engine.html.impl.drawables.NodeDrawing;
import com.belvovio.comparison.internal.embedded.engine.html.impl.rendering.ComparisonContext;
import com.belvovio.comparison.internal.comparer.events.ComparisonContextFrame;
import com.belvovio.comparison.internal.comparer.events.NodeComparisonVisitor;
import com.belvovio.comparison.internal.embedded.engine.html.impl.styling.StyleContext;
import com.belvovio.comparison.internal.embedded.engine.html.impl.system.convert.TypeUtils;
import com.belvovio.comparison.internal.embedded.engine.html.impl.system.runtime.FloatFormatter;
import com.belvovio.comparison.internal.embedded.engine.html.impl.system.runtime.collections.generic.ItemMap;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.embedded.engine.html.impl.brushes.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.embedded.engine.html.impl.brushes.Paint;
import com.belvovio.comparison.internal.embedded.engine.html.impl.brushes.SolidFill;
import com.belvovio.comparison.internal.embedded.engine.html.impl.util.PathUtils;

/**
 * Resolver for a pattern element. Both its mask and its kind are 2, so a referenced resolver is
 * inherited from only when its kind has no bit outside 2, which includes another resolver of this
 * class.
 */
public class PatternRenderer extends SvgPropertyResolver<StreamSource2> {

    /**
     * <p>Initializes a new instance for the given pattern.</p>
     *
     * @param pattern The pattern.
     */
    public PatternRenderer(StreamSource2 pattern) {
        // The base class stores the element; the attribute map and the referenced resolver are
        // both built lazily on first use, not here.
        super(pattern);
    }

    /**
     * <p>Gets the mask of kinds accepted from a referenced resolver.</p>
     *
     * @return The mask.
     */
    @Override
    protected int getOwnMask() {
        // The base class tests this as (mask & kind) == kind against the referenced resolver's
        // kind. A kind of 1, for instance, gives 2 & 1 = 0, so that reference is dropped and
        // neither its attributes nor its children are inherited.
        return 2;
    }

    /**
     * <p>Gets the kind.</p>
     *
     * @return The kind.
     */
    @Override
    public int getKind() {
        // Equal to this class's own mask, so one pattern can take attributes and content from
        // another pattern it references.
        return 2;
    }

    /**
     * <p>Creates the pattern brush.</p>
     *
     * @param context The style context.
     * @param opacity The opacity.
     * @return The pattern brush, or {@code null} when it has no area.
     */
    @Override
    public Paint createBrush(StyleContext context, float opacity)
    {
        // All four are assigned in both unit branches below; the final branch returns before any
        // of them is read.
        float x;
        float y;
        float width;
        float height;

        // With units value 2, non-percentage lengths are fractions of the viewport: an x of 0.25
        // with a viewport 400 wide gives 0.25 * 400 = 100. The unit-type-2 branch divides by 100,
        // so 50 becomes 0.5 * 400 = 200 under either units value.
        if (getPatternUnits() == 2) {
            if (getX().getUnitType() == 2) {
                x = (((float) getX().getValue()) / 100f) * context.getViewport().getSize().getWidth();
            } else {
                // The length is first converted to pixels and only then multiplied by the viewport
                // width, so a plain number acts as a fraction.
                x = ((float) PathUtils.toPixels(getX()).convertTo(CssLength.PX)) * context.getViewport().getSize().getWidth();
            }
            if (getY().getUnitType() == 2) {
                y = (((float) getY().getValue()) / 100f) * context.getViewport().getSize().getHeight();
            } else {
                y = ((float) PathUtils.toPixels(getY()).convertTo(CssLength.PX)) * context.getViewport().getSize().getHeight();
            }
            if (getWidth6().getUnitType() == 2) {
                width = (((float) getWidth6().getValue()) / 100f) * context.getViewport().getSize().getWidth();
            } else {
                width = ((float) PathUtils.toPixels(getWidth6()).convertTo(CssLength.PX)) * context.getViewport().getSize().getWidth();
            }
            if (getHeight6().getUnitType() == 2) {
                height = (((float) getHeight6().getValue()) / 100f) * context.getViewport().getSize().getHeight();
            } else {
                height = ((float) PathUtils.toPixels(getHeight6()).convertTo(CssLength.PX)) * context.getViewport().getSize().getHeight();
            }
        } else if (getPatternUnits() == 1) {
            if (getX().getUnitType() == 2) {
                x = (((float) getX().getValue()) / 100f) * context.getViewport().getSize().getWidth();
            } else {
                x = (float) PathUtils.toPixels(getX()).convertTo(CssLength.PX);
            }
            if (getY().getUnitType() == 2) {
                y = (((float) getY().getValue()) / 100f) * context.getViewport().getSize().getHeight();
            } else {
                y = (float) PathUtils.toPixels(getY()).convertTo(CssLength.PX);
            }
            if (getWidth6().getUnitType() == 2) {
                width = (((float) getWidth6().getValue()) / 100f) * context.getViewport().getSize().getWidth();
            } else {
                width = (float) PathUtils.toPixels(getWidth6()).convertTo(CssLength.PX);
            }
            if (getHeight6().getUnitType() == 2) {
                height = (((float) getHeight6().getValue()) / 100f) * context.getViewport().getSize().getHeight();
            } else {
                height = (float) PathUtils.toPixels(getHeight6()).convertTo(CssLength.PX);
            }
        } else {
            // Any other units value yields no brush at all.
            return null;
        }


        // A zero-sized tile has no area to paint, and this check also keeps width and height from
        // being zero divisors in the scale steps below.
        if (width == 0 || height == 0) {
            return null;
        }

        // The off-screen surface takes the context's horizontal and vertical sizes, which also
        // drive the pixel-count calculation further down.
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.setHeight(context.getVerticalSize());
        imageOptions.setWidth(context.getHorizontalSize());
        // Receives the vector output drawn through the pattern graphics; its bytes become the
        // brush content.
        ByteArrayStream patternStream = new ByteArrayStream();
        try {
            VectorGraphics patternGraphics = new VectorGraphics(imageOptions, patternStream);
            try {
                // A separate comparison context is built on the pattern graphics' render state and
                // the element's owner document, so the pattern content is laid out apart from the
                // page being drawn.
                ComparisonContext patternContext = ComparisonContext.create(patternGraphics.getRenderState(), getElement().ownerDocument);
                try {
                    NodeComparisonVisitor patternVisitor = new NodeComparisonVisitor(patternContext);
                    // Lays out the pattern element's children with the tile's width and height,
                    // converted through TypeUtils, as the available size.
                    NodeDrawing rootDrawing = patternVisitor.compareNodeWithScope(getElement(), context, new Size2(TypeUtils.convert(Float.valueOf(width), 13), TypeUtils.convert(Float.valueOf(height), 13)), true);
                    ComparisonContextFrame rootFrame = ComparisonContextFrame.create(patternGraphics, getElement().ownerDocument);
                    try {
                        // Draws into a frame over the pattern graphics. The frame is disposed
                        // before the stream bytes are read just after.
                        rootDrawing.draw(rootFrame);
                    } finally {
                        if (rootFrame != null) {
                            rootFrame.dispose();
                        }
                    }
                    byte[] bytes = patternStream.toArray();
                    // Tile size in device pixels: a horizontal size of 192 DPI and a width of 50
                    // gives round(192 / 96 * 50) = 100.
                    int patternWidth = TypeUtils.convert(FloatFormatter.round(context.getHorizontalSize().convertTo(CssLength.DPI) / 96.0 * width), 14);
                    int patternHeight = TypeUtils.convert(FloatFormatter.round(context.getVerticalSize().convertTo(CssLength.DPI) / 96.0 * height), 14);
                    // Recovers the effective resolution from the rounded pixel count, 100 / 50 *
                    // 96 = 192, so any rounding in the pixel count is folded into the scale.
                    float scaleX = patternWidth / width * 96.0F;
                    float scaleY = patternHeight / height * 96.0F;
                    // Maps device pixels back to 72-per-inch units: 72 / 192 = 0.375, so the
                    // 100-pixel tile spans 37.5 units.
                    float patternScaleHorizontal = 72f / scaleX;
                    float patternScaleVertical = 72f / scaleY;
                    HeaderOnlyRecordData result = new HeaderOnlyRecordData(bytes);
                    result.setOpacity(opacity);
                    result.setFill(new SolidFill());
                    // The x, y offset is applied only when no viewBox is resolved on this element
                    // or its referenced chain; when a viewBox is present, x and y are not used.
                    if (getAttribute("viewBox") == null) {
                        result.getGraphicsState().translate(x, y);
                    }
                    // Applied after the translation and before the scale. Matrix concatenation is
                    // not commutative, so reordering these steps changes the final placement.
                    for (Transform2 transform : getPatternTransform()) {
                        result.getGraphicsState().concat(transform.getMatrix().matrix);
                    }
                    result.getGraphicsState().scale(patternScaleHorizontal, patternScaleVertical);
                    // Rounds only the translation components through PathUtils.round and leaves
                    // the rest of the matrix as built.
                    result.getGraphicsState().setTranslateX(PathUtils.round(result.getGraphicsState().getTranslateX()));
                    result.getGraphicsState().setTranslateY(PathUtils.round(result.getGraphicsState().getTranslateY()));
                    return result;
                } finally {
                    if (patternContext != null) {
                        patternContext.dispose();
                    }
                }
            } finally {
                if (patternGraphics != null) {
                    patternGraphics.dispose();
                }
            }
        } finally {
            if (patternStream != null) {
                patternStream.dispose();
            }
        }
    }

    /**
     * <p>Creates the map.</p>
     *
     * @return The map.
     */
    @Override
    protected ItemMap<String, ValueGetter<StreamSource2, ElementBase>> createAttributeMap() {
        // The keys are the attribute names the base resolver checks on the element. A name absent
        // here is looked up only on the referenced resolver, and requireAttribute on it would find
        // no default entry.
        ItemMap<String, ValueGetter<StreamSource2, ElementBase>> map = new ItemMap<String, ValueGetter<StreamSource2, ElementBase>>();
        // Each entry pairs a typed get with an untyped invoke that casts its argument; the base
        // class calls invoke with this resolver's element.
        map.addItem("x", new ValueGetter() {
            public ElementBase get(StreamSource2 localTarget) {
                return localTarget.getX();
            }

            @Override
            public Object invoke(Object target) {
                return get((StreamSource2) target);
            }
        });
        map.addItem("y", new ValueGetter() {
            public ElementBase get(StreamSource2 localTarget) {
                return localTarget.getY();
            }

            @Override
            public Object invoke(Object target) {
                return get((StreamSource2) target);
            }
        });
        map.addItem("width", new ValueGetter() {
            public ElementBase get(StreamSource2 localTarget) {
                return localTarget.getWidth();
            }

            @Override
            public Object invoke(Object target) {
                return get((StreamSource2) target);
            }
        });
        map.addItem("height", new ValueGetter() {
            public ElementBase get(StreamSource2 localTarget) {
                return localTarget.getHeight();
            }

            @Override
            public Object invoke(Object target) {
                return get((StreamSource2) target);
            }
        });
        map.addItem("viewBox", new ValueGetter() {
            public ElementBase get(StreamSource2 localTarget) {
                return localTarget.getViewBox();
            }

            @Override
            public Object invoke(Object target) {
                return get((StreamSource2) target);
            }
        });
        map.addItem("preserveAspectRatio", new ValueGetter() {
            public ElementBase get(StreamSource2 localTarget) {
                return localTarget.getPreserveAspectRatio();
            }

            @Override
            public Object invoke(Object target) {
                return get((StreamSource2) target);
            }
        });
        map.addItem("patternTransform", new ValueGetter() {
            public ElementBase get(StreamSource2 localTarget) {
                return localTarget.getPatternTransform();
            }

            @Override
            public Object invoke(Object target) {
                return get((StreamSource2) target);
            }
        });
        // Both units attributes are enumeration objects that the getters below read as int values.
        map.addItem("patternUnits", new ValueGetter() {
            public ElementBase get(StreamSource2 localTarget) {
                return localTarget.getPatternUnits();
            }

            @Override
            public Object invoke(Object target) {
                return get((StreamSource2) target);
            }
        });
        map.addItem("patternContentUnits", new ValueGetter() {
            public ElementBase get(StreamSource2 localTarget) {
                return localTarget.getPatternContentUnits();
            }

            @Override
            public Object invoke(Object target) {
                return get((StreamSource2) target);
            }
        });
        return map;
    }

    /**
     * <p>Gets the x.</p>
     *
     * @return The x.
     */
    public Length2 getX() {
        // Goes through requireAttribute, so a missing x falls back first to the referenced pattern
        // and then to this element's own x object; getAnimVal gives its current animated value.
        return ((SvgAnimatedLength) requireAttribute("x")).getAnimVal();
    }

    /**
     * <p>Gets the y.</p>
     *
     * @return The y.
     */
    public Length2 getY() {
        return ((SvgAnimatedLength) requireAttribute("y")).getAnimVal();
    }

    /**
     * <p>Gets the width.</p>
     *
     * @return The width.
     */
    public Length2 getWidth6() {
        // Reads the width attribute, resolved the same way as x; createBrush uses it as the tile
        // width.
        return ((SvgAnimatedLength) requireAttribute("width")).getAnimVal();
    }

    /**
     * <p>Gets the height.</p>
     *
     * @return The height.
     */
    public Length2 getHeight6() {
        return ((SvgAnimatedLength) requireAttribute("height")).getAnimVal();
    }

    /**
     * <p>Gets the view box.</p>
     *
     * @return The view box.
     */
    public Rect getViewBox() {
        // Resolved like x. createBrush checks the viewBox only through getAttribute, which returns
        // null here instead of falling back to this element's own value.
        return ((SvgAnimatedRect) requireAttribute("viewBox")).getAnimVal();
    }

    /**
     * <p>Gets the preserve aspect ratio.</p>
     *
     * @return The preserve aspect ratio.
     */
    public PreserveAspectRatio getPreserveAspectRatio() {
        return ((SvgAnimatedPreserveAspectRatio) requireAttribute("preserveAspectRatio")).getAnimVal();
    }

    /**
     * <p>Gets the pattern transform.</p>
     *
     * @return The pattern transform.
     */
    public TransformCollection getPatternTransform() {
        // createBrush walks this list in order and concatenates each matrix into the brush's
        // graphics state.
        return ((SvgAnimatedTransformList) requireAttribute("patternTransform")).getAnimVal();
    }

    /**
     * <p>Gets the pattern units.</p>
     *
     * @return The pattern units.
     */
    public int getPatternUnits() {
        // createBrush handles only the values 1 and 2 and returns no brush for any other.
        return ((SvgAnimatedEnumObject) requireAttribute("patternUnits")).getAnimVal().intValue();
    }

    /**
     * <p>Gets the pattern content units.</p>
     *
     * @return The pattern content units.
     */
    public int getPatternContentUnits() {
        return ((SvgAnimatedEnumObject) requireAttribute("patternContentUnits")).getAnimVal().intValue();
    }
}
