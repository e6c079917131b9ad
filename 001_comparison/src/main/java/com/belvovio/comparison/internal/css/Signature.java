/*
 * Holds a signature's state. Most values are stored in a DocumentInfo, and a SignatureSource holds
 * the certificate and digest info. A CertificateHolder is built on that source, alongside a
 * validity flag, raw data, two hashes and a ready flag. Both public-facing constructors go through
 * the private one, which creates an empty DocumentInfo when none is given. In that case
 * normalizeRevision runs, setting the revision when the source's status is 2; update swaps the
 * certificate and normalizes again. toString formats version, validity, issuer and subject common
 * names, key part and certificate expiry, with "?" for any missing piece.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.office.document.internal.Certificate;
import com.belvovio.comparison.internal.core.office.document.internal.DigestInfo;
import com.belvovio.comparison.internal.crypto.internal.LocaleInfo;
import com.belvovio.comparison.internal.crypto.internal.NumberValue;
import com.belvovio.comparison.internal.core.office.document.internal.SignatureSource;
import com.belvovio.comparison.internal.core.office.document.internal.SignatureState;
import com.belvovio.comparison.internal.core.office.document.internal.SignatureUtil;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

public class Signature {
    private int version;
    private DocumentInfo info;
    private CertificateHolder certificateHolder;
    private boolean valid;
    private byte[] rawData;
    private SignatureSource source;
    private byte[] hashA;
    private byte[] hashB;
    private boolean ready;

    Signature(CertificateHolder certificateHolder, DocumentInfo info) {
        // The holder's own source becomes this signature's source, so both share the same
        // certificate data.
        this(certificateHolder.getSource(), info);
        // This replaces the holder the private constructor built, keeping the caller's instance.
        this.certificateHolder = certificateHolder;
    }

    Signature(int version) {
        // A null info makes the private constructor create an empty DocumentInfo and normalize its
        // revision.
        this(SignatureSource.create(), null);
        this.version = version;
    }

    private Signature(SignatureSource source, DocumentInfo info) {
        // The source must be set before normalizeRevision runs, because the status check reads it.
        this.source = source;
        certificateHolder = new CertificateHolder(this.source);
        if (info == null) {
            this.info = new DocumentInfo();
            normalizeRevision();
        } else {
            this.info = info;
        }
    }

    final NumberValue getKeyPart() {
        return info.getKeyPart();
    }

    final void setKeyPart(NumberValue value) {
        info.setKeyPart(value);
    }

    public String getComments() {
        return info.getComments();
    }

    final void setComments(String value) {
        info.setComments(value);
    }

    public String getAppVersion() {
        return info.getAppVersion();
    }

    final void setAppVersion(String value) {
        info.setAppVersion(value);
    }

    public String getOfficeVersion() {
        return info.getOfficeVersion();
    }

    final void setOfficeVersion(String value) {
        info.setOfficeVersion(value);
    }

    public String getCompatVersion() {
        return info.getCompatVersion();
    }

    final void setCompatVersion(String compatVersion) {
        info.setCompatVersion(compatVersion);
    }

    public int getPageWidth() {
        return info.getPageWidth();
    }

    final void setPageWidth(int value) {
        info.setPageWidth(value);
    }

    public int getPageHeight() {
        return info.getPageHeight();
    }

    final void setPageHeight(int value) {
        info.setPageHeight(value);
    }

    public int getColorDepth() {
        return info.getColorDepth();
    }

    final void setColorDepth(int value) {
        info.setColorDepth(value);
    }

    public String getSubject() {
        // The subject is read through the certificate holder, not directly from the source.
        return certificateHolder.getCertificate().getSubject();
    }

    public boolean isValid() {
        return valid;
    }

    final void setValid(boolean value) {
        valid = value;
    }

    public byte[] getRawData() {
        return rawData;
    }

    final void setRawData(byte[] value) {
        rawData = value;
    }

    final SignatureSource getSource() {
        return source;
    }

    final void update(SignatureSource other) {
        source.setCertificate(other.getCertificate());
        // Replacing the certificate can change the source's status, so the revision is normalized
        // again.
        normalizeRevision();
    }

    final byte[] getData() {
        return info.getData();
    }

    final void setData(byte[] value) {
        info.setData(value);
    }

    final byte[] getHashA() {
        return hashA;
    }

    final void setHashA(byte[] value) {
        hashA = value;
    }

    final byte[] getHashB() {
        return hashB;
    }

    final void setHashB(byte[] value) {
        hashB = value;
    }

    final boolean isReady() {
        return ready;
    }

    final void setReady(boolean value) {
        ready = value;
    }

    final SignatureState getStateA() {
        return info.getStateA();
    }

    final void setStateA(SignatureState value) {
        info.setStateA(value);
    }

    final SignatureState getStateB() {
        return info.getStateB();
    }

    final void setStateB(SignatureState value) {
        info.setStateB(value);
    }

    final DigestInfo getDigestInfo() {
        return source.getDigestInfo();
    }

    final int getRevision() {
        return info.getRevision();
    }

    // always stores revision 1, whatever value is passed
    final void setRevision(int value) {
        info.setRevision(1);
    }

    /**
     * Returns the text after "CN=" up to the next comma, with the comma search starting at the CN
     * position; for example "CN=Test, O=Org" gives n1 = 0, n2 = 7 and "Test". Without "CN=" the
     * input is returned unchanged, and without a later comma the rest of the string is taken.
     */
    static String extractCommonName(String str) {
        int n1;
        if ((n1 = StringFormatter.indexOf(str, "CN=", StringCompareMode.ORDINAL)) == -1) {
            return str;
        }

        int n2;
        if ((n2 = StringFormatter.indexOf(str, ",", n1, StringCompareMode.ORDINAL)) == -1) {
            n2 = str.length();
        }

        return str.substring(n1 + 3, n1 + 3 + (n2 - n1 - 3));
    }

    @Override
    public String toString() {
        Certificate cert = source.getCertificate();
        // Parts that are missing because there is no certificate or no key part set are shown as
        // "?".
        return StringFormatter.format("Signature [{0}, {1}, {2}/{3}, {4}/{5}]", new Object[]{
                version,
                valid ? "Valid" : "Not valid",
                cert != null ? extractCommonName(cert.getDetails().getIssuer().toString()) : "?",
                cert != null ? extractCommonName(cert.getDetails().getSubject().toString()) : "?",
                !NumberValue.isEqual(info.getKeyPart(), NumberValue.UNSET)
                        ? info.getKeyPart().format(LocaleInfo.getCurrent()) : "?",
                cert != null ? NumberValue.of(cert.getNotAfter()).format(LocaleInfo.getCurrent()) : "?"});
    }

    static int statusFor(int revision) {
        // Revision 0 maps to status 2, and every other revision maps to 3.
        if (revision == 0) return 2;
        return 3;
    }

    private void normalizeRevision() {
        // Only a source whose status is 2 triggers a revision update.
        if (SignatureUtil.getStatus(source) == 2) {
            setRevision(1);
        }
    }
}
