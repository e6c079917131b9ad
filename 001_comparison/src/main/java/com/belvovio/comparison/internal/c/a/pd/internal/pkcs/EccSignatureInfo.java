/*
 * Key-sized signature algorithm info that adds an elliptic curve name and appends it to the
 * inherited text description.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.pdf.CryptographicStandard;
import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.KeySizedAlgorithm;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;

public class EccSignatureInfo extends KeySizedAlgorithm {
    public String curveName;

    public EccSignatureInfo(CryptographicStandard standard, EncryptionKey digestAlgorithm, int keySize, String curveName) {
        super(standard, digestAlgorithm, 2, keySize);
        this.curveName = curveName;
    }

    @Override
    protected TextBuilder describe() {
        // After the base text this adds a comma, a new line and then "ECC name: " plus the curve,
        // so a curve named X ends the text with "ECC name: X".
        return super.describe().append(',').appendLine().append("ECC name").append(":").append(" ").append(this.curveName);
    }
}
