/*
 * Abstract base that holds two required byte tables, two integer-keyed maps of ByteSlice values
 * and three int cursor fields for subclasses. Both public map getters call the prepare hook first,
 * so a subclass can fill or replace the maps on demand. The base hook does nothing.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.base.maps.BasicMap;
import com.belvovio.comparison.internal.core.engine.layout.base.maps.CacheMap;
import com.belvovio.comparison.internal.core.engine.layout.base.maps.IntegerMap;
import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;

abstract class TableCodec {
    private IntegerMap<Integer, ByteSlice> primaryMap;

    protected void prepare() {
    }

    /**
     * Reads the field after prepare returns, so a prepare override that calls setPrimaryMap
     * changes what this call returns.
     */
    public final IntegerMap<Integer, ByteSlice> getPrimaryMap() {
        this.prepare();
        return primaryMap;
    }

    protected final void setPrimaryMap(IntegerMap<Integer, ByteSlice> value) {
        this.primaryMap = value;
    }

    private final byte[] tableB;

    protected final byte[] getTableB() {
        return tableB;
    }

    /**
     * The base class only stores position, limit and mark, which all start at 0.
     */
    private int position;

    protected final int getPosition() {
        return this.position;
    }

    protected final void setPosition(int value) {
        this.position = value;
    }

    private final byte[] tableA;

    protected final byte[] getTableA() {
        return this.tableA;
    }

    private final IntegerMap<Integer, ByteSlice> secondaryMap;

    public final IntegerMap<Integer, ByteSlice> getSecondaryMap() {
        this.prepare();
        return this.secondaryMap;
    }

    private int limit;

    protected final int getLimit() {
        return this.limit;
    }

    protected final void setLimit(int value) {
        this.limit = value;
    }

    private int mark;

    protected final int getMark() {
        return this.mark;
    }

    protected final void setMark(int value) {
        this.mark = value;
    }

    protected TableCodec(byte[] tableA, byte[] tableB) {
        // Both tables are checked, tableA first, before any field is set.
        if (tableA == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        if (tableB == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        this.tableB = tableB;
        this.tableA = tableA;
        // setPrimaryMap is final, so this constructor call cannot run subclass code.
        this.setPrimaryMap(new BasicMap<Integer, ByteSlice>());
        this.secondaryMap = new CacheMap<Integer, ByteSlice>();
    }
}
