/*
 * Reads a pane's split sizes, top-left cell, active pane and state from attributes and writes back
 * only the values that differ from their defaults. Defaults for active pane and state come from
 * parsing "topLeft" and "split" once at class load. resetFields puts them in place before
 * parseAttributes overrides any that are present. Child elements are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class SheetViewPane extends OdfElementBase
{
    private double xSplit;
    private double ySplit;
    private String topLeftCell;
    private int activePane;
    private int paneState;
    
    /**
     * Both defaults are codes from Corner and PaneStates, so writeAttributes compares codes, not
     * names.
     */
    public static final int defaultActivePane = com.belvovio.comparison.internal.c.a.s.c.elements.Corner.parse("topLeft");
    public static final int defaultPaneState = com.belvovio.comparison.internal.c.a.s.c.elements.PaneStates.parsePaneState("split");
    
    private static final com.belvovio.comparison.internal.holder.NameIndex attrNames = new com.belvovio.comparison.internal.holder.NameIndex("xSplit", "ySplit", "topLeftCell", "activePane", "state");
    
    public SheetViewPane ( com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlReader reader )
    {
        resetFields();
        
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute ( String localName, String value )
            {
                switch (attrNames.indexOf(localName))
                {
                    case 0:
                        xSplit = com.belvovio.comparison.internal.c.a.s.c.elements.OdfElementBase.parseDouble(value);
                        return true;
                    case 1:
                        ySplit = com.belvovio.comparison.internal.c.a.s.c.elements.OdfElementBase.parseDouble(value);
                        return true;
                    case 2:
                        topLeftCell = value;
                        return true;
                    case 3:
                        // Corner.parse turns the name into a code; a value equal to the topLeft
                        // code is then omitted on write.
                        activePane = com.belvovio.comparison.internal.c.a.s.c.elements.Corner.parse(value);
                        return true;
                    case 4:
                        paneState = com.belvovio.comparison.internal.c.a.s.c.elements.PaneStates.parsePaneState(value);
                        return true;
                }
                
                return false;
            }
        });
        
        // Child elements carry nothing kept here.
        skipChildren(reader);
    }
    
    public SheetViewPane ( )
    {
        resetFields();
    }
    
    private void resetFields ( )
    {
        // Zero splits double as absent, so an explicit xSplit="0" is read but never written back.
        this.xSplit = 0;
        this.ySplit = 0;
        this.activePane = defaultActivePane;
        this.paneState = defaultPaneState;
    }
    
    @Override
    public void writeAttributes ( String prefix, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String localName )
    {
        writer.writeStartElement(prefix, localName, null);
        
        if (this.xSplit != 0) writer.writeAttribute("xSplit", com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlConvert.formatDouble(this.xSplit));
        if (this.ySplit != 0) writer.writeAttribute("ySplit", com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlConvert.formatDouble(this.ySplit));
        
        if (this.topLeftCell != null) writer.writeAttribute("topLeftCell", this.topLeftCell);
        // Both enum attributes are formatted back from their codes only when they differ from the
        // class defaults; a read "split" state therefore vanishes on output.
        if (this.activePane != defaultActivePane) writer.writeAttribute("activePane", com.belvovio.comparison.internal.c.a.s.c.elements.Corner.format(this.activePane));
        if (this.paneState != defaultPaneState) writer.writeAttribute("state", com.belvovio.comparison.internal.c.a.s.c.elements.PaneStates.formatPaneState(this.paneState));
        
        writer.writeEndElement();
    }
}
