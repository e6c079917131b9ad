/*
 * Empty final type to which CmsRecipientEnumerator casts each element.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

public final class CmsRecipient {
}
