/*
 * Models a conditional formatting block: an optional pivot flag, the sqref cell range, an ordered
 * list of formatting rules and an optional extension list. The reading constructor first takes
 * attributes, then child elements. Both steps share one name table whose first two entries are
 * attributes and whose last two are elements. writeXml emits each attribute only when it differs
 * from its unset state. It then writes the rules in list order under ssml:cfRule, then ssml:extLst
 * if present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.common.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.common.core.system.array.xml.ValueConvert;
import com.belvovio.comparison.internal.lib.common.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class ConditionalFormatting extends OdfElementBase
{
    private boolean pivot;
    private String cellRange;
    private ItemList<ConditionalFormatRule> cfRules;
    /**
     * Stays null unless an extLst child is read; writeXml then skips it.
     */
    private ExtensionList3 extensionList;
    private static final NameIndex ATTRIBUTE_NAMES;

    public ConditionalFormatting(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String attrValue) {
                // Only indexes 0 and 1 (pivot, sqref) are attributes; every other index returns
                // false as unhandled.
                switch (ConditionalFormatting.ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0: {
                        pivot = ValueConvert.parseBoolean(attrValue);
                        return true;
                    }
                    case 1: {
                        cellRange = attrValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // Indexes 2 and 3 are cfRule and extLst. Each cfRule is appended, so rule order
                // follows the input, while a second extLst replaces the first.
                switch (ConditionalFormatting.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 2: {
                        final ConditionalFormatRule conditionalFormatRule = new ConditionalFormatRule(reader);
                        cfRules.addItem(conditionalFormatRule);
                        break;
                    }
                    case 3: {
                        extensionList = new ExtensionList3(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public ConditionalFormatting() {
        this.initDefaults();
    }

    private void initDefaults() {
        // false matches the state in which writeXml omits pivot, so a default object writes no
        // pivot attribute.
        this.pivot = false;
        this.cfRules = new ItemList<ConditionalFormatRule>();
    }

    @Override
    public void writeXml(final String prefix, final XmlWriter xmlWriter, final String elementName) {
        xmlWriter.startElement(prefix, elementName, null);
        // Written only when true, so the value is always "1"; false is left implicit.
        if (this.pivot) {
            xmlWriter.writeAttribute("pivot", this.pivot ? "1" : "0");
        }
        if (this.cellRange != null) {
            xmlWriter.writeAttribute("sqref", this.cellRange);
        }
        // Rules are written after all attributes and before extLst. The finally block disposes a
        // Disposable iterator even if a rule write throws.
        final Iterator iterator = this.cfRules.iterator();
        try {
            while (iterator.hasNext()) {
                final ConditionalFormatRule conditionalFormatRule = (ConditionalFormatRule) iterator.next();
                conditionalFormatRule.writeXml("ssml", xmlWriter, "cfRule");
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (this.extensionList != null) {
            this.extensionList.writeXml("ssml", xmlWriter, "extLst");
        }
        xmlWriter.endElement();
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("pivot", "sqref", "cfRule", "extLst");
    }
}
