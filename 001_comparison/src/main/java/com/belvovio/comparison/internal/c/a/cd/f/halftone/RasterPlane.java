/*
 * Holds one raster plane as a width, a height and a byte array of pixel data, as built by
 * PclImageDecoder.readPlanes with width times height bytes. Equality and hashing combine all three
 * fields.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class RasterPlane
{
    private int width;
    private int height;

    private byte data[];

    public RasterPlane()
    {
    }

    /**
     * Keeps the given array by reference, so the plane shares it with the caller; nothing ties its
     * length to width times height.
     */
    public RasterPlane(int width, int height, byte[] data)
    {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    /**
     * Gives the copy its own array of the same length, so changing one plane's bytes leaves the
     * other unchanged; a null array stays null.
     */
    public final Object copy()
    {
        RasterPlane page = new RasterPlane();
        page.width = this.width;
        page.height = this.height;
        if (this.data != null) {
            page.data = new byte[this.data.length];
            ArrayUtils.copy(this.data, 0, page.data, 0, this.data.length);
        }
        return page;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.data == null ? 0 : this.data.hashCode());
        result = prime * result + this.height;
        result = prime * result + this.width;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (ObjectUtils.classOf(this) != ObjectUtils.classOf(obj)) {
            return false;
        }
        RasterPlane other = (RasterPlane) obj;
        if (!ObjectUtils.equal(this.data, other.data)) {
            return false;
        }
        if (this.height != other.height) {
            return false;
        }
        if (this.width != other.width) {
            return false;
        }
        return true;
    }
}
