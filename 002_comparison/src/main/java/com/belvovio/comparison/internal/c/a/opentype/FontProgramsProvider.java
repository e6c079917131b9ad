/*
 * Contract for anything that can list its font descriptors as an array.
 */
package com.belvovio.comparison.internal.c.a.opentype;

public interface FontProgramsProvider {
  FontDescriptor[] getFonts();
}
