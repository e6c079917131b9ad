/*
 * Models a reference element made of a formula text child, an optional number cache and an
 * optional extension list. It writes them back in the fixed order f, numCache, extLst. Children
 * are recognised by local name through ELEMENT_NAMES, and a later duplicate overwrites an earlier
 * one.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

public class NumRef extends OdfElementBase {
    private String formula;
    private NumberCache numCache;
    private ExtensionListElement extLst;
    private static final NameIndex ELEMENT_NAMES = new NameIndex("f", "numCache", "extLst");

    public NumRef(final XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader source) {
                switch (NumRef.ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // readElementString supplies the first text part. While the element still
                        // has content, each loop pass advances the reader and appends the next
                        // part, stopping at a node of type 15.
                        NumRef.this.formula = reader.readElementString();
                        if (!reader.isEmptyElement()) {
                            // Collect the remaining text parts up to the end tag
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                NumRef.this.formula = StringUtil.append(NumRef.this.formula, reader.readElementString());
                            }
                        }
                        return true;
                    case 1:
                        NumRef.this.numCache = new NumberCache(reader);
                        return true;
                    case 2:
                        NumRef.this.extLst = new ExtensionListElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public NumRef() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The formula child is written every time, with no null check, unlike the two optional
        // children below.
        writeText("c", writer, "f", formula, false);

        if (numCache != null) {
            numCache.writeElement("c", writer, "numCache");
        }

        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final NumberCache createNumCache() {
        // A cache can be created only once here; setNumCache, by contrast, replaces or clears it
        // without any check.
        if (numCache != null) {
            throw new DuplicateElementException("Only one <numCache> element can be added.");
        }
        numCache = new NumberCache();
        return numCache;
    }

    public final void setNumCache(NumberCache numCache) {
        this.numCache = numCache;
    }

    public final String getFormula() {
        return formula;
    }

    public final void setFormula(String formula) {
        this.formula = formula;
    }

    public final NumberCache getNumCache() {
        return numCache;
    }

    /**
     * Returned under its base type; it stays null unless an extLst child was parsed.
     */
    public final ChildContainerElement getExtLst() {
        return extLst;
    }
}
