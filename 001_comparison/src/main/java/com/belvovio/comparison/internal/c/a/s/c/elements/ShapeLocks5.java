/*
 * Carries seven lock flags read from attributes, plus an optional extLst child, and writes them
 * back, emitting a flag only when it is true. The reading constructor resets every flag to false,
 * parses attributes, then parses children. The no-argument constructor only resets the flags.
 * Getters and setters expose each flag and the extension list to callers that build or change the
 * element in code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ShapeLocks5 extends OdfElementBase {
    private boolean noGroup;
    private boolean noUngroup;
    private boolean noSelect;
    private boolean noRotate;
    private boolean noChangeAspect;
    private boolean noMove;
    private boolean noResize;
    private ExtensionList4 extLst;
    /**
     * One index serves both passes: positions 0 to 6 are attribute names and 7 is the extLst
     * child. The attribute switch has no case 7 and the child switch has only case 7, so an extLst
     * attribute or a noGrp child is declined with false.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("noGrp", "noUngrp", "noSelect", "noRot", "noChangeAspect", "noMove", "noResize", "extLst");

    public ShapeLocks5(final XmlReader reader) {
        // Flags start false, so any attribute missing from the element keeps the same default that
        // write treats as absent.
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String text) {
                switch (ShapeLocks5.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        ShapeLocks5.this.noGroup = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 1: {
                        ShapeLocks5.this.noUngroup = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 2: {
                        ShapeLocks5.this.noSelect = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 3: {
                        ShapeLocks5.this.noRotate = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 4: {
                        ShapeLocks5.this.noChangeAspect = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 5: {
                        ShapeLocks5.this.noMove = XmlConvert.toBoolean(text);
                        return true;
                    }
                    case 6: {
                        ShapeLocks5.this.noResize = XmlConvert.toBoolean(text);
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
            public boolean handleElement(final XmlReader elementReader) {
                // child elements are read from the enclosing reader
                switch (ShapeLocks5.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    // A second extLst child replaces the first, since the field is simply
                    // overwritten.
                    case 7: {
                        ShapeLocks5.this.extLst = new ExtensionList4(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public ShapeLocks5() {
        this.resetDefaults();
    }

    /**
     * false is the value each flag is compared against in write. Changing a default here without
     * changing write would make round trips drop or add attributes.
     */
    private void resetDefaults() {
        this.noGroup = false;
        this.noUngroup = false;
        this.noSelect = false;
        this.noRotate = false;
        this.noChangeAspect = false;
        this.noMove = false;
        this.noResize = false;
    }

    @Override
    public void write(final String defaultNamespace, final XmlWriter xmlWriter, final String tagName) {
        xmlWriter.writeStartElement(defaultNamespace, tagName, null);
        // Only true flags are written, as "1"; false matches the value set by resetDefaults and is
        // omitted. For example, noMove="0" on input is read as false and produces no noMove
        // attribute on output.
        if (this.noGroup) {
            xmlWriter.writeAttribute("noGrp", this.noGroup ? "1" : "0");
        }
        if (this.noUngroup) {
            xmlWriter.writeAttribute("noUngrp", this.noUngroup ? "1" : "0");
        }
        if (this.noSelect) {
            xmlWriter.writeAttribute("noSelect", this.noSelect ? "1" : "0");
        }
        if (this.noRotate) {
            xmlWriter.writeAttribute("noRot", this.noRotate ? "1" : "0");
        }
        if (this.noChangeAspect) {
            xmlWriter.writeAttribute("noChangeAspect", this.noChangeAspect ? "1" : "0");
        }
        if (this.noMove) {
            xmlWriter.writeAttribute("noMove", this.noMove ? "1" : "0");
        }
        if (this.noResize) {
            xmlWriter.writeAttribute("noResize", this.noResize ? "1" : "0");
        }
        if (this.extLst != null) {
            // extLst is written after all attributes, with prefix a, and only when present.
            this.extLst.write("a", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    /**
     * The argument is cast to ExtensionList4, so passing any other ChildContainerElement subtype
     * throws ClassCastException; null clears the stored list.
     */
    public final void setExtLst(final ChildContainerElement oc) {
        this.extLst = (ExtensionList4) oc;
    }

    public final boolean isNoGroup() {
        return this.noGroup;
    }

    public final void setNoGroup(final boolean noGroup) {
        this.noGroup = noGroup;
    }

    public final boolean isNoUngroup() {
        return this.noUngroup;
    }

    public final void setNoUngroup(final boolean noUngroup) {
        this.noUngroup = noUngroup;
    }

    public final boolean isNoSelect() {
        return this.noSelect;
    }

    public final void setNoSelect(final boolean noSelect) {
        this.noSelect = noSelect;
    }

    public final boolean isNoRotate() {
        return this.noRotate;
    }

    public final void setNoRotate(final boolean noRotate) {
        this.noRotate = noRotate;
    }

    public final boolean isNoChangeAspect() {
        return this.noChangeAspect;
    }

    public final void setNoChangeAspect(final boolean noChangeAspect) {
        this.noChangeAspect = noChangeAspect;
    }

    public final boolean isNoMove() {
        return this.noMove;
    }

    public final void setNoMove(final boolean noMove) {
        this.noMove = noMove;
    }

    public final boolean isNoResize() {
        return this.noResize;
    }

    public final void setNoResize(final boolean noResize) {
        this.noResize = noResize;
    }

    /**
     * Returns the stored list typed as ChildContainerElement, or null when none was read or set.
     */
    public final ChildContainerElement getExtLst() {
        return this.extLst;
    }
}
