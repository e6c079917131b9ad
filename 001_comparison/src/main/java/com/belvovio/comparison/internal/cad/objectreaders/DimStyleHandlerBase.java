/*
 * Reads and writes a dimension style table entry and links its reactor handles afterwards.
 * readEntryFlags sets the style name from the entry label, then runs a fixed chain of empty hooks
 * that subclasses override for their format, ending with one bit; writeEntryFlags runs the
 * matching write hooks and a final bit. The style table kept here is the one registered under the
 * label in collectInto and updated by resolveReferences.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;

import java.util.Iterator;

public class DimStyleHandlerBase extends OwnedObjectBase {
    private CadDimensionStyleTable dimStyleTable;

    public final CadDimensionStyleTable getDimStyleTable() {
        return this.dimStyleTable;
    }

    public DimStyleHandlerBase(CadDimensionStyleTable styleTable, int entityOffset, ObjectContext context) {
        super(styleTable, entityOffset, context);
        this.dimStyleTable = styleTable;
    }

    @Override
    public void collectInto(CadDocumentContext context) {
        context.getDimensionStyles().add(this.getLabel(), this.getDimStyleTable());
    }

    /**
     * After the base resolution, reactors are scanned in order. A code-5 reactor with a nonzero
     * value that finds a table style object sets the dimension text style and ends the whole scan,
     * so later reactors are skipped; otherwise the resolved reader decides: a dimension style
     * table object becomes the soft owner, a dimension handler adds its handle to the dimension
     * ids, anything else is ignored.
     */
    @Override
    public void resolveReferences(CadObjectCollection objectMap) {
        super.resolveReferences(objectMap);

        Iterator iterator = this.getReactors().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo reactor = (CadHandleInfo) iterator.next();
                if (reactor.getCode() == 5 && reactor.getValue() != 0L) {
                    CadTableStyleObject style = TypeUtils.as(objectMap.findByHandle(reactor.getValue()), CadTableStyleObject.class);

                    if (style != null) {
                        this.getDimStyleTable().setDimtxsty(style.getStyleTable().getObjectHandle());
                        return;
                    }
                }
                // A code-5 reactor that is not a table style also falls through to this lookup.
                ObjectReaderBase unit = objectMap.findByHandle(this.resolveHandle(reactor));
                if (TypeUtils.is(unit, DimensionStyleTableObject.class)) {
                    DimensionStyleTableObject styleObject = (DimensionStyleTableObject) unit;
                    this.getDimStyleTable().setSoftOwner(styleObject.getDimensionStyleTable().getObjectHandle());
                } else if (TypeUtils.is(unit, DimensionBaseHandler.class)) {
                    DimensionBaseHandler handler = (DimensionBaseHandler) unit;
                    this.getDimStyleTable().getDimensionIds().addItem(CadHandleUtils.format(handler.getHandle(), "X"));
                }
            }
        } finally {
            // Release the iterator if it holds resources
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public boolean readEntryFlags() {
        // The style name is set first because textValue returns it.
        this.getDimStyleTable().setStyleName(this.getLabel());

        this.readLeadingValues();
        this.readFlagGroupOne();
        this.readFlagGroupTwo();
        this.readOffsets();
        this.readHandles();

        this.readExtraHandles();

        this.readScales();
        this.readColors();
        this.readTolerances();

        this.readBit();

        return true;
    }

    /**
     * Writes run in a different order from reads, with scales before handles and extra handles
     * after tolerances; the final bit is always false and takes the slot of the bit readEntryFlags
     * skips.
     */
    @Override
    public boolean writeEntryFlags() {
        boolean needToCorrectHandle = false;

        this.writeLeadingValues();
        this.writeFlagGroupOne();
        this.writeFlagGroupTwo();
        this.writeOffsets();
        this.writeScales();
        this.writeHandles();
        this.writeColors();
        this.writeTolerances();
        this.writeExtraHandles();
        Writer.writeBit(needToCorrectHandle);

        return true;
    }

    @Override
    protected String textValue() {
        return this.getDimStyleTable().getStyleName();
    }

    /**
     * Neither the primary nor the secondary flag applies to dimension style entries.
     */
    @Override
    protected boolean hasPrimaryFlag() {
        return false;
    }

    @Override
    protected boolean hasSecondaryFlag() {
        return false;
    }

    protected void readLeadingValues() {
    }

    protected void readFlagGroupOne() {
    }

    protected void readFlagGroupTwo() {
    }

    protected void readOffsets() {
    }

    protected void readExtraHandles() {
    }

    protected void readTolerances() {
    }

    protected void readHandles() {
    }

    protected void readScales() {
    }

    protected void readColors() {
    }

    /**
     * Reads a bit short as the value, then consumes a second bit short and one raw byte that are
     * discarded; writePaddedShort emits the same layout with zeros.
     */
    protected final short readPaddedShort() {
        short value = this.readBitShort();
        this.readBitShort();
        this.readRowChar();
        return value;
    }

    protected void writeLeadingValues() {
    }

    protected void writeFlagGroupOne() {
    }

    protected void writeFlagGroupTwo() {
    }

    protected void writeOffsets() {
    }

    protected void writeHandles() {
    }

    protected void writeExtraHandles() {
    }

    protected void writeScales() {
    }

    protected void writeColors() {
    }

    protected void writeTolerances() {
    }

    protected final void writePaddedShort(short value) {
        Writer.writeBitShort(value);
        Writer.writeBitShort((short) 0);
        Writer.writeRowChar((byte) 0);
    }
}
