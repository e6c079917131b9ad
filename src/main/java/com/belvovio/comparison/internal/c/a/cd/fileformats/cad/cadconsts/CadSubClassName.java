/*
 * A final class that declares no fields, methods or constructors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts;

public final class CadSubClassName {
}
