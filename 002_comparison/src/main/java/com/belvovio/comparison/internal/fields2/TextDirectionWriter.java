/*
 * Writes dir and lang attributes into the HTML output as sections, tables, paragraphs and runs are
 * exported. The three applyBidiFor methods record which node opened a right-to-left block and
 * reset the per-block run state. writeDirection then compares each run's font direction with that
 * block and with the previous run, and writes dir attributes or an empty span marker where the
 * direction changes. lang attributes are written only when enabled and when the locale maps to a
 * non-empty tag.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.TextChecks;

final class TextDirectionWriter
{
    private ExportContext context;
    private DocumentBase document;
    private boolean langEnabled;
    private int currentLang;
    /**
     * 0 after a block reset, then 1 or 2 for the direction of the last run, ltr or rtl.
     */
    private int bidiState;
    /**
     * The node that made the current block right-to-left, or null when the block is left-to-right.
     */
    private Node2 bidiRun;
    /**
     * Set when a right-to-left run appears outside any right-to-left block, which keeps direction
     * handling active for the runs that follow.
     */
    private boolean bidiPending;

    TextDirectionWriter(final DocumentBase document, final boolean langEnabled, final ExportContext context) {
        this.context = context;
        this.document = document;
        this.langEnabled = langEnabled;
    }
    
    final void applyBidiForSection(final Paragraph paragraph, final CharacterProps characterProps) {
        this.updateDirection(paragraph, (characterProps != null) ? characterProps.getBidi() : paragraph.getParaAttrs().getBidi());
    }
    
    final void applyBidiForField(final Table table) {
        this.updateDirection(table, table.getFirstRow().getRowAttributes().getBidi());
    }
    
    final void applyBidiForParagraph(final Section2 section2) {
        this.updateDirection(section2, section2.getProperties().getBidi());
    }
    
    final void writeDirection(final FontFormat fontFormat, final int n) throws Exception {
        int lcidForScript;
        if ((lcidForScript = fontFormat.getLocaleIdForScript(n)) != this.currentLang) {
            this.writeLang(lcidForScript);
        }
        if (fontFormat.getBidi() || this.bidiRun != null || this.bidiPending) {
            final boolean bidi;
            String s = (bidi = fontFormat.getBidi()) ? "rtl" : "ltr";
            final boolean bidiState = this.bidiRun != null;
            if (bidi != bidiState) {
                this.context.getWriter().writeAttribute("dir", s);
            }
            // An empty span carrying the new direction separates consecutive runs whose directions
            // differ, such as an rtl run after an ltr run in the same block.
            final boolean b = this.bidiState != 0 && this.bidiState == 2 != bidi;
            if (b) {
                this.context.getWriter().startElement("span", 0);
                this.context.getWriter().writeAttribute("dir", s);
                this.context.getWriter().endElement("span");
            }
            this.bidiState = (bidi ? 2 : 1);
            this.bidiPending = (fontFormat.getBidi() && this.bidiRun == null);
        }
    }
    
    final void writeDefaultLang() throws Exception {
        this.currentLang = 1033;
        final Style2 style;
        if ((style = this.document.getLists().getByIndex(0)) != null) {
            this.currentLang = style.getListStyleLink().getLocaleIdForScript(3);
        }
        this.writeLang(this.currentLang);
    }
    
    /**
     * A node already recorded keeps its state. Any other node becomes the run only when b is true,
     * and dir is written only when the node is the run.
     */
    private void updateDirection(final Node2 node2, final boolean b) {
        if (!LengthParser.isSame(this.bidiRun, node2)) {
            this.bidiRun = (b ? node2 : null);
        }
        if (LengthParser.isSame(this.bidiRun, node2)) {
            this.context.getWriter().writeAttribute("dir", b ? "rtl" : "ltr");
        }
        this.bidiPending = false;
        this.bidiState = 0;
    }
    
    private void writeLang(final int n) {
        String lang;
        if (this.langEnabled && TextChecks.isNotEmpty(lang = LanguageCodes.toLanguageTag(n))) {
            this.context.getWriter().writeAttribute("lang", lang);
        }
    }
}
