/*
 * Exposes a minimum and a maximum port through read-only getters; Java initializes both to 0.
 */
package com.belvovio.comparison.internal.mail;

public final class ProxyPortRange extends DocumentInfo
{
    private int minPort;

    private int maxPort;

    public final int getMinPort()
    {
        return this.minPort;
    }

    public final int getMaxPort()
    {
        return this.maxPort;
    }
}
