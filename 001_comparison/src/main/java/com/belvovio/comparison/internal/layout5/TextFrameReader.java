/*
 * Builds page information from a chart node with id 6 whose name holds a hex-encoded page setup.
 * buildPageInfo scans nearby preceding siblings for four named margin fields, decodes the name
 * into a PageSetup, and converts each margin it found. A margin is converted from its integer
 * index by a page-unit scale and a divisor, then rounded. Margins that were not found fall back to
 * defaults from the setup. The result pairs the setup with a (left, top) point and a (right,
 * bottom) point and keeps the decoded setup bytes.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.errors.ArgumentFormatException;
import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.system.core.ItemList;
import com.belvovio.comparison.internal.layout5.system.core.StringOps;
import com.belvovio.comparison.internal.layout5.system.io.ByteStream;
import com.belvovio.comparison.internal.layout5.system.paging.IntPoint;
import com.belvovio.comparison.internal.layout5.system.paging.PageSetup;
import com.belvovio.comparison.internal.layout5.system.runtime.FieldLookup;
import com.belvovio.comparison.internal.layout5.system.runtime.Operators;
import com.belvovio.comparison.internal.layout5.system.units.PageUnits;

class TextFrameReader {

  /**
   * The position found here selects the field: 0 for top, 1 for left, 2 for right, 3 for bottom.
   */
  private static final FieldLookup TYPE_KEYS = new FieldLookup(
    StringDecoder.decode(new byte[]{}),
    StringDecoder.decode(new byte[]{}),
    StringDecoder.decode(new byte[]{}),
    StringDecoder.decode(new byte[]{}));

  private final ChartModel source;

  /**
   * Rejects a null node and any node whose id is not 6, so source is always an id-6 node.
   */
  public TextFrameReader(ChartModel node) {
    if (node == null)
      throw new ArgumentNullException2(
        StringDecoder.decode(new byte[]{}));

    if (node.getId() != 6)
      throw new ArgumentFormatException(
          StringDecoder.decode(new byte[]{}),
          StringOps.concat(new String[]{}));

    source = node;
  }

  final SessionInfo buildPageInfo() {
    // A node without a name cannot be decoded, so this fails before any sibling is scanned.
    if (source.getName() == null) {
      throw new FormatArgumentException(
          StringDecoder.decode(new byte[]{}));
    }

    final class Query {

      private ItemList<Integer> top = new ItemList<>();
      private ItemList<Integer> left = new ItemList<>();
      private ItemList<Integer> rights = new ItemList<>();
      private ItemList<Integer> bottom = new ItemList<>();

    }

    // Counts the siblings inspected, for the limit of ten.
    int i = 0;
    Query query = new Query();

    // Only the ten nearest preceding siblings are inspected.
    for (ChartModel field = source.getPreviousSibling();
         (field != null) && (i < 10); field = field.getPreviousSibling(), ++i)
      switch (TYPE_KEYS.indexOf(field.getName())) {
        // The scan moves from the nearest sibling outward and each match replaces the earlier
        // list. When two siblings carry the same name, the farther one is kept.
        case 0:
          query.top = new ItemList<>(field.getIndex());
          break;
        case 1:
          query.left = new ItemList<>(field.getIndex());
          break;
        case 2:
          query.rights = new ItemList<>(field.getIndex());
          break;
        case 3:
          query.bottom = new ItemList<>(field.getIndex());
      }

    byte[] setup;
    PageSetup pageSetup;
    // Any runtime failure while converting the hex name or opening the setup makes the method
    // return null, so callers must handle a null result.
    try {
      setup = BinaryValueConverter.hexToBytes(source.getName());
      pageSetup = PageSetup.open(new ByteStream(setup), true);
    } catch (RuntimeException e) {

      return null;
    }

    // Top is its index times FIRST_SCALE, divided by 1440 and rounded by Operators.roundTo with
    // 13. Bottom and right use the same scale but divide by 2880, so the same scaled value of 2880
    // gives 2 for top but 1 for bottom.
    ItemList topA = (query.top.isPresent()
      ? new ItemList<>(Float.valueOf(((Integer) query.top.valueAs(int.class)).intValue()
          * PageUnits.FIRST_SCALE))
      : new ItemList<>()).narrowAs();

    ItemList topB = (topA.isPresent()
      ? new ItemList<>(Float.valueOf(((Float) topA.valueAs(float.class)).floatValue()
          / 1440.0F))
      : new ItemList<>()).narrowAs();

    int $top = query.top.isPresent()
      ? Operators.roundTo(Float.valueOf(((Float) topB.getValue()).floatValue()), 13)
      : pageSetup.getDefaultMarginA();

    // Left is the only margin scaled by SECOND_SCALE, and it divides by 1440 like top.
    ItemList leftA = (query.left.isPresent()
      ? new ItemList<>(Float.valueOf(((Integer) query.left.valueAs(int.class)).intValue()
          * PageUnits.SECOND_SCALE))
      : new ItemList<>()).narrowAs();

    ItemList leftB = (leftA.isPresent()
      ? new ItemList<>(Float.valueOf(((Float) leftA.valueAs(float.class)).floatValue()
          / 1440.0F))
      : new ItemList<>()).narrowAs();

    // An absent left margin takes getDefaultMarginB, while absent top, bottom and right margins
    // all take getDefaultMarginA.
    int left = query.left.isPresent()
      ? Operators.roundTo(Float.valueOf(((Float) leftB.getValue()).floatValue()), 13)
      : pageSetup.getDefaultMarginB();

    ItemList bottomA = (query.bottom.isPresent()
      ? new ItemList<>(Float.valueOf(((Integer) query.bottom.valueAs(int.class)).intValue()
          * PageUnits.FIRST_SCALE))
      : new ItemList<>()).narrowAs();

    ItemList bottomB = (bottomA.isPresent()
      ? new ItemList<>(Float.valueOf(((Float) bottomA.valueAs(float.class)).floatValue()
          / 2880.0F))
      : new ItemList<>()).narrowAs();

    int bottom = query.bottom.isPresent()
      ? Operators.roundTo(Float.valueOf(((Float) bottomB.getValue()).floatValue()), 13)
      : pageSetup.getDefaultMarginA();

    ItemList rightA = (query.rights.isPresent()
      ? new ItemList<>(Float.valueOf(((Integer) query.rights.valueAs(int.class)).intValue()
          * PageUnits.FIRST_SCALE))
      : new ItemList<>()).narrowAs();

    ItemList rightB = (rightA.isPresent()
      ? new ItemList<>(Float.valueOf(((Float) rightA.valueAs(float.class)).floatValue()
          / 2880.0F))
      : new ItemList<>()).narrowAs();

    int right = query.rights.isPresent()
      ? Operators.roundTo(Float.valueOf(((Float) rightB.getValue()).floatValue()), 13)
      : pageSetup.getDefaultMarginA();

    // The first point is (left, top) and the second is (right, bottom).
    return new SessionInfo(pageSetup, new IntPoint(left, $top),
      new IntPoint(right, bottom), setup);
  }
}
