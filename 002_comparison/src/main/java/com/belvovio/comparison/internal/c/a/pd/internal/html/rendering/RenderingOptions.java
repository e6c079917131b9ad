/*
 * Holds the settings a render uses: a background color registry, CSS options, a page setup and
 * horizontal and vertical resolutions. The constructor gives page setup, CSS and background color
 * fresh instances, while both resolutions come from field initializers. Background color is copied
 * both on the way in and on the way out, whereas CSS options and page setup are stored and
 * returned by reference. The private deepClone, reached from outside only through
 * RenderingOptionsHelper.cloneOptions, starts from a shallow field copy and then replaces the page
 * setup, both resolutions and the CSS options with new objects.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.rendering;

import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Resolution;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Overridable;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.FlagsMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.util.Guard;
import com.belvovio.comparison.internal.c.a.pd.internal.wrappers.ServiceRegistry;

/**
 * Set of options to control the behavior of rendering.
 */
@FlagsMarker
@ApiMarker
@DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "T:Aspose.Html.Rendering.RenderingOptions")
public class RenderingOptions implements Cloneable {


    /**
     * Exposes deep cloning to callers outside this class, since deepClone itself is private.
     */
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(signature = "T:Aspose.Html.Rendering.RenderingOptions.RenderingOptionsHelper")
    public static class RenderingOptionsHelper {

        /**
         * Clones the rendering options.
         *
         * @param x the rendering options instance to clone
         * @return a cloned rendering options instance
         */
        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(signature = "M:Aspose.Html.Rendering.RenderingOptions.RenderingOptionsHelper.Clone(RenderingOptions)")
        public static RenderingOptions cloneOptions(RenderingOptions x) {
            // A null argument fails here with a NullPointerException; otherwise the result gets
            // its own page setup, resolution and CSS option objects.
            return x.deepClone();
        }
    }

    /**
     * Only copies pass through the accessors, so no outside caller gets a reference to this
     * instance through them.
     */
    private ServiceRegistry auto_BackgroundColor = new ServiceRegistry();

    private CssOptions auto_Css;
    /**
     * Kept as a field that deepClone reads directly, so an overridden getter does not change what
     * is cloned.
     */
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Rendering.RenderingOptions.horizontalResolution")
    private Resolution horizontalResolution = Resolution.to_Resolution(300f);
    
    private PageSetup auto_PageSetup;
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Rendering.RenderingOptions.verticalResolution")
    private Resolution verticalResolution = Resolution.to_Resolution(300f);

    /**
     * Gets a copy of the background color.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.RenderingOptions.BackgroundColor")
    public final ServiceRegistry getBackgroundColor() {
        // Returns a fresh copy on each call, so changing the result leaves these options
        // unchanged.
        return auto_BackgroundColor.copy();
    }

    /**
     * Stores a copy of the given background color.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.RenderingOptions.BackgroundColor")
    public final void setBackgroundColor(ServiceRegistry value) {
        // Copies before storing, so later changes to value do not reach these options; a null
        // value throws a NullPointerException on the copy call.
        auto_BackgroundColor = value.copy();
    }

    /**
     * Gets the CSS rendering options.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.RenderingOptions.Css")
    public final CssOptions getCss() {
        // Returns the stored object itself, unlike the background color, so changes to it apply to
        // these options directly.
        return auto_Css;
    }

    /**
     * Sets the CSS rendering options.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.RenderingOptions.Css")
    public void setCss(CssOptions value) {
        // Accepts null without a check; deepClone then fails when it clones this field.
        auto_Css = value;
    }

    /**
     * Horizontal resolution; 300 DPI by default.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @Overridable
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.RenderingOptions.HorizontalResolution")
    public Resolution getHorizontalResolution() {
        return horizontalResolution;
    }

    /**
     * Horizontal resolution; the value must not be null.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @Overridable
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.RenderingOptions.HorizontalResolution")
    public void setHorizontalResolution(Resolution value) {
        Guard.argumentNotNull(value, "value");
        horizontalResolution = value;
    }

    /**
     * Gets the document page setup.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.RenderingOptions.PageSetup")
    public final PageSetup getPageSetup() {
        // Returns the live PageSetup; edits through it, such as setLeftRightPage, change these
        // options.
        return auto_PageSetup;
    }

    /**
     * Sets the document page setup.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.RenderingOptions.PageSetup")
    public void setPageSetup(PageSetup value) {
        // Stores by reference with no null check; a null page setup makes deepClone throw.
        auto_PageSetup = value;
    }

    /**
     * Vertical resolution; 300 DPI by default.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @Overridable
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.RenderingOptions.VerticalResolution")
    public Resolution getVerticalResolution() {
        return verticalResolution;
    }

    /**
     * Vertical resolution; the value must not be null.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @Overridable
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.RenderingOptions.VerticalResolution")
    public void setVerticalResolution(Resolution value) {
    	Guard.argumentNotNull(value, "value");
        verticalResolution = value;
    }

    /**
     * Creates default rendering options.
     */
    @FlagsMarker
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", countedSignature = "", shortSignature = "M:Aspose.Html.Rendering.RenderingOptions.#ctor", typedSignature = "M:Aspose.Html.Rendering.RenderingOptions.#ctor", signature = "M:Aspose.Html.Rendering.RenderingOptions.#ctor()")
    public RenderingOptions() {
        // setPageSetup and setCss are overridable, so a subclass override runs here before the
        // subclass's own field initializers. The new PageSetup starts with pagination disabled and
        // an A4 any-page.
        setPageSetup(new PageSetup());
        setCss(new CssOptions());
        // Copied here and copied again inside setBackgroundColor before being stored.
        setBackgroundColor(ServiceRegistry.getDefault().copy());
    }

    /**
     * Clones the options together with the page setup, resolutions and CSS options.
     *
     * @return a cloned object
     */
    @FieldAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Rendering.RenderingOptions.Clone()")
    private RenderingOptions deepClone() {
        // A shallow field copy: until the next lines run, the clone shares page setup,
        // resolutions, CSS options and the background registry with this instance.
        final RenderingOptions options = (RenderingOptions) memberwiseClone();
        // Requires a non-null page setup; PageSetup.deepClone also clones each of its non-null
        // pages.
        options.setPageSetup(this.getPageSetup().deepClone());
        // Rebuilds the resolution from its DPI value so the clone holds its own object; a 300 DPI
        // original yields new Resolution(300, DPI). The field is read directly, so an overridden
        // getter is ignored.
        options.setHorizontalResolution(new Resolution(horizontalResolution.getValue(UnitType.DPI), UnitType.DPI));
        options.setVerticalResolution(new Resolution(verticalResolution.getValue(UnitType.DPI), UnitType.DPI));
        // Requires non-null CSS options. The background registry is not replaced, so both
        // instances keep the same one, and since the accessors only copy it, neither can alter it
        // through this class.
        options.setCss(this.getCss().deepClone());
        return options;
    }

    /**
     * Object.clone copies fields by reference; the checked CloneNotSupportedException is rethrown
     * as IllegalStateException so callers need no handler.
     */
    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
