package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.c.a.s.impl.io.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.impl.io.BinaryWriter;
import com.belvovio.comparison.internal.holder.TypeChecks;

/**
 * Internal structure for data blocks.
 */
public class DataBlock {
    /**
     * Data block identifier.
     */
    private long id;

    /**
     * Data block type A.
     */
    private int typeA;

    /**
     * Data block type B.
     */
    private int typeB;

    /**
     * Data block type C.
     */
    private int typeC;

    /**
     * Initializes an empty data block.
     */
    public DataBlock() {
    }

    /**
     * Initializes a data block with the given values.
     *
     * @param id    Data block identifier.
     * @param typeA Data block type A.
     * @param typeB Data block type B.
     * @param typeC Data block type C.
     */
    public DataBlock(long id, int typeA, int typeB, int typeC) {
        this.id = id;
        this.typeA = typeA;
        this.typeB = typeB;
        this.typeC = typeC;
    }

    public long getId() {
        return id;
    }

    public int getTypeA() {
        return typeA;
    }

    public int getTypeB() {
        return typeB;
    }

    public int getTypeC() {
        return typeC;
    }

    /**
     * Reads the data block structure from the specified stream.
     *
     * @param reader Stream reader to use.
     */
    public void read(BinaryReader reader) {
        id = reader.readUInt32();

        typeA = reader.readInt32();
        typeB = reader.readInt32();
        typeC = reader.readInt32();
    }

    /**
     * Writes the data block structure to the specified stream.
     *
     * @param writer Stream writer to use.
     */
    public void write(BinaryWriter writer) {
        writer.writeUInt32(TypeChecks.convertLong(id, 10));
        writer.writeInt32(typeA);
        writer.writeInt32(typeB);
        writer.writeInt32(typeC);
    }
}
