/*
 * Builds a signing-time attribute. The constructor sets OID 1.2.840.113549.1.9.5, copies the
 * current UTC time into _signingTime and stores encode()'s result as the raw data. encode() turns
 * that stored time into an ASN.1 UTCTime value and throws for years it cannot represent.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.CryptographicException;
import com.belvovio.comparison.internal.c.a.ms.core.System.Security.Cryptography.ASN1;

public final class Pkcs9SigningTime extends Pkcs9AttributeObject {
    public Pkcs9SigningTime() {
        com.belvovio.comparison.internal.c.a.ms.lang.Operators.as(this, com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.AsnEncodedData.class).setOid(new com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Oid("1.2.840.113549.1.9.5", "Signing Time"));
        // Copies into the _signingTime object that the field initializer has already created;
        // encode() on the next line reads this value.
        com.belvovio.comparison.internal.c.a.ms.System.DateTime.getUtcNow().CloneTo(this._signingTime);
        setRawData(this.encode());
    }

    // Encodes the signing time as an ASN.1 UTCTime value
    public byte[] encode() {
        byte[] result;
        // Checks run in order: a year of 1600 or earlier, such as 1500, throws
        // ArgumentOutOfRangeException here, while a year such as 1700 passes this check and fails
        // the range test below with CryptographicException.
        if (_signingTime.getYear() <= 1600){
            throw new com.belvovio.comparison.internal.c.a.ms.System.ArgumentOutOfRangeException("<= 1600");
        }
        if (_signingTime.getYear() >= 1950 && _signingTime.getYear() < 2050){
            // yy keeps only the last two digits, so 1950 becomes 50 and 2049 becomes 49; with the
            // invariant culture and the trailing Z the string is always 13 ASCII characters, which
            // are wrapped with tag 0x17.
            String signTime = com.belvovio.comparison.internal.c.a.ms.System.StringExtensions.concat(new String[]{_signingTime.toString("yyMMddHHmmss", com.belvovio.comparison.internal.c.a.ms.System.Globalization.CultureInfo.getInvariantCulture()), "Z"});
            result = new ASN1((byte) 0x17, com.belvovio.comparison.internal.c.a.ms.System.Text.Encoding.getASCII().getBytes(signTime)).getBytes();
        } else {
            throw new CryptographicException("[1950,2049]");
        }
        return result;
    }

    private com.belvovio.comparison.internal.c.a.ms.System.DateTime _signingTime = new com.belvovio.comparison.internal.c.a.ms.System.DateTime();
}
