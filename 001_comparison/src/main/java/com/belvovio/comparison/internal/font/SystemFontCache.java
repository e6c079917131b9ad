/*
 * Resolves font family names to java.awt.Font objects, first from a static map and then by
 * creating a font on demand. The static map is filled once at class initialisation with the first
 * installed font of each family. Every instance adopts that same map, and on-demand fonts are
 * stored in it, so a font found through one instance is seen by all. A name counts as found only
 * when the created font's family differs from that of the empty-name default font.
 */
package com.belvovio.comparison.internal.font;

import com.belvovio.comparison.internal.core.platform.bridge.system.StringComparers;
import com.belvovio.comparison.internal.core.platform.bridge.system.StringHelper;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.TreeMap;

public final class SystemFontCache extends FontCacheBase {
   static TreeMap<String, Font> systemFonts = new TreeMap(StringComparers.defaultComparer());
   private static Font defaultFont;

   static {
      Font[] allFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
      Font[] fonts = allFonts;
      int count = allFonts.length;

      for(int index = 0; index < count; ++index) {
         Font font = fonts[index];
         String familyName = font.getFamily();
         // getAllFonts lists each face separately, so only the first face seen for a family is
         // kept.
         if (!systemFonts.containsKey(familyName)) {
            systemFonts.put(familyName, font);
         }
      }

      // Plain 1-point font for the empty name, kept as the reference that createFont compares each
      // candidate's family against.
      defaultFont = new Font("", 0, 1);
   }

   public SystemFontCache() {
      super(systemFonts);
   }

   @Override
   public Font getFont(String name) {
      Font font = super.getFont(name);
      // A miss here is not final: createFont may build the font and store it in the shared map.
      if (font == null) {
         font = this.createFont(name);
      }

      return font;
   }

   @Override
   public boolean contains(String familyName) {
      boolean contains = super.contains(familyName);
      // A contains call can therefore add an entry to the shared map as a side effect.
      if (!contains) {
         contains = this.createFont(familyName) != null;
      }

      return contains;
   }

   // A name that resolves to the same family as the empty-name font is treated as not installed.
   private Font createFont(String name) {
      Font result = null;
      Font tmp = new Font(name, 0, 1);
      if (!StringHelper.equals(tmp.getFamily(), defaultFont.getFamily())) {
         result = tmp;
         // Names that do not resolve are not stored, so each later lookup of them builds a new
         // Font again.
         fontsByName.put(name, tmp);
      }

      return result;
   }
}
