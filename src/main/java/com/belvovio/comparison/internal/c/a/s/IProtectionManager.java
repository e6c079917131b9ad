/*
 * Protection state made of encryption flags, the encryption password, a read-only recommendation
 * flag and an encrypt method that takes a password.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IProtectionManager {
    boolean getEncryptDocumentProperties();
    boolean isEncrypted();
    boolean isOnlyDocumentPropertiesLoaded();
    String getEncryptionPassword();
    boolean getReadOnlyRecommended();
    void setReadOnlyRecommended(boolean value);

    void encrypt(String password);
}
