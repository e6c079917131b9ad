/*
 * Image resource with ID 1032 that holds a header version, two grid cycle values and an ordered
 * list of guides. getDataSize counts a 16-byte header plus 5 bytes per guide, and saveData writes
 * exactly those bytes. The base ResourceBlock can therefore frame and pad the block. setGuides
 * replaces the whole internal list.
 */
package com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.resources;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.common.api.imaging.system.runtime.TypeUtils;
import com.belvovio.comparison.internal.common.api.imaging.system.imaging.ByteConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.ResourceBlock;

import java.util.Iterator;

/**
 * Represents the grid and guides information resource.
 * 表示网格和参考线信息资源。
 * 1032 (0x0408) Grid and guides information.
 * 1032(0x0408) 网格和参考线信息。
 */
public final class GridAndGuidesResouce extends ResourceBlock {
    /**
     * Four 4-byte ints written by saveData: the version, grid cycle X, grid cycle Y and the guide
     * count.
     */
    private static final int headerSize = 16;

    private final ItemList<GuideResource> guides = new ItemList<GuideResource>();

    private int headerVersion = 1;
    private int gridCycleX = 576;
    private int gridCycleY = 576;

    /**
     * Initializes a new instance of the {@link GridAndGuidesResouce} class.
     */
    public GridAndGuidesResouce() {
        setID((short) 1032);
    }

    /**
     * Gets or sets the guides.
     * 获取或设置参考线。
     */

    public GuideResource[] getGuides() {
        return this.guides.toArray(new GuideResource[0]);
    }

    public void setGuides(GuideResource[] value) {
        // Clearing first means a null argument leaves the resource with no guides.
        this.guides.clear();
        if (value != null)
            this.guides.addRange(ArrayUtils.asList(value));
    }


    public int getGuideCount() {
        return this.guides.size();
    }


    public int getHeaderVersion() {
        return this.headerVersion;
    }


    public void setHeaderVersion(int value) {
        this.headerVersion = value;
    }


    public int getGridCycleX() {
        return this.gridCycleX;
    }


    public void setGridCycleX(int value) {
        this.gridCycleX = value;
    }


    public int getGridCycleY() {
        return this.gridCycleY;
    }


    public void setGridCycleY(int value) {
        this.gridCycleY = value;
    }


    @Override
    public int getDataSize() {
        // Each guide is a 4-byte location plus one direction byte. Three guides give 16 + 15 = 31,
        // which the base pads to 32.
        return headerSize + (5 * this.guides.size());
    }


    @Override
    public int getMinimalVersion() {
        return 4;
    }


    @Override
    protected void saveData(BinaryStream stream) {
        byte[] headerVersionBytes = ByteConverter.intToBytes(this.headerVersion);
        stream.write(headerVersionBytes);

        byte[] gridCycleXBytes = ByteConverter.intToBytes(this.gridCycleX);
        stream.write(gridCycleXBytes);

        byte[] gridCycleYBytes = ByteConverter.intToBytes(gridCycleY);
        stream.write(gridCycleYBytes);

        // The count is written before the guides, so it must match the number of entries that the
        // loop below writes.
        byte[] guidesCountBytes = ByteConverter.intToBytes(this.guides.size());
        stream.write(guidesCountBytes);

        Iterator iterator = this.guides.iterator();
        try {
            while (iterator.hasNext()) {
                GuideResource guide = (GuideResource) iterator.next();
                // The stored location is multiplied by 32 before writing; for example, location 10
                // is written as 320.
                byte[] locationBytes = ByteConverter.intToBytes(guide.getLocation() * 32);
                stream.write(locationBytes);

                stream.writeByte(guide.getDirection());
            }
        } finally {
            // The iterator is disposed in the finally block when it implements Disposable, even if
            // a write throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
