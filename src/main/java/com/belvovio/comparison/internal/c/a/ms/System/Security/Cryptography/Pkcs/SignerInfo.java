/*
 * Declares an empty final class with no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

public final class SignerInfo
{
}
