/*
 * Reads style data from an XML-like node into a tree node. A numeric id taken from the node
 * selects a StylePair from the shared cache, and that pair's parent element creates a fresh
 * CellTarget. The node's children are then copied into that target by name, and the filled target
 * is appended to the tree node's cell targets. When the id is not in the cache, the tree node is
 * left untouched.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.lang.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.runtime.FieldLookup;
import com.belvovio.comparison.internal.layout5.system.runtime.Iterables;
import com.belvovio.comparison.internal.layout5.system.xml.Stream2;

import java.util.Iterator;

final class PropertyReader3
{
  private static final FieldLookup opNameTable;
  private final CacheMap<Integer, StylePair> shapeMap;

  public PropertyReader3(CacheMap<Integer, StylePair> mapLookup)
  {
    this.shapeMap = mapLookup;
  }

  public final void applyProperties(Stream2 reader, TreeNode2 target) {
    int uid = ElementUtils.parseIntSafe(ElementUtils.getText(reader, StringDecoder.decode(new byte[0])));

    // tryGetValue reports the hit as its return value and writes the found pair into slot 0 of
    // this array.
    StylePair[] slots = { null };
    boolean found = this.shapeMap.tryGetValue(Integer.valueOf(uid), slots);
    StylePair slot = slots[0];
    if (!found) {
      return;
    }
    CellTarget styles = slot.getParent().createCellTarget();
    copyAttributes(reader, styles);
    target.getCellTargets().add(styles);
  }

  private static void copyAttributes(Stream2 node, CellTarget styles)
  {
    Iterator iter = node.getChildNodes().getBaseEnumerator();
    try { while (iter.hasNext()) {
        Stream2 child = Iterables.as(iter.next(), Stream2.class);
        // Skips children that are not Stream2 nodes and any child whose name equals one decoded
        // name.
        if ((child != null) && (!StringDecoder.decode(new byte[0]).equals(child.getName())))
          switch (opNameTable.indexOf(child.getName())) {
          case 0:
            styles.setText(child.getInnerText());
            break;
          case 1:
          case 2:
          case 3:
            styles.setDecimal(ElementUtils.parseDecimal(child.getInnerText()).cloneValue());
            break;
          case 4:
          case 5:
            styles.setDuration(ElementUtils.parseTimeSpan(child.getInnerText()).copy());
          }
      }
    } finally {
      if (Iterables.isOfType(iter, CloseableIterator.class)) ((CloseableIterator) iter).dispose();
    }
  }
  static {
    opNameTable = new FieldLookup(StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]), StringDecoder.decode(new byte[0]));
  }
}
