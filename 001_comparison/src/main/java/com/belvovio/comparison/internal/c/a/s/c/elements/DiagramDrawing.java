package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.runtime.io.XmlReader;

/**
 * Represents a drawing element in the dsp namespace, holding a shape tree.
 */
public class DiagramDrawing extends OdfElementBase
{
    private GroupShapeElement2 shapeTree;
    
    private static final NameIndex childNames = new NameIndex("spTree");

    /**
     * The constructor used to create a new instance for writing.
     */
    public DiagramDrawing()
    {
        shapeTree = new GroupShapeElement2();
    }
    
    /**
     * The constructor used to parse XML into a new instance.
     */
    public DiagramDrawing(final XmlReader reader)
    {
        // If no spTree child is present, an empty tree is created, as for a new drawing.
        parseChildren
        (
            reader,
            new ElementHandler()
            {
                @Override
                public boolean handleElement(final XmlReader child)
                {
                    switch (childNames.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            shapeTree = new GroupShapeElement2(reader);
                            return true;
                    }
                    return false;
                }
            }
        );
        if (shapeTree == null)
            shapeTree = new GroupShapeElement2();
    }
    
    /**
     * Saves this instance into the writer stream, declaring any namespaces not yet declared.
     * @param writer The writer stream to use.
     * @param tagName A tag name.
     * @param prefix A prefix to use.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String tagName)
    {
        // The dsp prefix and its namespace are fixed here, and the prefix argument is not used.
        writer.writeStartElement("dsp", tagName, "http://schemas.microsoft.com/office/drawing/2008/diagram");
        // Each namespace is declared only when the writer has no prefix for it yet, so writing
        // this element inside a part that already declares them adds no duplicates. These
        // declarations must come after writeStartElement and before the shape tree, while the
        // start tag is still open.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
            writer.writeAttributeString("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
            writer.writeAttributeString("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
            writer.writeAttributeString("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null)
            writer.writeAttributeString("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/markup-compatibility/2006") == null)
            writer.writeAttributeString("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main") == null)
            writer.writeAttributeString("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
            writer.writeAttributeString("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");

        shapeTree.writeElement("dsp", writer, "spTree");
        
        writer.writeEndElement();
    }
    
    /**
     * Returns the tree held by this instance, typed as its base, so changes made through it appear
     * in the written output.
     */
    public final BaseStyleGroup getShapeTree()
    {
        return shapeTree;
    }
}
