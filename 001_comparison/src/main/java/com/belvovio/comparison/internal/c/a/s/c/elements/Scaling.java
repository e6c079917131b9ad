/*
 * Holds the axis scaling settings: logBase, orientation, max, min and an extension list, each an
 * optional single child. The reader constructor fills the fields from the children it recognises,
 * and the create methods build them in code while refusing to replace one that already exists.
 * writeTo emits whichever fields are set in a fixed order under the "c" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;

public class Scaling extends OdfElementBase {
    private NumericValue2 logBase;
    private MinMaxValue orientation;
    private NumericValue3 max;
    private NumericValue3 min;
    private ExtensionListElement extension;

    public Scaling(final XmlReader reader) {
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader current) {
                // Parsing assigns directly, so a repeated child replaces the earlier one without
                // the DuplicateElementException that the create methods throw.
                switch (Scaling.scalingKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        Scaling.this.logBase = new NumericValue2(reader);
                        break;
                    case 1:
                        Scaling.this.orientation = new MinMaxValue(reader);
                        break;
                    case 2:
                        Scaling.this.max = new NumericValue3(reader);
                        break;
                    case 3:
                        Scaling.this.min = new NumericValue3(reader);
                        break;
                    case 4:
                        Scaling.this.extension = new ExtensionListElement(reader);
                        break;
                    // Unrecognised children return false and are left to parseChildren.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public Scaling() {
    }

    @Override
    public void writeTo(final String prefix, final XmlWriter writer, final String name) {
        // Children are written in the order logBase, orientation, max, min, extLst whatever order
        // the input used, and each null field is left out.
        writer.writeStartElement(prefix, name, null);
        if (this.logBase != null) {
            this.logBase.writeTo("c", writer, "logBase");
        }
        if (this.orientation != null) {
            this.orientation.writeTo("c", writer, "orientation");
        }
        if (this.max != null) {
            this.max.writeTo("c", writer, "max");
        }
        if (this.min != null) {
            this.min.writeTo("c", writer, "min");
        }
        if (this.extension != null) {
            this.extension.writeTo("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Each create method fails with DuplicateElementException if its field is set, whether by
     * parsing or by an earlier call; otherwise it stores a new empty element and returns it so the
     * caller can fill it in.
     */
    public final NumericValue2 createLogBase() {
        if (this.logBase != null) {
            throw new DuplicateElementException("Only one <logBase> element can be added.");
        }
        return this.logBase = new NumericValue2();
    }

    public final MinMaxValue createOrientation() {
        if (this.orientation != null) {
            throw new DuplicateElementException("Only one <orientation> element can be added.");
        }
        return this.orientation = new MinMaxValue();
    }

    public final NumericValue3 createMax() {
        if (this.max != null) {
            throw new DuplicateElementException("Only one <max> element can be added.");
        }
        return this.max = new NumericValue3();
    }

    public final NumericValue3 createMin() {
        if (this.min != null) {
            throw new DuplicateElementException("Only one <min> element can be added.");
        }
        return this.min = new NumericValue3();
    }

    public final void setExtension(final ChildContainerElement value) {
        // The cast means any ChildContainerElement that is not an ExtensionListElement throws
        // ClassCastException here; passing null clears the extension so writeTo leaves it out.
        this.extension = (ExtensionListElement)value;
    }

    public final NumericValue2 getLogBase() {
        return this.logBase;
    }

    public final MinMaxValue getOrientation() {
        return this.orientation;
    }

    public final NumericValue3 getMax() {
        return this.max;
    }

    public final NumericValue3 getMin() {
        return this.min;
    }

    /**
     * The return type is the wider ChildContainerElement, matching the parameter type of
     * setExtension.
     */
    public final ChildContainerElement getExtension() {
        return this.extension;
    }

    private static final NameIndex scalingKeys = new NameIndex("logBase", "orientation", "max", "min", "extLst");
}
