/*
 * Walks the objects section of a bit stream and turns each indexed record into a CadObject in the
 * factory. It first checks a marker value, then visits the index entries in ascending offset
 * order, seeks to each one, and decodes the size, type and handle of its header. A record is kept
 * only if its own handle equals the index handle. The size, type and handle-count details are
 * protected hooks that a subclass replaces for another layout.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.graphics.cad.impl.classes.LookupTable;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.exceptions.ParseException2;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.objectmap.EntityFilter;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.objectmap.ObjectContext;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.objectmap.RecordEntry;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObject;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObjectFactory;
import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Comparer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * A helper class to help work with DWG section of objects.
 */
public class ObjectSectionReader extends ObjectStreamReader {

    /**
     * These are the index entries to visit; each gives a handle and a byte offset.
     */
    protected EntityFilter entities;
    /**
     * The objects produced by read() are added here.
     */
    protected CadObjectFactory items;
    /**
     * Maps type numbers of 500 and above to a resolved type and gives class names.
     */
    protected LookupTable resolver;

    public ObjectSectionReader(LongBitArray bitArray, CadObjectFactory items, LookupTable resolver, EntityFilter entities, ObjectContext context) {
        // The stream starts at offset 0; read() seeks to each record on its own.
        super(0, bitArray, context);

        this.entities = entities;
        this.resolver = resolver;
        this.items = items;

    }

    @Override
    public void read() {
        int rl = this.readRowLong();
        // The first row long of the section must equal 3530; anything else stops the whole read
        // with ParseException2.
        if (rl != 3530) {
            throw new ParseException2("Invalid data in AcDbObjects section.");
        }

        ItemList entries = new ItemList();
        entries.addRange(this.entities);

        // Records are visited by ascending offset, so the run numbers follow their order in the
        // stream, not their order in the index.
        entries.sort(new Comparer<RecordEntry>() {
            @Override
            public int compare(RecordEntry x, RecordEntry y) {
                long lhs = x.getOffset(), rhs = y.getOffset();
                return CadHandleUtils.compare(lhs, rhs);
            }
        });

        long run = 0L;
        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                RecordEntry recordEntry = (RecordEntry) iterator.next();
                try {
                    // Index offsets are in bytes and the reader seeks in bits; for example, byte
                    // 100 becomes bit 800.
                    long offsetInBits = recordEntry.getOffset() * 8L;
                    this.setOffset(offsetInBits);
                    int size = this.readModulaShorts();

                    if (size > 0) {
                        long dwgDataStart = this.getOffset() - offsetInBits;
                        long dataSize = this.readDataSize();
                        // This is the bit position, relative to the record start, after the size
                        // field plus the data size (size bytes) and 16 more bits. For example, if
                        // 16 bits have been read and size is 50, the value is 16 + 400 + 16 = 432.
                        long firstHandleOfStart = this.getOffset() - offsetInBits + size * 8 + 16;
                        int t = this.readObjectType(), debugType = t;
                        String name = StringUtils.EMPTY;
                        // Only numbers of 500 and above go through the resolver. If the resolved
                        // type is 499 or 498, the name comes from the class entry for the original
                        // number, which is kept in debugType.
                        if (t >= 500) {
                            t = this.resolver.resolveType(t);
                            if (t == 499 || t == 498) {
                                name = this.resolver.getClassName(debugType);
                            }
                        }

                        // Java evaluates arguments from left to right, so readHandleCount consumes
                        // its bits before readHandleReference reads the object handle.
                        long dwgDataEnd = this.computeEndOffset(firstHandleOfStart, dataSize, this.readHandleCount(), dwgDataStart);
                        long objHandle = this.readHandleReference().getValue();
                        // A record whose handle differs from the index entry, or whose type is 0,
                        // is passed over silently, and run is not advanced for it.
                        if (objHandle == recordEntry.getHandle() && t != 0) {
                            // The new array spans from the record start up to firstHandleOfStart.
                            // postHead is the bit count that has already been consumed after the
                            // handle.
                            LongBitArray bitArray = new LongBitArray(this.getBitArray(), offsetInBits, firstHandleOfStart);
                            long postHead = this.getOffset() - offsetInBits;
                            CadObject entry = new CadObject(t, bitArray, postHead, objHandle, dwgDataEnd, run++);
                            entry.setName(name);
                            this.items.addItem(entry);
                        }
                    }
                } catch (RuntimeException err) {
                    // records that cannot be read are skipped
                }
            }
        } finally {
            if (TypeUtils.as(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * By default the end is the data start plus the handle count that was read, and dataStart and
     * dataSize are ignored.
     */
    protected long computeEndOffset(long dataStart, long dataSize, int handleSectionSize, long offsetInBits) {
        return offsetInBits + handleSectionSize;
    }

    protected int readObjectType() {
        return this.readBitShort();
    }

    /**
     * This layout has no data size field, so no bits are consumed.
     */
    protected long readDataSize() {
        return 0L;
    }

    protected int readHandleCount() {
        return this.readRowLong();
    }
}
