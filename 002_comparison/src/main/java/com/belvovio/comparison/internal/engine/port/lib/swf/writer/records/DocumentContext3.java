package com.belvovio.comparison.internal.engine.port.lib.swf.writer.records;

import com.belvovio.comparison.internal.engine.port.lib.swf.XmlWriter;
import com.belvovio.comparison.internal.engine.port.lib.system.base.HexFormatter;
import com.belvovio.comparison.internal.engine.port.lib.system.base.StringUtil;

/**
 Writes table of contents.
 */
public class DocumentContext3
{
    private OutlineEntry root = new OutlineEntry(-1, "root", StringUtil.EMPTY);
    private OutlineEntry current;
    private int outlineLevels;

    /**
     Initializes a new instance of the DocumentContext3 class.

     @param outlineLevels The count of standard outline levels.
     */
    public DocumentContext3(int outlineLevels)
    {
        this.root = this.current = this.root;
        this.outlineLevels = outlineLevels;
    }

    public final void write(XmlWriter writer)
    {
        writer.writeStartElement("outlines");
        // The attribute value is the level count as formatted by HexFormatter.
        writer.writeAttribute("expandedOutlineLevels", HexFormatter.format(this.outlineLevels));
        // Only the children of the root are written, so the root's level -1 and title "root" never
        // appear in the output.
        root.writeChildren(writer);
        writer.writeEndElement();
    }
}
