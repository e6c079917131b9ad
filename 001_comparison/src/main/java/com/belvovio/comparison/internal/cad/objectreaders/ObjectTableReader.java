/*
 * Loads CAD objects from the entries selected by an EntityFilter. It seeks the input stream to
 * each entry's position and decodes a size-prefixed block into a CadObject. Every decoded object
 * is added to a fresh CadObjectFactory record source, and the inherited readEntities then runs
 * over them. Within each entry the decode order is fixed: size, type code, an integer read by an
 * overridable reader, then a packed number. ExtendedObjectTableReader relies on this by replacing
 * createEntryReader to shift every later position.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObject;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObjectFactory;
import com.belvovio.comparison.internal.components.engine.cad.core.lookup.LookupTable;
import com.belvovio.comparison.internal.components.engine.cad.core.tables.EntityFilter;
import com.belvovio.comparison.internal.components.engine.cad.core.tables.ObjectContext;
import com.belvovio.comparison.internal.components.engine.cad.core.tables.RecordEntry;
import com.belvovio.comparison.internal.components.engine.cad.core.events.ProgressListener;
import com.belvovio.comparison.internal.components.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.ModularShortReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.IntStream2;
import com.belvovio.comparison.internal.components.engine.cad.core.bitreaders.PackedIntReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.PackedNumberReader;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;

import java.util.Iterator;

public class ObjectTableReader extends CadEntityLoader {

    /**
     * Random-access source that readEntry repositions for each entry; it is not owned or closed
     * here.
     */
    private final InputSource2 dataStream;
    /**
     * Maps type codes at or above 500 to the values stored with each object.
     */
    private final LookupTable handleResolver;

    public ObjectTableReader(InputSource2 dataStream, EntityFilter filter, LookupTable handleResolver, CadDocumentContext database, ObjectContext context) {
        this.handleResolver = handleResolver;
        this.dataStream = dataStream;
        setFilter(filter);
        setDatabase(database);
        setVersion(context);
        // A new CadObjectFactory is made for each reader, so records from one load never mix with
        // another's.
        setRecordSource(new CadObjectFactory());

    }

    @Override
    protected void readEntities(CadObjectCollection objects, ProgressListener dispatcher) {
        // Index counts entries in filter order starting at 0 and is stored in each CadObject; the
        // first entry gets 0, the third gets 2.
        long index = 0;
        Iterator iterator = this.getFilter().iterator();
        try {
            while (iterator.hasNext()) {
                RecordEntry entry = (RecordEntry) iterator.next();
                CadObject object = readEntry(entry, index++);
                // Every decoded object is added before the inherited readEntities runs, so that
                // pass sees all records from this load.
                this.getRecordSource().addItem(object);
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Runs only after the whole filter has been decoded, and receives the same objects and
        // dispatcher unchanged.
        super.readEntities(objects, dispatcher);
    }

    @Override
    protected boolean passesFilter(long index) {
        // Always true here: every index passes, and selection is left entirely to the filter
        // iterated in readEntities.
        return true;
    }

    /**
     * Override point: a subclass may return a reader that has already consumed extra data, and its
     * position decides where the packed number is read.
     */
    protected IntStream2 createEntryReader(LongBitArray bits, long startPosition) {
        return new IntStream2(bits, startPosition);
    }

    /**
     * Read table entry.
     *
     * @param entry Table entry information.
     * @param index Entry index.
     * @return AutoCAD entity object.
     */
    private CadObject readEntry(RecordEntry entry, long index) {
        // Each entry is read independently by absolute position, so the filter's entry order does
        // not affect the bytes read.
        this.dataStream.setPosition(entry.getPosition());

        // Eight bytes are read first only to decode the size prefix; this assumes the prefix fits
        // in those bytes.
        byte[] buffer = new byte[8];
        this.dataStream.read(buffer, 0, buffer.length);
        LongBitArray longBits = CadBitPacker.fromBytes(buffer);
        ModularShortReader modularShortReader = new ModularShortReader(longBits, 0);
        int entrySize = modularShortReader.readModularShorts();
        // The block read below is two bytes longer than the decoded size. For example, a decoded
        // size of 40 reads 42 bytes.
        entrySize = entrySize + 2;

        // Skips past the size prefix by converting its bit length to whole bytes. A prefix that
        // used 16 bits moves the stream 2 bytes beyond the entry position.
        this.dataStream.setPosition(entry.getPosition() + (modularShortReader.getBitOffset() / 8));
        buffer = new byte[entrySize];
        this.dataStream.read(buffer, 0, buffer.length);
        LongBitArray entryBits = CadBitPacker.fromBytes(buffer);

        PackedIntReader packedIntReader = new PackedIntReader(entryBits, 0);
        int type = packedIntReader.readSize();
        if (type >= 500) {
            // Codes below 500 are kept as read; codes of 500 or more are replaced by the lookup
            // table's result.
            type = this.handleResolver.resolve(type);
        }

        // The integer reader starts right after the type code, and the packed number reader starts
        // wherever the integer reader left off.
        IntStream2 intReader = createEntryReader(entryBits, packedIntReader.getPosition());
        PackedNumberReader packedNumberReader = new PackedNumberReader(entryBits, intReader.getPosition());
        packedNumberReader.readPackedNumber();

        // The object records where its remaining data begins, the position after the packed
        // number, together with the packed value, the integer reader's value and the entry index.
        return new CadObject(type, entryBits, packedNumberReader.getPosition(), packedNumberReader.getBitInfo().getValue(), intReader.getValue(), index);
    }

}
