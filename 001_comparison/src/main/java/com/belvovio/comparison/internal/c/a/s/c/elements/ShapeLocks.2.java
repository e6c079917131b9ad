/*
 * Reads and writes a shape lock element: ten boolean attributes that forbid actions such as
 * grouping, moving or resizing, plus an optional extension list child. The reading constructor
 * clears every flag, maps attributes through a shared name index, then walks the children and
 * builds the extension list when a child named extLst appears. writeElement writes only the flags
 * that are true, each as "1", in name index order, followed by the extension list if present. The
 * no-argument constructor yields an element with no locks and no extension list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.document.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.document.system.array.xml.XmlReader;

public class ShapeLocks extends ElementBase
{
    private boolean noRotate;
    private boolean noEditPoints;
    private boolean noSelect;
    private boolean noChangeAspect;
    private boolean noResize;
    private boolean noAdjustHandles;
    private boolean noChangeArrowheads;
    private boolean noGroup;
    private boolean noMove;
    private boolean noChangeShapeType;
    /**
     * Null unless an extLst child was read; when it is null, no extension element is written.
     */
    private ExtensionList4 extensionList;
    private static final NameIndex attributeNames;

    public ShapeLocks(final XmlReader reader) {
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                // Cases 0 to 9 follow the first ten entries of attributeNames, and each value goes
                // through ValueConverter.parseBool.
                switch (ShapeLocks.attributeNames.indexOf(name)) {
                    case 0: {
                        ShapeLocks.this.noGroup = ValueConverter.parseBool(value);
                        return true;
                    }
                    case 1: {
                        ShapeLocks.this.noSelect = ValueConverter.parseBool(value);
                        return true;
                    }
                    case 2: {
                        ShapeLocks.this.noRotate = ValueConverter.parseBool(value);
                        return true;
                    }
                    case 3: {
                        ShapeLocks.this.noChangeAspect = ValueConverter.parseBool(value);
                        return true;
                    }
                    case 4: {
                        ShapeLocks.this.noMove = ValueConverter.parseBool(value);
                        return true;
                    }
                    case 5: {
                        ShapeLocks.this.noResize = ValueConverter.parseBool(value);
                        return true;
                    }
                    case 6: {
                        ShapeLocks.this.noEditPoints = ValueConverter.parseBool(value);
                        return true;
                    }
                    case 7: {
                        ShapeLocks.this.noAdjustHandles = ValueConverter.parseBool(value);
                        return true;
                    }
                    case 8: {
                        ShapeLocks.this.noChangeArrowheads = ValueConverter.parseBool(value);
                        return true;
                    }
                    case 9: {
                        ShapeLocks.this.noChangeShapeType = ValueConverter.parseBool(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Children are parsed rather than skipped because the extension list is the one child that
        // is kept.
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader innerReader) {
                // Child names are looked up in the same index as attributes, with extLst at
                // position 10, so a child named like an attribute, such as noGrp, gets 0 and falls
                // to the default. The name is read from the constructor's reader, and the
                // extension list is built from it too.
                final int childCode = ShapeLocks.attributeNames.indexOf(reader.getLocalName());
                switch (childCode) {
                    case 10: {
                        ShapeLocks.this.extensionList = new ExtensionList4(reader);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public ShapeLocks() {
        this.initFields();
    }

    /**
     * Clears all ten flags, giving the not-locked state that writeElement leaves out.
     */
    private void initFields() {
        this.noGroup = false;
        this.noSelect = false;
        this.noRotate = false;
        this.noChangeAspect = false;
        this.noMove = false;
        this.noResize = false;
        this.noEditPoints = false;
        this.noAdjustHandles = false;
        this.noChangeArrowheads = false;
        this.noChangeShapeType = false;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // Each guard admits only true, so every lock attribute written carries "1"; a false lock
        // is expressed by leaving it out.
        if (this.noGroup) {
            writer.writeAttribute("noGrp", this.noGroup ? "1" : "0");
        }
        if (this.noSelect) {
            writer.writeAttribute("noSelect", this.noSelect ? "1" : "0");
        }
        if (this.noRotate) {
            writer.writeAttribute("noRot", this.noRotate ? "1" : "0");
        }
        if (this.noChangeAspect) {
            writer.writeAttribute("noChangeAspect", this.noChangeAspect ? "1" : "0");
        }
        if (this.noMove) {
            writer.writeAttribute("noMove", this.noMove ? "1" : "0");
        }
        if (this.noResize) {
            writer.writeAttribute("noResize", this.noResize ? "1" : "0");
        }
        if (this.noEditPoints) {
            writer.writeAttribute("noEditPoints", this.noEditPoints ? "1" : "0");
        }
        if (this.noAdjustHandles) {
            writer.writeAttribute("noAdjustHandles", this.noAdjustHandles ? "1" : "0");
        }
        if (this.noChangeArrowheads) {
            writer.writeAttribute("noChangeArrowheads", this.noChangeArrowheads ? "1" : "0");
        }
        if (this.noChangeShapeType) {
            writer.writeAttribute("noChangeShapeType", this.noChangeShapeType ? "1" : "0");
        }
        if (this.extensionList != null) {
            // The extension list is always written with prefix a14 and name extLst, whatever
            // prefix this element uses.
            this.extensionList.writeElement("a14", writer, "extLst");
        }
        writer.writeEndElement();
    }

    static {
        // The order sets the case numbers in both handlers: the ten attribute names at 0 to 9,
        // then the child name extLst at 10. New names must go after it, or the cases must be
        // renumbered.
        attributeNames = new NameIndex("noGrp", "noSelect", "noRot", "noChangeAspect", "noMove", "noResize", "noEditPoints", "noAdjustHandles", "noChangeArrowheads", "noChangeShapeType", "extLst");
    }
}
