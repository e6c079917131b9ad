/*
 * A final SegmentBase subtype that hands its index, both lengths and guid.cloneGuid() to the base
 * constructor, and holds one fixed ValueSpec descriptor.
 */
package com.belvovio.comparison.internal.layout5;

final class DefaultSegment extends SegmentBase
{
    DefaultSegment(int index, int prologLength, int dataLength, com.belvovio.comparison.internal.layout5.base.numeric.Guid guid)
    {
        super(index, prologLength, dataLength, guid.cloneGuid());
    }

    private final ValueSpec descriptor = new ValueSpec(1, 65532, 574619695,
            StringDecoder.decode(new byte[]{}));
}
