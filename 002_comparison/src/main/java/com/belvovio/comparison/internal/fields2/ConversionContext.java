/*
 * Carries the shared state of one write pass: the source save context, the output and text
 * writers, the helper writers, the font and counter tables, the warnings, and flags that describe
 * where the writer currently is. Each helper writer is built with this context and reaches the
 * others through its getters. The position flags and depths are plain fields that callers set and
 * restore themselves. The text writer's charset follows the current code page, which only
 * setCodePageByName changes.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.CharsetHelper;
import com.belvovio.comparison.internal.common.CodePageHelper;
import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.common.StringHelper;

import java.util.ArrayList;

class ConversionContext
{
    private SaveContext sourceDocument;
    private RtfWriter textWriter;
    private RtfOutputWriter outputWriter;
    private RunPropertyWriter runWriter;
    private ParagraphWriter paragraphWriter;
    private RtfCellWriter tableWriter;
    private RtfRowPropertyWriter imageWriter;
    private RtfFieldWriter fieldWriter;
    private LinkWriter linkWriter;
    private FontMapper fontMapper;
    private TabStopList tabStops;
    private CounterSet counters;
    private RelationSet relations;
    /**
     * Returned as the live list by getWarnings, so callers add their warnings directly to it.
     */
    private ArrayList<String> warnings;
    private boolean firstParagraph;
    private int nestingDepth;
    private int listDepth;
    private boolean inTable;
    private boolean inField;
    /**
     * Code page currently applied to the text writer's charset; it starts at 1252.
     */
    private int codePage;
    private FontTable2 colorMap;

    // Switches the writer's encoding to the code page of the named font's charset (1252 by default).
    final void setCodePageByName(final String fontName) {
        // A null or blank name changes nothing. A font missing from the styles gives 1252, and the
        // writer's charset is replaced only when the page differs from the current one; for
        // example, two fonts in a row that map to the same page cause just one setCharset call.
        if (StringHelper.hasText(fontName)) {
            final FontEntry fontEntry = this.sourceDocument.document.getStyles().findFont(fontName);
            final int newCodePage = (fontEntry != null) ? CodePageHelper.charsetToCodePage(fontEntry.getCharset(), 1252) : 1252;
            if (newCodePage != this.codePage) {
                this.textWriter.setCharset(CharsetHelper.getEncoding(newCodePage));
                this.codePage = newCodePage;
            }
        }
    }

    final int getCharsetCode(final String fontName) {
        return this.sourceDocument.document.getStyles().lookupCharset(fontName);
    }

    final int getCharsetCodeOf(final FontNameHelper font) {
        // Resolves the font against a layout newly created from the document on every call, then
        // looks up the charset by the resolved name.
        return this.getCharsetCode(FontNameHelper.resolve(font, this.sourceDocument.document.createLayout()));
    }

    final int measureWidth(final ColorValue forecolor) {
        return this.fontMapper.measure(forecolor);
    }

    final Document2 getDocument() {
        return this.sourceDocument.document;
    }

    final FontMapper getFontMapper() {
        return this.fontMapper;
    }

    final ArrayList<String> getWarnings() {
        return this.warnings;
    }

    final TabStopList getTabStops() {
        return this.tabStops;
    }

    final CounterSet getCounters() {
        return this.counters;
    }

    final RelationSet getRelations() {
        return this.relations;
    }

    final SaveContext getSourceDocument() {
        return this.sourceDocument;
    }

    final HtmlSaveOptions getFormatSettings() {
        // Casts the save options, so this throws ClassCastException when the options are not
        // HtmlSaveOptions.
        return (HtmlSaveOptions)this.sourceDocument.options;
    }

    final RtfWriter getTextWriter() {
        return this.textWriter;
    }

    final RtfOutputWriter getOutputWriter() {
        return this.outputWriter;
    }

    final RunPropertyWriter getRunWriter() {
        return this.runWriter;
    }

    final ParagraphWriter getParagraphWriter() {
        return this.paragraphWriter;
    }

    final RtfCellWriter getTableWriter() {
        return this.tableWriter;
    }

    final RtfRowPropertyWriter getImageWriter() {
        return this.imageWriter;
    }

    final RtfFieldWriter getFieldWriter() {
        return this.fieldWriter;
    }

    final LinkWriter getLinkWriter() {
        return this.linkWriter;
    }

    final boolean isFirstParagraph() {
        return this.firstParagraph;
    }

    final void setFirstParagraph(final boolean firstParagraph) {
        this.firstParagraph = firstParagraph;
    }

    final int getNestingDepth() {
        return this.nestingDepth;
    }

    final void setNestingDepth(final int nestingDepth) {
        this.nestingDepth = nestingDepth;
    }

    final int getListDepth() {
        return this.listDepth;
    }

    final void setListDepth(final int listDepth) {
        this.listDepth = listDepth;
    }

    final boolean isInTable() {
        return this.inTable;
    }

    final void setInTable(final boolean inTable) {
        this.inTable = inTable;
    }

    final boolean isInField() {
        return this.inField;
    }

    final void setInField(final boolean inField) {
        this.inField = inField;
    }

    final FontTable2 getColorMap() {
        return this.colorMap;
    }

    /**
     * The colour map is built and the text writer is opened on the output stream before the helper
     * writers, which receive this context while it is still being constructed.
     */
    ConversionContext(final SaveContext sourceDocument, final RtfOutputWriter outputWriter, final RtfOutputStream outputStream) throws Exception {
        this.warnings = new ArrayList<String>();
        this.sourceDocument = sourceDocument;
        this.colorMap = FontTableFactory.create(sourceDocument.document);
        this.outputWriter = outputWriter;
        this.textWriter = new RtfWriter(outputStream, sourceDocument.options.getPrettyFormat());
        // The helper writers are constructed before fontMapper, counters, tabStops and relations
        // are assigned, so a helper constructor that reads them through the getters sees null.
        this.runWriter = new RunPropertyWriter(this);
        this.paragraphWriter = new ParagraphWriter(this);
        this.tableWriter = new RtfCellWriter(this);
        this.imageWriter = new RtfRowPropertyWriter(this);
        this.fieldWriter = new RtfFieldWriter(this);
        this.linkWriter = new LinkWriter(this);
        this.fontMapper = new FontMapper(true);
        this.counters = new CounterSet(true);
        this.tabStops = new TabStopList();
        this.relations = new RelationSet();
        // Matches the 1252 fallback in setCodePageByName, so a first font on that page triggers no
        // charset change.
        this.codePage = 1252;
    }
}
