package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

/**
 * Identifies a recipient of a PKCS #7 message by a subject name, a subject key identifier (or SKI), or an
 * asymmetric key.
 */
public final class SubjectIdentifierOrKey
{
}
