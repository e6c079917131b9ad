package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cad.dwg.vbaproject;

/// <summary>
/// VBA project raw data
/// </summary>
public class VbaProjectData
{

    private byte[] vbaData;

    /// <summary>
    /// Gets the vba data.
    /// </summary>
    public final byte[] getVbaData()
    {
        // Returns the stored array itself, not a copy, so a caller editing it changes this object.
        return this.vbaData;
    }

    /// <summary>
    /// Sets the vba data.
    /// </summary>
    public final void setVbaData(byte[] value)
    {
        this.vbaData = value;
    }
}
