/*
 * Writes the seven text-transform cells of a shape style source into a raw record's byte data,
 * passing the container, those bytes, the source's parent and 0x45 to the base writer. writeFields
 * pairs each cell with the matching cell of the master shape's text transform and reads a flag
 * word from offset 0x43. writeProperties then writes a formula and a cell value for each of the
 * same seven fields, in a fixed order.
 */
package com.belvovio.comparison.internal.visio.records;

class ShapeStyleWriter extends ShapeWriterBase
{
    private ShapeStyleSource sourceBlock;
    /**
     * The same byte array handed to the base writer; it is kept here so the flag word can be read
     * from it.
     */
    private byte[] data;

    public ShapeStyleWriter(ShapeContainer shapeList, ShapeStyleSource source, RawRecord rawData)
    {
        super(shapeList, rawData.getData(), source.getParent(), 0x45);
        this.sourceBlock = source;
        this.data = rawData.getData();
    }

    @Override protected void writeFields() throws Exception
    {
        // Bits 1, 2, 4 and so on up to 0x40 of flagsB go with fields 0 to 6 in turn. When there is
        // no master shape, or it has no text transform, null is passed as the master's value.
        short flagsB = ColorEncoder.readInt16(this.data, 0x43);
        ShapeStyleSource txForm = this.getMasterShape() == null ? null : this.getMasterShape().getTextXForm();
        this.applyField(this.sourceBlock.getTxtPinX().getUfe(), txForm == null ? null : txForm.getTxtPinX().getUfe(), 0, flagsB, 1);
        this.applyField(this.sourceBlock.getTxtPinY().getUfe(), txForm == null ? null : txForm.getTxtPinY().getUfe(), 1, flagsB, 2);
        this.applyField(this.sourceBlock.getTxtWidth().getUfe(), txForm == null ? null : txForm.getTxtWidth().getUfe(), 2, flagsB, 4);
        this.applyField(this.sourceBlock.getTxtHeight().getUfe(), txForm == null ? null : txForm.getTxtHeight().getUfe(), 3, flagsB, 8);
        this.applyField(this.sourceBlock.getTxtLocPinX().getUfe(), txForm == null ? null : txForm.getTxtLocPinX().getUfe(), 4, flagsB, 0x10);
        this.applyField(this.sourceBlock.getTxtLocPinY().getUfe(), txForm == null ? null : txForm.getTxtLocPinY().getUfe(), 5, flagsB, 0x20);
        this.applyField(this.sourceBlock.getTxtAngle().getUfe(), txForm == null ? null : txForm.getTxtAngle().getUfe(), 6, flagsB, 0x40);
    }

    /**
     * Each group writes the formula at one offset and the cell at the next. Offsets step by 9,
     * from 0 up to 54, so changing a group's order or offsets shifts where later fields land.
     */
    @Override protected void writeProperties() throws Exception
    {
        this.writeFieldGroup1();
        this.writeFieldGroup2();
        this.writeFieldGroup3();
        this.writeFieldGroup4();
        this.writeFieldGroup5();
        this.writeFieldGroup6();
        this.writeFieldGroup7();
    }

    private void writeFieldGroup1() throws Exception
    {
        this.writeFormula(this.sourceBlock.getTxtPinX().getUfe(), 0);
        this.writeCell(this.sourceBlock.getTxtPinX(), 1);
    }

    private void writeFieldGroup2() throws Exception
    {
        this.writeFormula(this.sourceBlock.getTxtPinY().getUfe(), 9);
        this.writeCell(this.sourceBlock.getTxtPinY(), 10);
    }

    private void writeFieldGroup3() throws Exception
    {
        this.writeFormula(this.sourceBlock.getTxtWidth().getUfe(), 18);
        this.writeCell(this.sourceBlock.getTxtWidth(), 19);
    }

    private void writeFieldGroup4() throws Exception
    {
        this.writeFormula(this.sourceBlock.getTxtHeight().getUfe(), 27);
        this.writeCell(this.sourceBlock.getTxtHeight(), 28);
    }

    private void writeFieldGroup5() throws Exception
    {
        this.writeFormula(this.sourceBlock.getTxtLocPinX().getUfe(), 36);
        this.writeCell(this.sourceBlock.getTxtLocPinX(), 37);
    }

    private void writeFieldGroup6() throws Exception
    {
        this.writeFormula(this.sourceBlock.getTxtLocPinY().getUfe(), 45);
        this.writeCell(this.sourceBlock.getTxtLocPinY(), 46);
    }

    private void writeFieldGroup7() throws Exception
    {
        this.writeFormula(this.sourceBlock.getTxtAngle().getUfe(), 54);
        this.writeCell(this.sourceBlock.getTxtAngle(), 55);
    }
}
