/*
 * Holds enum-like types built on EnumBase; LayoutKinds registers two Integer-backed constants in
 * its static initializer, LayoutBuilding as 0 and Conversion as 1.
 */
package com.belvovio.comparison.internal.c.a.cd.core.helpers;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public class ComparisonEnums {

  public final static class LayoutKinds extends EnumBase {
    private LayoutKinds() {
    }
    static {
      register(new EnumDefinition(ComparisonEnums.LayoutKinds.class, Integer.class) {        {
          addConstant("LayoutBuilding", 0L);
          addConstant("Conversion", 1L);
        }
});
    }
  }
}
