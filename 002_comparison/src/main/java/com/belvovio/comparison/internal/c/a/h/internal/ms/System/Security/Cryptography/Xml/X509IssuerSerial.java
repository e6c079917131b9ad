/*
 * Holds a certificate issuer name and serial number as two strings and gives them value semantics.
 * Copies are made field by field, and both equality and hashing look at both fields.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

/// <summary>
/// Embodies the X509 issuer name and serial number of an associated certificate.
/// </summary>
public class X509IssuerSerial extends Struct<X509IssuerSerial> {
    private String issuer;
    private String serial;

    public X509IssuerSerial() {
    }

    public X509IssuerSerial(String issuer, String serial) {
        this.issuer = issuer;
        this.serial = serial;
    }

    /**
     * Overwrites both fields of the given target. Clone relies on this to fill a fresh instance,
     * and clone delegates to Clone.
     */
    public void CloneTo(X509IssuerSerial target) {
        target.issuer = issuer;
        target.serial = serial;
    }

    @Override
    public X509IssuerSerial Clone() {
        X509IssuerSerial target = new X509IssuerSerial();
        CloneTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean fieldsEqual(X509IssuerSerial that) {
        return ObjectExtensions.equals(that.issuer, this.issuer)
                && ObjectExtensions.equals(that.serial, this.serial);
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here; with them disabled, the null check
        // below returns false instead.
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;
        if (ObjectExtensions.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof X509IssuerSerial))
            return false;

        return fieldsEqual((X509IssuerSerial) obj);
    }

    @Override
    public int hashCode() {
        // A null field counts as 0, so issuer null with serial "A" gives 0 * 31 + 65 = 65.
        return 31 * (issuer != null ? issuer.hashCode() : 0)
                + (serial != null ? serial.hashCode() : 0);
    }
}
