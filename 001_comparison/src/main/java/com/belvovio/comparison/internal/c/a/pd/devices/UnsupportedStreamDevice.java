package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.pdf.Page2;

/// <summary>
/// Stream device is not supported by graphics object.
/// </summary>

public final class UnsupportedStreamDevice extends ImageDevice {

    /// <summary>
    /// Not supported for graphics class
    /// </summary>
    /// <param name="page">The page.</param>
    /// <param name="imageStream">The image stream.</param>
    @Override
    public void save(Page2 page, Stream imageStream) {
        // Always throws. The inherited OutputStream overload calls this method before its try
        // block, so that overload throws as well.
        throw new UnsupportedOperationException("stream output is not supported for GraphicsDevice");
    }
}
