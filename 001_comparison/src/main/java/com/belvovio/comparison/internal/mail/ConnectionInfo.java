package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.api.mail.util.bits.BitMask;

/**
 * The connection info of message.
 */
public final class ConnectionInfo {
    /**
     * The connection name.
     */
    private String name;

    /**
     * The connection label.
     */
    private String label;

    /**
     * The connection type.
     */
    private String type;

    /**
     * The connection details.
     */
    private AddressList details = new AddressList();

    ConnectionInfo() {
    }

    /**
     * Set the connection name.
     */
    final void setName(final String value) {
        this.name = value;
    }

    /**
     * Set the connection label.
     */
    final void setLabel(final String value) {
        this.label = value;
    }

    /**
     * Returns the connection attributes as a string
     */
    @Override
    public String toString() {
        return StringUtils.format(StringDecoder.decode(new byte[]{}),
                this.name,
                this.label,
                this.type,
                BitMask.encode(this.details));
    }
}
