/*
 * Writes a viewer preferences dictionary as a PDF object, including only entries whose field
 * differs from its default: 1 for the clip and area fields, 0 or false for the rest. The
 * non-full-screen page mode is written only when setNonFullScreenEnabled(true) was called and the
 * mode is non-zero. writeTo wraps the entries in beginObject and beginDictionary and closes with
 * endDictionary and finish, so an object left at all defaults still produces an empty dictionary.
 */
package com.belvovio.comparison.internal.c.a.s.e.e.document;

public class ViewerPreferences extends PdfObject {
    /**
     * A value of 1 here is treated as the default and left out of the output.
     */
    private int printClip = 1;

    private int printArea = 1;

    private int viewClip = 1;

    private int viewArea = 1;

    private int nonFullScreenPageMode = 0;

    /**
     * Gates the page-mode entry separately from the mode value itself.
     */
    private boolean nonFullScreenEnabled = false;

    private boolean displayDocTitle = false;

    private boolean centerWindow = false;

    private boolean fitWindow = false;

    private boolean hideWindowUi = false;

    private boolean hideMenubar = false;

    private boolean hideToolbar = false;

    public ViewerPreferences(PdfContext context) {
        super(context);
    }

    public final void setNonFullScreenEnabled(boolean value) {
        nonFullScreenEnabled = value;
    }

    @Override
    public void writeTo(ObjectWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        // Each clip and area entry is written through PdfFormat.formatInt only when it differs
        // from 1.
        if (printClip != 1) {
            writer.writeEntry("/PrintClip", PdfFormat.formatInt(printClip));
        }

        if (printArea != 1) {
            writer.writeEntry("/PrintArea", PdfFormat.formatInt(printArea));
        }

        if (viewClip != 1) {
            writer.writeEntry("/ViewClip", PdfFormat.formatInt(viewClip));
        }

        if (viewArea != 1) {
            writer.writeEntry("/ViewArea", PdfFormat.formatInt(viewArea));
        }

        if (nonFullScreenEnabled && nonFullScreenPageMode != 0) {
            writer.writeEntry("/NonFullScreenPageMode", PdfFormat.formatPageMode(nonFullScreenPageMode));
        }

        // Booleans are written only when true, so false never appears in the dictionary.
        if (displayDocTitle) {
            writer.writeBooleanEntry("/DisplayDocTitle", displayDocTitle);
        }

        if (centerWindow) {
            writer.writeBooleanEntry("/CenterWindow", centerWindow);
        }

        if (fitWindow) {
            writer.writeBooleanEntry("/FitWindow", fitWindow);
        }

        if (hideWindowUi) {
            writer.writeBooleanEntry("/HideWindowUI", hideWindowUi);
        }

        if (hideMenubar) {
            writer.writeBooleanEntry("/HideMenubar", hideMenubar);
        }

        if (hideToolbar) {
            writer.writeBooleanEntry("/HideToolbar", hideToolbar);
        }

        // The dictionary is closed before finish, which is the last call on the writer for this
        // object.
        writer.endDictionary();
        writer.finish();
    }
}
