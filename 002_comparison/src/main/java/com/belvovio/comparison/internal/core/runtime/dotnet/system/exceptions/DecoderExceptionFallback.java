package com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions;

import com.belvovio.comparison.internal.core.runtime.dotnet.internal.encoding.DecoderFallback;
import com.belvovio.comparison.internal.core.runtime.dotnet.internal.encoding.DecoderFallbackBuffer;

/// <summary>
/// Provides a failure handler for decoding errors.
/// </summary>
public final class DecoderExceptionFallback extends DecoderFallback
{
    /// <summary>
    /// Gets the maximum number of characters that could be output by the exception fallback.
    /// </summary>
    /// <value>
    /// Always returns 0.
    /// </value>
    public int getMaxCharCount()
    {
        // 0 because this fallback never supplies replacement characters; its buffer throws
        // instead.
        return 0;
    }

    /// <summary>
    /// Creates an instance of <see cref="DecoderExceptionFallbackBuffer" /> class.
    /// </summary>
    /// <returns>
    /// Instance of <see cref="DecoderExceptionFallbackBuffer" /> class.
    /// </returns>
    public DecoderFallbackBuffer createFallbackBuffer()
    {
        // Each call returns a fresh buffer.
        return new DecoderExceptionFallbackBuffer();
    }

    /// <summary>
    /// Determines whether the specified object is equal to the current object.
    /// </summary>
    /// <param name="value">The object to compare with the current object.</param>
    /// <returns>
    /// true if the specified object is equal to the current object; otherwise, false.
    /// </returns>
    @Override
    public boolean equals(final Object value){
        // Holds no state, so any two instances are equal. The class is final, so the type check
        // alone decides equality.
        return value instanceof DecoderExceptionFallback;
    }

    /// <summary>
    /// Serves as the default hash function.
    /// </summary>
    /// <returns>
    /// A hash code for the current object.
    /// </returns>
    @Override
    public int hashCode(){
        // A constant hash keeps hashCode consistent with equals, under which all instances are
        // equal.
        return 0;
    }
}
