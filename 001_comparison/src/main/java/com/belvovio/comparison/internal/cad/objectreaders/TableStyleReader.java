/*
 * Decodes a table-style object into a CadTableStyle. read takes the handle, extended data, object
 * flags and reactor count, then the soft owner and one handle per counted reactor. When the
 * x-dictionary flag is false it also reads a hard owner. It then chooses a field layout from the
 * file's version string: indexes 0 to 4 of SUPPORTED_VERSIONS use readStyleFields, and indexes 5
 * to 7 call readExtendedStyleFields, which subclasses may override. collectInto adds the style to
 * the document's object list.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.cad.engine.impl.helpers.KeyIndex;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.cad.engine.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyle;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.tablestyle.CadTableStyleCell;

public class TableStyleReader extends ObjectReaderBase
{
    /**
     * The position of each string matters, because read switches on the index that indexOf
     * returns. Inserting or reordering entries changes which branch a version takes.
     */
    private static final KeyIndex SUPPORTED_VERSIONS = new KeyIndex(new String[]{ "AC1012",
                                                                        "AC1014",
                                                                        "AC1015",
                                                                        "AC1018",
                                                                        "AC1021",
                                                                        "AC1024",
                                                                        "AC1027",
                                                                        "AC1032" });

    /// <summary>
    /// Gets the reference to CadTableStyle object.
    /// </summary>
    /// <value>CadTableStyle object.</value>
    protected CadTableStyle tableStyle;

    public TableStyleReader(CadTableStyle tableStyle, int offset, ObjectContext context)
    {
        super(tableStyle, offset, context);
        this.tableStyle = tableStyle;
    }

    /// <summary>
    /// Process reading table style object.
    /// </summary>
    @Override
    public void read()
    {
        this.tableStyle.setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));
        this.readExtendedObjectData(tableStyle.getXdataContainer());

        this.getBitContext().readObjectFlags();
        this.tableStyle.setNumreactors(this.readBitLong());
        // The returned flag is kept locally because it decides later whether a hard-owner handle
        // follows the reactors.
        boolean isXDicObjPresent = this.getBitContext().readXDictionaryFlag();
        this.tableStyle.setStorageFlag(this.getBitContext().getStorageFlag());

        CadHandleInfo toolSoftOwnerHandle = this.readHandleReference();
        // Each handle is resolved and then stored as hexadecimal text, in the same way as the
        // object handle.
        this.tableStyle.setSoftOwner(CadHandleUtils.format(this.resolveHandle(toolSoftOwnerHandle), "X"));

        // The loop bound is the reactor count stored just above, so a count of 0 reads no reactor
        // handles.
        for (int i = 0; i < this.tableStyle.getNumreactors(); i++ )
        {
            toolSoftOwnerHandle = this.readHandleReference();
            this.tableStyle.getReactorHandles().addItem(CadHandleUtils.format(this.resolveHandle(toolSoftOwnerHandle), "X"));
        }

        // The hard-owner handle is present only when the x-dictionary flag was false.
        if (!isXDicObjPresent)
        {
            this.tableStyle.setHardOwner(CadHandleUtils.format(this.resolveHandle(this.readHandleReference()), "X"));
        }


        // An index outside 0 to 7, as an unlisted version string may give, matches no case. In
        // that case no style fields are read.
        switch (SUPPORTED_VERSIONS.indexOf(getVersion().getVersionString()))
        {
            case 0: // AC1012
            case 1: // AC1014
            case 2: // AC1015
            case 3: // AC1018
            case 4: // AC1021
                this.readStyleFields();
                break;

            case 5: // AC1024
            case 6: // AC1027
            case 7: // AC1032
                this.readExtendedStyleFields();
                break;
        }

    }

    /// <summary>
    /// Collect into corresponding collection
    /// </summary>
    @Override
    public void collectInto(CadDocumentContext context)
    {
        context.getObjects().addItem(this.tableStyle);
    }

    protected void readStyleFields() {
        tableStyle.setDescription(this.readText());
        tableStyle.setFlowDirection(this.readBitShort());
        tableStyle.setFlags(this.readBitShort());
        tableStyle.setHorizontalCellMargin(this.readBitDouble());
        tableStyle.setVerticalCellMargin(this.readBitDouble());
        // Single bits are stored as shorts, 1 for a set bit and 0 otherwise.
        tableStyle.setFlagForWhetherTitleIsSuppressed((short)(this.readBit() ? 1 : 0));
        tableStyle.setFlagForWhetherColumnHeadingIsSuppressed((short)(this.readBit() ? 1 : 0));

        // Exactly three cell styles are read and appended in stream order. Each one has a
        // text-style handle, text height, alignment, text and fill colours, a background flag, and
        // six line-weight, visibility and colour triples.
        for (int i = 0; i < 3; i++){
            CadTableStyleCell cell = new CadTableStyleCell();
            CadHandleInfo toolReferenceHandle = this.readHandleReference();
            // The handle comes through readHandleReference, so a subclass that reads handles from
            // elsewhere changes where this value is taken from.
            cell.getCellContent().setTextStyleHandle(CadHandleUtils.format(this.resolveHandle(toolReferenceHandle), "X"));
            cell.setTextHeight(this.readBitDouble());
            cell.setCellAlignment(this.readBitShort());
            cell.setTextColor(this.readCmColor());
            cell.setCellFillColor(this.readCmColor());
            cell.setFlagForWhetherBackgroundColorIsEnabled((short)(this.readBit()?1:0));
            cell.setLineWeight1(this.readBitShort());
            cell.setVisibilityFlag1((short)(this.readBit()?1:0));
            cell.setColorValue1(this.readCmColor());
            cell.setLineWeight2(this.readBitShort());
            cell.setVisibilityFlag2((short)(this.readBit()?1:0));
            cell.setColorValue2(this.readCmColor());
            cell.setLineWeight3(this.readBitShort());
            cell.setVisibilityFlag3((short)(this.readBit()?1:0));
            cell.setColorValue3(this.readCmColor());
            cell.setLineWeight4(this.readBitShort());
            cell.setVisibilityFlag4((short)(this.readBit()?1:0));
            cell.setColorValue4(this.readCmColor());
            cell.setLineWeight5(this.readBitShort());
            cell.setVisibilityFlag5((short)(this.readBit()?1:0));
            cell.setColorValue5(this.readCmColor());
            cell.setLineWeight6(this.readBitShort());
            cell.setVisibilityFlag6((short)(this.readBit()?1:0));
            cell.setColorValue6(this.readCmColor());
            tableStyle.getCellStyleList().addItem(cell);
        }
    }
    protected void readExtendedStyleFields() {

    }
}
