/*
 * Turns a run's properties into RTF character control words on the context's text writer.
 * writeCommentRange handles a whole run. When the run carries a format revision, it writes the
 * current formatting, then the revision author and date, then the prior formatting inside a
 * \*\oldcprops group; otherwise it writes the properties once. writeProperties builds a
 * RunAttributes from the properties and the document styles, writes style and font words, then
 * walks every attribute entry and emits the matching words. The writer, context, style writer and
 * font table last for the instance, while the attributes and emitSpecial fields are replaced on
 * every writeProperties call.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.ColorValue;
import java.util.Iterator;

// Writes the character formatting of a run as RTF control words.
class RunPropertyWriter
{
    /**
     * Taken from the context once in the constructor, so every word this instance writes goes to
     * that same text writer.
     */
    private RtfWriter writer;
    private ConversionContext context;
    /**
     * Rebuilt at the start of every writeProperties call and read by its attribute loop, so one
     * instance describes one run at a time.
     */
    private RunAttributes attributes;
    private StyleWriter styleWriter;
    /**
     * Its slot, read after the compact or full branch in writeProperties, picks the font name the
     * run is written with.
     */
    private FontTable fontTable;
    /**
     * When false, the character style entry (key 50) writes nothing; both calls in
     * writeCommentRange pass true.
     */
    private boolean emitSpecial;
    
    RunPropertyWriter(final ConversionContext context) {
        this.context = context;
        this.writer = context.getTextWriter();
        this.styleWriter = new StyleWriter(context);
        this.fontTable = new FontTable(context);
    }
    
    /**
     * The input is never changed, because both variants are built from deep copies. Output order
     * is fixed: current formatting, then \crauth and \crdate, then a group with the old
     * formatting. The startGroup and endGroup calls must stay paired or every later group in the
     * output is off by one.
     */
    final void writeCommentRange(final RunProperties runProperties) throws Exception {
        if (runProperties.hasFormatRevision()) {
            final RunProperties runProperties2;
            (runProperties2 = (RunProperties)runProperties.deepCopy()).clearFormatRevision();
            this.writeProperties(runProperties2, true);
            final RunProperties runProperties3;
            (runProperties3 = (RunProperties)runProperties.deepCopy()).restoreFrom(runProperties2);
            final AuthorInfo gdL = runProperties3.getFormatRevision();
            // The author is turned into a number through the context's counters before it is
            // written.
            this.writer.writeControlWord("\\crauth", this.context.getCounters().add(gdL.getAuthor()));
            this.writer.writeControlWord("\\crdate", ControlWordValues.toDttm(gdL.getDateTime()));
            this.writer.startGroup();
            this.writer.writeDestination("\\*\\oldcprops");
            this.writeProperties(runProperties3, true);
            this.writer.endGroup();
        }
        else {
            this.writeProperties(runProperties, true);
        }
    }
    
    /**
     * Steps run in a fixed order: style words, font word, then entries in the order getEntries
     * yields them. With compact export, the style writer gets true and the font table is reset.
     * Otherwise it gets false and the table collects the run's fonts. Either way, the slot the
     * table then reports chooses the font name.
     */
    final void writeProperties(final RunProperties runProperties, final boolean emitSpecial) throws Exception {
        this.attributes = new RunAttributes(runProperties, this.context.getDocument().getStyles());
        this.emitSpecial = emitSpecial;
        if (this.context.getFormatSettings().getExportCompactSize()) {
            this.styleWriter.write(this.attributes, true);
            this.fontTable.reset();
        }
        else {
            this.styleWriter.write(this.attributes, false);
            this.fontTable.collect(this.attributes);
        }
        final int grE = this.fontTable.getFontSlot();
        final RunPropertyWriter runPropertyWriter2 = this;
        final String fontName = runPropertyWriter2.attributes.getFontName(grE);
        // A null name writes no \f word, but the context's code page is still set from that same
        // name.
        writeFont(runPropertyWriter2.context, false, fontName);
        runPropertyWriter2.context.setCodePageByName(fontName);
        final RunPropertyWriter runPropertyWriter3 = this;
        // Every entry key needs a case below, because an unknown key ends the export with
        // IllegalStateException; a key added to RunAttributes needs a matching case here.
        final Iterator iterator = runPropertyWriter3.attributes.getEntries().iterator();
        while (iterator.hasNext()) {
            final AttributeEntry attributeEntry = (AttributeEntry)iterator.next();
            final Object value = attributeEntry.getValue();
            switch (attributeEntry.getKey()) {
                case 10: {
                    runPropertyWriter3.writer.writeControlWord("\\spv");
                    continue;
                }
                case 20: {
                    // The color passes through toHighlightCode and back, so the index written is
                    // for a color fromHighlightCode can yield rather than the raw entry value.
                    final ColorValue color = ColorCodes.fromHighlightCode(ColorCodes.toHighlightCode((ColorValue)value));
                    runPropertyWriter3.writer.writeControlWord("\\highlight", runPropertyWriter3.context.measureWidth(color));
                    continue;
                }
                case 160: {
                    final ColorValue colorValue = (ColorValue)value;
                    runPropertyWriter3.writer.writeControlWord("\\cf", runPropertyWriter3.context.measureWidth(colorValue));
                    continue;
                }
                case 450: {
                    final ColorValue colorValue2 = (ColorValue)value;
                    runPropertyWriter3.writer.writeControlWord("\\ulc", runPropertyWriter3.context.measureWidth(colorValue2));
                    continue;
                }
                case 310: {
                    runPropertyWriter3.writer.writeControlWord("\\animtext", CharUtil.toInt32(value));
                    continue;
                }
                case 50: {
                    if (runPropertyWriter3.emitSpecial) {
                        runPropertyWriter3.writer.writeControlWord("\\cs", (int)value);
                        continue;
                    }
                    continue;
                }
                case 210: {
                    final int n = (Integer)value;
                    RunPropertyWriter runPropertyWriter5 = runPropertyWriter3;
                    // 1 writes \super, 2 writes \sub, and any other value writes nothing.
                    switch (n) {
                        case 1: {
                            runPropertyWriter5.writer.writeControlWord("\\super");
                            continue;
                        }
                        case 2: {
                            runPropertyWriter5.writer.writeControlWord("\\sub");
                            continue;
                        }
                    }
                    continue;
                }
                case 200: {
                    if ((int)value > 0) {
                        runPropertyWriter3.writer.writeControlWord("\\up", (int)value);
                        continue;
                    }
                    if ((int)value < 0) {
                        runPropertyWriter3.writer.writeControlWord("\\dn", (int)(-(int)value));
                        continue;
                    }
                    continue;
                }
                case 780: {
                    runPropertyWriter3.writer.writeControlWord(KeywordFormatter.keywordFor((Borders)value));
                    continue;
                }
                case 132: {
                    runPropertyWriter3.writer.writeFlagIfSet("\\webhidden", ((BooleanAttr)value).toBool());
                    continue;
                }
                case 120: {
                    runPropertyWriter3.writer.writeToggle("\\caps", ((BooleanAttr)value).toBool());
                    continue;
                }
                case 80: {
                    runPropertyWriter3.writer.writeToggle("\\strike", ((BooleanAttr)value).toBool());
                    continue;
                }
                case 220: {
                    runPropertyWriter3.writer.writeControlWord("\\kerning", (int)value);
                    continue;
                }
                case 90: {
                    runPropertyWriter3.writer.writeToggle("\\outl", ((BooleanAttr)value).toBool());
                    continue;
                }
                case 100: {
                    runPropertyWriter3.writer.writeToggle("\\shad", ((BooleanAttr)value).toBool());
                    continue;
                }
                case 170: {
                    runPropertyWriter3.writer.writeToggle("\\embo", ((BooleanAttr)value).toBool());
                    continue;
                }
                case 300: {
                    runPropertyWriter3.writer.writeBinaryToggle("\\striked", ((BooleanAttr)value).toBool());
                    continue;
                }
                case 130: {
                    runPropertyWriter3.writer.writeToggle("\\v", ((BooleanAttr)value).toBool());
                    continue;
                }
                case 110: {
                    runPropertyWriter3.writer.writeToggle("\\scaps", ((BooleanAttr)value).toBool());
                    continue;
                }
                case 180: {
                    runPropertyWriter3.writer.writeToggle("\\impr", ((BooleanAttr)value).toBool());
                    continue;
                }
                case 770: {
                    runPropertyWriter3.writer.writeControlWord(KeywordFormatter.emphasisKeyword((int)value));
                    continue;
                }
                // The value is added to the context's relations before \charrsid is written, so
                // the context keeps every rsid a run references.
                case 30: {
                    final int n2 = (Integer)value;
                    runPropertyWriter3.context.getRelations().add(n2);
                    runPropertyWriter3.writer.writeControlWord("\\charrsid", n2);
                    continue;
                }
                case 440: {
                    runPropertyWriter3.writer.writeFlagIfSet("\\noproof", ((BooleanAttr)value).toBool());
                    continue;
                }
                case 140: {
                    runPropertyWriter3.writer.writeControlWord(KeywordFormatter.underlineKeyword((int)value));
                    continue;
                }
                case 40: {
                    // Same handling as key 30: register with the relations first, then write
                    // \insrsid.
                    final int n3 = (Integer)value;
                    runPropertyWriter3.context.getRelations().add(n3);
                    runPropertyWriter3.writer.writeControlWord("\\insrsid", n3);
                    continue;
                }
                case 13:
                case 15: {
                    // Keys 13 and 15 share this branch. A null value writes nothing. Type 1 writes
                    // \revised with move-to words ending in \mvt, and type 0 writes \deleted with
                    // move-from words ending in \mvf; other types write nothing. The author index
                    // and date are computed once and reused for both word pairs.
                    final RevisionInfo revisionInfo = (RevisionInfo)value;
                    RunPropertyWriter runPropertyWriter6 = runPropertyWriter3;
                    if (revisionInfo != null) {
                        final int add = runPropertyWriter6.context.getCounters().add(revisionInfo.getAuthor());
                        final int q = ControlWordValues.toDttm(revisionInfo.getDateTime());
                        switch (revisionInfo.getType()) {
                            case 1: {
                                runPropertyWriter6.writer.writeControlWord("\\revised");
                                runPropertyWriter6.writer.writeControlWord("\\revauth", add);
                                runPropertyWriter6.writer.writeControlWord("\\revdttm", q);
                                runPropertyWriter6.writer.writeControlWord("\\mvauth", add);
                                runPropertyWriter6.writer.writeControlWord("\\mvdate", q);
                                runPropertyWriter6.writer.writeControlWord("\\mvt");
                                continue;
                            }
                            case 0: {
                                runPropertyWriter6.writer.writeControlWord("\\deleted");
                                runPropertyWriter6.writer.writeControlWord("\\mvauth", add);
                                runPropertyWriter6.writer.writeControlWord("\\mvdate", q);
                                runPropertyWriter6.writer.writeControlWord("\\mvf");
                                runPropertyWriter6.writer.writeControlWord("\\revauthdel", add);
                                runPropertyWriter6.writer.writeControlWord("\\revdttmdel", q);
                                continue;
                            }
                        }
                    }
                    continue;
                }
                case 12: {
                    // Keys 12 and 14 both go through writeRevision, which reads its own type
                    // numbering.
                    runPropertyWriter3.writeRevision((BorderLine)value);
                    continue;
                }
                case 14: {
                    runPropertyWriter3.writeRevision((BorderLine)value);
                    continue;
                }
                case 45: {
                    // With 0 as the default, a zero value writes no \lbr.
                    runPropertyWriter3.writer.writeIfNotDefault("\\lbr", CharUtil.toInt32(value), 0);
                    continue;
                }
                case 150: {
                    final int n4 = (Integer)value;
                    // The spacing is written twice: \expnd with the value converted by
                    // twipsToQuarterPoints, then \expndtw with the raw value.
                    runPropertyWriter3.writer.writeControlWord("\\expnd", (int)ControlWordValues.twipsToQuarterPoints(n4));
                    runPropertyWriter3.writer.writeControlWord("\\expndtw", n4);
                    continue;
                }
                case 370: {
                    final Shading shading = (Shading)value;
                    // The shading goes through BorderWriter with the character-level keyword names
                    // and the texture keyword for this shading.
                    BorderWriter.writeShading(runPropertyWriter3.context, shading, "\\chshdng", "\\chcbpat", "\\chcfpat", KeywordFormatter.textureKeyword(shading.getTexture()));
                    continue;
                }
                case 290: {
                    runPropertyWriter3.writer.writeControlWord("\\charscalex", (int)value);
                    continue;
                }
                case 360: {
                    // \chbrdr must come before the border words BorderWriter adds, or they would
                    // not attach to the character border.
                    runPropertyWriter3.writer.writeControlWord("\\chbrdr");
                    BorderWriter.writeBorder(runPropertyWriter3.context, (Border)value);
                    continue;
                }
                case 880: {
                    // Inside a field, -1 is written whatever the entry holds; outside, the entry's
                    // value is written unless it is 0.
                    runPropertyWriter3.writer.writeIfNotDefault("\\fittext", runPropertyWriter3.context.isInField() ? -1 : ((HighlightValue)value).getValue(), 0);
                    continue;
                }
                default:
                    throw new IllegalStateException("Unexpected attribute is encountered.");
            }
        }
    }
    
    /**
     * Static so code holding only a context can write a font word. b true gives \af and false
     * gives \f; the parameter comes from getCharsetCode for the name, and a null name writes
     * nothing.
     */
    static void writeFont(final ConversionContext conversionContext, final boolean b, final String s) throws Exception {
        if (s != null) {
            conversionContext.getTextWriter().writeControlWord(b ? "\\af" : "\\f", conversionContext.getCharsetCode(s));
        }
    }
    
    /**
     * Used for keys 12 and 14. Type 0 writes \revised with \revauth and \revdttm, and type 1
     * writes \deleted with \revauthdel and \revdttmdel; null or any other type writes nothing.
     */
    private void writeRevision(final BorderLine line) throws Exception {
        if (line != null) {
            switch (line.getType()) {
                case 0: {
                    this.writer.writeControlWord("\\revised");
                    this.writer.writeControlWord("\\revauth", this.context.getCounters().add(line.getAuthor()));
                    this.writer.writeControlWord("\\revdttm", ControlWordValues.toDttm(line.getDateTime()));
                    break;
                }
                case 1: {
                    this.writer.writeControlWord("\\deleted");
                    this.writer.writeControlWord("\\revauthdel", this.context.getCounters().add(line.getAuthor()));
                    this.writer.writeControlWord("\\revdttmdel", ControlWordValues.toDttm(line.getDateTime()));
                    break;
                }
            }
        }
    }
}
