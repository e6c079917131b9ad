package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.library.mail.system.DateTime;

/**
 * Holds DKIM signature settings with defaults: both canonicalization codes 1, an empty
 * signed-header list, a fresh timestamp, version "1" and body length 0.
 */
public class DKIMSignatureInfo
{
    private int headerCanonicalization = 1;

    private int bodyCanonicalization = 1;

    private final HeaderList signedHeaders = new HeaderList();

    private DateTime timestamp = new DateTime();

    private final String version = "1";

    private int bodyLength = 0;

    private DKIMSignatureInfo()
    {
    }
}
