/*
 * A public class that declares no members beyond its default constructor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.dwg;

public class LZ77StreamWriter {
}
