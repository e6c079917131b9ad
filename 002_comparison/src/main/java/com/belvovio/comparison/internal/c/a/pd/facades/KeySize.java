package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class KeySize extends EnumBase {
  static {
    // Registers the key sizes x40, x128 and x256 as 0, 1 and 2.
    EnumBase.register (new EnumBuilder (KeySize.class, Integer.class) {{
      addValue ("x40", 0L);
      addValue ("x128", 1L);
      addValue ("x256", 2L);
    }});
  }

  /**
   * Prevents a default instance of the KeySize class from being created.
   */
  private KeySize () {
  }
}
