/*
 * Writes the PDF root catalog. The constructor creates the page tree and outlines, plus an output
 * profile and a metadata object in PDF/A mode. writeTo registers itself as root, writes the
 * catalog dictionary holding references to its children, closes it, then writes each child object
 * in turn. The form and viewer preferences are created only by their getters, and the dictionary
 * entries for them are tested against the fields, not the getters.
 */
package com.belvovio.comparison.internal.c.a.s.e.e.document;

import com.belvovio.comparison.internal.rendering.core.shared.imaging.export.document.forms.AcroForm;

public class DocumentCatalog extends PdfObject {
    private final PageTree pages;
    private final Outlines outlines;
    private OutputProfile outputProfile;
    private Document metadata;
    private AcroForm acroForm;
    private ViewerPreferences viewerPreferences;
    /**
     * Zero means no explicit layout, in which case no /PageLayout entry is written.
     */
    private int pageLayout = 0;
    /**
     * Zero means no explicit mode; then /UseOutlines is written only if the outlines have items.
     */
    private int pageMode = 0;

    public DocumentCatalog(PdfContext context) {
        super(context);
        pages = new PageTree(context);
        outlines = new Outlines(context);
        if (context.isPdfA()) {
            outputProfile = new OutputProfile(context);
            metadata = new Document(context);
        }
    }

    @Override
    public void writeTo(ObjectWriter writer) {
        writer.setRoot(getObjectId());
        writer.writeObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Catalog");
        writer.writeEntry("/Pages", pages.getReference());
        writer.writeEntry("/Outlines", outlines.getReference());
        // An explicit page mode takes precedence over /UseOutlines, so /PageMode appears at most
        // once.
        if (outlines.hasItems() && pageMode == 0) {
            writer.writeEntry("/PageMode", "/UseOutlines");
        }
        if (viewerPreferences != null) {
            writer.writeEntry("/ViewerPreferences", viewerPreferences.getReference());
        }
        if (pageLayout != 0) {
            writer.writeEntry("/PageLayout", PdfNames.toPageLayout(pageLayout));
        }
        if (pageMode != 0) {
            writer.writeEntry("/PageMode", PdfNames.toPageMode(pageMode));
            // Mode 3 also sets setNonFullScreenEnabled(true) on the viewer preferences, creating
            // them through the getter if needed.
            if (getPageMode() == 3) {
                getViewerPreferences().setNonFullScreenEnabled(true);
            }
        }
        if (hasAcroForm()) {
            AcroForm acroForm = getAcroForm();
            writer.writeEntry("/AcroForm", acroForm.getReference());
        }
        if (context.isPdfA()) {
            writer.writeEntry("/Metadata", metadata.getReference());
            // The key is written with a blank value so the one-element array can follow as raw
            // text.
            writer.writeEntry("/OutputIntents", " ");
            writer.writeRaw("[");
            writer.beginDictionary();
            writer.writeEntry("/Type", "/OutputIntent");
            writer.writeStringEntry("/Info", "sRGB IEC61966-2.1", true);
            writer.writeEntry("/S", "/GTS_PDFA1");
            writer.writeStringEntry("/OutputConditionIdentifier", "Custom", true);
            writer.writeEntry("/DestOutputProfile", outputProfile.getReference());
            writer.endDictionary();
            writer.writeRaw("]");
        }
        // The catalog is closed before any child object is written; children are linked only by
        // the references above.
        writer.endDictionary();
        writer.endObject();
        if (viewerPreferences != null) {
            viewerPreferences.writeTo(writer);
        }
        if (hasAcroForm()) {
            getAcroForm().writeTo(writer);
        }
        pages.writeTo(writer);
        outlines.writeTo(writer);
        if (context.isPdfA()) {
            outputProfile.writeTo(writer);
            metadata.writeTo(writer);
        }
    }

    public final PageTree getPages() {
        return pages;
    }

    /**
     * Creates the form on first call; until then writeTo emits no /AcroForm entry or object.
     */
    public final AcroForm getAcroForm() {
        if (acroForm == null) {
            acroForm = new AcroForm(context);
        }
        return acroForm;
    }

    private boolean hasAcroForm() {
        return acroForm != null;
    }

    public final ViewerPreferences getViewerPreferences() {
        if (viewerPreferences == null) {
            viewerPreferences = new ViewerPreferences(context);
        }
        return viewerPreferences;
    }

    public final int getPageMode() {
        return pageMode;
    }
}
