/*
 * Pairs a tile index with the ComponentInfo array for that tile. The array is stored and returned
 * by reference, so changes made through either side are shared.
 */
package com.belvovio.comparison.internal.jpeg2000;

public class TileComponents {
    private ComponentInfo[] components;
    private short tileIndex;

    public ComponentInfo[] getComponents() {
        return components;
    }

    public void setComponents(ComponentInfo[] value) {
        components = value;
    }

    public short getTileIndex() {
        return tileIndex;
    }

    public void setTileIndex(short value) {
        tileIndex = value;
    }
}
