/*
 * Holds loading settings: an enabled flag that any caller can read and write, plus a record
 * context and a byte-encoding handle that only code in this package can read.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.core.encoding.ByteEncodings;

public class MessageLoadOptions
{
    
    private RecordContext context;
    private boolean enabled;
    private ByteEncodings handle;

    final RecordContext getContext()
    {
        return context;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final void setEnabled(boolean value)
    {
        enabled = value;
    }

    com.belvovio.comparison.internal.mail.core.encoding.ByteEncodings getHandle()
    {
    	return handle;
    }
}
