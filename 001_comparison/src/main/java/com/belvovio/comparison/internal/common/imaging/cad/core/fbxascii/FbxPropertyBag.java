/*
 * Holds the values of one node as stream positions rather than as parsed data. Each typed getter
 * seeks the shared FbxTokenReader to the stored position and parses the token there, so every read
 * moves that reader and repeats the parsing. readFloats and readInts wrap the same getters in a
 * CallbackValueSource, with one index per stored value. getProperty hands out an FbxValueWriter
 * that copies the raw token text.
 */
package com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii;

import com.belvovio.comparison.internal.fbx.properties.FbxPropertyRecord;
import com.belvovio.comparison.internal.fbx.properties.ValueSource;
import com.belvovio.comparison.internal.fbx.properties.ValueWriter;
import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.ContextFactory;
import com.belvovio.comparison.internal.common.imaging.cad.core.fbxutil.LayoutRenderer;
import com.belvovio.comparison.internal.collections3.ItemList;

public class FbxPropertyBag extends FbxPropertyRecord {
    private final FbxTokenReader source;
    private final ItemList<FbxPropertyValue> values;

    @Override
    public int getCount() {
        return values.size();
    }

    /**
     * Set from the version number that FbxDocumentReader.readNode passes in.
     */
    private int index;

    public final int getIndex() {
        return this.index;
    }

    private void setIndex(int value) {
        this.index = value;
    }

    public FbxPropertyBag(int index, FbxTokenReader source) {
        this.setIndex(index);
        this.source = source;
        this.values = new ItemList<FbxPropertyValue>();
    }

    /**
     * A copy is stored, so later changes to the caller's object do not affect the bag.
     */
    public final void add(FbxPropertyValue reference) {
        this.values.addItem(reference.copy());
    }

    @Override
    public ValueWriter getProperty(int index) {
        // The writer gets its own copy of the position, so it stays independent of this bag's
        // entry.
        return new FbxValueWriter(this.source, this.values.get_Item(index).copy());
    }

    public LayoutRenderer readNode(int index) {
        return this.values.get_Item(index).readObject(this.source);
    }

    public double readDouble(int index) {
        return this.values.get_Item(index).readDouble(this.source);
    }

    @Override
    public float getFloat(int index) {
        return this.values.get_Item(index).readFloat(this.source);
    }

    @Override
    public int getInt(int index) {
        return this.values.get_Item(index).readInt(this.source);
    }

    @Override
    public long getLong(int index) {
        return this.values.get_Item(index).readLong(this.source);
    }

    @Override
    public String getString(int index) {
        return this.values.get_Item(index).readString(this.source);
    }

    /**
     * The source's length is fixed at the count at creation time, so values added afterwards are
     * not returned.
     */
    private <T> ValueSource<T> createSource(ContextFactory<T> accessorFunction) {
        return new CallbackValueSource<T>(this.getCount(), accessorFunction);
    }

    @Override
    public ValueSource<Float> readFloats() {
        // Each next() parses one stored value as a float; for a node holding 1,2.5,3 the source
        // yields 1.0, 2.5 and 3.0 in turn.
        return this.createSource(new ContextFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.CAD.FileFormats.Fbx.FbxProperties.FloatAt(int)";
            }

            public Float floatAt(int index) {
                return FbxPropertyBag.this.getFloat(index);
            }

            @Override
            public Object invoke(int index) {
                return floatAt(index);
            }

        });
    }

    @Override
    public ValueSource<Integer> readInts() {
        return this.createSource(new ContextFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.CAD.FileFormats.Fbx.FbxProperties.IntAt(int)";
            }

            public Integer intAt(int index) {
                return FbxPropertyBag.this.getInt(index);
            }

            @Override
            public Object invoke(int index) {
                return intAt(index);
            }

        });
    }

}
