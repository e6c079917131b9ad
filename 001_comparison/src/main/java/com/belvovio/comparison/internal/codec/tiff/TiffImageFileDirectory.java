package com.belvovio.comparison.internal.codec.tiff;

import com.belvovio.comparison.internal.codec.engine.imaging.fileformats.tiff.TiffDataType;

/**
 * Specifies the TIFF image file directory entity.
 */
public class TiffImageFileDirectory extends TiffTagContainer
{
    /**
     * False until setBigEndian is called.
     */
    private boolean bigEndian;

    public TiffImageFileDirectory()
    {
    }

    /**
     * The first, second and third groups live in slots 0, 1 and 2 of the container. A null array
     * adds nothing to its slot.
     */
    public TiffImageFileDirectory(TiffDataType[] first, TiffDataType[] second, TiffDataType[] third)
    {
        setFirstTags(first);
        setSecondTags(second);
        setThirdTags(third);
    }

    /**
     * Gets a value indicating whether this directory is big endian.
     */
    public boolean isBigEndian()
    {
        return bigEndian;
    }

    /**
     * Sets a value indicating whether this directory is big endian.
     */
    public void setBigEndian(boolean value)
    {
        bigEndian = value;
    }

    /**
     * Gets the first tags.
     */
    public TiffDataType[] getFirstTags()
    {
        // Returns a new array on each call, so changing it does not change the directory.
        return getDataTypes(0);
    }

    /**
     * Sets the first tags.
     */
    public void setFirstTags(TiffDataType[] value)
    {
        // Adds to slot 0 without removing tags already in it. A tag whose id is already present
        // replaces that entry, whatever slot the old entry had.
        setDataTypes(0, value);
    }

    /**
     * Gets the second tags.
     */
    public TiffDataType[] getSecondTags()
    {
        return getDataTypes(1);
    }

    /**
     * Sets the second tags.
     */
    public void setSecondTags(TiffDataType[] value)
    {
        setDataTypes(1, value);
    }

    /**
     * Gets the third tags.
     */
    public TiffDataType[] getThirdTags()
    {
        return getDataTypes(2);
    }

    /**
     * Sets the third tags.
     */
    public void setThirdTags(TiffDataType[] value)
    {
        setDataTypes(2, value);
    }
}
