/*
 * Models a group shape's non-visual properties as exactly two child parts, drawing props and group
 * locks, and writes them back. Both constructors start each part as an empty default object, so
 * writeElement always emits both children even when the input lacked one. The reading constructor
 * replaces a part when parseChildren hands it a child whose local name matches that part.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.model.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class NonVisualGroupShape extends ChildElement
{
    private NonVisualDrawingProps nonVisualProps;
    private GroupShapeLocks nonVisualGroupProps;
    private static final NameIndex CHILD_NAMES;
    
    public NonVisualGroupShape(final XmlReader reader) {
        this.nonVisualProps = new NonVisualDrawingProps();
        this.nonVisualGroupProps = new GroupShapeLocks();
        this.parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(final XmlReader elementReader) {
                // Dispatch is by local name, so any namespace prefix on the child is ignored.
                // Index 0 is cNvPr and 1 is cNvGrpSpPr; any other child makes the handler return
                // false.
                switch (NonVisualGroupShape.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        NonVisualGroupShape.this.nonVisualProps = new NonVisualDrawingProps(reader);
                        break;
                    }
                    case 1: {
                        NonVisualGroupShape.this.nonVisualGroupProps = new GroupShapeLocks(reader);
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
    
    public NonVisualGroupShape() {
        this.nonVisualProps = new NonVisualDrawingProps();
        this.nonVisualGroupProps = new GroupShapeLocks();
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.startElement(prefix, name, null);
        // Output always uses the dsp prefix and the fixed order cNvPr then cNvGrpSpPr, whatever
        // prefix and order the input had.
        this.nonVisualProps.writeElement("dsp", writer, "cNvPr");
        this.nonVisualGroupProps.writeElement("dsp", writer, "cNvGrpSpPr");
        writer.endElement();
    }
    
    @Override
    public NonVisualDrawingProps getNonVisualProps() {
        return this.nonVisualProps;
    }
    
    @Override
    public GroupShapeLocks getNonVisualGroupProps() {
        return this.nonVisualGroupProps;
    }
    
    static {
        CHILD_NAMES = new NameIndex("cNvPr", "cNvGrpSpPr");
    }
}
