/*
 * Maps numeric language ids to names and keeps a set of every name added. For each id the first
 * name added is kept, and names are kept once each. getLanguageName prefers a name stored under
 * one of the English ids in its switch. equals lets a LanguageIdMap be compared with a plain
 * String by name membership.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import java.util.Iterator;
import com.belvovio.comparison.internal.core.common.shapes.collections.SetFontHeaderOp;
import com.belvovio.comparison.internal.core.common.shapes.runtime.interop.BitOps;
import com.belvovio.comparison.internal.core.common.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.common.shapes.runtime.system.ObjectUtils;
import com.belvovio.comparison.internal.core.common.shapes.runtime.system.StringUtil;

public class LanguageIdMap {
  private SetFontHeaderOp idToName = new SetFontHeaderOp();
  private SetFontHeaderOp nameSet = new SetFontHeaderOp();

  public LanguageIdMap() {
  }

  public LanguageIdMap(String name) {
    // The single-name form stores the name under id 1033, so getLanguageName returns it at once.
    addName(name, 1033);
  }

  /**
   * A second name for an existing id still enters nameSet, so containsName finds it, but
   * getLanguageName can never return it.
   */
  public final void addName(String name, int languageId) {
    if (!nameSet.containsKey(name)) {
      nameSet.addItem(name, name);
    }
    if (!idToName.containsKey(languageId)) {
      idToName.addItem(languageId, name);
    }
  }

  public final boolean containsName(String name) {
    return nameSet.containsKey(name);
  }

  /**
   * Returns the empty string for an empty map. For ids {1036, 2057} it returns the name of 2057,
   * and for {1036} alone it returns the name of 1036.
   */
  public final String getLanguageName() {
    String name = StringUtil.EMPTY;
    Iterator iterator = idToName.getKeys().getIterator();
    try {
    while (iterator.hasNext()) {
      int id = BitOps.unboxTo(iterator.next(), int.class).intValue();
      // Keeps the first non-empty name in iteration order as the fallback result.
      name = StringUtil.isNullOrEmpty(name) ? (String) idToName.get_Item(id) : name;
      // An English locale name wins over any other
      switch (id) {
        case 1033:
        case 3081:
        case 2057:
        case 4105:
        case 5129:
          return (String) idToName.get_Item(id);
      }
    }
    } finally {
      // The iterator is disposed even when the loop returns early from the switch.
      if (BitOps.isInstance(iterator, Disposable.class)) {
        ((Disposable)iterator).dispose();
      }
    }
    return name;
  }

  @Override
  public boolean equals(Object obj) {
    // A String argument becomes a name lookup; any other object falls back to
    // ObjectUtils.areEqual.
    String name = BitOps.asType(obj, String.class);
    if (name != null) {
      return containsName(name);
    }
    else {
      return ObjectUtils.areEqual(this, obj);
    }
  }
}
