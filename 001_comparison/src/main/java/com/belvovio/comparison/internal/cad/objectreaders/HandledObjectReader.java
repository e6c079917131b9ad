/*
 * Reads and writes a generic CAD object whose body is a placeholder entity, and adds it to the
 * document's object collection. read walks a fixed sequence: handle, extended data, subclass hook,
 * reactor count, trailing hook, one flag, then trailing handle references. Subclasses fill the
 * four empty hooks to add type-specific fields in the same pass. The handle references gathered by
 * readTrailer are kept on the instance. resolveReferences later scans them for the soft owner, and
 * writeTrailer writes them back out, so both depend on read having run first.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.components.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.components.engine.cad.core.tables.ObjectContext;
import com.belvovio.comparison.internal.cad.objects.PlaceholderObject2;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * One reader instance owns one PlaceholderObject2 and the handle list parsed from its trailer.
 */
public class HandledObjectReader extends ObjectReaderBase {
    private PlaceholderObject2 entity;
    /**
     * Filled only by readTrailer; resolveReferences and writeTrailer iterate it afterwards, and it
     * is empty until read has run.
     */
    private ItemList<CadHandleInfo> handleReferences;

    /**
     * Gets the entity.
     *
     * @return The entity.
     */
    protected final PlaceholderObject2 getEntity() {
        return entity;
    }

    /**
     * Sets the entity.
     *
     * @param value The value.
     */
    protected final void setEntity(PlaceholderObject2 value) {
        entity = value;
    }

    /**
     * Initializes a new instance of the
     * <see cref="HandledObjectReader"/> class.
     *
     * @param object     The object.
     * @param entryIndex Index of the entry.
     * @param factory    The factory.
     */
    public HandledObjectReader(PlaceholderObject2 object, int entryIndex, ObjectContext factory) {
        super(object, entryIndex, factory);
        this.setEntity(object);
        // Starts empty, so resolveReferences or writeTrailer called before read find no references
        // and change nothing.
        this.handleReferences = new ItemList<CadHandleInfo>();
    }

    /**
     * Collects the object into the database.
     *
     * @param database
     */
    @Override
    public void collectInto(CadDocumentContext database) {
        // Adds the same entity instance that read filled, so read should run before this for the
        // collection to hold populated data.
        database.getObjectCollection().addItem(this.getEntity());
    }

    /**
     * Reads the object.
     */
    @Override
    public void read() {
        // The numeric handle is turned into the entity's string handle with the "X" format before
        // any other field is read.
        this.getEntity().setObjectHandle(CadHandleUtils.formatHandle(this.getHandle(), "X"));
        this.readExtendedObjectData(this.getEntity().getXdataContainer());
        // Hook point between extended data and the reactor count; an override must consume exactly
        // its own fields, or every later read starts at the wrong bit.
        readSubclassData();
        // The reactor count is stored only as a number; no reactor handles are read here, and any
        // that follow are picked up by readTrailer as handle references.
        this.getEntity().setNumreactors(this.readBitLong());
        readTrailingData();
        // The flag is read to advance the bit position, and its value is dropped.
        this.getBitContext().readFlag();
        // Must come last, because it consumes everything from the current offset up to the fixed
        // tail of the bit array.
        readTrailer();
    }

    /**
     * Writes the object.
     *
     * @param bitStream
     */
    @Override
    public void write(CadBitStream bitStream) {
        // Write mirrors read: extended data, header hook, a zero where read takes the reactor
        // count, trailing hook, a false flag, then the stored handle references.
        Writer.writeObject(this.getEntity().getXdataContainer());
        writeHeaderData();
        Writer.writeInt(0);
        writeTrailingData();
        this.getStreamWriter().writeFlag(false);
        writeTrailer(bitStream);
    }

    /**
     * Read object specific data
     */
    protected void readSubclassData() {
    }


    /**
     * Read object specific trailing data
     */
    protected void readTrailingData() {
    }


    /**
     * Write object specific data
     */
    protected void writeHeaderData() {
    }


    /**
     * Write object specific trailing data
     */
    protected void writeTrailingData() {
    }


    /**
     * Read Text Getter
     *
     * @return Return String
     */
    @Override
    public String readText() {
        // Text fields use the versioned text encoding; subclasses that keep strings in a string
        // table override this.
        return this.readVersionedText();
    }

    /**
     * Write Text Setter
     */
    @Override
    public void writeText(final String text) {
        this.writeVersionedText(text);
    }

    /**
     * Read object specific trailer
     */
    @Override
    protected void readTrailer() {
        // Reads handle references until the offset is within 24 bits of the end of the bit array.
        // For example, a 200-bit array yields references while the offset is below 176. An array
        // of 24 bits or fewer yields none.
        int baseFixSize = 24;
        while (this.getOffset() < this.getBitArray().getLength() - baseFixSize) {
            this.handleReferences.addItem(this.readHandleReference());
        }
    }

    /**
     * Write object specific trailer
     *
     * @param bitStream
     */
    @Override
    protected void writeTrailer(CadBitStream bitStream) {
        Iterator iterator = this.handleReferences.iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handleRef = (CadHandleInfo) iterator.next();
                // References are written in the order readTrailer collected them.
                Writer.writeHandle(handleRef);
            }
        } finally {
            // Disposes the iterator only when it implements Disposable; the finally block runs
            // this even if writing a handle throws.
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void resolveReferences(CadObjectCollection objects) {
        Iterator iterator = this.handleReferences.iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handleInfo = (CadHandleInfo) iterator.next();
                // Only references with code 0x04 set the soft owner, using the raw handle value
                // formatted with "X". If several match, each overwrites the previous one, so the
                // last wins.
                if (handleInfo.getCode() == 0x04) {
                    this.getEntity().setSoftOwner(CadHandleUtils.formatHandle(handleInfo.getValue(), "X"));
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
