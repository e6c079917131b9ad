/*
 * Describes an iteration setting: a type code, a backwards flag and an optional interval that is
 * either an absolute value (tmAbs) or a percentage (tmPct). The interval is stored as a
 * NamedObject whose id records which child it came from. writeXml switches on that id to cast the
 * value back and write it under the p prefix with the same element name. Attributes are written
 * only when they differ from their defaults. createIterateInterval lets code build the interval
 * once when not reading from XML.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.common.core.system.array.xml.ValueConvert;
import com.belvovio.comparison.internal.lib.common.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class IterateDefinition extends OdfElementBase
{
    /**
     * Holds the code from Alignment5.parseAlignment. DEFAULT_TYPE, the code for "el", means the
     * attribute is left out on write.
     */
    private byte iterateType;
    private boolean backwards;
    /**
     * Null when absent; otherwise its id is tmAbs or tmPct, which fixes the type of its value.
     */
    private NamedObject iterateInterval;
    public static final byte DEFAULT_TYPE;
    private static final NameIndex ATTRIBUTE_NAMES;

    public IterateDefinition(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String attrValue) {
                switch (IterateDefinition.ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0: {
                        iterateType = Alignment5.parseAlignment(attrValue);
                        return true;
                    }
                    case 1: {
                        backwards = ValueConvert.parseBoolean(attrValue);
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
                // Indexes 2 and 3 are tmAbs and tmPct. Both fill the same field, so if both
                // children appear the later one wins.
                switch (IterateDefinition.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 2: {
                        iterateInterval = new NamedObject("tmAbs", new StringValueElement(reader));
                        break;
                    }
                    case 3: {
                        iterateInterval = new NamedObject("tmPct", new PercentValue2(reader));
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

    public IterateDefinition() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.iterateType = IterateDefinition.DEFAULT_TYPE;
        this.backwards = false;
    }

    @Override
    public void writeXml(final String prefix, final XmlWriter xmlWriter, final String elementName) {
        xmlWriter.startElement(prefix, elementName, null);
        if (this.iterateType != IterateDefinition.DEFAULT_TYPE) {
            xmlWriter.writeAttribute("type", Alignment5.formatAlignment(this.iterateType));
        }
        if (this.backwards) {
            // Only reached when true, so the attribute is always "1".
            xmlWriter.writeAttribute("backwards", this.backwards ? "1" : "0");
        }
        if (this.iterateInterval != null) {
            // The constructor and createIterateInterval set the id to one of the two names, so the
            // switch finds index 2 or 3 and the cast matches the stored value.
            switch (IterateDefinition.ATTRIBUTE_NAMES.indexOf(this.iterateInterval.getId())) {
                case 2: {
                    final StringValueElement stringValueElement = (StringValueElement)this.iterateInterval.getValue();
                    stringValueElement.writeXml("p", xmlWriter, this.iterateInterval.getId());
                    break;
                }
                case 3: {
                    final PercentValue2 percentValue2 = (PercentValue2)this.iterateInterval.getValue();
                    percentValue2.writeXml("p", xmlWriter, this.iterateInterval.getId());
                    break;
                }
            }
        }
        xmlWriter.endElement();
    }

    /**
     * Creates an empty interval of the kind named by elementName and returns it for the caller to
     * fill. It throws DuplicateElementException if an interval already exists, and also for any
     * name other than tmAbs or tmPct.
     */
    public final NamedObject createIterateInterval(final String elementName) {
        if (this.iterateInterval != null) {
            throw new DuplicateElementException("IterateInterval already is initialized.");
        }
        switch (IterateDefinition.ATTRIBUTE_NAMES.indexOf(elementName)) {
            case 2: {
                this.iterateInterval = new NamedObject("tmAbs", new StringValueElement());
                break;
            }
            case 3: {
                this.iterateInterval = new NamedObject("tmPct", new PercentValue2());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
            }
        }
        return this.iterateInterval;
    }

    static {
        // DEFAULT_TYPE must be set before any instance is built, since initDefaults and writeXml
        // compare against it.
        DEFAULT_TYPE = Alignment5.parseAlignment("el");
        ATTRIBUTE_NAMES = new NameIndex("type", "backwards", "tmAbs", "tmPct");
    }

    public final byte getIterateType() {
        return this.iterateType;
    }

    public final void setIterateType(final byte value) {
        this.iterateType = value;
    }

    public final boolean isBackwards() {
        return this.backwards;
    }

    public final void setBackwards(final boolean value) {
        this.backwards = value;
    }

    public final NamedObject getIterateInterval() {
        return this.iterateInterval;
    }
}
