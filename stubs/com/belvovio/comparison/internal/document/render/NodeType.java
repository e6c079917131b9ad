// Stand-in for the note engine's node type enumeration (internal.document.render.NodeType), which stands
// nowhere in the tree: the node type codes of the note engine stand-in, registered by name in the
// shared .NET-style enum registry.
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

public final class NodeType {

    public static final int Document = 0;
    public static final int Page = 1;
    public static final int Title = 2;
    public static final int Outline = 3;
    public static final int OutlineElement = 4;
    public static final int RichText = 5;
    public static final int Table = 6;
    public static final int TableRow = 7;
    public static final int TableCell = 8;
    public static final int Image = 9;

    static {
        Enum.register(new Enum.SimpleEnum(NodeType.class, Integer.class) {{
            addConstant("Document", Document);
            addConstant("Page", Page);
            addConstant("Title", Title);
            addConstant("Outline", Outline);
            addConstant("OutlineElement", OutlineElement);
            addConstant("RichText", RichText);
            addConstant("Table", Table);
            addConstant("TableRow", TableRow);
            addConstant("TableCell", TableCell);
            addConstant("Image", Image);
        }});
    }

    private NodeType() {
    }
}
