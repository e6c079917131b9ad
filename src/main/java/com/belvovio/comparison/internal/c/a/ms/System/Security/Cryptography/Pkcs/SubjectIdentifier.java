package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

/**
 * Identifies a recipient for an enveloped PKCS #7 message.
 */
public final class SubjectIdentifier
{
}
