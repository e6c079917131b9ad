package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.typing.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.fileformats.cad.cadtables.CadViewTableObject;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;

import java.util.Iterator;

/**
 * Defines the reading of VIEW table records.
 */
class CadViewTableBase extends OwnedObjectBase {

    /**
     * Record this reader fills on read and takes values from on write. The same object is passed
     * to the base class as the owned record.
     */
    private final CadViewTableObject viewTable;

    /**
     * Initializes a new instance of the {@link CadViewTableBase} class.
     * @param cadTable The table record.
     * @param offset Initial offset
     * @param context The context.
     */
    public CadViewTableBase(CadViewTableObject cadTable, int offset, ObjectContext context) {
        super(cadTable, offset, context);
        this.viewTable = cadTable;
    }

    /**
     * Gets the view table record.
     * @return The view table record.
     */
    public final CadViewTableObject getViewTable() {
        return this.viewTable;
    }

    /**
     * Collects the object into the document context.
     * @param documentContext The document context.
     */
    @Override
    public void collectInto(CadDocumentContext documentContext) {
        documentContext.getViews().addItem(this.getViewTable());
    }

    /**
     * Reads the internal object data.
     */
    @Override
    public void read() {
        // The handle is stored on the owner as text in the "X" format, the same format used for
        // the other handle strings these readers set.
        this.getOwner().setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));
        this.readExtendedObjectData(this.getOwner().getXdataContainer());
        // The reactor count sits between the pre-reactor and post-reactor data. Moving any of
        // these three calls would misalign every field after them.
        this.getBitContext().readPreReactorData();
        this.getOwner().setNumreactors(this.readReactorCount());
        this.getBitContext().readPostReactorData();
        // The label must be read before hasExtraData runs, because that method copies it into the
        // record name.
        this.label = this.readText();
        this.enabled = this.readBit();
        // The flags value is not kept. The call only advances the stream, and subclasses may read
        // nothing here.
        this.readFlags();
        this.inverted = this.readBitFlag();
        // hasExtraData reads the whole view body as a side effect and always returns true in this
        // hierarchy, so the trailer is always read after it.
        if (this.hasExtraData()) {
            this.readTrailer();
        }
    }

    /**
     * Reads the view data.
     * @return always true
     */
    @Override
    public boolean hasExtraData() {
        // Depends on read() having set the label first.
        this.viewTable.setName(this.getLabel());
        this.viewTable.setViewHeight(this.readBitDouble());
        this.viewTable.setViewWidth(this.readBitDouble());
        this.readRowDouble2(this.viewTable.getCenterPoint());
        this.readBitDouble3(this.viewTable.getTargetPoint());
        this.readBitDouble3(this.viewTable.getViewDirection());
        this.viewTable.setTwistAngle(this.readBitDouble());
        this.viewTable.setLensLength(this.readBitDouble());
        this.viewTable.setFrontClipping(this.readBitDouble());
        this.viewTable.setBackClipping(this.readBitDouble());
        // The view mode is packed from four bits. The fourth bit is inverted and lands at 0x10.
        // For example, bits 1, 0, 1, 0 give 1 | 0 | 4 | 16 = 21.
        int bit0 = this.readBit() ? 1 : 0;
        int bit1 = this.readBit() ? 1 : 0;
        int bit2 = this.readBit() ? 1 : 0;
        int bit4 = this.readBit() ? 0 : 1;
        this.viewTable.setViewMode((short) (bit0 | (bit1 << 1) | (bit2 << 2) | (bit4 << 4)));
        // These hooks are empty in this class. Subclasses fill them, and the stream order is
        // fixed: render mode, lighting, flag, UCS, camera plottable.
        this.readRenderMode();
        this.readLighting();
        this.getViewTable().setFlag(HandleParser.fromBoolean((Boolean.valueOf(this.readBit()))));
        this.readUcs();
        this.readCameraPlottable();
        return true;
    }

    /**
     * Writes the view data.
     * @return always true
     */
    @Override
    public boolean hasHandles() {
        // The geometry fields are written in the same order that hasExtraData reads them.
        Writer.writeBitDouble(this.viewTable.getViewHeight());
        Writer.writeBitDouble(this.viewTable.getViewWidth());
        Writer.writeRowDouble2(this.viewTable.getCenterPoint());
        Writer.writeBitDouble3(this.viewTable.getTargetPoint());
        Writer.writeBitDouble3(this.viewTable.getViewDirection());
        Writer.writeBitDouble(this.viewTable.getTwistAngle());
        Writer.writeBitDouble(this.viewTable.getLensLength());
        Writer.writeBitDouble(this.viewTable.getFrontClipping());
        Writer.writeBitDouble(this.viewTable.getBackClipping());
        short viewMode = this.viewTable.getViewMode();
        Writer.writeBit((viewMode & 0x01) != 0);
        Writer.writeBit((viewMode & 0x02) != 0);
        Writer.writeBit((viewMode & 0x04) != 0);
        Writer.writeBit((viewMode & 0x10) == 0);
        this.writeRenderMode();
        this.writeLighting();
        Writer.writeBit(getViewTable().getFlag() != 0);
        this.writeUcs();
        this.writeCameraPlottable();
        return true;
    }

    /**
     * Reads text.
     * @return The text read.
     */
    @Override
    public String readText() {
        return this.readVersionedText();
    }

    /**
     * Gets the text value to write.
     * @return The text value to write.
     */
    @Override
    protected String textValue() {
        return this.viewTable.getName();
    }

    /**
     * Gets the first flag value to write.
     * @return The first flag value to write.
     */
    @Override
    protected boolean firstFlagValue() {
        // View records always write false for both flag values.
        return false;
    }

    /**
     * Gets the second flag value to write.
     * @return The second flag value to write.
     */
    @Override
    protected boolean secondFlagValue() {
        return false;
    }

    /**
     * Reads the flag data for the table entry called before bit flag and render mode (see {@link #readRenderMode()}) is read.
     * @return The <b>Flags</b> value read.
     */
    protected short readFlags() {
        return this.readBitShort();
    }

    /**
     * Reads bit flag for the table entry called after flags (see {@link #readFlags()}) and before render mode (see {@link #readRenderMode()}) is read.
     * @return The <b>Bit Flag</b> value read.
     */
    protected boolean readBitFlag() {
        return this.readBit();
    }

    /**
     * Reads the render mode.
     */
    protected void readRenderMode() {
    }

    /**
     * Reads the UCS data.
     */
    protected void readUcs() {
    }

    /**
     * Reads the lighting data.
     */
    protected void readLighting() {
    }

    /**
     * Reads the flag whether the 3D object is plottable when camera is plotted.
     */
    protected void readCameraPlottable() {
    }

    /**
     * Writes the render mode.
     */
    protected void writeRenderMode() {
    }

    /**
     * Writes the UCS data.
     */
    protected void writeUcs() {
    }

    /**
     * Writes the lighting data.
     */
    protected void writeLighting() {
    }

    /**
     * Writes the flag whether the 3D object is plottable when camera is plotted.
     */
    protected void writeCameraPlottable() {
    }

    /**
     * Reads the reference to the background object.
     * @param background The background object reader.
     */
    protected void readBackground(ObjectReaderBase background) {
    }

    /**
     * Resolves the object references into the document context.
     * @param objects The objects map.
     */
    @Override
    public void resolveReferences(CadObjectCollection objects) {
        super.resolveReferences(objects);
        // Reactor codes are handled as follows. Code 4 gives the soft owner and the background,
        // code 5 the visual style, and code 3 the hard-owner dictionary. Other codes are ignored,
        // and a handle that does not resolve leaves the field unchanged.
        Iterator<CadHandleInfo> iterator = this.getReactors().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = iterator.next();
                if (handle.getCode() == 4) {
                    ObjectReaderBase owner = objects.findByHandle(handle.getValue());
                    // Only a view table record sets the soft owner. The owner is still passed to
                    // readBackground even when it is another type or null.
                    CadViewTableRecord viewRecord = (TypeUtils.canCast(owner, CadViewTableRecord.class)) ? TypeUtils.as(owner, CadViewTableRecord.class) : null;
                    if (null != viewRecord) {
                        this.viewTable.setSoftOwner(viewRecord.getTableObject().getObjectHandle());
                    }
                    this.readBackground(owner);
                } else if (handle.getCode() == 5) {
                    CadVisualStyleObject vsReader = TypeUtils.as(objects.findByHandle(handle.getValue()), CadVisualStyleObject.class);
                    if (vsReader != null) {
                        this.viewTable.setVisualStyleHandle(vsReader.getVisualStyle().getObjectHandle());
                    }
                } else if (handle.getCode() == 3) {
                    DictionaryObject dictionaryReader = TypeUtils.as(objects.findByHandle(handle.getValue()), DictionaryObject.class);
                    if (dictionaryReader != null) {
                        this.viewTable.setHardOwner(dictionaryReader.getDictionary().getObjectHandle());
                    }
                }
            }
        } finally {
            // The iterator is disposed even if the loop throws, but only when it implements
            // Disposable.
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
