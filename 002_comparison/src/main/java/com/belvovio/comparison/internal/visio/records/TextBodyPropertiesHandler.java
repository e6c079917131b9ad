/*
 * Reads and writes the text-block cells of one text block source as XML. readElements walks the
 * children of a TextBlock element and dispatches each by the position of its name in
 * PROPERTY_NAMES. writeAttributes emits the same nine cells by name, in the same order. Margins,
 * default tab stop and background transparency use plain cell reads and writes. Vertical alignment
 * and text direction store a formula and a value separately and are written as enum cells, while
 * the background uses color cells. The Del attribute is handled by its own read and write pair.
 */
package com.belvovio.comparison.internal.visio.records;

import com.belvovio.comparison.internal.core.visio.records.runtime.text.lookup.StringSwitch;

class TextBodyPropertiesHandler extends TextBlockReaderBase
{
    private TextBlockSource textBlock;
    /**
     * Each position in this list is a case label in readElements, so inserting or reordering names
     * changes which reader runs for an element.
     */
    private static final StringSwitch PROPERTY_NAMES = new StringSwitch(new String[] { 
        "LeftMargin",
        "RightMargin",
        "TopMargin",
        "BottomMargin",
        "VerticalAlign",
        "TextBkgnd",
        "DefaultTabStop",
        "TextDirection",
        "TextBkgndTrans"    
    });

    public TextBodyPropertiesHandler(TextBlockSource dataBlock, ReaderContext context) throws Exception
    {
        super(dataBlock.getParent(), context);
        this.textBlock = dataBlock;
    }

    @Override
    protected void readElements() throws Exception
    {
        XmlElementReader reader = new XmlElementReader();
        while (getReader().readNextElement(reader, "TextBlock"))
        {
            // Any result outside 0 to 8 matches no case, and that element is ignored.
            switch (PROPERTY_NAMES.indexOf(reader.getName()))
            {
                case 0:
                    this.readLeftMargin();
                    break;
                case 1:
                    this.readRightMargin();
                    break;
                case 2:
                    this.readTopMargin();
                    break;
                case 3:
                    this.readBottomMargin();
                    break;
                case 4:
                    this.readVerticalAlign();
                    break;
                case 5:
                    this.readTextBackground();
                    break;
                case 6:
                    this.readDefaultTabStop();
                    break;
                case 7:
                    this.readTextDirection();
                    break;
                case 8:
                    this.readTextBkgndTrans();
                    break;
            }
        }
    }

    /**
     * The names passed here are the same strings as in PROPERTY_NAMES, so what is written can be
     * dispatched again by readElements.
     */
    @Override
    protected void writeAttributes() throws Exception
    {
        this.writeLeftMargin("LeftMargin");
        this.writeRightMargin("RightMargin");
        this.writeTopMargin("TopMargin");
        this.writeBottomMargin("BottomMargin");
        this.writeVerticalAlign("VerticalAlign");
        this.writeTextBackground("TextBkgnd");
        this.writeDefaultTabStop("DefaultTabStop");
        this.writeTextDirection("TextDirection");
        this.writeTextBkgndTrans("TextBkgndTrans");
    }

    @Override
    protected void readDeletion()
    {
        this.textBlock.setDel(getReader().readAttribute("Del", this.textBlock.getDel()));
    }

    @Override
    protected void writeDeletion() throws Exception
    {
        getWriter().writeAttribute("Del", this.textBlock.getDel());
    }

    public void readLeftMargin() throws Exception
    {
        this.readCell(this.textBlock.getLeftMargin());
    }

    public void readRightMargin() throws Exception
    {
        this.readCell(this.textBlock.getRightMargin());
    }

    public void readTopMargin() throws Exception
    {
        this.readCell(this.textBlock.getTopMargin());
    }

    public void readBottomMargin() throws Exception
    {
        this.readCell(this.textBlock.getBottomMargin());
    }

    /**
     * Alignment keeps its formula and its value apart, reading the formula first and then the
     * value, unlike the margins, which are read as a whole cell.
     */
    public void readVerticalAlign() throws Exception
    {
        this.readFormula(this.textBlock.getVerticalAlign().getUfe());
        this.textBlock.getVerticalAlign().setValue(getReader().readValue());
    }

    public void readTextBackground() throws Exception
    {
        this.readColorCell(this.textBlock.getTextBkgnd());
    }

    public void readDefaultTabStop() throws Exception
    {
        this.readCell(this.textBlock.getDefaultTabStop());
    }

    /**
     * Follows the same two-step formula-then-value read as readVerticalAlign.
     */
    public void readTextDirection() throws Exception
    {
        this.readFormula(this.textBlock.getTextDirection().getUfe());
        this.textBlock.getTextDirection().setValue(getReader().readValue());
    }

    public void readTextBkgndTrans() throws Exception
    {
        this.readCell(this.textBlock.getTextBkgndTrans());
    }

    public void writeLeftMargin(String name) throws Exception
    {
        this.writeCell(name, this.textBlock.getLeftMargin());
    }

    public void writeRightMargin(String name) throws Exception
    {
        this.writeCell(name, this.textBlock.getRightMargin());
    }

    public void writeTopMargin(String name) throws Exception
    {
        this.writeCell(name, this.textBlock.getTopMargin());
    }

    public void writeBottomMargin(String name) throws Exception
    {
        this.writeCell(name, this.textBlock.getBottomMargin());
    }

    /**
     * Writes an enum cell from the stored formula and value, the pair that readVerticalAlign
     * filled.
     */
    public void writeVerticalAlign(String name) throws Exception
    {
        this.writeEnumCell(name, this.textBlock.getVerticalAlign().getUfe(), this.textBlock.getVerticalAlign().getValue());
    }

    public void writeTextBackground(String name) throws Exception
    {
        this.writeColorCell(name, this.textBlock.getTextBkgnd());
    }

    public void writeDefaultTabStop(String name) throws Exception
    {
        this.writeCell(name, this.textBlock.getDefaultTabStop());
    }

    /**
     * Same enum-cell form as writeVerticalAlign, built from the pair that readTextDirection
     * filled.
     */
    public void writeTextDirection(String name) throws Exception
    {
        this.writeEnumCell(name, this.textBlock.getTextDirection().getUfe(), this.textBlock.getTextDirection().getValue());
    }

    public void writeTextBkgndTrans(String name) throws Exception
    {
        this.writeCell(name, this.textBlock.getTextBkgndTrans());
    }

}
