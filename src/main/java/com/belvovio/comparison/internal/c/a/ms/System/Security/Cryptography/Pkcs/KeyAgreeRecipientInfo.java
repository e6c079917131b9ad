/*
 * RecipientInfo whose type is fixed to 2 through the base constructor.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

public final class KeyAgreeRecipientInfo extends RecipientInfo {
    public KeyAgreeRecipientInfo() {
        super(2);
    }

}
