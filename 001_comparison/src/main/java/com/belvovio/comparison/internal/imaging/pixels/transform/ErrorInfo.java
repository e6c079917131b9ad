/*
 * Holds a failure flag and message as a value object: copy, clone and Clone all return a new
 * instance filled through copyTo, and equals and hashCode both use the two fields.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform;

import com.belvovio.comparison.internal.runtime.ObjectHelper;
import com.belvovio.comparison.internal.common.CloneableObject;

/// <summary>
/// Error information structure.
/// </summary>
public class ErrorInfo extends CloneableObject
{
    /// <summary>
    /// Gets or sets a value indicating whether action failed.
    /// </summary>
    public boolean failed;

    /// <summary>
    /// The action error message.
    /// </summary>
    public String errorMessage;

    public void copyTo(ErrorInfo target)
    {
        target.failed = failed;
        target.errorMessage = errorMessage;
    }

    public ErrorInfo copy()
    {
        ErrorInfo result = new ErrorInfo();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    private boolean contentEquals(ErrorInfo other)
    {
        return other.failed == failed && ObjectHelper.equals(other.errorMessage, errorMessage);
    }

    @Override
    public boolean equals(Object obj)
    {
        // With assertions enabled a null argument fails here with AssertionError; otherwise the
        // next check returns false.
        assert obj != null;
        if (ObjectHelper.referenceEquals((Object)null, obj))
        {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }
        if (!(obj instanceof ErrorInfo))
        {
            return false;
        }
        // Requires identical failed flags and equal messages, where two null messages count as
        // equal.
        return contentEquals((ErrorInfo)obj);
    }

    @Override
    public int hashCode()
    {
        // Combines the flag (0 or 1) times 31 with the message hash, so equal objects hash alike.
        return 31 * (failed ? 1 : 0) + (errorMessage != null ? errorMessage.hashCode() : 0);
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }
}
