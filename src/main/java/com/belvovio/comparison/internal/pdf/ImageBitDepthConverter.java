package com.belvovio.comparison.internal.pdf;

import java.awt.image.BufferedImage;

/**
 * Converts a bitmap to 1, 4 or 8 bits per pixel. Each method returns the converted image rather
 * than changing the source.
 */
public interface ImageBitDepthConverter
{
    ///<summary>
    ///  converting to 1 bits per pixel
    ///</summary>
    ///<param name="sourceImage">Source bitmap image</param>
    ///<returns>Converted bitmap</returns>
    BufferedImage get1BppImage(BufferedImage sourceImage);
    ///<summary>
    ///   Converting to 4 bits per pixel
    ///</summary>
    ///<param name="sourceImage">Source bitmap image</param>
    ///<returns>Converted bitmap</returns>
    BufferedImage get4BppImage(BufferedImage sourceImage);
    ///<summary>
    ///  Converting to 8 bits per pixel
    ///</summary>
    ///<param name="sourceImage">Source bitmap image</param>
    ///<returns>Converted bitmap</returns>
    BufferedImage get8BppImage(BufferedImage sourceImage);
}
