/*
 * Empty final type that serves as the element type of the attribute collection and its enumerator.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Cryptography;

public final class CryptographicAttributeObject {
}
