/*
 * Stores one signature's certificate, validity, signature value and comment. The certificate can
 * be assigned only once. Validity is a Nullable built without a value until setValidity replaces
 * it. The signature value is a DurationParts object that the instance keeps for its whole life.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.internal.security.SignatureCertificate;
import com.belvovio.comparison.internal.c.a.s.ms.System.DurationParts;
import com.belvovio.comparison.internal.c.a.s.ms.System.Nullable;

public class DigitalSignature implements IDigitalSignature {
    private SignatureCertificate certificate;
    private Nullable<Boolean> validity = new Nullable();
    private DurationParts signatureValue = new DurationParts();
    private String comments;

    DigitalSignature() {
    }

    public final byte[] getCertificate() {
        return this.certificate.getRawData();
    }

    final SignatureCertificate getCertificateBytes() {
        return this.certificate;
    }

    final void setCertificate(SignatureCertificate certificate) {
        // A second assignment throws InvalidOperationException, even when it passes the same
        // certificate. Passing null leaves the slot open for a later call.
        if (this.certificate == null) {
            this.certificate = certificate;
        } else {
            throw new InvalidOperationException("Certificate is already set.");
        }
    }

    final void setValidity(boolean b) {
        this.validity = new Nullable(Boolean.valueOf(b));
    }

    DurationParts getSignatureValue() {
        return this.signatureValue;
    }

    final void copySignatureValueTo(DurationParts target) {
        // Hands the stored DurationParts to the argument's copyTo, so the field keeps pointing at
        // the same object.
        target.copyTo(this.signatureValue);
    }

    @Override
    public final String getComments() {
        String comments = this.comments;
        if (comments == null) {
            comments = "";
        }

        return comments;
    }

    public final void setComments(String value) {
        this.comments = value;
    }
}
