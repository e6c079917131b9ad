package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.jpeg2000.SegmentBase;

final class DefaultSegment extends SegmentBase
{
    DefaultSegment(int index, int prologLength, int dataLength, com.belvovio.comparison.internal.core.engine.imaging.framework.xmpdata.Guid guid)
    {
        super(index, prologLength, dataLength, guid.cloneGuid());
    }

    private final ValueSpec descriptor = new ValueSpec(1, 65532, 574619695,
            StringDecoder.decode(new byte[]{}));
}
