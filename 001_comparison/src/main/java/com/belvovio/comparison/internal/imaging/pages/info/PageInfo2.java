/*
 * Records one page's metadata: bounding box, flags, number, width, height, version, enabled state,
 * and its list of layer rendering settings, which it owns. The bounding box passes through
 * Bounds.copy both when it is set and when it is read, while getLayers hands out the live list.
 * Equality and hashing cover every field, and releasing the object disposes each layer and empties
 * the list.
 */
package com.belvovio.comparison.internal.imaging.pages.info;

import com.belvovio.comparison.internal.vendor.graphics.imaging.runtime.PageMarker;
import com.belvovio.comparison.internal.vendor.graphics.imaging.runtime.collections.generic.ItemList;
import com.belvovio.comparison.internal.vendor.graphics.imaging.runtime.collections.generic.ObjectList;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.bytes.ByteConverter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.ByteStringConverter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.ObjectComparer;
import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.ResourceOwner;

@PageMarker
public class PageInfo2 extends ResourceOwner
{
    /**
     * Owned layer list; entries added through getLayers are disposed by clearLayers when this page
     * is released.
     */
    private final ItemList<RenderingSettings> layers = new ObjectList<RenderingSettings>();
    private Bounds boundBox = new Bounds();
    private long flags;
    private int pageNumber;
    private float width;
    private float height;
    private long version;
    private boolean enabled;

    public PageInfo2()
    {
    }

    public final Bounds getBoundBox()
    {
        return boundBox.copy();
    }

    public final void setBoundBox(Bounds value)
    {
        // A null value fails here with a NullPointerException, since copy is called on it.
        boundBox = value.copy();
    }

    public final long getFlags()
    {
        return flags;
    }

    public final void setFlags(long value)
    {
        flags = value;
    }

    public ItemList<RenderingSettings> getLayers()
    {
        return layers;
    }

    public final int getPageNumber()
    {
        return pageNumber;
    }

    public final void setPageNumber(int value)
    {
        pageNumber = value;
    }

    public final float getWidth()
    {
        return width;
    }

    public final void setWidth(float value)
    {
        width = value;
    }

    public final float getHeight()
    {
        return height;
    }

    public final void setHeight(float value)
    {
        height = value;
    }

    public final long getVersion()
    {
        return version;
    }

    public final void setVersion(long value)
    {
        version = value;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final void setEnabled(boolean value)
    {
        enabled = value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof PageInfo2))
        {
            return false;
        }

        PageInfo2 other = (PageInfo2) obj;
        // Float.compare treats two NaN sizes as equal and 0.0 and -0.0 as different, unlike ==.
        return flags == other.flags && pageNumber == other.pageNumber && Float.compare(other.width, width) == 0
                && version == other.version && Float.compare(other.height, height) == 0
                && enabled == other.enabled && ByteConverter.sameContents(layers, other.layers)
                && ObjectComparer.equal(boundBox, other.boundBox);
    }

    @Override
    public int hashCode()
    {
        int hashCode = layers.hashCode();
        // Hashes the bounding box through getBoundBox, while equals compares the stored field
        // directly.
        hashCode = hashCode * 397 ^ getBoundBox().hashCode();
        // The (int) casts keep only the low 32 bits of the long fields, so flags of 0x100000001
        // and 0x1 contribute the same value.
        hashCode = hashCode * 397 ^ (int) flags;
        hashCode = hashCode * 397 ^ (int) version;
        hashCode = hashCode * 397 ^ pageNumber;
        hashCode = hashCode * 397 ^ Float.floatToIntBits(width);
        hashCode = hashCode * 397 ^ Float.floatToIntBits(height);
        hashCode = hashCode * 397 ^ ByteStringConverter.toInt(enabled);
        return hashCode;
    }

    private void clearLayers()
    {
        // Each layer is disposed before the list is cleared, so no disposed entry stays reachable
        // through getLayers.
        for (RenderingSettings layer : layers)
        {
            layer.dispose();
        }

        layers.clear();
    }

    @Override
    protected void releaseManagedResources()
    {
        clearLayers();
        super.releaseManagedResources();
    }
}
