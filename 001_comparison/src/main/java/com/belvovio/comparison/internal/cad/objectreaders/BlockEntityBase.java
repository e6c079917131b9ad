/*
 * Reads and writes a block record from a bit stream into a CadBlockTableObject, then links it to
 * other objects by handle. read walks a fixed field order: handle, extended data, reactor count,
 * name, flag bits, base point and path name. At each point where a subclass adds fields it calls
 * an empty protected hook, and it ends by collecting handle references into the shared handles
 * list. write follows the same order through matching write hooks, but writes fixed zero or false
 * values for most flags. resolveReferences looks the collected handles up in a
 * CadObjectCollection, pushes this record's base point, path and description onto a code-3 block
 * record, and lets the remaining referenced objects visit that block.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.impl.runtime.CadAttribute;
import com.belvovio.comparison.internal.c.a.cd.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class BlockEntityBase extends ObjectReaderBase {
    /**
     * The model object that read fills in and that write and the reference resolvers draw from.
     */
    protected CadBlockTableObject blockTableObject;
    /**
     * Final and filled in place by readBitDouble3, so getBasePoint always hands out this same
     * instance, including to any block entity it was passed to.
     */
    private final Cad3DPoint basePoint;
    private String xrefPathName;
    /**
     * Stays null here; BlockEntityWithBitmap fills it, and it is then copied onto a resolved xref
     * block.
     */
    protected String description;
    /**
     * Counted by BlockEntityWithBitmap while reading name bytes and reused on write to decide how
     * many name bytes to emit.
     */
    protected int nameLength;
    private boolean xrefFlag;
    private boolean xrefOverId;

    public BlockEntityBase(CadBlockTableObject blockTableObject, int handle, ObjectContext context) {
        super(blockTableObject, handle, context);
        this.blockTableObject = blockTableObject;
        this.basePoint = new Cad3DPoint();

        // Starts empty so readTrailer can append to it, and resolveReferences finds nothing if
        // read never ran.
        setHandles(new ItemList<CadHandleInfo>());
        nameLength = 0;
    }

    @CadAttribute(name = "CadBlockTableObject")
    public final CadBlockTableObject getBlockTableObject() {
        return blockTableObject;
    }

    @CadAttribute(name = "BlockEntityBasePoint")
    public final Cad3DPoint getBasePoint() {
        return basePoint;
    }

    @CadAttribute(name = "XrefPathName")
    public final String getXrefPathName() {
        return xrefPathName;
    }

    private ItemList<CadHandleInfo> handles;

    @CadAttribute(name = "Handles")
    protected final ItemList<CadHandleInfo> getHandles() {
        return handles;
    }

    @CadAttribute(name = "Handles")
    protected final void setHandles(ItemList<CadHandleInfo> value) {
        handles = value;
    }

    @CadAttribute(name = "BlockIsXRef")
    public final boolean isXRef() {
        return xrefFlag;
    }

    @CadAttribute(name = "BlockIsXRef")
    protected final void setXRef(boolean value) {
        xrefFlag = value;
    }

    @CadAttribute(name = "XRefOverId")
    protected final boolean isXRefOverId() {
        return xrefOverId;
    }

    @CadAttribute(name = "XRefOverId")
    protected final void setXRefOverId(boolean value) {
        xrefOverId = value;
    }

    @Override
    public void read() {
        // Stored first because applyXRefBlock and findXRefBlock later hand this string handle to
        // the xref block as its soft owner.
        blockTableObject.setObjectHandle(CadHandleUtils.formatHandle(getHandle(), "X"));

        readExtendedObjectData(blockTableObject.getXdataContainer());

        readHeaderExtra();

        blockTableObject.setNumreactors(readBitLong());

        readNameExtra();

        blockTableObject.setBlockName(this.readText());

        // This bit and the one after the flags are read only to advance the stream; their values
        // are dropped.
        readBit();
        // The return value is dropped; the call only moves past the flags field, which takes no
        // bits in BlockEntityWithExplodability.
        readBlockFlags();
        readBit();
        // The storage flag comes from the bit context, not from the return value of the readBit
        // call above it.
        getBlockTableObject().setStorageFlag(getBitContext().getValue());
        getBlockTableObject().setAnonymous(readBit());
        getBlockTableObject().setAttDefs(readBit());
        boolean xref = readBit();
        getBlockTableObject().setBlockIsXRef(xref);
        // Kept locally as well, because readXRefHook below and resolveReferences test isXRef.
        setXRef(xref);
        boolean overlay = readBit();
        // The overlay bit is kept only locally, where resolveReferences uses it to skip visiting.
        setXRefOverId(overlay);

        readFlagExtra();

        // The hook gets the xref bit because BlockEntityWithXRef reads an extra bit long only for
        // non-xref blocks.
        readXRefHook(isXRef());
        readBitDouble3(basePoint);

        xrefPathName = this.readText();
        readNameAndBitmap();

        readExplodability();
        // Must come last, since it consumes handle references up to 24 bits before the end of the
        // stream.
        readTrailer();
    }

    @Override
    public void write(CadBitStream bsw) {
        // Always writes a reactor count of 0 and false for every flag bit, whatever read found.
        Writer.writeXData(blockTableObject.getXdataContainer());
        writeHeaderExtra();
        Writer.writeBitLong(0);
        writeNameExtra();
        writeText(blockTableObject.getBlockName());
        Writer.writeBit(false);

        short flags = 0;

        writeUnits(flags);
        Writer.writeBit(false);
        getStreamWriter().writeBit(false);
        Writer.writeBit(false);
        Writer.writeBit(false);
        // Clearing the xref and overlay fields here changes this object, so isXRef and
        // isXRefOverId return false after any write. writeXRefHook then always takes the non-xref
        // branch.
        setXRef(false);
        Writer.writeBit(isXRef());
        setXRefOverId(false);
        Writer.writeBit(isXRefOverId());
        writeFlagExtra();

        writeXRefHook(isXRef());

        Writer.writeBitDouble3(basePoint);
        writeText(xrefPathName);

        writeNameAndBitmap();

        writeExplodability();

        writeTrailer(bsw);
    }

    /**
     * Scans the handles in list order and stops at the first code-3, non-zero handle whose object
     * is a CadBlockRecord. It copies this record's data onto that block's entity the same way
     * applyXRefBlock does and returns it. Returns null if no handle qualifies.
     */
    protected final CadBlockRecord findXRefBlock(CadObjectCollection objects) {
        CadBlockRecord block = null;
        Iterator<CadHandleInfo> iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handleValue = iterator.next();
                if (handleValue.getCode() == 3 && handleValue.getValue() != 0L) {
                    CadBlockRecord found = TypeUtils.as(objects.findByHandle(handleValue.getValue()), CadBlockRecord.class);
                    if (found != null) {
                        found.getBlockEntity().setBasePoint(getBasePoint());
                        found.getBlockEntity().setXRefPathName(getXrefPathName());
                        found.getBlockEntity().setDescription(description);
                        blockTableObject.setBlockName(found.getBlockEntity().getName());
                        found.getBlockEntity().setSoftOwner(blockTableObject.getObjectHandle());
                        return found;
                    }
                }
            }
            return block;
        } finally {
            // The iterator is disposed only when it implements Disposable, and the finally block
            // also runs on the early return.
            if (TypeUtils.as(iterator, Disposable.class) != null) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Read hooks that consume nothing in the base layout; subclasses override them to read their
     * extra fields at these fixed points in read.
     */
    protected void readHeaderExtra() {
    }

    protected void readNameExtra() {
    }

    protected void readFlagExtra() {
    }

    protected void readXRefHook(boolean xref) {
    }

    protected void readNameAndBitmap() {
    }

    protected void readExplodability() {
    }

    /**
     * Write hooks that write nothing in the base layout; subclasses override them to emit fields
     * at the matching points in write.
     */
    protected void writeHeaderExtra() {
    }

    protected void writeNameExtra() {
    }

    protected void writeFlagExtra() {
    }

    protected void writeXRefHook(boolean xref) {
    }

    protected void writeNameAndBitmap() {
    }

    protected void writeExplodability() {
    }

    @Override
    protected void readTrailer() {
        // handle references fill the stream up to its last 24 bits
        int trailerBits = 24;
        // With a 1000-bit array, references are read while the offset is below 976. A reference
        // that starts before that mark may end past it, and none are read if the offset is already
        // at or past it.
        while (getOffset() < getBitArray().getLength() - trailerBits) {
            getHandles().addItem(readHandleReference());
        }
    }

    @Override
    protected void writeTrailer(CadBitStream bsw) {
        // Writes the handles back in list order, the same order readTrailer appended them.
        Iterator<CadHandleInfo> iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo hi = iterator.next();
                Writer.writeHandle(hi);
            }
        } finally {
            if (TypeUtils.as(iterator, Disposable.class) != null) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    protected short readBlockFlags() {
        return readBitShort();
    }

    /**
     * Base text decoding; BlockEntityWithExplodability redirects it to a string table.
     */
    @Override
    public String readText() {
        return readVersionedText();
    }


    /**
     * Writes flags as a bit short at the point where readBlockFlags reads one.
     */
    protected void writeUnits(short flags) {
        Writer.writeBitShort(flags);
    }

    @Override
    public void writeText(String text) {
        writeVersionedText(text);
    }

    /**
     * Besides copying base point, path and description, it renames this table object after the
     * block entity. It also sets the entity's soft owner to the handle string that read stored.
     */
    protected final void applyXRefBlock(CadBlockRecord xrefBlock) {
        xrefBlock.getBlockEntity().setBasePoint(getBasePoint());
        xrefBlock.getBlockEntity().setXRefPathName(getXrefPathName());
        xrefBlock.getBlockEntity().setDescription(description);
        blockTableObject.setBlockName(xrefBlock.getBlockEntity().getName());
        xrefBlock.getBlockEntity().setSoftOwner(blockTableObject.getObjectHandle());
    }

    /**
     * Each handle falls into one of three cases, checked in order. A BlockNameEntity, when an xref
     * block exists, gives that block its end-block handle, layer and entity. Otherwise a code-5,
     * non-zero handle sets the layout hard pointer, using "0" when the object is not a
     * CadLayoutReader. Otherwise a BlockTableEntityBase becomes this object's soft owner. A
     * BlockNameEntity with no xref block falls through to the later checks.
     */
    protected final void resolveHandleReference(CadObjectCollection objects, CadHandleInfo handleValue, CadBlockRecord xrefBlock) {
        ObjectReaderBase obj = objects.findByHandle(resolveHandle(handleValue));

        if (TypeUtils.is(obj, BlockNameEntity.class) && xrefBlock != null) {
            BlockNameEntity objAsBlockNameEntity = (BlockNameEntity) obj;

            xrefBlock.getBlockEntity().setEndBlockHandle(objAsBlockNameEntity.getBlockName().getObjectHandle());
            xrefBlock.getBlockEntity().setEndBlockLayerName(objAsBlockNameEntity.getBlockName().getLayerName());
            xrefBlock.getBlockEntity().setCadEndBlockNameEntity(objAsBlockNameEntity.getBlockName());
        } else if (handleValue.getCode() == 5 && handleValue.getValue() != 0L) {
            blockTableObject.setHardPointerToLayout(TypeUtils.is(obj, CadLayoutReader.class)
                    ? ((CadLayoutReader) obj).getLayout().getObjectHandle() : "0");
        } else if (TypeUtils.is(obj, BlockTableEntityBase.class)) {
            BlockTableEntityBase entity = (BlockTableEntityBase) obj;
            blockTableObject.setSoftOwner(entity.getBlockTableObject().getObjectHandle());
        }
    }

    @Override
    public void resolveReferences(CadObjectCollection objects) {
        // Working copy of the handles, so entries can be dropped without altering the stored list.
        ItemList<CadHandleInfo> handles = new ItemList<CadHandleInfo>();
        handles.addRange(getHandles());

        CadBlockRecord xrefBlock = null;
        for (int i = 0; i < getHandles().size(); i++) {
            CadHandleInfo handleValue = getHandles().get_Item(i);
            if (handleValue.getCode() == 3 && handleValue.getValue() != 0L) {
                xrefBlock = TypeUtils.as(objects.findByHandle(handleValue.getValue()), CadBlockRecord.class);

                if (xrefBlock != null) {
                    applyXRefBlock(xrefBlock);
                    // Drops entries 0 through i from the copy. With five handles and the block
                    // record at index 2, only handles 3 and 4 remain for visiting.
                    handles.removeRange(0, i + 1);
                    break;
                }
            }
        }

        // Visiting happens only when a block record was found and neither the xref bit nor the
        // overlay bit is set. Block records and block name entities returned by the handle index
        // are skipped.
        if (xrefBlock != null && !isXRef() && !isXRefOverId()) {
            Iterator iterator = objects.getHandleIndex().findAll(handles, getHandle(), false).iterator();
            try {
                while (iterator.hasNext()) {
                    ObjectReaderBase obj = (ObjectReaderBase) iterator.next();
                    if (!TypeUtils.is(obj, CadBlockRecord.class) && !TypeUtils.is(obj, BlockNameEntity.class)) {
                        obj.visitBlock(xrefBlock.getBlockEntity());
                    }
                }
            } finally {
                if (TypeUtils.as(iterator, Disposable.class) != null) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // Every stored handle is resolved, including those before the xref entry, and block may
        // still be null here.
        Iterator<CadHandleInfo> iterator = getHandles().iterator();
        try {
            while (iterator.hasNext()) {
                resolveHandleReference(objects, iterator.next(), xrefBlock);
            }
        } finally {
            if (TypeUtils.as(iterator, Disposable.class) != null) {
                ((Disposable) iterator).dispose();
            }
        }

        // Subclass hook, called after all handles are resolved.
        resolveExtra(objects);
    }

    protected void resolveExtra(CadObjectCollection objects) {
    }

    @Override
    public void collectInto(CadDocumentContext document) {
        // Registers the table object with the document's symbol tables.
        document.getSymbolTables().addItem(blockTableObject);
    }
}
