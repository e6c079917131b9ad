package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

/// <summary>
/// Represents properties and methods of template image container.
/// </summary>
public interface Container {
    /// <summary>
    /// Gets or sets image transformation info.
    /// </summary>
    TransformSpec getTransform();
    /**
     * Paired with getTransform, and both work on the same image transformation info.
     */
    void setTransform(TransformSpec value);

    /// <summary>
    ///     Gets image count.
    /// </summary>
    int getCount();

    /// <summary>
    ///     Gets stored images.
    /// </summary>
    Image[] getEntries();
}
