/*
 * Empty final type with no fields or behavior of its own.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography.Pkcs;

public final class PublicKeyInfo {
}
