package com.belvovio.comparison.internal.tags.table;

import com.belvovio.comparison.internal.core.lib.system.runtime.formats.image.raster.codecs.tiff.tags.entries.TiffTag;

/// <summary>
/// Tag table holding three tag lists.
/// </summary>
public class ExtendedTagTable extends TagTableBase
{
    private boolean enabled = true;
    private boolean pending;

    public void setPending(boolean value)
    {
        pending = value;
    }

    /// <summary>
    /// Get the first tag list
    /// </summary>
    /// <returns>Array of tags</returns>
    public TiffTag[] getFirstTags()
    {
        return getTags(0);
    }

    /// <summary>
    /// Set the first tag list
    /// </summary>
    /// <param name="value">Array of tags</param>
    public void setFirstTags(TiffTag[] value)
    {
        setTags(0, value);
    }

    /// <summary>
    /// Get the second tag list
    /// </summary>
    /// <returns>Array of tags</returns>
    public TiffTag[] getSecondTags()
    {
        return getTags(1);
    }

    /// <summary>
    /// Set the second tag list
    /// </summary>
    /// <param name="value">Array of tags</param>
    public void setSecondTags(TiffTag[] value)
    {
        setTags(1, value);
    }

    /// <summary>
    /// Get the third tag list
    /// </summary>
    /// <returns>Array of tags</returns>
    public TiffTag[] getThirdTags()
    {
        return getTags(2);
    }

    /// <summary>
    /// Set the third tag list
    /// </summary>
    /// <param name="value">Array of tags</param>
    public void setThirdTags(TiffTag[] value)
    {
        setTags(2, value);
    }
}
