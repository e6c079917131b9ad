/*
 * Declares an empty final class with no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Cryptography.Pkcs;

public final class SubjectIdentifierOrKey {

}
