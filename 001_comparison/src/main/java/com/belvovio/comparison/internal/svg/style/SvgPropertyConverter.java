/*
 * Turns the computed style of an SVG element, reached through a LayoutRenderer, into drawing
 * objects such as brushes, lengths, dash arrays, paths, join and cap indexes and referenced
 * elements. A static block fills PropertyWriter with one converter object per property name. The
 * static resolve looks a name up there and calls that object's convert, which subclasses implement
 * on top of the protected helpers here. Paint flows from getPaint or getPaintWithOpacity through
 * getPaintFromNode, where URIs go to the environment's PaintServerLookup and colours become a
 * SolidColor, and then through toPaint into a brush wrapper. Most helpers read getComputedStyle,
 * while getPaintOrDefault and getLengthValue ask the renderer's style resolver for the element
 * instead; URI references go through resolveReference, shared by getPaintServer and
 * getReferencedElement.
 */
package com.belvovio.comparison.internal.svg.style;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.c.a.h.f.colors.NamedColor;
import com.belvovio.comparison.internal.engine.web.html.core.colors.PaintDefinition;
import com.belvovio.comparison.internal.engine.web.html.core.colors.PathBounds;
import com.belvovio.comparison.internal.engine.web.html.core.colors.PatternPaint;
import com.belvovio.comparison.internal.c.a.h.f.colors.ShapeStyle;
import com.belvovio.comparison.internal.engine.web.html.core.colors.SolidColor;
import com.belvovio.comparison.internal.engine.web.html.core.context.ComparisonContext;
import com.belvovio.comparison.internal.engine.web.html.core.context.NodeContextComparer;
import com.belvovio.comparison.internal.engine.web.html.core.cssvalues.CssColorValue;
import com.belvovio.comparison.internal.engine.web.html.core.keys.PaintServerLookup;
import com.belvovio.comparison.internal.engine.web.html.core.keys.ParserLookup;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.engine.web.html.core.parsing.CssParser;
import com.belvovio.comparison.internal.engine.web.html.core.registry.PropertyWriter;
import com.belvovio.comparison.internal.render.drawing.DrawableElement;
import com.belvovio.comparison.internal.engine.web.html.core.resolvers.ClipPathResolver;
import com.belvovio.comparison.internal.engine.web.html.core.resolvers.DashArrayResolver;
import com.belvovio.comparison.internal.engine.web.html.core.resolvers.FillRuleResolver;
import com.belvovio.comparison.internal.engine.web.html.core.resolvers.LengthResolver;
import com.belvovio.comparison.internal.engine.web.html.core.resolvers.LineCapResolver;
import com.belvovio.comparison.internal.engine.web.html.core.resolvers.LineJoinResolver;
import com.belvovio.comparison.internal.engine.web.html.core.resolvers.MarkerResolver;
import com.belvovio.comparison.internal.engine.web.html.core.resolvers.NumberResolver;
import com.belvovio.comparison.internal.engine.web.html.core.resolvers.OverflowResolver;
import com.belvovio.comparison.internal.engine.web.html.core.resolvers.PaintOrderResolver;
import com.belvovio.comparison.internal.svg.geometry.RadiusResolverBase;
import com.belvovio.comparison.internal.svg.geometry.RadiusXResolver;
import com.belvovio.comparison.internal.svg.geometry.RadiusYResolver;
import com.belvovio.comparison.internal.svg.geometry.ReferenceXResolver;
import com.belvovio.comparison.internal.svg.geometry.ReferenceYResolver;
import com.belvovio.comparison.internal.engine.web.html.core.resolvers.SizeResolver;
import com.belvovio.comparison.internal.engine.web.html.core.resolvers.TransformResolver;
import com.belvovio.comparison.internal.engine.web.html.core.resolvers.VisibilityResolver;
import com.belvovio.comparison.internal.engine.web.html.core.shapes.ShapeBuilder;
import com.belvovio.comparison.internal.engine.web.html.core.system.interop.TypeUtils;
import com.belvovio.comparison.internal.engine.web.html.core.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.engine.web.html.core.system.lang.Disposable;
import com.belvovio.comparison.internal.engine.web.html.core.system.lang.StringUtils;
import com.belvovio.comparison.internal.engine.web.html.core.system.lang.collections.FloatList;
import com.belvovio.comparison.internal.engine.web.html.core.system.lang.collections.FloatSequence;
import com.belvovio.comparison.internal.engine.web.html.core.system.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.web.html.core.system.lang.drawing.drawing2d.GraphicsPath;
import com.belvovio.comparison.internal.engine.web.html.core.units.MeasureResolver;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.engine.web.html.dom.Document;
import com.belvovio.comparison.internal.engine.web.html.dom.DomException;
import com.belvovio.comparison.internal.engine.web.html.dom.css.CssPrimitiveValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.engine.web.html.dom.svg.LayoutItem;
import com.belvovio.comparison.internal.engine.web.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.engine.web.html.dom.svg.transform.TransformItem;
import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.engine.web.html.drawing.Fill;
import com.belvovio.comparison.internal.css.units.Measure;
import com.belvovio.comparison.internal.css.units.Measurement;
import com.belvovio.comparison.internal.c.a.h.imaging.ImageBrushWrapper;
import com.belvovio.comparison.internal.c.a.h.imaging.LinearGradientBrushWrapper;
import com.belvovio.comparison.internal.c.a.h.imaging.SolidBrushWrapper;

import java.util.Iterator;

/**
 * Subclasses implement convert and build on the protected helpers, each of which turns one CSS
 * value into a paint, length, float array, path, index or element. Many helpers return null for
 * none, an unresolved reference or an unhandled value kind, while several cast the value without
 * checking and so need it to already have the expected shape.
 */
public abstract class SvgPropertyConverter {
    static {
        // Runs once, when the class is initialised; because resolve is a static member of this
        // class, calling it triggers that initialisation, so its lookups always see the table
        // filled. Each property gets its own converter instance even where several share a type,
        // for example width and height each get a separate SizeResolver.
        PropertyWriter.setItem("fill", new ReferenceYResolver());
        PropertyWriter.setItem("stroke", new ReferenceXResolver());
        PropertyWriter.setItem("transform", new TransformResolver());
        // Several names map to the same resolver type, so one convert implementation must handle
        // every name it is registered under, which is why convert receives the property name.
        PropertyWriter.setItem("width", new SizeResolver());
        PropertyWriter.setItem("height", new SizeResolver());
        PropertyWriter.setItem("font-size", new LengthResolver());
        PropertyWriter.setItem("x", new LengthResolver());
        PropertyWriter.setItem("y", new LengthResolver());
        PropertyWriter.setItem("cx", new LengthResolver());
        PropertyWriter.setItem("cy", new LengthResolver());
        // getLength takes a RadiusResolverBase and reads the other radius through its getAxisName,
        // so the resolver registered here decides which property counts as the other axis for rx
        // and ry.
        PropertyWriter.setItem("rx", new RadiusYResolver());
        PropertyWriter.setItem("ry", new RadiusXResolver());
        PropertyWriter.setItem("r", new LengthResolver());
        PropertyWriter.setItem("fill-rule", new FillRuleResolver());
        PropertyWriter.setItem("clip-rule", new FillRuleResolver());
        PropertyWriter.setItem("stroke-width", new LengthResolver());
        PropertyWriter.setItem("stroke-linejoin", new LineJoinResolver());
        PropertyWriter.setItem("stroke-miterlimit", new NumberResolver());
        PropertyWriter.setItem("stroke-linecap", new LineCapResolver());
        PropertyWriter.setItem("stroke-dashoffset", new LengthResolver());
        PropertyWriter.setItem("letter-spacing", new LengthResolver());
        PropertyWriter.setItem("word-spacing", new LengthResolver());
        PropertyWriter.setItem("stroke-dasharray", new DashArrayResolver());
        PropertyWriter.setItem("visibility", new VisibilityResolver());
        PropertyWriter.setItem("display", new VisibilityResolver());
        PropertyWriter.setItem("fill-opacity", new NumberResolver());
        PropertyWriter.setItem("stroke-opacity", new NumberResolver());
        PropertyWriter.setItem("opacity", new NumberResolver());
        PropertyWriter.setItem("clip-path", new ClipPathResolver());
        PropertyWriter.setItem("marker-start", new MarkerResolver());
        PropertyWriter.setItem("marker-mid", new MarkerResolver());
        PropertyWriter.setItem("marker-end", new MarkerResolver());
        PropertyWriter.setItem("overflow", new OverflowResolver());
        PropertyWriter.setItem("paint-order", new PaintOrderResolver());
    }

    /**
     * Looks up the converter registered under propertyName and delegates to its convert. The cast
     * to T is unchecked and erased, so a mismatch between the converter's result and the caller's
     * expected type surfaces as a ClassCastException at the caller's assignment, not inside this
     * method.
     */
    public static <T> T resolve(LayoutRenderer layoutRenderer, String propertyName) {
        // Get the resolver by name
        SvgPropertyConverter converter = (SvgPropertyConverter) PropertyWriter.getItem(propertyName);
        return (T) converter.convert(layoutRenderer, propertyName);
    }

    public abstract Object convert(LayoutRenderer layoutRenderer, String propertyName);

    protected Fill getPaint(LayoutRenderer layoutRenderer, String propertyName) {
        // Full opacity: getPaintFromNode multiplies the colour's alpha by 1.0, so it stays as
        // computed, and the URI branch passes 1.0 on to the PaintServerLookup.
        return getPaintWithOpacity(layoutRenderer, propertyName, 1.0f);
    }

    /**
     * Returns a drawable only when the property holds a URI that resolves to an element matching
     * the pattern tag; none, other identifiers, other unit types and non-primitive values all give
     * null.
     */
    protected DrawableElement getPaintServer(LayoutRenderer layoutRenderer, String propertyName) {
        // Get the value node
        CssValue cssValue = layoutRenderer.getComputedStyle().getPropertyValue(propertyName);

        // Resolve
        switch (cssValue.getNodeKind()) {
            case 1: {
                // Primitive value
                CssPrimitiveValue primitiveValue = (CssPrimitiveValue) cssValue;
                switch (primitiveValue.getUnitType()) {
                    case 22: {
                        // URI
                        SvgElement uriElement = resolveReference(primitiveValue.getStringValue(), layoutRenderer.getDocument());
                        if ((uriElement != null) && CssConstants.Tags.pattern.matches(uriElement)) {
                            // A fresh ComparisonContext over the renderer's document is created
                            // for each call, and the finally block disposes it even when
                            // compareNodeToContext throws, so no context outlives the call.
                            ComparisonContext comparisonContext = ComparisonContext.create(null, layoutRenderer.getDocument());
                            try {
                                NodeContextComparer comparer = new NodeContextComparer(comparisonContext);
                                return comparer.compareNodeToContext(uriElement, layoutRenderer);
                            } finally {
                                if (comparisonContext != null) {
                                    comparisonContext.dispose();
                                }
                            }
                        }
                        return null; // Resource was not found
                    }

                    // Identifiers never produce a paint server here; the none check and the
                    // fall-through both return null.
                    case 23: {
                        // Identifier
                        if (primitiveValue.equals(CssValues.Keywords.none)) {
                            return null;
                        }

                        return null;
                    }

                    default: {
                        // Other types (no paint server)
                        return null;
                    }
                }
            }

            default: {
                // No others
                return null;
            }
        }
    }

    /**
     * Resolves the referenced element.
     *
     * @return The referenced element, or null.
     */
    private SvgElement resolveReference(String address, Document document) {
        // Check for null
        if (StringUtils.isNullOrEmpty(address)) {
            // A null or empty address resolves to nothing. Otherwise the address is combined with
            // the document base URI into a ResourceKey and checked with the document location's
            // canAccess; an empty fragment gives null, and the fragment minus its first character
            // is looked up by id, so a fragment of "#clip" searches for id "clip".
            return null;
        }

        // Create resource key
        ResourceKey resourceKey = new ResourceKey(address, document.getBaseURI());

        // Check if we have access
        if (document.getLocation().canAccess(resourceKey, true)) {
            // Check for an empty fragment
            if (StringUtils.equals(resourceKey.getFragment(), StringUtils.EMPTY)) {
                // No correct URI
                return null;
            }

            // Find the element
            return TypeUtils.cast(document.getElementById(StringUtils.substring(resourceKey.getFragment(), (int) 1)), SvgElement.class);
        }

        // No element found
        return null;
    }

    /**
     * When the computed value is a list, the first item is tried and the second is used only if
     * the first yields null. A list holding a URI and then a colour therefore falls back to the
     * colour when the PaintServerLookup returns null for the URI. Both items are cast to
     * CssPrimitiveValue, so the list must hold primitives.
     */
    protected Fill getPaintWithOpacity(LayoutRenderer layoutRenderer, String propertyName, float opacity) {
        // Get the value node
        CssValue cssValue = layoutRenderer.getComputedStyle().getPropertyValue(propertyName);

        // Resolve
        switch (cssValue.getNodeKind()) {
            case 1: {
                // Primitive value
                return getPaintFromNode(layoutRenderer, (CssPrimitiveValue) cssValue, opacity);
            }

            case 2: {
                // Value list
                CssValueList valueList = (CssValueList) cssValue;
                {
                    // Fetch first item
                    Fill paint = getPaintFromNode(layoutRenderer, (CssPrimitiveValue) valueList.getValue((int) 0), opacity);
                    if (paint == null) {
                        // Fetch second item
                        return getPaintFromNode(layoutRenderer, (CssPrimitiveValue) valueList.getValue((int) 1), opacity);
                    }

                    // Got the first item
                    return paint;
                }
            }

            // Any other node kind gives no paint.
            default: {
                // No others
                return null;
            }
        }
    }

    /**
     * opacity only changes the colour branch directly; for URIs it is handed on to the
     * PaintServerLookup, which receives the renderer as well.
     */
    protected Fill getPaintFromNode(LayoutRenderer layoutRenderer, CssPrimitiveValue primitiveValue, float opacity) {
        // Resolve
        switch (primitiveValue.getUnitType()) {
            case 22: {
                // URI
                PaintDefinition paintDef = layoutRenderer.getDocument().getEnvironment().<PaintServerLookup>lookup(PaintServerLookup.class).resolve(primitiveValue.getStringValue(), layoutRenderer, opacity);
                // A null paint definition from the lookup gives null; anything else goes through
                // toPaint, which never returns null.
                return (paintDef == null) ? null : toPaint(paintDef);
            }
            case 23: {
                // Identifier
                if (primitiveValue.equals(CssValues.Keywords.none)) {
                    return null;
                }

                // An identifier other than none leaves the switch and reaches the final return, so
                // it also gives null.
                break;
            }

            case 27: {
                // Color value
                ArgbColor rgba = getColorOf((CssColorValue) primitiveValue).copy();
                // Alpha is masked to 0..255, multiplied by opacity and passed through
                // TypeUtils.quantize; with alpha 255 and opacity 0.5 the value handed to quantize
                // is 127.5. The red, green and blue channels are masked to 0..255 but otherwise
                // unchanged.
                NamedColor rgb = NamedColor.ofRgb(TypeUtils.quantize((rgba.getA() & 255) * opacity, 13), rgba.getR() & 255, rgba.getG() & 255, rgba.getB() & 255);
                return toPaint(new SolidColor(rgb));
            }
        }

        // Unit types without a case, and identifiers other than none, end here with no paint.
        return null;
    }

    /**
     * Resolves a radius-like length. If both this property and the other axis named by the
     * resolver are auto, the result is 0 px. If only this one is auto, the resolver's
     * getStartLength supplies the value; otherwise MeasureResolver resolves the computed value for
     * this property.
     */
    protected Measure getLength(LayoutRenderer layoutRenderer, String propertyName, RadiusResolverBase resolver) {
        // Find the node
        CssValue cssValue = layoutRenderer.getComputedStyle().getPropertyValue(propertyName);
        CssValue otherRadius = layoutRenderer.getComputedStyle().getPropertyValue(resolver.getAxisName());

        // None given
        if (CssValue.isEqual(cssValue, CssValues.Keywords.auto) && CssValue.isEqual(otherRadius, CssValues.Keywords.auto)) {
            return Measurement.pixels((double) 0);
        }

        // Find the measure
        Measure measure;
        if (CssValue.isEqual(cssValue, CssValues.Keywords.auto)) {
            measure = resolver.getStartLength(layoutRenderer);
        } else {
            measure = MeasureResolver.resolve(cssValue, layoutRenderer, propertyName);
        }

        // Check if the element is an svg element
        if (StringUtils.equals(layoutRenderer.getElement().getQualifiedName(), HtmlElementName.getNameof(CssConstants.Tags.svg))) {
            // Limit to half of the end length
            double maxv = resolver.getEndLength(layoutRenderer).valueIn(CssLength.PT) / 2.0f;

            // Fix measure now
            if (measure.valueIn(CssLength.PT) > maxv) {
                // On an element whose qualified name is svg the length is capped at half the
                // resolver's end length, compared in PT. With an end length of 100 PT the cap is
                // 50, so a measure of 70 PT is replaced by Measurement.pixels(50), while 30 PT is
                // kept as resolved.
                measure = Measurement.pixels((double) maxv);
            }
        }

        return measure;
    }

    /**
     * Converts each item of a list property to a PT float in list order, or returns null for none;
     * a value that is neither none nor a CssValueList fails the cast. Unlike getEvenFloatArray,
     * the number of entries is kept as given, and an empty list gives an empty array.
     */
    protected float[] getFloatArray(LayoutRenderer layoutRenderer, String propertyName) {
        // Find the measure
        CssValue valueNode = layoutRenderer.getComputedStyle().getPropertyValue(propertyName);
        if (CssValue.isEqual(valueNode, CssValues.Keywords.none)) {
            return null;
        }

        // Create list
        FloatList dashList = new FloatList();

        // Add all values
        Iterator iterator = ((CssValueList) valueNode).iterator();
        try {
            while (iterator.hasNext()) {
                // Convert item
                Measure measure = MeasureResolver.resolve((CssValue) iterator.next(), layoutRenderer, propertyName);
                dashList.addItem((float) measure.valueIn(CssLength.PT));
            }
        } finally {
            // The iterator is disposed in finally when it implements Disposable, so it is released
            // even if a MeasureResolver call throws partway through the list.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return (float[]) ArrayHelper.unwrap(dashList.toArray(TypeUtils.arrayTypeOf(float.class)));
    }

    /**
     * Same conversion as getFloatArray, but an odd number of entries is made even by appending the
     * list to itself: 5, 3, 2 becomes 5, 3, 2, 5, 3, 2, while 4, 2 stays unchanged and an empty
     * list stays empty because zero is even.
     */
    protected float[] getEvenFloatArray(LayoutRenderer layoutRenderer, String propertyName) {
        // Find the measure
        CssValue valueNode = layoutRenderer.getComputedStyle().getPropertyValue(propertyName);
        if (CssValue.isEqual(valueNode, CssValues.Keywords.none)) {
            return null;
        }

        // Create list
        FloatList dashList = new FloatList();

        // Add all values
        Iterator iterator = ((CssValueList) valueNode).iterator();
        try {
            while (iterator.hasNext()) {
                // Convert item
                Measure measure = MeasureResolver.resolve((CssValue) iterator.next(), layoutRenderer, propertyName);
                dashList.addItem((float) measure.valueIn(CssLength.PT));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Check for even values
        if ((dashList.size() % 2) != 0) {
            // Duplicate all values
            dashList.appendTo((FloatSequence) dashList);
        }

        // Return the value
        return (float[]) ArrayHelper.unwrap(dashList.toArray(TypeUtils.arrayTypeOf(float.class)));
    }

    /**
     * Parses the list's CSS text into TransformItem entries, merges each item's matrix coordinates
     * into one PathBounds and builds a GraphicsPath from those bounds with ShapeBuilder. The
     * computed value is cast to a list before the none check, so it must be a list even when it
     * holds none.
     */
    protected GraphicsPath getPathData(LayoutRenderer layoutRenderer, String propertyName) {
        // Get the property value as value list
        CssValueList cssValue = (CssValueList) layoutRenderer.getComputedStyle().getPropertyValue(propertyName);

        // Get the parser
        CssParser parser = layoutRenderer.getDocument().getEnvironment().<ParserLookup>lookup(ParserLookup.class).create(TypeKey.<TransformItem>forTypeWithFlag(TransformItem.class));

        // Check for none
        if (CssValue.isEqual(cssValue.getValue((int) 0), CssValues.Keywords.none)) {
            // none in the first list item means no path; the parser created just above is then
            // left unused.
            return null;
        }

        // Parse text
        ElementList path;
        try {
            path = (ElementList) parser.parse(layoutRenderer.getDocument().getEngine(), cssValue.getCSSText());
        } catch (DomException ex) {
            // A parse failure gives null just as none does, so callers cannot tell the two cases
            // apart.
            return null;
        }

        // Glue all bounds
        PathBounds bounds = new PathBounds();
        Iterator iterator = path.iterator();
        try {
            while (iterator.hasNext()) {
                // Bounds grow with each item, so an empty parse result leaves the PathBounds as
                // newly constructed when it reaches ShapeBuilder.
                bounds.include(((TransformItem) iterator.next()).getMatrix().coordinates);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Normalize X/Y
        bounds.setX(MeasureResolver.toPixels(bounds.getX()));
        // Only X and Y are passed through MeasureResolver.toPixels before the shape is built.
        bounds.setY(MeasureResolver.toPixels(bounds.getY()));

        // Create the shape based on those bounds
        return ShapeBuilder.build(bounds);
    }

    /**
     * Returns 1 only for nonzero; evenodd and any other value, including one that is not a
     * keyword, give 0.
     */
    protected int getBooleanFlag(LayoutRenderer layoutRenderer, String propertyName) {
        // Get the value node
        CssValue cssValue = layoutRenderer.getComputedStyle().getPropertyValue(propertyName);
        if (CssValue.isEqual(cssValue, CssValues.Keywords.nonzero)) {
            // Non-zero winding rule
            return 1;
        } else {
            // Even-odd winding rule
            return 0;
        }
    }

    /**
     * Casts the computed value to a primitive and reads it with getFloatValue(1), so a list value
     * makes the cast throw.
     */
    protected float getFloat(LayoutRenderer layoutRenderer, String propertyName) {
        // Get the value node
        return ((CssPrimitiveValue) layoutRenderer.getComputedStyle().getPropertyValue(propertyName)).getFloatValue(1);
    }

    /**
     * Unknown line-join values return 3, so they cannot be told apart from miter; round gives 2
     * here, the same index as in getAlignIndex.
     */
    protected int getEnumIndex(LayoutRenderer layoutRenderer, String propertyName) {
        // Get the value node
        CssValue cssValue = layoutRenderer.getComputedStyle().getPropertyValue(propertyName);

        // Resolve
        if (CssValue.isEqual(cssValue, CssValues.Keywords.miter)) {
            // Miter
            return 3;
        } else if (CssValue.isEqual(cssValue, CssValues.Keywords.miterClip)) {
            // MiterClip
            return 0;
        } else if (CssValue.isEqual(cssValue, CssValues.Keywords.round)) {
            // Round
            return 2;
        } else if (CssValue.isEqual(cssValue, CssValues.Keywords.bevel)) {
            // Bevel
            return 1;
        }

        // Miter by default
        return 3;
    }

    /**
     * Unknown line-cap values return 0 and so cannot be told apart from butt; square maps to 1 and
     * round to 2.
     */
    protected int getAlignIndex(LayoutRenderer layoutRenderer, String propertyName) {
        // Get the value node
        CssValue cssValue = layoutRenderer.getComputedStyle().getPropertyValue(propertyName);

        // Resolve
        if (CssValue.isEqual(cssValue, CssValues.Keywords.butt)) {
            // Butt
            return 0;
        } else if (CssValue.isEqual(cssValue, CssValues.Keywords.round)) {
            // Round
            return 2;
        } else if (CssValue.isEqual(cssValue, CssValues.Keywords.square)) {
            // Square
            return 1;
        }

        // Butt by default
        return 0;
    }

    protected ArgbColor getColor(LayoutRenderer layoutRenderer, String propertyName) {
        // The computed value must be a CssColorValue, since any other kind fails the cast;
        // getColorOf converts its colour space to ARGB, the same path getPaintFromNode uses.
        return getColorOf((CssColorValue) layoutRenderer.getComputedStyle().getPropertyValue(propertyName));
    }

    protected ArgbColor getColorOf(CssColorValue color) {
        return color.getColorSpace().toArgb();
    }

    /**
     * Unlike most helpers, this reads the value from the style resolver for the renderer's element
     * rather than from getComputedStyle. auto becomes 0 px, except on a symbol element, where the
     * hundredLength keyword is resolved against this property instead.
     */
    protected Measure getPaintOrDefault(LayoutRenderer layoutRenderer, String propertyName) {
        // Find the node
        CssValue cssValue = layoutRenderer.getStyleResolver().forElement(layoutRenderer.getElement()).getPropertyValue(propertyName);

        // None given
        if (CssValue.isEqual(cssValue, CssValues.Keywords.auto)) {
            if (layoutRenderer.getElement().tagNameKey.matches(CssConstants.Tags.symbol)) {
                return MeasureResolver.resolve(CssValues.Keywords.hundredLength, layoutRenderer, propertyName);
            } else {
                return Measurement.pixels((double) 0);
            }
        }

        // Find the measure
        return MeasureResolver.resolve(cssValue, layoutRenderer, propertyName);
    }

    /**
     * Reads from the same style-resolver source as getPaintOrDefault but has no auto handling, so
     * auto is passed straight to MeasureResolver.
     */
    protected Measure getLengthValue(LayoutRenderer layoutRenderer, String propertyName) {
        // Find the node
        CssValue cssValue = layoutRenderer.getStyleResolver().forElement(layoutRenderer.getElement()).getPropertyValue(propertyName);

        // Find the measure
        return MeasureResolver.resolve(cssValue, layoutRenderer, propertyName);
    }

    protected CssValue getValueNode(LayoutRenderer layoutRenderer, String propertyName) {
        // Raw computed value, for converters that interpret the node themselves.
        return layoutRenderer.getComputedStyle().getPropertyValue(propertyName);
    }

    /**
     * Collapses overflow-x and overflow-y into one of two keywords: hidden if either axis is
     * hidden or scroll, otherwise visible. For example, x visible with y scroll gives hidden,
     * while auto on both axes gives visible.
     */
    protected CssValue getOverflow(LayoutRenderer layoutRenderer) {
        // Get the value nodes
        CssValue cssValueX = layoutRenderer.getComputedStyle().getPropertyValue("overflow-x");
        CssValue cssValueY = layoutRenderer.getComputedStyle().getPropertyValue("overflow-y");

        // If either is hidden or scroll, return hidden
        if (CssValue.isEqual(cssValueX, CssValues.Keywords.hidden) || CssValue.isEqual(cssValueY, CssValues.Keywords.hidden) || CssValue.isEqual(cssValueX, CssValues.Keywords.scroll) || CssValue.isEqual(cssValueY, CssValues.Keywords.scroll)) {
            return CssValues.Keywords.hidden;
        }

        // Otherwise visible
        return CssValues.Keywords.visible;
    }

    /**
     * Works like getPaintServer but for clip paths: only a URI whose element matches the clipPath
     * tag is returned, cast to LayoutItem, and every other value, missing reference or element
     * type gives null.
     */
    protected LayoutItem getReferencedElement(LayoutRenderer layoutRenderer, String propertyName) {
        // Get the value node
        CssValue cssValue = layoutRenderer.getComputedStyle().getPropertyValue(propertyName);

        // Resolve
        switch (cssValue.getNodeKind()) {
            case 1: {
                // Primitive value
                CssPrimitiveValue primitiveValue = (CssPrimitiveValue) cssValue;
                switch (primitiveValue.getUnitType()) {
                    case 22: {
                        // URI
                        SvgElement uriElement = resolveReference(primitiveValue.getStringValue(), layoutRenderer.getDocument());
                        if (CssConstants.Tags.clipPath.matches(uriElement)) {
                            // Get the element
                            return TypeUtils.cast(uriElement, LayoutItem.class);
                        }
                        return null; // Resource was not found or not right type
                    }

                    case 23: {
                        // Identifier
                        if (primitiveValue.equals(CssValues.Keywords.none)) {
                            return null;
                        }

                        return null;
                    }

                    default: {
                        // Other types
                        return null;
                    }
                }
            }

            default: {
                // No others
                return null;
            }
        }
    }

    protected CssValueList getValueList(LayoutRenderer layoutRenderer, String propertyName) {
        // Unchecked cast: the property's computed value must be a CssValueList, or the cast
        // throws.
        return (CssValueList) layoutRenderer.getComputedStyle().getPropertyValue(propertyName);
    }

    /**
     * Wraps a paint definition in the brush for its kind: a SolidColor in a SolidBrushWrapper, a
     * ShapeStyle in a LinearGradientBrushWrapper and a PatternPaint in an ImageBrushWrapper. Each
     * branch casts paint to the class its kind implies, so the kind and the runtime class must
     * agree.
     */
    protected Fill toPaint(PaintDefinition paint) {
        // Resolve
        switch (paint.getKind()) {
            case 0: {
                // Color
                return new SolidBrushWrapper((SolidColor) paint);
            }
            case 2: {
                // Gradient
                return new LinearGradientBrushWrapper<>((ShapeStyle) paint);
            }
            case 3: {
                // Pattern
                return new ImageBrushWrapper<>((PatternPaint) paint);
            }

            default: {
                // Any other kind, 1 included, is drawn as a solid NamedColor.DEFAULT rather than
                // giving null, so toPaint never returns null.
                return new SolidBrushWrapper(new SolidColor(NamedColor.DEFAULT));
            }
        }
    }
}
