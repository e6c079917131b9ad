/*
 * Holds a rectangular region of a PDF page together with the page that work on the region uses.
 * The constructor validates the rectangle against the page's media box. It then works either on
 * the given page directly or on a new page from the document's createPageCopy, and keeps the given
 * page as the original. copyResources replaces the Resources dictionary of one of the two pages
 * with a copy of the other's. The content, enabled and cloned values are plain state for callers.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.apstopdf;

import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.ProjectInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.GeometryWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;

public class PageRegion {
    /**
     * Either the given page itself (cloned true) or a new page from createPageCopy (cloned false).
     */
    private final Page2 workingPage;

    public Page2 getWorkingPage() {
        return workingPage;
    }
    private final Page2 originalPage;

    Page2 getOriginalPage() {
        return originalPage;
    }
    /**
     * Created here and filled by the constructor, so it is never the caller's instance.
     */
    private final GeometryWriter rectangle = new GeometryWriter();

    public GeometryWriter getRectangle() {
        return rectangle;
    }
    private ProjectInfo content;

    public ProjectInfo getContent() {
        return content;
    }

    public void setContent(ProjectInfo value) {
        content = value;
    }
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
    /**
     * Set at construction and by setCloned; changing it later does not change which page
     * workingPage refers to, since that field is final.
     */
    private boolean cloned;

    public boolean isCloned() {
        return cloned;
    }

    public void setCloned(boolean value) {
        cloned = value;
    }

    /**
     * Initializes a new instance of the {@link PageRegion} class.
     *
     * @param page      The source page.
     * @param rectangle The region rectangle.
     * @param enabled   The initial value of the enabled flag.
     * @param cloned    Set true to work on the source page itself instead of
     *                  on a copy of it
     */
    public PageRegion(Page2 page, GeometryWriter rectangle, boolean enabled, boolean cloned) {
        if (page == null) {
            throw new ArgumentNullException("page");
        }
        // A null rectangle fails here with a NullPointerException; the page null check comes
        // first.
        if (rectangle.isEmpty()) {
            throw new InvalidUnitException("Can not be empty", "rectangle");
        }
        // Only size is checked, not position, and equal sizes are allowed; for example, 600 by 900
        // on a 612 by 792 media box fails on height.
        if (page.getMediaBoxEntry().getWidth() < rectangle.getWidth() || page.getMediaBoxEntry().getHeight() < rectangle.getHeight()) {
            throw new InvalidUnitException("The rectangle size can not be larger page size", "rectangle");
        }
        rectangle.copyTo(this.rectangle);
        // With cloned false the region works on a new page from createPageCopy, and the given page
        // stays referenced separately as originalPage.
        if (!cloned) {
            this.workingPage = page.getDocument().getSecurity().createPageCopy();
            page.getDocument().getSecurity().setPageNumber(workingPage.getPageNumber());
            PdfBridge.setPageRotation(workingPage, page.getPageNumber());
        } else {
            this.workingPage = page;
        }
        this.originalPage = page;
        this.content = new ProjectInfo();
        this.enabled = enabled;
        this.cloned = cloned;
    }

    void copyResources(boolean toWorkingPage) {
        // toWorkingPage true takes the working page as the source and the original page as the
        // target; false swaps the two.
        ArtifactFactory sourcePageDict = toWorkingPage
                ? TypeHelper.asType(getWorkingPage().getPageObject(), PdfIndirectObject.class).getDictionary()
                : TypeHelper.asType(getOriginalPage().getPageObject(), PdfIndirectObject.class).getDictionary();

        ArtifactFactory targetPageDict = toWorkingPage
                ? TypeHelper.asType(getOriginalPage().getPageObject(), PdfIndirectObject.class).getDictionary()
                : TypeHelper.asType(getWorkingPage().getPageObject(), PdfIndirectObject.class).getDictionary();

        if (toWorkingPage) {
            ArtifactFactory srcResources = sourcePageDict.getEntry("Resources").getDictionary();
            // targetResources is read once here, so the XObject check below still compares against
            // the dictionary that was in place before any Font replacement.
            ArtifactFactory targetResources = targetPageDict.getEntry("Resources").getDictionary();
            // Only a source that has fonts is checked; for example, source fonts F1 and F2 against
            // target F1 make the pair incompatible, as does a target with no Font entry.
            if (srcResources.hasEntry("Font")) {
                ArtifactFactory srcFont = srcResources.getEntry("Font").getDictionary();
                // compatible when every source font key is already present in the target
                boolean isCompatible = targetResources.hasEntry("Font");
                if (isCompatible) {
                    ArtifactFactory targetFont = targetResources.getEntry("Font").getDictionary();
                    for (Object key : srcFont.getKeys()) {
                        if (!targetFont.hasEntry((String) key)) {
                            isCompatible = false;
                            break;
                        }
                    }
                }

                if (!isCompatible) {
                    // On a mismatch, the whole target Resources entry is replaced by a copy of the
                    // source's rather than merged key by key, and the original page is reset
                    // afterwards.
                    targetPageDict.setEntry("Resources", getOriginalPage().getDocument().getPageLabels().copyDictionary(sourcePageDict.getEntry("Resources"), true));
                    PdfBridge.resetPage(getOriginalPage());
                }
            }

            // XObjects get the same test, so if both fonts and XObjects mismatch, the Resources
            // entry is replaced twice.
            if (srcResources.hasEntry("XObject")) {
                ArtifactFactory srcXObject = srcResources.getEntry("XObject").getDictionary();
                boolean isCompatible = targetResources.hasEntry("XObject");
                if (isCompatible) {
                    ArtifactFactory targetXObject = targetResources.getEntry("XObject").getDictionary();
                    for (Object key : srcXObject.getKeys()) {
                        if (!targetXObject.hasEntry((String) key)) {
                            isCompatible = false;
                            break;
                        }
                    }
                }

                if (!isCompatible) {
                    targetPageDict.setEntry("Resources", getOriginalPage().getDocument().getPageLabels().copyDictionary(sourcePageDict.getEntry("Resources"), true));
                    PdfBridge.resetPage(getOriginalPage());
                }
            }
        } else // copy resources from the original page to the working page
        {
            // This direction copies without any compatibility test and resets the working page.
            targetPageDict.setEntry("Resources", getOriginalPage().getDocument().getPageLabels().copyDictionary(sourcePageDict.getEntry("Resources"), true));
            PdfBridge.resetPage(getWorkingPage());
        }
    }

}
