/*
 * Holds a v:ext value and eleven flag attributes of a VML element as int codes. The reader
 * constructor maps v:ext through ViewModeMapping and every other attribute through BooleanTokens2,
 * then skips any children. writeElement writes each non-zero field back in a fixed order. Zero is
 * the not-set state for every field, so a field left at 0 produces no attribute.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.shared.platform.system.base.XmlReader;

public class VmlShapeProps extends OdfElementBase
{
    public VmlShapeProps(XmlReader reader)
    {
        // Every field starts at 0 before parsing, so any attribute absent from the input stays
        // unwritten.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // Case numbers follow the order of VML_NAMES, so adding or reordering a name there
                // means renumbering these cases and checking the matching write in writeElement.
                switch (VML_NAMES.indexOf(name)) {
                case 0:
                    ext = ViewModeMapping.indexOfName(value);
                    return true;

                case 1:
                    position = BooleanTokens2.indexOf(value);
                    return true;

                case 2:
                    selection = BooleanTokens2.indexOf(value);
                    return true;

                case 3:
                    grouping = BooleanTokens2.indexOf(value);
                    return true;

                case 4:
                    ungrouping = BooleanTokens2.indexOf(value);
                    return true;

                case 5:
                    rotation = BooleanTokens2.indexOf(value);
                    return true;

                case 6:
                    cropping = BooleanTokens2.indexOf(value);
                    return true;

                case 7:
                    // The field vertices reads and writes the attribute spelled verticies; that
                    // spelling appears in both VML_NAMES and writeElement and must stay the same
                    // in both places.
                    vertices = BooleanTokens2.indexOf(value);
                    return true;

                case 8:
                    adjustHandles = BooleanTokens2.indexOf(value);
                    return true;

                case 9:
                    text = BooleanTokens2.indexOf(value);
                    return true;

                case 10:
                    aspectRatio = BooleanTokens2.indexOf(value);
                    return true;

                case 11:
                    shapeType = BooleanTokens2.indexOf(value);
                    return true;
                }
                // Attributes not in VML_NAMES fall out of the switch and return false.
                return false;
            }

        });
        skipChildren(reader);
    }

    public VmlShapeProps()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        ext = 0;
        position = 0;
        selection = 0;
        grouping = 0;
        ungrouping = 0;
        rotation = 0;
        cropping = 0;
        vertices = 0;
        adjustHandles = 0;
        text = 0;
        aspectRatio = 0;
        shapeType = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // v:ext is written with ViewModeMapping.nameOf and the flags with BooleanTokens2.toToken,
        // the reverse of the lookups used when parsing.
        if (ext != 0)
            writer.writeAttribute("v:ext", ViewModeMapping.nameOf(ext));
        if (position != 0)
            writer.writeAttribute("position", BooleanTokens2.toToken(position));
        if (selection != 0)
            writer.writeAttribute("selection", BooleanTokens2.toToken(selection));
        if (grouping != 0)
            writer.writeAttribute("grouping", BooleanTokens2.toToken(grouping));
        if (ungrouping != 0)
            writer.writeAttribute("ungrouping", BooleanTokens2.toToken(ungrouping));
        if (rotation != 0)
            writer.writeAttribute("rotation", BooleanTokens2.toToken(rotation));
        if (cropping != 0)
            writer.writeAttribute("cropping", BooleanTokens2.toToken(cropping));
        if (vertices != 0)
            writer.writeAttribute("verticies", BooleanTokens2.toToken(vertices));
        if (adjustHandles != 0)
            writer.writeAttribute("adjusthandles", BooleanTokens2.toToken(adjustHandles));
        if (text != 0)
            writer.writeAttribute("text", BooleanTokens2.toToken(text));
        if (aspectRatio != 0)
            writer.writeAttribute("aspectratio", BooleanTokens2.toToken(aspectRatio));
        if (shapeType != 0)
            writer.writeAttribute("shapetype", BooleanTokens2.toToken(shapeType));
        writer.writeEndElement();
    }

    /**
     * Only ext, position, selection, grouping, aspectRatio and shapeType have setters; the other
     * six fields change only through parsing. Passing 0 to any setter removes that attribute from
     * the next write.
     */
    public final void setExt(int value)
    {
        ext = value;
    }

    public final void setPosition(int value)
    {
        position = value;
    }

    public final void setSelection(int value)
    {
        selection = value;
    }

    public final void setGrouping(int value)
    {
        grouping = value;
    }

    public final void setAspectRatio(int value)
    {
        aspectRatio = value;
    }

    public final void setShapeType(int value)
    {
        shapeType = value;
    }

    /**
     * Each field holds the code returned by its mapping's lookup, with 0 meaning absent.
     */
    private int ext;
    private int position;
    private int selection;
    private int grouping;
    private int ungrouping;
    private int rotation;
    private int cropping;
    private int vertices;
    private int adjustHandles;
    private int text;
    private int aspectRatio;
    private int shapeType;
    /**
     * Index 0 is v:ext with its prefix, and the eleven flags follow in the order the parser's
     * cases expect.
     */
    private static final NameIndex VML_NAMES = new NameIndex(new String[] {
        "v:ext", "position", "selection", "grouping", "ungrouping", "rotation", "cropping", "verticies", "adjusthandles", "text",
        "aspectratio", "shapetype"
    });
}
