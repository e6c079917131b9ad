/*
 * Message filter that matches requests whose URL protocol equals one of the given schemes. match
 * compares each stored scheme using StringExtensions.equals mode 5, returns true at the first hit,
 * and returns false when no schemes were given.
 */
package com.belvovio.comparison.internal.c.a.h.net.messagefilters;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.net.INetworkOperationContext;
import com.belvovio.comparison.internal.c.a.h.net.MessageFilter;

public class ProtocolMessageFilter extends MessageFilter {
    private final String[] protocols;

    public ProtocolMessageFilter(String... protocols) {
        // Fills a new array, so the caller's varargs array is never modified.
        this.protocols = new String[protocols.length];
        for (int i = 0; i < protocols.length; i++) {
            // Appends a colon only when it is missing, so "http" and "http:" both become "http:".
            this.protocols[i] = StringExtensions.endsWith(protocols[i], ":")
                    ? protocols[i] : StringExtensions.concat(protocols[i], Character.valueOf(':'));
        }
    }

    @Override
    public boolean match(INetworkOperationContext context) {
        for (String protocol : protocols) {
            if (StringExtensions.equals(protocol, context.getRequest().getRequestUri().getProtocol(), (short) 5)) {
                return true;
            }
        }
        return false;
    }
}
