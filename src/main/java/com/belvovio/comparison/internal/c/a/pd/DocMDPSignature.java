/*
 * Declares an empty final type with no fields or members.
 */
package com.belvovio.comparison.internal.c.a.pd;

public final class DocMDPSignature {
}
