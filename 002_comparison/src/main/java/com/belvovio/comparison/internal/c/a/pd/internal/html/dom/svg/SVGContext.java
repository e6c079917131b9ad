package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.comparison.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Overridable;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.operators.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Holds the animation state and the browsing context of an SVG document.
 */
@DocReferenceAttribute(docId = "T:Aspose.Html.Dom.Svg.SVGContext")
public class SVGContext implements Disposable {

    /**
     * Browsing Context
     */
    private BrowsingContext browsingContext;

    /**
     * Current time
     */
    private float currentTime;

    /**
     * If Animations are paused.
     */
    private boolean animationsPaused;

    /**
     * Gets or sets if Animations are paused.
     */
    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.SVGContext.AnimationsPaused")
    public final boolean getAnimationsPaused() {
        return animationsPaused;
    }

    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.SVGContext.AnimationsPaused")
    public final void setAnimationsPaused(boolean value) {
        animationsPaused = value;
    }

    /**
     * Gets the Browsing Context associated with this instance.
     */
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.SVGContext.BrowsingContext")
    public final BrowsingContext getBrowsingContext() {
        return browsingContext;
    }

    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.SVGContext.BrowsingContext")
    private void setBrowsingContext(BrowsingContext value) {
        browsingContext = value;
    }

    /**
     * Gets or sets the current animations time.
     */
    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.SVGContext.CurrentTime")
    public final float getCurrentTime() {
        return currentTime;
    }

    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.SVGContext.CurrentTime")
    public final void setCurrentTime(float value) {
        currentTime = value;
    }

    // Constructor methods

    /**
     * Initializes a new instance of the {@link SVGContext} class.
     *
     * @param browsingContext The browsing context.
     */
    @ApiMarker
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGContext.#ctor(BrowsingContext)")
    public SVGContext(BrowsingContext browsingContext) {
        // The setter is private, so the constructor and disposeResources are the only places that
        // change the browsing context. No null check is made here, so it may start as null.
        setBrowsingContext(browsingContext);
        // Animation starts at time zero and running. Both can be changed later through their
        // public setters.
        setCurrentTime(0);
        setAnimationsPaused(false);
    }

    /**
     * Calculates the animation value.
     *
     * @param value   The value.
     * @param element The element.
     * @param name    The name.
     * @param <T>     Type of value.
     * @return Calculated animation value.
     */
    @ApiMarker
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGContext.CalculateAnimationValue(T,SVGElement,string)")
    @SuppressWarnings("unchecked")
    public final <T> T calculateAnimationValue(T value, SVGElement element, String name) {
        // Only SVGValueType values are converted, and any other type is returned as given. The
        // unchecked cast to T relies on asReadOnly returning an object of the value's own runtime
        // type. Every override must keep that, or the caller's assignment throws
        // ClassCastException.
        SVGValueType svt = ElementCast.tryCast(value, SVGValueType.class);
        return svt != null
                ? (T) ((SVGValueType) svt.asReadOnly())
                : value;
    }

    // Dispose implementation

    /**
     * Releases the browsing context held by this instance.
     */
    @Override
    @ApiMarker
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGContext.Dispose()")
    public final void dispose() {
        // Always passes true, so after this call getBrowsingContext returns null.
        disposeResources(true);
    }

    /**
     * Disposes the resources.
     *
     * @param disposing if set to <c>true</c> [disposing].
     */
    @Protected
    @Overridable
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.SVGContext.Dispose(bool)")
    protected void disposeResources(boolean disposing) {
        BrowsingContext bc = getBrowsingContext();
        // Only the reference is dropped, and the browsing context itself is not disposed here.
        // With disposing false, or once the context is already null, nothing changes, so a second
        // dispose has no effect.
        if (disposing && bc != null) {
            setBrowsingContext(null);
        }
    }
}
