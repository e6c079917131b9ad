package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

/// <summary>
/// Represents utility which allows to create an image instance.
/// </summary>
public interface ImageFactory {
    /// <summary>
    /// Creates an image instance.
    /// </summary>
    /// <param name="description">Image description.</param>
    /// <returns>Image instance according to the supplied description.</returns>
    PixelBuffer create(ImageBase description);
}
