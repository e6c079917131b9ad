/*
 * Reads and writes an animation effect element with three attributes (transition, filter, prLst)
 * and two optional children (cBhvr, progress). The reader constructor first resets the transition
 * sentinel. It then parses attributes and child elements through callbacks that look names up in
 * one shared NameIndex. writeElement emits the same data back, attributes first and then children
 * in a fixed order. The no-argument constructor starts with an empty behaviour child, so an effect
 * built in code writes cBhvr.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.core.system.runtime.xml.XmlReader;

public class AnimationEffect2 extends OdfElementBase {

    /**
     * Holds a DirectionType4 code; -1 means the attribute is absent, and writeElement then omits
     * it.
     */
    private byte transition;
    private String filter;
    private String presetList;
    private AnimationBehavior2 commonBehavior;
    private ValueElement19 progress;
    /**
     * One index serves both attributes (0 to 2) and child elements (3 and 4). Each callback
     * handles only its own range, so a name from the other range falls to default and is reported
     * unhandled.
     */
    private static final NameIndex NAMES = new NameIndex(
            "transition",
            "filter",
            "prLst",
            "cBhvr",
            "progress");

    public AnimationEffect2(final XmlReader xmlReader) {
        // Must run before parsing so that a missing transition attribute leaves the -1 sentinel in
        // place.
        resetDefaults();
        parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String qName, String value) {
                switch (NAMES.indexOf(qName)) {
                    case 0:
                        AnimationEffect2.this.transition = DirectionType4.parse(value);
                        return true;
                    case 1:
                        AnimationEffect2.this.filter = value;
                        return true;
                    case 2:
                        AnimationEffect2.this.presetList = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                // Strips any namespace prefix before lookup. For "p:cBhvr", indexOf(':') is 1, so
                // the substring from 2 is "cBhvr", index 3. A name without a colon gives -1 + 1 =
                // 0 and is used whole.
                switch (NAMES.indexOf(xmlReader.getName().substring(xmlReader.getName().indexOf(':') + 1))) {
                    case 3:
                        AnimationEffect2.this.commonBehavior = new AnimationBehavior2(xmlReader);
                        break;
                    case 4:
                        AnimationEffect2.this.progress = new ValueElement19(xmlReader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public AnimationEffect2() {
        resetDefaults();
        // The reader constructor leaves commonBehavior null when there is no cBhvr child; this one
        // gives new effects a behaviour that writeElement will emit.
        this.commonBehavior = new AnimationBehavior2();
    }

    private void resetDefaults() {
        this.transition = -1;
    }

    @Override
    public void writeElement(String prefixName, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefixName, name, null);
        if (this.transition != -1) {
            xmlWriter.writeAttribute("transition", DirectionType4.toName(this.transition));
        }
        if (this.filter != null) {
            xmlWriter.writeAttribute("filter", this.filter);
        }
        if (this.presetList != null) {
            xmlWriter.writeAttribute("prLst", this.presetList);
        }
        // cBhvr, when present, is written before progress.
        if (this.commonBehavior != null) {
            this.commonBehavior.writeElement("p", xmlWriter, "cBhvr");
        }
        if (this.progress != null) {
            this.progress.writeContent("p", xmlWriter, "progress");
        }
        xmlWriter.writeEndElement();
    }

    public final byte getTransitionType() {
        return this.transition;
    }

    /**
     * Passing -1 clears the attribute, since writeElement skips that value.
     */
    public final void setTransitionType(byte value) {
        this.transition = value;
    }

    public final String getFilter() {
        return this.filter;
    }

    public final void setFilter(String value) {
        this.filter = value;
    }

    public final String getPrList() {
        return this.presetList;
    }

    public final void setPrList(String value) {
        this.presetList = value;
    }

    public final AnimationBehavior2 getCBhvr() {
        return this.commonBehavior;
    }

    public final ValueElement19 getProgress() {
        return this.progress;
    }
}
