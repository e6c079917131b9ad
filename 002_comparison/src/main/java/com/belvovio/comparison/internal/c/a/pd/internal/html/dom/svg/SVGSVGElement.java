/*
 * Models an svg element in the DOM. Its x, y, width, height, viewBox, preserveAspectRatio and
 * zoomAndPan values live in attribute-wrapper objects built once in the constructor, and the typed
 * getters read through them. Animation pause state and the current time sit in an SVGContext.
 * Reads go through getSVGContext, which may return the farthest viewport element's context, while
 * pause, unpause and setCurrentTime write only this element's own context and only when it has no
 * owner SVG element. rootSVGTransform combines the element's transform list, the current
 * translation and scale, and an optional viewBox mapping into one matrix, resolving lengths
 * through the document's SVGLayoutService. The remaining methods are factories for SVG value
 * types, an id search limited to this subtree, and fixed-result operations.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.ViewBoxTransform;
import com.belvovio.comparison.internal.c.a.pd.internal.html.BrowserContext;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.NodeList;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.IDocumentEvent;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAngle;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedRect;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLength;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGMatrix;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPoint;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGRect;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGTransform;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.filters.ElementIdFilter;
import com.belvovio.comparison.internal.c.a.pd.internal.interop.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.layout.LayoutContext;
import com.belvovio.comparison.internal.c.a.pd.internal.svgattributes.LengthAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.svgattributes.PreserveAspectRatioAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.svgattributes.ViewBoxAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.svglayout.SVGLayoutService;
import com.belvovio.comparison.internal.c.a.pd.internal.svgproperties.ZoomAndPan;
import com.belvovio.comparison.internal.c.a.pd.internal.transforms.SVGTransformService;

/**
 * The <SVGSVGElement> element defines an SVG document fragment. Its primary purpose is to describe a container for an SVG graphic.
 */
@DOMNameAttribute(name = "SVGSVGElement")
@ApiMarker
@DOMObjectAttribute
@com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
@DocReferenceAttribute(mapped = true, matchMode = "origin", description = "", indexedSignature = "", bareSignature = "", typedSignature = "", signature = "T:Aspose.Html.Dom.Svg.SVGSVGElement")
public class SVGSVGElement extends SVGGraphicsElement implements IDocumentEvent, ISVGFitToViewBox, ISVGZoomAndPan
{

    /**
     * Starts at 1.0f and is read and written only through getCurrentScale and setCurrentScale,
     * which bypass it for an element that has an owner SVG element. rootSVGTransform scales by the
     * getter's result, not by this field directly.
     */
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Dom.Svg.SVGSVGElement.currentScale")
    private float currentScale = 1.0f;

    /**
     * Created in the constructor with the default "100%". getHeight casts the wrapper's getValue()
     * to SVGAnimatedLength, so the wrapper must produce that type or the getter throws
     * ClassCastException.
     */
    @Cached
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Dom.Svg.SVGSVGElement.height")
    private final LengthAttribute height;

    /**
     * Supplies the preserveAspectRatio value that rootSVGTransform passes to the viewBox mapping,
     * read through getPreserveAspectRatio().getAnimVal().
     */
    @Cached
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Dom.Svg.SVGSVGElement.preserveAspectRatio")
    private final PreserveAspectRatioAttribute preserveAspectRatio;

    /**
     * Built from the owner document's context at construction and never reassigned. getSVGContext
     * returns it only when there is no farthest viewport element. pauseAnimations,
     * unpauseAnimations and setCurrentTime always write here, even when readers are redirected
     * elsewhere.
     */
    @Cached
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Dom.Svg.SVGSVGElement.svgContext")
    private final SVGContext svgContext;

    /**
     * Read only through getViewBox. rootSVGTransform consults it only when the element carries a
     * "viewBox" attribute.
     */
    @Cached
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Dom.Svg.SVGSVGElement.viewBox")
    private final ViewBoxAttribute viewBox;

    /**
     * Like height, it is constructed with the default "100%". x and y get no default string.
     */
    @Cached
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Dom.Svg.SVGSVGElement.width")
    private final LengthAttribute width;

    /**
     * Resolved against the layout context as the viewport's left edge in rootSVGTransform. It is
     * only needed when a viewBox attribute is present.
     */
    @Cached
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Dom.Svg.SVGSVGElement.x")
    private final LengthAttribute x;

    /**
     * Counterpart of x for the vertical axis. It is resolved with the axis name "y" in
     * rootSVGTransform.
     */
    @Cached
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Dom.Svg.SVGSVGElement.y")
    private final LengthAttribute y;

    /**
     * getZoomAndPan unboxes this wrapper's value as an Integer, so a null value there raises
     * NullPointerException instead of returning a default.
     */
    @Cached
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Dom.Svg.SVGSVGElement.zoomAndPan")
    private final ZoomAndPan zoomAndPan;

    /**
     * Set to (0, 0) in the constructor through the private setter, which is the only assignment.
     * rootSVGTransform translates by its x and y, so it must never be null when that method runs.
     */
    private SVGPoint currentTranslate;
    /**
     * These four conversion factors keep Java's default 0.0f. Within this class they are assigned
     * only through their private setters.
     */
    private float pixelUnitToMillimeterX;
    private float pixelUnitToMillimeterY;
    private float screenPixelToMillimeterX;
    private float screenPixelToMillimeterY;
    /**
     * Defaults to false and changes only through the private setter setUseCurrentView.
     */
    private boolean useCurrentView;

    /**
     * The current view scale for the given innermost SVG document fragment.
     */
    @DOMNameAttribute(name = "currentScale")
    @PropertyAttribute
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "origin", description = "", indexedSignature = "", bareSignature = "", typedSignature = "", signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.CurrentScale")
    public final float getCurrentScale()
    {
        // Any svg that has an owner SVG element reports a scale of 1.0 whatever is stored. For
        // example, after setCurrentScale(2) on such an element this still returns 1.0, and
        // rootSVGTransform then applies no scaling.
        if (getOwnerSVGElement() != null)
        {
            return 1.0f;
        }
        return currentScale;
    }

    /**
     * The current view scale for the given innermost SVG document fragment.
     */
    @DOMNameAttribute(name = "currentScale")
    @PropertyAttribute
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "origin", description = "", indexedSignature = "", bareSignature = "", typedSignature = "", signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.CurrentScale")
    public final void setCurrentScale(float value)
    {
        // Writes from an element with an owner SVG element are dropped silently, with no
        // exception, so the stored field keeps its prior value.
        if (getOwnerSVGElement() != null)
        {
            return;
        }
        currentScale = value;
    }

    /**
     * The corresponding translation to be applied to attain the current view.
     */
    @DOMNameAttribute(name = "currentTranslate")
    @PropertyAttribute
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "origin", description = "", indexedSignature = "", bareSignature = "", typedSignature = "", signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.CurrentTranslate")
    public final SVGPoint getCurrentTranslate()
    {
        // Returns the stored point itself, the same instance rootSVGTransform reads when it builds
        // the translation.
        return currentTranslate;
    }

    /**
     * The corresponding translation to be applied to attain the current view.
     */
    @DOMNameAttribute(name = "currentTranslate")
    @PropertyAttribute
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "origin", description = "", indexedSignature = "", bareSignature = "", typedSignature = "", signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.CurrentTranslate")
    private void setCurrentTranslate(SVGPoint value)
    {
        currentTranslate = value;
    }

    /**
     * Corresponds to attribute 'height' on the given 'svg' element.
     */
    @DOMNameAttribute(name = "height")
    @PropertyAttribute
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "origin", description = "", indexedSignature = "", bareSignature = "", typedSignature = "", signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.Height")
    public final SVGAnimatedLength getHeight()
    {
        // The wrapper holds the value. This getter only casts it, so repeated calls reflect
        // whatever the wrapper currently yields.
        return (SVGAnimatedLength) height.getValue();
    }

    @ConstructorAttribute
    @PropertyAttribute
    @DOMNameAttribute(name = "pixelUnitToMillimeterX")
    @DocReferenceAttribute(signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.PixelUnitToMillimeterX")
    public final float getPixelUnitToMillimeterX()
    {
        // Stays 0.0f unless the private setter has been called.
        return pixelUnitToMillimeterX;
    }

    @ConstructorAttribute
    @PropertyAttribute
    @DOMNameAttribute(name = "pixelUnitToMillimeterX")
    @DocReferenceAttribute(signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.PixelUnitToMillimeterX")
    private void setPixelUnitToMillimeterX(float value)
    {
        // Private, so only code inside this class can change this factor.
        pixelUnitToMillimeterX = value;
    }

    @ConstructorAttribute
    @PropertyAttribute
    @DOMNameAttribute(name = "pixelUnitToMillimeterY")
    @DocReferenceAttribute(signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.PixelUnitToMillimeterY")
    public final float getPixelUnitToMillimeterY()
    {
        // Vertical counterpart of getPixelUnitToMillimeterX, with the same 0.0f default.
        return pixelUnitToMillimeterY;
    }

    @ConstructorAttribute
    @PropertyAttribute
    @DOMNameAttribute(name = "pixelUnitToMillimeterY")
    @DocReferenceAttribute(signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.PixelUnitToMillimeterY")
    private void setPixelUnitToMillimeterY(float value)
    {
        pixelUnitToMillimeterY = value;
    }

    /**
     * The animated preserveAspectRatio value of this element.
     */
    @Override
    @PropertyAttribute
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "origin", description = "", indexedSignature = "", bareSignature = "", typedSignature = "", signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.PreserveAspectRatio")
    public final SVGAnimatedPreserveAspectRatio getPreserveAspectRatio()
    {
        // Its animated value is the third argument of ViewBoxTransform.computeViewBoxMatrix in
        // rootSVGTransform.
        return (SVGAnimatedPreserveAspectRatio) preserveAspectRatio.getValue();
    }

    /**
     * Returns the context of the farthest viewport element, or this element's own context when there is none.
     */
    @Override
    @ConstructorAttribute
    @PropertyAttribute
    @NodeProperty
    @DocReferenceAttribute(signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.SVGContext")
    public SVGContext getSVGContext()
    {
        // When a farthest viewport element exists, its context is returned instead of this
        // element's own. animationsPaused and getCurrentTime then read that element's clock. When
        // the lookup returns null, the svgContext field built in the constructor is used.
        SVGElement element = getFarthestViewportElement();
        return element == null ? svgContext : element.getSVGContext();
    }

    @ConstructorAttribute
    @PropertyAttribute
    @DOMNameAttribute(name = "screenPixelToMillimeterX")
    @DocReferenceAttribute(signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.ScreenPixelToMillimeterX")
    public final float getScreenPixelToMillimeterX()
    {
        // Keeps the 0.0f default unless the private setter runs.
        return screenPixelToMillimeterX;
    }

    @ConstructorAttribute
    @PropertyAttribute
    @DOMNameAttribute(name = "screenPixelToMillimeterX")
    @DocReferenceAttribute(signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.ScreenPixelToMillimeterX")
    private void setScreenPixelToMillimeterX(float value)
    {
        // Private writer, so this factor can only change from inside this class.
        screenPixelToMillimeterX = value;
    }

    @ConstructorAttribute
    @PropertyAttribute
    @DOMNameAttribute(name = "screenPixelToMillimeterY")
    @DocReferenceAttribute(signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.ScreenPixelToMillimeterY")
    public final float getScreenPixelToMillimeterY()
    {
        // Vertical counterpart of getScreenPixelToMillimeterX.
        return screenPixelToMillimeterY;
    }

    @ConstructorAttribute
    @PropertyAttribute
    @DOMNameAttribute(name = "screenPixelToMillimeterY")
    @DocReferenceAttribute(signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.ScreenPixelToMillimeterY")
    private void setScreenPixelToMillimeterY(float value)
    {
        screenPixelToMillimeterY = value;
    }

    @ConstructorAttribute
    @PropertyAttribute
    @DOMNameAttribute(name = "useCurrentView")
    @DocReferenceAttribute(signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.UseCurrentView")
    public final boolean getUseCurrentView()
    {
        // Reports the field, which is false unless setUseCurrentView has been called.
        return useCurrentView;
    }

    @ConstructorAttribute
    @PropertyAttribute
    @DOMNameAttribute(name = "useCurrentView")
    @DocReferenceAttribute(signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.UseCurrentView")
    private void setUseCurrentView(boolean value)
    {
        useCurrentView = value;
    }

    /**
     * Corresponds to attribute 'viewBox' on the given 'svg' element.
     */
    @Override
    @PropertyAttribute
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "origin", description = "", indexedSignature = "", bareSignature = "", typedSignature = "", signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.ViewBox")
    public final SVGAnimatedRect getViewBox()
    {
        // rootSVGTransform reads getAnimVal() from this as the source rectangle of the viewBox
        // mapping.
        return (SVGAnimatedRect) viewBox.getValue();
    }

    /**
     * Corresponds to attribute 'width' on the given 'svg' element.
     */
    @DOMNameAttribute(name = "width")
    @PropertyAttribute
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "origin", description = "", indexedSignature = "", bareSignature = "", typedSignature = "", signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.Width")
    public final SVGAnimatedLength getWidth()
    {
        // Its animated value is resolved along the "width" axis to size the viewport in
        // rootSVGTransform.
        return (SVGAnimatedLength) width.getValue();
    }

    /**
     * Corresponds to attribute 'x' on the given 'svg' element.
     */
    @DOMNameAttribute(name = "x")
    @PropertyAttribute
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "origin", description = "", indexedSignature = "", bareSignature = "", typedSignature = "", signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.X")
    public final SVGAnimatedLength getX()
    {
        // Its animated value is resolved along the "x" axis to give the viewport's left edge in
        // rootSVGTransform.
        return (SVGAnimatedLength) x.getValue();
    }

    /**
     * Corresponds to attribute 'y' on the given 'svg' element.
     */
    @DOMNameAttribute(name = "y")
    @PropertyAttribute
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "origin", description = "", indexedSignature = "", bareSignature = "", typedSignature = "", signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.Y")
    public final SVGAnimatedLength getY()
    {
        // Its animated value is resolved along the "y" axis to give the viewport's top edge in
        // rootSVGTransform.
        return (SVGAnimatedLength) y.getValue();
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "origin", description = "", indexedSignature = "", bareSignature = "", typedSignature = "", signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.ZoomAndPan")
    public final int getZoomAndPan()
    {
        // The wrapper's value is unboxed from Integer to the int return type.
        return (Integer) zoomAndPan.getValue();
    }

    @Override
    @PropertyAttribute
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "origin", description = "", indexedSignature = "", bareSignature = "", typedSignature = "", signature = "P:Aspose.Html.Dom.Svg.SVGSVGElement.ZoomAndPan")
    public final void setZoomAndPan(int value)
    {
        // The value goes straight to the wrapper. No range check is made here.
        zoomAndPan.setValue(value);
    }

    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.#ctor(DOMName,Document)")
    public SVGSVGElement(DOMName qualifiedName, Document2 document)
    {
        super(qualifiedName, document);
        // The document context is cast to BrowserContext, so a document whose context is another
        // type makes construction fail with ClassCastException.
        svgContext = new SVGContext((BrowserContext) document.getContext());
        // Each wrapper receives this element, so all of them must be created after the super call
        // has set up the element.
        zoomAndPan = new ZoomAndPan(this);
        // x and y are created without a default string, unlike width and height below.
        x = new LengthAttribute(this, "x", 1);
        y = new LengthAttribute(this, "y", 1);
        // width and height default to "100%". The meaning of the extra boolean and numeric
        // arguments lies in LengthAttribute.
        width = new LengthAttribute(this, "width", "100%", true, 1);
        height = new LengthAttribute(this, "height", "100%", true, 1);
        viewBox = new ViewBoxAttribute(this, "viewBox");
        preserveAspectRatio = new PreserveAspectRatioAttribute(this);
        // Initialises the translation to the origin, so getCurrentTranslate never returns null and
        // rootSVGTransform can read its coordinates.
        setCurrentTranslate(new SVGPoint(0.0f, 0.0f));
        // Marks this node as a container in its node flags.
        Node.NodeHelper.getFlags(this).set(Node.Flags.NODE_IS_CONTAINER, true);
    }

    /**
     * Returns the boolean indicating whether this SVG document fragment is currently paused.
     */
    @DOMNameAttribute(name = "animationsPaused")
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", description = "", indexedSignature = "", bareSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.AnimationsPaused", typedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.AnimationsPaused", signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.AnimationsPaused()")
    public final boolean animationsPaused()
    {
        // Goes through getSVGContext, so for an element with a farthest viewport element this
        // reports that element's pause state, not the one pauseAnimations writes here.
        return getSVGContext().getAnimationsPaused();
    }

    /**
     * Enclosure checks are not supported; always returns false.
     */
    @DOMNameAttribute(name = "checkEnclosure")
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CheckEnclosure(SVGElement,SVGRect)")
    public final boolean checkEnclosure(SVGElement element, SVGRect rect)
    {
        return false;
    }

    /**
     * Intersection checks are not supported; always returns false.
     */
    @DOMNameAttribute(name = "checkIntersection")
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CheckIntersection(SVGElement,SVGRect)")
    public final boolean checkIntersection(SVGElement element, SVGRect rect)
    {
        return false;
    }

    @Override
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", description = "", indexedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateEvent(#1)", bareSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateEvent", typedSignature = "", signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateEvent(string)")
    public final Event createEvent(String type)
    {
        // Delegates to the owner document, so the event types accepted are those the document
        // supports.
        return getOwnerDocument().createEvent(type);
    }

    /**
     * Creates an SVGAngle stored as a 'primitive value' object.
     */
    @DOMNameAttribute(name = "createSVGAngle")
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", description = "", indexedSignature = "", bareSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGAngle", typedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGAngle", signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGAngle()")
    public final SVGAngle createSVGAngle()
    {
        // Each call returns a new angle bound to the document's context, which is cast to
        // BrowserContext as in the constructor.
        return new SVGAngle((BrowserContext) getOwnerDocument().getContext());
    }

    /**
     * Creates an SVGLength stored as a 'primitive value' object.
     */
    @DOMNameAttribute(name = "createSVGLength")
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", description = "", indexedSignature = "", bareSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGLength", typedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGLength", signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGLength()")
    public final SVGLength createSVGLength()
    {
        // Each call returns a new length tied to the document's BrowserContext, so its unit
        // resolution uses that context.
        return new SVGLength((BrowserContext) getOwnerDocument().getContext());
    }

    @DOMNameAttribute(name = "createSVGMatrix")
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", description = "", indexedSignature = "", bareSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGMatrix", typedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGMatrix", signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGMatrix()")
    public final SVGMatrix createSVGMatrix()
    {
        // A new matrix from the no-argument constructor. createSVGTransform builds its transform
        // from this.
        return new SVGMatrix();
    }

    /**
     * Creates an SVGNumber stored as a 'primitive value' object.
     */
    @DOMNameAttribute(name = "createSVGNumber")
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", description = "", indexedSignature = "", bareSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGNumber", typedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGNumber", signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGNumber()")
    public final SVGNumber createSVGNumber()
    {
        return new SVGNumber();
    }

    /**
     * Creates an SVGPoint stored as a 'primitive value' object.
     */
    @DOMNameAttribute(name = "createSVGPoint")
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", description = "", indexedSignature = "", bareSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGPoint", typedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGPoint", signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGPoint()")
    public final SVGPoint createSVGPoint()
    {
        return new SVGPoint();
    }

    /**
     * Creates an SVGRect stored as a 'primitive value' object.
     */
    @DOMNameAttribute(name = "createSVGRect")
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", description = "", indexedSignature = "", bareSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGRect", typedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGRect", signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGRect()")
    public final SVGRect createSVGRect()
    {
        return new SVGRect();
    }

    /**
     * Creates an SVGTransform stored as a 'primitive value' object.
     */
    @DOMNameAttribute(name = "createSVGTransform")
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", description = "", indexedSignature = "", bareSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGTransform", typedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGTransform", signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGTransform()")
    public final SVGTransform createSVGTransform()
    {
        // Same as createSVGTransformFromMatrix applied to a fresh createSVGMatrix() result.
        return createSVGTransformFromMatrix(createSVGMatrix());
    }

    /**
     * Creates an SVGTransform stored as a 'primitive value' object that is defined by the given matrix.
     */
    @DOMNameAttribute(name = "createSVGTransformFromMatrix")
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", description = "", indexedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGTransformFromMatrix(#1)", bareSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGTransformFromMatrix", typedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGTransformFromMatrix(SVGMatrix)", signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.CreateSVGTransformFromMatrix(SVGMatrix)")
    public final SVGTransform createSVGTransformFromMatrix(SVGMatrix matrix)
    {
        // The transform is built with the SVGTransformService taken from the owner document's
        // context.
        SVGTransform transform = new SVGTransform(getOwnerDocument().getContext().getService(SVGTransformService.class));
        // The given matrix passes through deepClone before it is stored, and the result is cast
        // back to SVGMatrix. A null matrix throws NullPointerException here.
        transform.setMatrix((SVGMatrix) matrix.deepClone());
        return transform;
    }

    /**
     * Selection is not supported; does nothing.
     */
    @DOMNameAttribute(name = "deselectAll")
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.DeselectAll()")
    public final void deselectAll()
    {
    }

    /**
     * Does nothing.
     */
    @DOMNameAttribute(name = "forceRedraw")
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.ForceRedraw()")
    public final void forceRedraw()
    {
    }

    /**
     * Returns the current time in seconds relative to the start time for the current SVG document fragment.
     */
    @DOMNameAttribute(name = "getCurrentTime")
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", description = "", indexedSignature = "", bareSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.GetCurrentTime", typedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.GetCurrentTime", signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.GetCurrentTime()")
    public final float getCurrentTime()
    {
        // Reads through getSVGContext. The time set by setCurrentTime goes to this element's own
        // svgContext field instead.
        return getSVGContext().getCurrentTime();
    }

    /**
     * Searches this SVG document fragment (i.e., the search is restricted to a subset of the document tree) for an Element whose id is given by elementId. If an Element is found, that Element is returned. If no such element exists, returns null.
     */
    @DOMNameAttribute(name = "getElementById")
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", description = "", indexedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.GetElementById(#1)", bareSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.GetElementById", typedSignature = "", signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.GetElementById(string)")
    public final Element getElementById(String elementId)
    {
        // The walker is rooted at this element, so only its subtree is searched. ElementIdFilter
        // selects by id, and the first node nextNode yields becomes the result.
        ITreeWalker walker = getOwnerDocument().createTreeWalker(this, 1L, new ElementIdFilter(elementId));
        try
        {
            return ElementCast.cast(walker.nextNode(), Element.class);
        }
        finally
        {
            // Runs in finally, so the walker is disposed even when nextNode or the cast throws.
            if (walker != null)
            {
                walker.dispose();
            }
        }
    }

    /**
     * Enclosure lists are not supported; always returns null.
     */
    @DOMNameAttribute(name = "getEnclosureList")
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.GetEnclosureList(SVGRect,SVGElement)")
    public final NodeList getEnclosureList(SVGRect rect, SVGElement referenceElement)
    {
        return null;
    }

    /**
     * Intersection lists are not supported; always returns null.
     */
    @DOMNameAttribute(name = "getIntersectionList")
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.GetIntersectionList(SVGRect,SVGElement)")
    public final NodeList getIntersectionList(SVGRect rect, SVGElement referenceElement)
    {
        return null;
    }

    /**
     * Pauses (i.e., freezes) the animations in the current SVG document fragment.
     */
    @DOMNameAttribute(name = "pauseAnimations")
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", description = "", indexedSignature = "", bareSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.PauseAnimations", typedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.PauseAnimations", signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.PauseAnimations()")
    public final void pauseAnimations()
    {
        // Only an svg without an owner SVG element pauses animations. It writes its own context
        // field, not the one getSVGContext might return.
        if (getOwnerSVGElement() == null)
        {
            svgContext.setAnimationsPaused(true);
        }
    }

    /**
     * Computes the root transformation matrix: the element's transforms, the current translation and scale,
     * and the viewBox mapping when a viewBox attribute is present.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.RootSVGTransform()")
    public final SVGMatrix rootSVGTransform()
    {
        // The layout context for this element is fetched once and reused for all four length
        // resolutions below.
        SVGLayoutService layoutService = getOwnerDocument().getContext().getService(SVGLayoutService.class);
        LayoutContext layoutContext = layoutService.getLayoutContext((Element) this);

        // Starts from the identity matrix (a=1, d=1, all others 0), so with no transforms, a
        // translation of (0, 0), scale 1 and no viewBox attribute the result stays the identity.
        SVGMatrix ctm = new SVGMatrix(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        // Multiplies in each animated transform in list order. The order matters because matrix
        // multiplication is not commutative. The raw Iterable cast lets the animated list be
        // iterated as SVGTransform items.
        for (SVGTransform svgTransform : (Iterable<SVGTransform>) (Iterable) getTransform().getAnimVal())
        {
            ctm = ctm.multiply(svgTransform.getMatrix());
        }
        // Translation is applied after the transform list and before the scale. Swapping these
        // steps would change the result whenever the translation is non-zero and the scale is not
        // 1.
        ctm = ctm.translate(getCurrentTranslate().getX(), getCurrentTranslate().getY());
        // Uses the getter, so an element with an owner SVG element always scales by 1.0 here.
        ctm = ctm.scale(getCurrentScale());
        // The viewBox mapping is added only when the attribute is present. Without it the matrix
        // holds just the transforms, translation and scale.
        if (hasAttribute("viewBox"))
        {
            // Each length is resolved against the layout context with its axis name. The double
            // result is narrowed to float.
            float svgX = (float) layoutService.resolveLength(getX().getAnimVal(), layoutContext, "x").getValue();
            float svgY = (float) layoutService.resolveLength(getY().getAnimVal(), layoutContext, "y").getValue();
            float svgWidth = (float) layoutService.resolveLength(getWidth().getAnimVal(), layoutContext, "width").getValue();
            float svgHeight = (float) layoutService.resolveLength(getHeight().getAnimVal(), layoutContext, "height").getValue();
            // Despite its name, this local holds the viewport rectangle built from x, y, width and
            // height. It shadows the viewBox field, and the viewBox itself comes from getViewBox()
            // on the next line.
            SVGRect viewBox = new SVGRect(svgX, svgY, svgWidth, svgHeight);
            // The mapping is built from the viewBox value, the viewport rectangle and
            // preserveAspectRatio, then multiplied last onto the running matrix.
            ctm = ctm.multiply(ViewBoxTransform.computeViewBoxMatrix(getViewBox().getAnimVal(), viewBox, getPreserveAspectRatio().getAnimVal()));
        }

        return ctm;
    }

    /**
     * Sets the current time in seconds relative to the start time for the current SVG document fragment.
     */
    @DOMNameAttribute(name = "setCurrentTime")
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", description = "", indexedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.SetCurrentTime(#1)", bareSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.SetCurrentTime", typedSignature = "", signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.SetCurrentTime(float)")
    public final void setCurrentTime(float seconds)
    {
        // As with pausing, only an svg without an owner SVG element sets the time, and only in its
        // own svgContext field. Calls on other svg elements are ignored silently.
        if (getOwnerSVGElement() == null)
        {
            svgContext.setCurrentTime(seconds);
        }
    }

    /**
     * Redraw suspension is not supported; always returns 1.
     */
    @DOMNameAttribute(name = "suspendRedraw")
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.SuspendRedraw(ulong)")
    public final long suspendRedraw(long maxWaitMilliseconds)
    {
        return 1;
    }

    /**
     * Unpauses (i.e., restarts) the animations in the current SVG document fragment.
     */
    @DOMNameAttribute(name = "unpauseAnimations")
    @ApiMarker
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.PublicApi
    @DocReferenceAttribute(mapped = true, matchMode = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", description = "", indexedSignature = "", bareSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.UnpauseAnimations", typedSignature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.UnpauseAnimations", signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.UnpauseAnimations()")
    public final void unpauseAnimations()
    {
        // Mirrors pauseAnimations: the flag is cleared only for an svg without an owner SVG
        // element, and only in this element's own context.
        if (getOwnerSVGElement() == null)
        {
            svgContext.setAnimationsPaused(false);
        }
    }

    /**
     * Redraw suspension is not supported; does nothing.
     */
    @DOMNameAttribute(name = "unsuspendRedraw")
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.UnsuspendRedraw(ulong)")
    public final void unsuspendRedraw(long suspendHandleID)
    {
    }

    /**
     * Redraw suspension is not supported; does nothing.
     */
    @DOMNameAttribute(name = "unsuspendRedrawAll")
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Dom.Svg.SVGSVGElement.UnsuspendRedrawAll()")
    public final void unsuspendRedrawAll()
    {
    }
}
