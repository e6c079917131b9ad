/*
 * Pairs a content-type OID with a content byte array and rejects null for either one at
 * construction.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Oid;

public final class ContentInfo {
    public ContentInfo(Oid contentType, byte[] content) {
        // The exception names the argument oid, not contentType.
        if (contentType == null) throw new com.belvovio.comparison.internal.c.a.ms.System.ArgumentNullException("oid");
        if (content == null) throw new com.belvovio.comparison.internal.c.a.ms.System.ArgumentNullException("content");
        _oid = contentType;
        _content = content;
    }

    /**
     * Returns a fresh copy on each call, so callers cannot change the stored bytes, although the
     * constructor keeps the caller's array without copying it.
     */
    public byte[] getContent() { return _content.clone(); }
    private Oid _oid;
    private byte[] _content;
    private static final com.belvovio.comparison.internal.c.a.ms.lang.StringSwitchMap gStringSwitchMap = new com.belvovio.comparison.internal.c.a.ms.lang.StringSwitchMap("1.2.840.113549.1.7.1", "1.2.840.113549.1.7.2", "1.2.840.113549.1.7.3", "1.2.840.113549.1.7.5", "1.2.840.113549.1.7.6");
}
