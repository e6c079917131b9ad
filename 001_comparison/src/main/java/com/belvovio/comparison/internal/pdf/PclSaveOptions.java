/*
 * Constructing this options type throws ArgumentException2 right after the base constructor runs,
 * so no instance can be obtained.
 */
package com.belvovio.comparison.internal.pdf;

final class PclSaveOptions extends BorderedFormat {
   public PclSaveOptions() {
      super();
      throw new com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2("SaveToPclNotImplemented yet!");
   }
}
