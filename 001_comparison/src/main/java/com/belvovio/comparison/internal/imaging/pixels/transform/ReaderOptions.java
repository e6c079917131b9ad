package com.belvovio.comparison.internal.imaging.pixels.transform;

import java.awt.Color;

/**
 * dataRecoveryMode has no setter here and stays 0. The background defaults to white as a packed
 * ARGB int.
 */
public class ReaderOptions
{
    private int dataRecoveryMode;
    private int backgroundColor;
    
    /**
     * Default constructor
     */
    public ReaderOptions()
    {
        backgroundColor = PixelHelper.toArgb(Color.WHITE);
    }

    /**
     * Gets the data recovery mode.
     *
     * @return The data recovery mode.
     */
    public int getDataRecoveryMode()
    {
        return dataRecoveryMode;
    }

    /**
     * Gets the background color. Default background is white.
     *
     * @return The color of the background
     */
    public int getBackgroundColor()
    {
        return backgroundColor;
    }
}
