/*
 * Reads and writes a shared string entry: plain text from a "t" child, rich text runs from "r",
 * phonetic runs from "rPh" and phonetic properties from "phoneticPr". No attributes are read or
 * written, so readContent goes straight to the child loop, building a TextRun, TextRange or
 * FontStyle for each child and collecting text from "t". write emits t when text is non-null, then
 * the runs, the phonetic runs and the phonetic properties, in that fixed order and all with the
 * "ssml" prefix.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.ElementBase;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.xml.XmlWriter;

import java.util.Iterator;

public class SharedStringItem extends FormElementBase {
    /**
     * Only child element names are kept here, at indices 0 to 3.
     */
    private static final NameIndex attributeNames;
    private String text;
    private ItemList<TextRun> runs;
    private ItemList<TextRange> phoneticRuns;
    private FontStyle phoneticPr;
    private TextRun.Factory runFactory;
    private TextRun.Builder runHandler;
    private TextRange.TextRangeFactory phoneticRunFactory;
    private TextRange.TextRangeHandler phoneticRunHandler;
    private FontStyle.FontFactory phoneticPrFactory;
    private FontStyle.FontHandler phoneticPrHandler;

    @Override
    protected void readContent(final XmlReader reader) {
        final String name = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After a default-branch skip, read() is not called on the next test unless input has
        // ended, so the node left after the skipped child is examined directly.
        boolean skipped = false;
        // Node type 1 is a start element, 15 an end element
        while (skipped && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), name)) {
                return;
            }
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (SharedStringItem.attributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    // Text starts from the first readString call. If the reader then reports an
                    // empty element the value stands; otherwise the inner loop reads node by node
                    // and appends each readString result until an end node (type 15) comes up. Any
                    // end node stops the loop, not only the one closing "t".
                    this.text = reader.readString();
                    if (reader.isEmptyElement()) {
                        continue;
                    }
                    while (reader.getNodeType() != 15) {
                        reader.read();
                        this.text = StringUtil.concat(this.text, reader.readString());
                    }
                    break;
                }
                case 1: {
                    final TextRun runElement = new TextRun(reader);
                    this.runs.addItem(runElement);
                    // continue here and break in the other cases act alike, because the switch is
                    // the last statement of the loop body. Code added after the switch would run
                    // only for the break cases.
                    continue;
                }
                case 2: {
                    final TextRange phoneticRunElement = new TextRange(reader);
                    this.phoneticRuns.addItem(phoneticRunElement);
                    continue;
                }
                case 3: {
                    // A later phoneticPr replaces an earlier one.
                    this.phoneticPr = new FontStyle(reader);
                    break;
                }
                default: {
                    reader.skip();
                    skipped = true;
                    continue;
                }
            }
        }
    }

    /**
     * Reads no attributes, so any on the element are neither stored nor written back.
     */
    private void readAttributes(final XmlReader xmlReader) {
    }

    public SharedStringItem(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public SharedStringItem() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // Only the two lists are reset. text and phoneticPr stay null on a fresh object, so write
        // leaves out t and phoneticPr until they are set.
        this.runs = new ItemList<TextRun>();
        this.phoneticRuns = new ItemList<TextRange>();
    }

    @Override
    protected void initChildren() {
        this.runFactory = new TextRun.Factory() {};
        this.runHandler = new TextRun.Builder() {};
        this.phoneticRunFactory = new TextRange.TextRangeFactory() {};
        this.phoneticRunHandler = new TextRange.TextRangeHandler() {};
        this.phoneticPrFactory = new FontStyle.FontFactory() {};
        // Visiting a FontStyle installs it as phoneticPr, replacing the current one.
        this.phoneticPrHandler = new FontStyle.FontHandler() {
            @Override
            public void visit(final FontStyle fontStyle) {
                SharedStringItem.this.setPhoneticPr(fontStyle);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.text != null) {
            this.writeTextNode("ssml", xmlWriter, "t", this.text, true);
        }
        final Iterator<TextRun> iterator = this.runs.iterator();
        while (iterator.hasNext()) {
            iterator.next().write("ssml", xmlWriter, "r");
        }
        final Iterator<TextRange> iterator2 = this.phoneticRuns.iterator();
        while (iterator2.hasNext()) {
            iterator2.next().write("ssml", xmlWriter, "rPh");
        }
        if (this.phoneticPr != null) {
            this.phoneticPr.write("ssml", xmlWriter, "phoneticPr");
        }
        xmlWriter.writeEndElement();
    }

    private void setPhoneticPr(final FontStyle phoneticPr) {
        this.phoneticPr = phoneticPr;
    }

    public String getText() {
        return this.text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public TextRun[] getRuns() {
        return this.runs.toArray(new TextRun[0]);
    }

    static {
        attributeNames = new NameIndex(new String[] { "t", "r", "rPh", "phoneticPr" });
    }

    public abstract static class SharedStringFactory extends ElementBase
    {
    }

    public abstract static class SharedStringHandler extends ElementBase
    {
        public abstract void applyTo(final SharedStringItem p0);
    }

    public abstract static class RichTextFactory extends ElementBase
    {
    }
}
