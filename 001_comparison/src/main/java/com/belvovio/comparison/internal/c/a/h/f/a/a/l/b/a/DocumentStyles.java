/*
 * Signing-time attribute: the constructor sets its identifier, captures the current time and at
 * once stores the encoded form as raw data, so the value is fixed at creation. encodeSigningTime
 * writes the captured time as a UTCTime element and rejects years outside its range.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.a;

import com.belvovio.comparison.internal.c.a.h.f.a.a.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.h.f.a.a.AssociatedPerson;
import com.belvovio.comparison.internal.c.a.h.f.a.a.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.a.a.f.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.CryptographicException;
import com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.Point2D2;
import com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.QuantizationOptions;
import com.belvovio.comparison.internal.c.a.h.f.a.a.m.EncodingHelper;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;

/**
 * This class represents the signing time attribute.
 */
public final class DocumentStyles
    extends RawDataAttribute {
    private AssociatedPerson signingTime;

    public DocumentStyles() {
        signingTime = new AssociatedPerson();
        TypeUtils.cast(this, Point2D2.class)
            .setOid(new QuantizationOptions("1.2.840.113549.1.9.5", "Signing Time"));
        // The time must be copied in before the encoding below, which reads signingTime.
        AssociatedPerson.now().cloneTo(signingTime);
        setRawData(encodeSigningTime());
    }

    public byte[] encodeSigningTime() {
        // Years up to 1600 fail with an argument error; 1601 to 1949 and 2050 onward fall through
        // to the cryptographic error.
        if (signingTime.getYear() <= 1600) {
            throw new ArgumentOutOfRangeException2("<= 1600");
        }
        // Years 1950-2049 are encoded as ASN.1 UTCTime (tag 23)
        if ((signingTime.getYear() >= 1950) && (signingTime.getYear() < 2050)) {
            // yyMMddHHmmss gives twelve digits plus Z, thirteen characters, using the invariant
            // culture so the digits do not depend on the default locale.
            String mdt = StringUtils.concat(signingTime.format("yyMMddHHmmss", HeaderOnlyRecordData.getInvariantCulture()), "Z");
            return new com.belvovio.comparison.internal.c.a.h.f.a.b.a.d.b.b((byte) 23,
                EncodingHelper.getInstance().getBytes(mdt)).getBytes();
        }
        throw new CryptographicException("[1950,2049]");
    }
}
