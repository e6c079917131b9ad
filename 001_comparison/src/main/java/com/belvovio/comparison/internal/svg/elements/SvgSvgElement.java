/*
 * Models an svg element that may be the outermost one or may be nested inside another. It keeps
 * its own AnimationValueHolder for rendering state and font size, but getStyleContext hands back
 * the nearest SVG ancestor's context when one exists, so reads on a nested element see the
 * ancestor's state. Writes to scale, rendering state and font size take effect only when
 * getOwnerSvgElement returns null. It also exposes position, size, viewBox, preserveAspectRatio
 * and zoom-and-pan, factory methods for new value objects, and a lookup that walks this element's
 * subtree.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.vendor.engine.html.dom.dispatch.DispatchTarget;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AngleValue;
import com.belvovio.comparison.internal.vendor.engine.html.dom.svg.transform.AnimatedLength;
import com.belvovio.comparison.internal.vendor.engine.html.dom.svg.transform.AnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Length2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Matrix2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Number;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Point2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedRect;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Transform2;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.TreeWalker;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.AttributeValueFilter;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.attributes.ZoomAndPanAttribute;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.PreserveAspectRatioValue;
import com.belvovio.comparison.internal.options.RectValue;
import com.belvovio.comparison.internal.vendor.engine.html.platform.system.runtime.TypeUtils;

@Internal
@Exposed
public class SvgSvgElement extends SvgGraphicsElement implements DispatchTarget, ViewBoxAware, ViewportContainer {
    /**
     * Context created from the owner document's engine; getStyleContext returns it only when no
     * SVG ancestor is found.
     */
    private final AnimationValueHolder styleContext;
    private final ZoomAndPanAttribute zoomAndPan;
    private final NonNegativeFloatOption x;
    private final NonNegativeFloatOption y;
    private final NonNegativeFloatOption width;
    private final NonNegativeFloatOption height;
    private final RectValue viewBox;
    private final PreserveAspectRatioValue preserveAspectRatio;
    /**
     * Starts at 1. It stays at that value for nested elements, because setCurrentScale ignores
     * them and getCurrentScale reports 1 for them regardless.
     */
    private float currentScale = 1.0f;
    /**
     * The constructor sets this to a Point2 at 0,0, so getTransform2 does not return null on a new
     * element.
     */
    private Point2 transform4;

    public SvgSvgElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        this.styleContext = new AnimationValueHolder(ownerDocument.getEngine());
        this.zoomAndPan = new ZoomAndPanAttribute(this);
        this.x = new NonNegativeFloatOption(this, "x", 1);
        this.y = new NonNegativeFloatOption(this, "y", 1);
        // Width and height are given the default text 100%, unlike x and y, which receive only the
        // numeric argument 1.
        this.width = new NonNegativeFloatOption(this, "width", "100%", true, 1);
        this.height = new NonNegativeFloatOption(this, "height", "100%", true, 1);
        this.viewBox = new RectValue(this, "viewBox");
        this.preserveAspectRatio = new PreserveAspectRatioValue(this);
        setTransform(new Point2(0.0f, 0.0f));
        this.flags.set(NodeFlags.CONTAINER, true);
    }

    @Override // com.belvovio.comparison.internal.vendor.engine.html.dom.svg.SvgElement
    public AnimationValueHolder getStyleContext() {
        SvgElement svgElement = getNearestSvgAncestor();
        // When an ancestor is present, its getStyleContext decides the result and this element's
        // own context is bypassed.
        return svgElement == null ? this.styleContext : svgElement.getStyleContext();
    }

    @Exposed
    public AnimatedLength getX4() {
        return (AnimatedLength) this.x.getValue();
    }

    @Exposed
    public AnimatedLength getY4() {
        return (AnimatedLength) this.y.getValue();
    }

    @Exposed
    public AnimatedLength getWidth3() {
        return (AnimatedLength) this.width.getValue();
    }

    @Exposed
    public AnimatedLength getHeight3() {
        return (AnimatedLength) this.height.getValue();
    }

    @Exposed
    public float getCurrentScale() {
        // A nested element always reports 1, whatever value was assigned to it.
        if (getOwnerSvgElement() != null) {
            return 1.0f;
        }
        return this.currentScale;
    }

    @Exposed
    public void setCurrentScale(float value) {
        // Assignments on a nested element are dropped without an error; only an element with no
        // owner stores a scale.
        if (getOwnerSvgElement() != null) {
            return;
        }
        this.currentScale = value;
    }

    @Exposed
    public Point2 getTransform2() {
        return this.transform4;
    }

    @Exposed
    private void setTransform(Point2 value) {
        this.transform4 = value;
    }

    @Exposed
    public void enableRendering() {
        // Only an element with no owner toggles its context. On a nested element the call does
        // nothing, and isDisplayed then reflects the ancestor's context.
        if (getOwnerSvgElement() == null) {
            this.styleContext.setEnabled(true);
        }
    }

    @Exposed
    public void disableRendering() {
        if (getOwnerSvgElement() == null) {
            this.styleContext.setEnabled(false);
        }
    }

    @Exposed
    public boolean isDisplayed() {
        return getStyleContext().isEnabled();
    }

    @Exposed
    public float getFontSize() {
        // Read through getStyleContext, so a nested element reports its ancestor's font size, even
        // though setFontSize ignores writes on a nested element.
        return getStyleContext().getCurrentValue();
    }

    @Exposed
    public void setFontSize(float value) {
        if (getOwnerSvgElement() == null) {
            this.styleContext.setCurrentValue(value);
        }
    }

    @Exposed
    public Number createMatrix() {
        return new Number();
    }

    @Exposed
    public Length2 createPointList() {
        return new Length2(getOwnerDocument().getEngine());
    }

    @Exposed
    public AngleValue createAngle() {
        return new AngleValue(getOwnerDocument().getEngine());
    }

    @Exposed
    public Point2 createTransform() {
        return new Point2();
    }

    @Exposed
    public Matrix2 createPoint() {
        return new Matrix2();
    }

    @Exposed
    public Rect createTransformMatrix() {
        return new Rect();
    }

    @Exposed
    public Transform2 createPointCopy() {
        // Builds a new Matrix2 and passes it to clonePoint, which stores the result of its
        // deepClone in a fresh Transform2.
        return clonePoint(createPoint());
    }

    @Exposed
    public Transform2 clonePoint(Matrix2 obj) {
        Transform2 result = new Transform2();
        result.setMatrix((Matrix2) obj.deepClone());
        return result;
    }

    @Exposed
    public XmlElement2 querySelector(String selector) {
        // The walker starts at this element, so only this subtree is searched, and the first node
        // that the attribute filter accepts is returned.
        TreeWalker walker = getOwnerDocument().createTreeWalker(this, 1L, new AttributeValueFilter(selector));
        try {
            return TypeUtils.asType(walker.nextNode(), XmlElement2.class);
        } finally {
            // Disposal sits in finally so the walker is released even when nextNode or the cast
            // throws.
            if (walker != null) {
                walker.dispose();
            }
        }
    }

    @Override // com.belvovio.comparison.internal.svg.elements.ViewBoxAware
    public SvgAnimatedRect getViewBox() {
        return (SvgAnimatedRect) this.viewBox.getValue();
    }

    public AnimatedPreserveAspectRatio getPreserveAspectRatio() {
        return (AnimatedPreserveAspectRatio) this.preserveAspectRatio.getValue();
    }

    public int getZoomAndPan() {
        // The stored value is cast to Integer and unboxed, so it must be a non-null Integer or
        // this call throws.
        return ((Integer) this.zoomAndPan.getValue()).intValue();
    }

    public void setZoomAndPan(int value) {
        this.zoomAndPan.setValue(value);
    }

    public DomEvent getElementById2(String elementId) {
        // Delegates the id lookup to the owner document's createXPathNSResolver and returns its
        // result as a DomEvent.
        return getOwnerDocument().createXPathNSResolver(elementId);
    }
}
