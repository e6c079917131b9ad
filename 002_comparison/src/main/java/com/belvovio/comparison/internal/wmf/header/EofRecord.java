/*
 * An empty record that reports type code 0, the code WMF uses for its end-of-file record.
 */
package com.belvovio.comparison.internal.wmf.header;

import com.belvovio.comparison.internal.wmf.records2.EmptyRecord;

public final class EofRecord extends EmptyRecord
{
    @Override
    public int getType()
    {
        return 0;
    }
}
