/*
 * RecipientInfo whose type is fixed to 1 through the base constructor.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

public final class KeyTransRecipientInfo extends RecipientInfo {
    public KeyTransRecipientInfo() {
        super(1);
    }
}
