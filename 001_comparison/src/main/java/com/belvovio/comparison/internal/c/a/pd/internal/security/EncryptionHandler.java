/*
 * Contract for producing an encryption dictionary from owner and user passwords, a permission
 * value and an algorithm choice; AbstractEncryptionHandler and StandardEncryptionHandler implement
 * it.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.security;

import com.belvovio.comparison.internal.pdf.EncryptionAlgorithm;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;

public interface EncryptionHandler
{
    ArtifactFactory createDictionary(String ownerPassword, String userPassword, int permissions, EncryptionAlgorithm encryptionAlgorithm);
}
