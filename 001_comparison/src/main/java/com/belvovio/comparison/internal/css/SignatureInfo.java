/*
 * Reads and writes signature properties stored on an lt owner under numeric keys, returning empty
 * strings for missing text. The constructor fills keys 1921 and 1922 when zzZ0n.zzZG5 is false for
 * their current values. Signed and valid status both come from a certificate that is looked up in
 * the owning WordDocument by the key-1921 string, and getSignatureBytes chooses its byte source
 * from those two checks.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.zzWvK;
import com.belvovio.comparison.internal.crypto.internal.zzZ0n;
import com.belvovio.comparison.internal.crypto.internal.zzaJ;

public class SignatureInfo {

    private lt owner;
    private int pendingCount;

    SignatureInfo(lt owner)
    {
        this.owner = owner;

        // Assign a fresh identity when none is stored yet
        if (!zzZ0n.zzZG5((String)(owner.cvB(1921))))
        {
            owner.ar(1921, zzWvK.zzin(zzaJ.zzZkW().zzsH("B")));
        }

        if (!zzZ0n.zzZG5((String)(owner.cvB(1922))))
        {
            owner.ar(1922, "{00000000-0000-0000-0000-000000000000}");
        }
    }

    final void commitIfPending() throws Exception
    {
        // Commits only while pendingCount is zero or negative, passing oP.a(this) to
        // owner.vYr().sN.
        if (this.pendingCount <= 0)
        {
            owner.vYr().sN(oP.a(this));
        }
    }

    public String getSignerName()
    {
        String value = (String)(owner.cvB(1923));
        return value != null ? value : "";
    }


    public String getSignerComments()
    {
        String value = (String)(owner.cvB(1924));
        return value != null ? value : "";
    }


    public boolean isRequired()
    {
        return (Boolean)(owner.cvD(1980));
    }


    final zzaJ getSignerIdentity()
    {
        return new zzaJ((String)(owner.cvB(1921)));
    }


    final void setSignerIdentity(zzaJ value)
    {
        owner.ar(1921, zzWvK.zzin(value.zzsH("B")));
    }


    final bK getCertificate()
    {
        return ((WordDocument)owner.vnt()).vwB().brc((String)(owner.cvB(1921)));
    }


    public boolean isSigned()
    {
        return getCertificate() != null;
    }

    /**
     * Calls getCertificate twice, so two separate lookups run.
     */
    public boolean isValid()
    {
        return isSigned() && getCertificate().isValid();
    }


    /**
     * There are three cases: a valid certificate gives its vvD() bytes, or oP.b(this) when those
     * are null; a certificate that is present but not valid gives oP.c(this); and no certificate
     * gives owner.vYr().uc().
     */
    final byte[] getSignatureBytes() throws Exception
    {
        if (isValid())
        {
            byte[] value = getCertificate().vvD();
            if (value == null)
            {
                value = oP.b(this);
            }
            return value;
        }
        else if (isSigned())
        {
            return oP.c(this);
        }
        else
        {
            return owner.vYr().uc();
        }
    }


    final lt getOwner()
    {
        return owner;
    }
}
