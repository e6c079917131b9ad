/*
 * Treats a dictionary's "Kids" array as the list of entries. The count is the length of that
 * array, or 0 when the key is absent. getPage and name lookups return CheckBoxField wrappers built
 * from this same dictionary, an index and the parent. A lookup by name first scans export values,
 * then on-state names, using 1-based positions.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

class PageTreeNode extends DictItemContainer {
   @Override
   public int getPageCount() {
      return this.dictionary.containsKey("Kids") ? this.dictionary.get("Kids").asArray().size() : 0;
   }

   @Override
   public DictItemBase getPage(int index) {
      // The index is passed through as given; it is not checked here against getPageCount.
      return new CheckBoxField(this.dictionary, index, this.parent);
   }

   @Override
   public DictItemBase findPage(String name) {
      return this.searchPageByName(name);
   }

   // Matches the export values first, then the "on" state names.
   private DictItemBase searchPageByName(String name) {
      DictItemBase result = null;
      if (!this.dictionary.containsKey("Kids")) {
         // When the dictionary has no "Kids" key, there is nothing to search and null is returned.
         return result;
      }
      ArrayObject kids = this.dictionary.get("Kids").asArray();

      // Positions run from 1 up to and including the array size, so a match yields a CheckBoxField
      // built with a 1-based index.
      for(int i = 1; i <= kids.size(); ++i) {
         if (StringFormatter.areEqual(CheckBoxField.getExportValue(this.dictionary, i), name)) {
            return new CheckBoxField(this.dictionary, i, this.parent);
         }
      }

      for(int i = 1; i <= kids.size(); ++i) {
         if (StringFormatter.areEqual(CheckBoxField.getOnStateName(this.dictionary, i), name)) {
            return new CheckBoxField(this.dictionary, i, this.parent);
         }
      }

      // Null means neither pass matched the name.
      return result;
   }

   PageTreeNode(ArtifactFactory dic, ContainerNode parent) {
      super(dic, parent);
   }
}
