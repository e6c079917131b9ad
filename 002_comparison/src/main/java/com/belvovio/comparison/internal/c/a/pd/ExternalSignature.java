/*
 * Signature subtype that exposes a private certificate field through a final getter, which
 * subclasses cannot override.
 */
package com.belvovio.comparison.internal.c.a.pd;

/**
 * Document's external signature representation.
 */
public class ExternalSignature extends Signature
{
    private com.belvovio.comparison.internal.c.a.pd.internal.l70h.ly certificate;

    public final com.belvovio.comparison.internal.c.a.pd.internal.l70h.ly getCertificate()
    {
        return certificate;
    }
}
