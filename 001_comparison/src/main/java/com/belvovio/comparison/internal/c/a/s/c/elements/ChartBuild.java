/*
 * Holds two settings read from the bld and animBg attributes, with "allAtOnce" and true as
 * defaults. It writes back only the attributes that differ from those defaults, so a default
 * element is written with no attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.common.xml.XmlValueConverter;
import com.belvovio.comparison.internal.c.a.s.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ChartBuild extends OdfElementBase {
    private String build;
    private boolean animateBackground;
    private static final NameIndex attributeNames = new NameIndex("bld", "animBg");

    public ChartBuild(XmlReader r) {
        // Defaults are set before parsing so that missing attributes keep them.
        initDefaults();
        parseAttributes(r, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String attr) {
                switch (attributeNames.indexOfName(name)) {
                default:
                    return false;
                case 0:
                    build = attr;
                    break;
                case 1:
                    animateBackground = XmlValueConverter.parseBoolean(attr);
                    break;
                }
                return true;
            }
        });
        // Any child content is read past and discarded.
        skipChildren(r);
    }

    public ChartBuild() {
        initDefaults();
    }

    private void initDefaults() {
        this.build = "allAtOnce";
        this.animateBackground = true;
    }

    @Override
    public void writeXml(String prefix, XmlWriter w, String localName) {
        w.writeStartElement(prefix, localName, null);
        // A build of "allAtOnce" is left out, so reading the element back yields the same default.
        if (!"allAtOnce".equals(this.build)) {
            w.writeAttributeString("bld", this.build);
        }
        if (!this.animateBackground) {
            // This runs only when animateBackground is false, so the value written is always "0".
            w.writeAttributeString("animBg", this.animateBackground ? "1" : "0");
        }
        w.writeEndElement();
    }
}
