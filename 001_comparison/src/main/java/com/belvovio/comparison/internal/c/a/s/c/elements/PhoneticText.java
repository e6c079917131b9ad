/*
 * Reads a phonetic-text element whose children are text, runs, phonetic runs and a phoneticPr
 * element, and writes them back under the "ssml" prefix. The reading constructor dispatches on
 * each child's local name through ATTR_NAMES. Runs and phonetic runs accumulate in two lists
 * created by initLists, while text and phoneticPr hold the last value read. writeTo emits the
 * children grouped by kind, so the input's interleaving of r and rPh elements is not kept.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.model.dotnet.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

import java.util.Iterator;

public class PhoneticText extends OdfElementBase {
    private String text;
    private ItemList<TextRun2> runs;
    private ItemList<RangeMarker> phoneticRuns;
    private FontElement phoneticPr;

    public PhoneticText(final XmlReader reader) {
        // The lists must exist before parsing because the handler appends to them directly.
        this.initLists();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader input) {
                switch (PhoneticText.ATTR_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        PhoneticText.this.text = reader.readString();
                        // An empty element keeps only what the first readString returned.
                        // Otherwise each further piece is appended after it in document order.
                        if (!reader.isEmptyElement()) {
                            // Collect the remaining text pieces up to the closing tag
                            for (; reader.getNodeType() != 15; PhoneticText.this.text = StringUtil.concatStrings(PhoneticText.this.text, reader.readString())) {
                                reader.read();
                            }
                        }
                        break;
                    case 1:
                        TextRun2 run = new TextRun2(reader);
                        PhoneticText.this.runs.addItem(run);
                        break;
                    case 2:
                        RangeMarker phoneticRun = new RangeMarker(reader);
                        PhoneticText.this.phoneticRuns.addItem(phoneticRun);
                        break;
                    case 3:
                        // A second phoneticPr replaces the first instead of being kept.
                        PhoneticText.this.phoneticPr = new FontElement(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public PhoneticText() {
        this.initLists();
    }

    private void initLists() {
        this.runs = new ItemList();
        this.phoneticRuns = new ItemList();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, (String) null);
        if (this.text != null) {
            this.writeText("ssml", writer, "t", this.text, true);
        }

        // Each list is walked with an iterator that is disposed in the finally block when it
        // implements Disposable, even if a child's writeTo throws.
        Iterator iterator = this.runs.getIterator();

        try {
            while (iterator.hasNext()) {
                ((TextRun2) iterator.next()).writeTo("ssml", writer, "r");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        iterator = this.phoneticRuns.getIterator();

        try {
            while (iterator.hasNext()) {
                ((RangeMarker) iterator.next()).writeTo("ssml", writer, "rPh");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        // phoneticPr is always written after all runs and phonetic runs.
        if (this.phoneticPr != null) {
            this.phoneticPr.writeTo("ssml", writer, "phoneticPr");
        }

        writer.writeEndElement();
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String value) {
        this.text = value;
    }

    /**
     * Only runs are exposed, as an array built from the list. Phonetic runs and phoneticPr have no
     * accessor in this class.
     */
    public final TextRun2[] getRuns() {
        return this.runs.toArray(new TextRun2[0]);
    }

    private static final NameIndex ATTR_NAMES = new NameIndex(new String[]{"t", "r", "rPh", "phoneticPr"});
}
