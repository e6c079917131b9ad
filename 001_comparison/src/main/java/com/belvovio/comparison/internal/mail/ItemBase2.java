/*
 * Base for items that carry an int kind, fixed at construction, and a name field. The static
 * factories map a kind to a concrete record: kind 0 gives a FlaggedRecord, the same type
 * createDefault returns, and kind 1 gives a DefaultRecord. Any other kind raises FormatException2.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public abstract class ItemBase2 {
  private final int kind;
  private String name;

  protected ItemBase2(int kind) {
    this.kind = kind;
  }

  public final int getKind() {
    return kind;
  }

  public final String getName() {
    return name;
  }

  public static FlaggedRecord createDefault() {
    return new FlaggedRecord();
  }

  public static ItemBase2 forKind(int kind) {
    switch (kind) {
      case 0:
        return new FlaggedRecord();
      case 1:
        return new DefaultRecord();
      default:
        // The message is built from the kind as EnumUtils renders it against ItemKind, so an
        // unknown code such as 7 is reported with that rendering.
        throw new FormatException2(StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { EnumUtils.toString(ItemKind.class, kind) }));
    }
  }
}
