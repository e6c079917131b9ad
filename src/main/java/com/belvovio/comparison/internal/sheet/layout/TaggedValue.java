package com.belvovio.comparison.internal.sheet.layout;

///<summary>Holds flags, an offset and a payload.</summary>
class TaggedValue
{
    private int flags;
    private Object payload;
    private int offset;

    ///<summary>Initializes a new instance of the structure.</summary>
    ///<param name="flags">Collection of flags.</param>
    ///<param name="offset">The offset.</param>
    ///<param name="payload">Entry payload.</param>
    TaggedValue(int flags, int offset, Object payload)
    {
        this.flags = flags;
        this.payload = payload;
        this.offset = offset;
    }

    ///<summary>Returns a value indicating whether the mark bit is set in the flags.</summary>
    boolean isMarked()
    {
        // Only bit 0x8000 decides; the 0xFFFF mask does not change the result. Example: 0x18000 is
        // marked, 0x10000 is not.
        return (this.flags & 0xFFFF & 0x8000) != 0;
    }

    ///<summary>Gets the flags.</summary>
    int getFlags()
    {
        return this.flags;
    }

    ///<summary>Gets or sets the offset.</summary>
    int getOffset()
    {
        return this.offset;
    }

    void setOffset(int value)
    {
        this.offset = value;
    }

    ///<summary>Gets or sets payload data.</summary>
    Object getPayload()
    {
        return this.payload;
    }

    void setPayload(Object value)
    {
        this.payload = value;
    }
}
