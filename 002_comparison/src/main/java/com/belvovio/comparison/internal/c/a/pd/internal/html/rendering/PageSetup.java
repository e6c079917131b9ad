package com.belvovio.comparison.internal.c.a.pd.internal.html.rendering;

import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.FlagsMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.util.Guard;

/**
 * Page layout options used for rendering.
 */
@FlagsMarker
@ApiMarker
@DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "T:Aspose.Html.Rendering.PageSetup")
public class PageSetup implements Cloneable {


    /**
     * Gives outside code access to disablePagination, which PageSetup itself exposes through no
     * getter or setter.
     */
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(signature = "T:Aspose.Html.Rendering.PageSetup.PageSetupHelper")
    public static class PageSetupHelper {

        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(signature = "M:Aspose.Html.Rendering.PageSetup.PageSetupHelper.GetDisablePagination(PageSetup)")
        public static boolean getDisablePagination(PageSetup x) {
            // x must not be null, or the field access throws NullPointerException.
            return x.disablePagination;
        }

        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(signature = "M:Aspose.Html.Rendering.PageSetup.PageSetupHelper.SetDisablePagination(PageSetup,bool)")
        public static void setDisablePagination(PageSetup x, boolean value) {
            // x must not be null. The value overrides the true that the constructor sets.
            x.disablePagination = value;
        }
    }

    /**
     * Defaults to false until set; auto_AtPagePriority and auto_PageLayoutOptions start at 0.
     */
    private boolean auto_AdjustToWidestPage;
    /**
     * Each instance gets its own A4 page (210mm x 297mm), the same size getA4 builds. This field
     * is null after setLeftRightPage.
     */
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Rendering.PageSetup.anyPage")
    private Page anyPage = new Page(new Size(Unit.fromMillimeters(210.0), Unit.fromMillimeters(297.0)));
    private int auto_AtPagePriority;
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Rendering.PageSetup.disablePagination")
    private boolean disablePagination;
    /**
     * Null until set; setFirstPage accepts null, and neither setAnyPage nor setLeftRightPage
     * touches it.
     */
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Rendering.PageSetup.firstPage")
    private Page firstPage;
    /**
     * leftPage and rightPage stay null until setLeftRightPage, and setAnyPage resets both to null.
     */
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Rendering.PageSetup.leftPage")
    private Page leftPage;
    private int auto_PageLayoutOptions;
    @FieldAttribute
    @DocReferenceAttribute(signature = "F:Aspose.Html.Rendering.PageSetup.rightPage")
    private Page rightPage;

    /**
     * Creates a page of the standard A4 size (210mm x 297mm).
     */
    @HelperMarker
    @ConstructorAttribute
    @PropertyAttribute
    @DocReferenceAttribute(signature = "P:Aspose.Html.Rendering.PageSetup.A4")
    static Page getA4() {
        // Builds a new Page on every call, so changing the result never affects another caller or
        // the anyPage default.
        return new Page(new Size(Unit.fromMillimeters(210.0), Unit.fromMillimeters(297.0)));
    }

    /**
     * Whether all pages should be adjusted to the width of the widest page. The default value is false.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.PageSetup.AdjustToWidestPage")
    public final boolean getAdjustToWidestPage() {
        return auto_AdjustToWidestPage;
    }

    /**
     * Whether all pages should be adjusted to the width of the widest page. The default value is false.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.PageSetup.AdjustToWidestPage")
    public final void setAdjustToWidestPage(boolean value) {
        auto_AdjustToWidestPage = value;
    }

    /**
     * Page setup used by default for any page. The default size is A4.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.PageSetup.AnyPage")
    public final Page getAnyPage() {
        return anyPage;
    }

    /**
     * Page setup used by default for any page. Resets the left and right pages.
     * The value must not be null.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.PageSetup.AnyPage")
    public final void setAnyPage(Page value) {
        // The check comes first, so a null argument leaves all three pages unchanged.
        Guard.argumentNotNull(value, "value");
        anyPage = value;
        // anyPage and the left/right pair are kept exclusive. This setter clears left and right,
        // and setLeftRightPage clears anyPage, so the last call wins.
        leftPage = null;
        rightPage = null;
    }

    /**
     * Gets the priority of the @page CSS rule over this page setup.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.PageSetup.AtPagePriority")
    public final int getAtPagePriority() {
        return auto_AtPagePriority;
    }

    /**
     * Sets the priority of the @page CSS rule over this page setup.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.PageSetup.AtPagePriority")
    public final void setAtPagePriority(int value) {
        auto_AtPagePriority = value;
    }

    /**
     * Gets the page setup to use for the first page of the document.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.PageSetup.FirstPage")
    public final Page getFirstPage() {
        return firstPage;
    }

    /**
     * Sets the page setup to use for the first page of the document.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.PageSetup.FirstPage")
    public final void setFirstPage(Page value) {
        firstPage = value;
    }

    /**
     * Page setup to use for the left pages of the document.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.PageSetup.LeftPage")
    public final Page getLeftPage() {
        return leftPage;
    }

    /**
     * Gets the document page layout options.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.PageSetup.PageLayoutOptions")
    public final int getPageLayoutOptions() {
        return auto_PageLayoutOptions;
    }

    /**
     * Sets the document page layout options.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.PageSetup.PageLayoutOptions")
    public final void setPageLayoutOptions(int value) {
        auto_PageLayoutOptions = value;
    }

    /**
     * Page setup to use for the right pages of the document.
     */
    @FlagsMarker
    @ApiMarker
    @PropertyAttribute
    @DocReferenceAttribute(isPublic = true, matchKind = "origin", alias = "", countedSignature = "", shortSignature = "", typedSignature = "", signature = "P:Aspose.Html.Rendering.PageSetup.RightPage")
    public final Page getRightPage() {
        return rightPage;
    }

    /**
     * Creates a page setup with pagination disabled.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Rendering.PageSetup.#ctor()")
    public PageSetup() {
        // A new setup starts with pagination disabled and an @page priority of 0. Only
        // PageSetupHelper.setDisablePagination turns pagination back on.
        setAtPagePriority(0);
        disablePagination = true;
    }

    /**
     * Clones this page setup together with its pages.
     *
     * @return a cloned object
     */
    @ConstructorAttribute
    @DocReferenceAttribute(signature = "M:Aspose.Html.Rendering.PageSetup.Clone()")
    final PageSetup deepClone() {
        // The field copy shares every Page with the original. Each non-null page is then replaced
        // by its own deep clone, so editing the clone's pages leaves this setup untouched. The
        // null checks are needed because any page may be unset or cleared.
        final PageSetup setup = (PageSetup) memberwiseClone();

        if (this.firstPage != null) {
            setup.firstPage = this.firstPage.deepClone();
        }

        if (this.anyPage != null) {
            setup.anyPage = this.anyPage.deepClone();
        }

        if (this.leftPage != null) {
            setup.leftPage = this.leftPage.deepClone();
        }

        if (this.rightPage != null) {
            setup.rightPage = this.rightPage.deepClone();
        }

        return setup;
    }

    /**
     * Sets the left and right page settings and sets the any-page setting to null.
     *
     * @param leftPage left page settings, not null
     * @param rightPage right page settings, not null
     */
    @FlagsMarker
    @ApiMarker
    @DocReferenceAttribute(isPublic = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", countedSignature = "M:Aspose.Html.Rendering.PageSetup.SetLeftRightPage(#2)", shortSignature = "M:Aspose.Html.Rendering.PageSetup.SetLeftRightPage", typedSignature = "M:Aspose.Html.Rendering.PageSetup.SetLeftRightPage(Page,Page)", signature = "M:Aspose.Html.Rendering.PageSetup.SetLeftRightPage(Page,Page)")
    public final void setLeftRightPage(final Page leftPage, final Page rightPage) {
        // Both arguments are checked before any assignment, so a null for either one leaves the
        // current pages as they were.
        Guard.argumentNotNull(leftPage, "leftPage");
        Guard.argumentNotNull(rightPage, "rightPage");
        this.leftPage = leftPage;
        this.rightPage = rightPage;
        // Clearing anyPage keeps it exclusive with the left/right pair; firstPage is kept as is.
        anyPage = null;
    }

    /**
     * Object.clone copies fields one by one. Because the class implements Cloneable, the checked
     * exception is not expected and is rethrown unchecked.
     */
    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }


}
