/*
 * Reads and writes a math delimiter's property element. The constructor fills up to six optional
 * children by matching each child's local name against one name index. writeTo emits the present
 * children inside an element whose prefix and name the caller chooses. Setters replace the
 * character, grow and shape values freely. ctrlPr can only be created once, through
 * addControlProperties. Getters return null for anything that was neither parsed nor set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.bundled.office.engine.runtime.system.xml.XmlReader;

/**
* Delimiter properties of a math expression: begin, separator and end
 * characters, grow, shape and control properties, written with the "m" prefix.
 */
public class MathDelimiter extends OdfElementBase {
        private CharValue beginChar;
        private CharValue separatorChar;
        private CharValue endChar;
        private MathVal grow;
        private MathValue4 shape;
        private ControlProperties controlProperties;

        /**
         * The position of each name selects the switch case in the constructor, so reordering this
         * list would route children to the wrong fields.
         */
        private static final NameIndex childNames = new NameIndex("begChr", "sepChr", "endChr", "grow", "shp", "ctrlPr");

        public MathDelimiter(XmlReader reader) {
                parseChildren(reader, new ElementHandler() {
                        @Override
                        public boolean handleElement(XmlReader childReader) {
                                // Each recognised child replaces any earlier value of the same
                                // kind, so if a name repeats, the last one read wins.
                                switch (childNames.indexOf(reader.getLocalName())) {
                                        case 0:
                                                beginChar = new CharValue(reader);
                                                return true;
                                        case 1:
                                                separatorChar = new CharValue(reader);
                                                return true;
                                        case 2:
                                                endChar = new CharValue(reader);
                                                return true;
                                        case 3:
                                                grow = new MathVal(reader);
                                                return true;
                                        case 4:
                                                shape = new MathValue4(reader);
                                                return true;
                                        case 5:
                                                controlProperties = new ControlProperties(reader);
                                                return true;
                                }

                                // Names outside the index are reported as not handled.
                                return false;
                        }
                });
        }

        public MathDelimiter() {
        }

        @Override
        public void writeTo(String prefix, XmlWriter writer, String name) {
                // Children follow in the fixed order begChr, sepChr, endChr, grow, shp, ctrlPr.
                // Each is written with the "m" prefix whatever prefix the caller passed, and
                // absent ones are skipped.
                writer.writeStartElement(prefix, name, null);

                if (beginChar != null)
                        beginChar.writeTo("m", writer, "begChr");
                if (separatorChar != null)
                        separatorChar.writeTo("m", writer, "sepChr");
                if (endChar != null)
                        endChar.writeTo("m", writer, "endChr");
                if (grow != null)
                        grow.writeTo("m", writer, "grow");
                if (shape != null)
                        shape.writeTo("m", writer, "shp");
                if (controlProperties != null)
                        controlProperties.writeTo("m", writer, "ctrlPr");

                writer.writeEndElement();
        }

        /**
         * Passing null removes begChr from the output.
         */
        public final void setBeginChar(CharValue value) {
                beginChar = value;
        }

        public final void setSeparatorChar(CharValue value) {
                separatorChar = value;
        }

        public final void setEndChar(CharValue value) {
                endChar = value;
        }

        public final void setGrow(MathVal value) {
                grow = value;
        }

        public final void setShape(MathValue4 value) {
                shape = value;
        }

        /**
         * Creates an empty ctrlPr the first time it is called. A second call throws
         * DuplicateElementException, even if the first object was never filled, so callers must
         * fill the returned object.
         */
        public final ControlProperties addControlProperties() {
                if (controlProperties != null) {
                        throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
                }
                controlProperties = new ControlProperties();
                return controlProperties;
        }

        /**
         * Returns null when begChr was neither read nor set.
         */
        public final CharValue getBeginChar() {
                return beginChar;
        }

        public final CharValue getSeparatorChar() {
                return separatorChar;
        }

        public final CharValue getEndChar() {
                return endChar;
        }

        public final MathVal getGrow() {
                return grow;
        }

        public final MathValue4 getShape() {
                return shape;
        }

        public final ControlProperties getControlProperties() {
                return controlProperties;
        }
}
