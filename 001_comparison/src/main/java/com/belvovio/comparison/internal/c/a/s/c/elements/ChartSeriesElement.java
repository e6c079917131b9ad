/*
 * Holds one chart series entry: an index, an optional choice between a delete flag and text
 * properties, and an optional extension list. It is read from XML or built in code, and written
 * back as XML. The reader constructor walks the child elements and picks a field by the child's
 * position in ATTRIBUTE_NAMES. writeElement emits the same children in the fixed order idx,
 * choice, extLst, all under the c prefix. The choice is kept as a NamedObject whose id is the
 * child's name, so writeElement maps that id back through ATTRIBUTE_NAMES to decide which cast to
 * apply.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.XmlReader;

public class ChartSeriesElement extends OdfElementBase
{
    private LongValue index;
    /**
     * Holds at most one of delete or txPr, and the NamedObject id records which. During parsing, a
     * later child of either kind replaces an earlier one.
     */
    private NamedObject deleteOrContent;
    private ExtensionListElement extLst;

    public ChartSeriesElement(XmlReader reader)
    {
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader child) {
                // Case numbers are positions in ATTRIBUTE_NAMES, so reordering that list changes
                // which field each child fills; returning false reports the child as unhandled.
                switch (ChartSeriesElement.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        ChartSeriesElement.this.index = new LongValue(reader);
                        break;
                    case 1:
                        ChartSeriesElement.this.deleteOrContent = new NamedObject("delete", new BooleanValue5(reader));
                        break;
                    case 2:
                        ChartSeriesElement.this.deleteOrContent = new NamedObject("txPr", new TextProperties2(reader));
                        break;
                    case 3:
                        ChartSeriesElement.this.extLst = new ExtensionListElement(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * writeElement writes idx with no null check, so this constructor supplies a fresh LongValue;
     * the other fields stay null and are skipped on output.
     */
    public ChartSeriesElement() {
        this.index = new LongValue();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        this.index.writeElement("c", writer, "idx");
        if (this.deleteOrContent != null) {
            // The id is either delete or txPr, which map to positions 1 and 2, and each case casts
            // to the class that was stored with that id.
            switch (ATTRIBUTE_NAMES.indexOf(this.deleteOrContent.getId()))
            {
                case 1:
                    ((BooleanValue5)this.deleteOrContent.getValue()).writeElement("c", writer, this.deleteOrContent.getId());
                    break;
                case 2:
                    ((TextProperties2)this.deleteOrContent.getValue()).writeElement("c", writer, this.deleteOrContent.getId());
                    break;
            }

        }

        if (this.extLst != null) {
            this.extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * The cast throws ClassCastException unless value is an ExtensionListElement; null passes
     * through.
     */
    public final void setExtLst(ChildContainerElement value) {
        this.extLst = ((ExtensionListElement)value);
    }

    /**
     * Creates the choice only once: a second call throws, even for the same name. Example: txPr
     * maps to index 2 and yields a NamedObject with id txPr wrapping an empty TextProperties2,
     * while idx, extLst or any other name throws.
     */
    public final NamedObject createDeleteOrContent(String name) {
        if (this.deleteOrContent != null) {
            throw new DuplicateElementException("DeleteOrContent already is initialized.");
        }
        switch (ATTRIBUTE_NAMES.indexOf(name))
        {
            case 1:
                this.deleteOrContent = new NamedObject("delete", new BooleanValue5());
                break;
            case 2:
                this.deleteOrContent = new NamedObject("txPr", new TextProperties2());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        return this.deleteOrContent;
    }

    public final LongValue getIndex() {
        return this.index;
    }
    public final NamedObject getDeleteOrContent() {
        return this.deleteOrContent;
    }
    public final ChildContainerElement getExtLst() {
        return this.extLst;
    }
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("idx", "delete", "txPr", "extLst");
}
