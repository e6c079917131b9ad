/*
 * Holds a reference made of an owner, a range, a start index and a length. All four are set once
 * by the constructor through private setters, and only the owner and the range can be read back.
 */
package com.belvovio.comparison.internal.layout5;

final class ElementRef
{
    private StreamHeader2 owner;
    private StreamHeader range;
    private int startIndex;
    private int length;

    /**
     * Arguments are stored exactly as passed, with no null or range checks.
     */
    public ElementRef(int startIndex, int length, StreamHeader2 owner, StreamHeader range)
    {
        this.setOwner(owner);
        this.setRange(range);
        this.setStartIndex(startIndex);
        this.setLength(length);
    }

    public final StreamHeader2 getOwner()
    {
        return this.owner;
    }

    private void setOwner(StreamHeader2 owner)
    {
        this.owner = owner;
    }

    public final StreamHeader getRange()
    {
        return this.range;
    }

    private void setRange(StreamHeader range)
    {
        this.range = range;
    }

    private void setStartIndex(int startIndex)
    {
        this.startIndex = startIndex;
    }

    private void setLength(int length)
    {
        this.length = length;
    }
}
