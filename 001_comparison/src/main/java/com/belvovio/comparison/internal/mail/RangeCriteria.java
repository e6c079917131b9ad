package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.lang.StringUtils;

/**
 * Range with an optional start and end; a missing bound is written as "*"
 */
public class RangeCriteria extends HeaderValue
{
    // region Fields
    private StringHeaderValue start;
    private StringHeaderValue end;
    // endregion

    // region Properties
    /**
     * Start of the range
     * @return The start of the range
     */
    public final StringHeaderValue getStart()
    {
        return this.start;
    }

    /**
     * End of the range
     * @return The end of the range
     */
    public final StringHeaderValue getEnd()
    {
        return this.end;
    }
    // endregion

    // region Methods
    /**
     * Returns a string that represents the current object
     * @return A string that represents the current object
     */
    @Override
    public String toString()
    {
        return getStart() != null && getStart().getValue() != null || getEnd() != null && getEnd().getValue() != null ? StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] {(getStart() != null && getStart().getValue() != null ? getStart().getValue() : "*"), (getEnd() != null && getEnd().getValue() != null ? getEnd().getValue() : "*")}) : "";
    }
    // endregion
}
