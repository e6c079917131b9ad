/*
 * Holds a node's properties as in-memory PropertyBase objects, each of which also serves as its
 * own ValueWriter. The typed getters cast the stored value to the requested boxed type, so asking
 * for the wrong type throws ClassCastException. Unlike FbxPropertyBag, readFloats and readInts
 * treat the value at index 0 as a whole array and iterate over its elements.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.collections3.ItemList;

public class FbxPropertyList extends FbxPropertyRecord {
    private final ItemList<PropertyBase> values;

    @Override
    public ValueWriter getProperty(int index) {
        return this.values.get_Item(index);
    }

    @Override
    public int getCount() {
        return values.size();
    }

    public FbxPropertyList() {
        this(0);
    }

    public FbxPropertyList(int capacity) {
        this.values = new ItemList<PropertyBase>(capacity);
    }

    /**
     * Creates a list with room for exactly one entry and stores that single value.
     */
    public FbxPropertyList(PropertyBase value) {
        this(1);
        this.values.addItem(value);
    }

    public final void add(PropertyBase value) {
        values.addItem(value);
    }

    @Override
    public ValueSource<Float> readFloats() {
        return new ArrayValueSource((Object[]) this.values.get_Item(0).getValue());
    }

    @Override
    public float getFloat(int index) {
        return (Float) this.values.get_Item(index).getValue();
    }

    @Override
    public ValueSource<Integer> readInts() {
        return new ArrayValueSource((Object[]) this.values.get_Item(0).getValue());
    }

    @Override
    public int getInt(int index) {
        return (Integer) this.values.get_Item(index).getValue();
    }

    @Override
    public long getLong(int index) {
        return (Long) this.values.get_Item(index).getValue();
    }

    @Override
    public String getString(int index) {
        return (String) this.values.get_Item(index).getValue();
    }

}
