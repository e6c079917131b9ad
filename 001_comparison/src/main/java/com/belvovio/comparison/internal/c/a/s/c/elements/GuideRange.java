/*
 * Holds a polar guide range: six text attributes (a radius guide reference with its minimum and
 * maximum, and an angle guide reference with its minimum and maximum) plus one <pos> child. The
 * reading constructor first copies the attributes as raw strings and then parses the child.
 * writeElement writes back every non-null attribute, followed by the position. Values are kept as
 * unparsed text, so this class does no numeric checking.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.runtime.system.xml.XmlReader;

/// <summary>
/// This class represents an element with polar guide range attributes and a &lt;pos&gt; child.
/// </summary>
public class GuideRange extends OdfElementBase {
    /**
     * Each attribute is stored exactly as read; null means absent and keeps it out of the output.
     */
    private String gdRefR;
    private String minR;
    private String maxR;
    private String gdRefAng;
    private String minAng;
    private String maxAng;
    private PointElement position;


    /**
     * Attribute names are matched through attributeNames, whose positions 0 to 5 map to the six
     * attribute fields; for example, minAng is index 4.
     */
    public GuideRange(XmlReader reader) {
        super();
        // Parse all attributes
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0: {
                        gdRefR = attrValue;
                        return true;
                    }
                    case 1: {
                        minR = attrValue;
                        return true;
                    }
                    case 2: {
                        maxR = attrValue;
                        return true;
                    }
                    case 3: {
                        gdRefAng = attrValue;
                        return true;
                    }
                    case 4: {
                        minAng = attrValue;
                        return true;
                    }
                    case 5: {
                        maxAng = attrValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Parse child elements, if any
        parseChildren(reader, new ElementHandler() {
            // Children are looked up in the same name table, so the pos child is index 6, and any
            // other child makes the handler return false.
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 6: {
                        // If several pos children appear, each one replaces the one before, so the
                        // last one is kept.
                        position = new PointElement(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }


    /**
     * Attribute and child names share one table, and the indexes used in both switches depend on
     * this order, with pos last at index 6.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "gdRefR",
            "minR",
            "maxR",
            "gdRefAng",
            "minAng",
            "maxAng",
            "pos");


    /**
     * The reading constructor leaves position null when there is no pos child, but this
     * constructor always creates one, so a guide built in code always writes a pos element.
     */
    public GuideRange() {
        position = new PointElement();
    }


    @Override
    public void writeElement(String elementName, XmlWriter writer, String prefix) {
        // Attributes are written in the fixed order of the fields, whatever order they had in the
        // source, and the position child follows them.
        writer.writeStartElement(elementName, prefix, null);

        // Save all attributes
        if (gdRefR != null)
            writer.writeAttribute("gdRefR", gdRefR);
        if (minR != null)
            writer.writeAttribute("minR", minR);
        if (maxR != null)
            writer.writeAttribute("maxR", maxR);
        if (gdRefAng != null)
            writer.writeAttribute("gdRefAng", gdRefAng);
        if (minAng != null)
            writer.writeAttribute("minAng", minAng);
        if (maxAng != null)
            writer.writeAttribute("maxAng", maxAng);

        // Save child elements
        if (position != null)
            position.writeElement("a", writer, "pos");

        writer.writeEndElement();
    }


    /// <summary>
    /// Gets or sets &quot;gdRefR&quot; attribute.
    /// </summary>
    public final String getGdRefR() {
        return gdRefR;
    }


    /**
     * The setters accept any string, or null to drop the attribute on write; no range or format
     * check is made.
     */
    public final void setGdRefR(String value) {
        gdRefR = value;
    }


    /// <summary>
    /// Gets or sets &quot;minR&quot; attribute.
    /// </summary>
    public final String getMinR() {
        return minR;
    }


    public final void setMinR(String value) {
        minR = value;
    }


    /// <summary>
    /// Gets or sets &quot;maxR&quot; attribute.
    /// </summary>
    public final String getMaxR() {
        return maxR;
    }


    public final void setMaxR(String value) {
        maxR = value;
    }


    /// <summary>
    /// Gets or sets &quot;gdRefAng&quot; attribute.
    /// </summary>
    public final String getGdRefAng() {
        return gdRefAng;
    }


    public final void setGdRefAng(String value) {
        gdRefAng = value;
    }


    /// <summary>
    /// Gets or sets &quot;minAng&quot; attribute.
    /// </summary>
    public final String getMinAng() {
        return minAng;
    }


    public final void setMinAng(String value) {
        minAng = value;
    }


    /// <summary>
    /// Gets or sets &quot;maxAng&quot; attribute.
    /// </summary>
    public final String getMaxAng() {
        return maxAng;
    }


    public final void setMaxAng(String value) {
        maxAng = value;
    }


    /**
     * There is no setter for position, so callers change the returned PointElement in place.
     */
    public final PointElement getPosition() {
        return position;
    }


}
