/*
 * For one chart series, rebuilds the sequences of its primary, secondary and optional tertiary
 * nodes with a value kind derived from the chart type and the flags. Each applyBorderValues call
 * appends one value per node and records a color for that point. flushColors turns the recorded
 * colors into per-point styles whose matching border sides take the color. When anything was
 * colored, it also adds the linked style captured by applyBorders after the last point, and then
 * commits a pending chart update. The pendingStyle from applyBorders and the colors from
 * applyBorderValues only take effect if those calls come before flushColors.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.Colors;
import com.belvovio.comparison.internal.css.TypeUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class SeriesBorderWriter {
   private ChartSeries cell;
   /**
    * Bits 1, 2 and 4 are read by resolveBorderKind.
    */
   private int flags;
   /**
    * Copy of the style sitting just past the primary sequence's existing points. It is captured by
    * applyBorders and re-added by flushColors at the new end.
    */
   private CellStyle pendingStyle;
   /**
    * Set whenever a color is written to a style, and cleared by flushColors.
    */
   private boolean dirty;
   private RuleLookup ruleLookup;
   /**
    * Colors keyed by point index, kept in insertion order. A second color for the same index
    * overwrites the first.
    */
   private LinkedHashMap<Integer, Color> colorByIndex = new LinkedHashMap<>();
   /**
    * Shared by all instances. sameBorder swaps this list into both styles during a comparison.
    */
   private static ArrayList<StyleReference> scratchList = new ArrayList<>();

   /**
    * Writers line up with flagsArr by series order, and a zero flag leaves a null slot. Example:
    * flags {1, 0, 4} give writers at 0 and 2 and null at 1.
    */
   static SeriesBorderWriter[] createAll(Shape2 shape, int[] flagsArr) {
      SeriesBorderWriter[] result = new SeriesBorderWriter[flagsArr.length];
      int i = 0;
      ChartSeries[] series;
      int length = (series = NodeComparerHelper.getSeries(shape)).length;

      for(int i1 = 0; i1 < length; ++i1) {
         ChartSeries item = series[i1];
         int value;
         // a zero flag means no writer for this series
         if ((value = flagsArr[i]) != 0) {
            result[i] = new SeriesBorderWriter(item, value);
         }

         ++i;
      }

      return result;
   }

   private SeriesBorderWriter(ChartSeries series, int flags) {
      this.cell = series;
      this.flags = flags;
   }

   /**
    * The secondary node is rebuilt only if it already has a sequence. The tertiary node, when
    * present, always gets kind 2.
    */
   final void applyBorders() {
      this.pendingStyle = this.findLinkedStyle();
      applyBorderSide(this.cell.getPrimaryNode(), this.resolveBorderKind());
      if (this.cell.getSecondaryNode().getSequence() != null) {
         applyBorderSide(this.cell.getSecondaryNode(), this.resolveSideKind());
      }

      if (this.cell.hasTertiaryNode()) {
         applyBorderSide(this.cell.getTertiaryNode(), 2);
      }

      this.clearSharedBorder();
   }

   /**
    * Only chart type 12 keeps a linked style. It is a copy, so setBorderColor clearing the style
    * list does not lose it.
    */
   private CellStyle findLinkedStyle() {
      if (this.cell.getChart().getChartType() != 12) {
         return null;
      } else {
         int length = this.cell.getPrimaryNode().getSequence().getLength();
         if (this.cell.getStyles().isMissing(length)) {
            return null;
         } else {
            return this.cell.getStyleAt(this.cell.getPrimaryNode().getSequence().getLength()).copy();
         }
      }
   }

   /**
    * Kinds match the writeBorderValue cases: 1 for a string, 2 for a double, 3 for a string list
    * and 4 for a numeric list. Bit 4 wins over the others, so flags 6 give 3. Flags 3 (bits 1 and
    * 2 both set) or 0 throw.
    */
   private int resolveBorderKind() {
      if (this.cell.getChart().getChartType() == 16) {
         return this.cell.getSubType() == 37 ? 4 : 3;
      } else {
         int bit4;
         bit4 = (this.flags & 4) != 0 ? 1 : 0;
         if (bit4 != 0) {
            return 3;
         } else {
            int bit2 = (this.flags & 2) != 0 ? 1 : 0;
            int bit1 = (this.flags & 1) != 0 ? 1 : 0;
            if (bit2 != 0 && bit1 == 0) {
               return 2;
            } else if (bit1 != 0 && bit2 == 0) {
               return 1;
            } else {
               throw new IllegalStateException();
            }
         }
      }
   }

   private int resolveSideKind() {
      return this.cell.getChart().getChartType() == 16 ? 4 : 2;
   }

   /**
    * Does nothing when the node has no source. Otherwise it swaps in an empty sequence of the
    * given kind. The label is read from the old sequence first so it carries over.
    */
   private static void applyBorderSide(ParagraphNode node, int kind) {
      if (node.getSource() != null) {
         String label = getSideText(node);
         int savedIndex;
         ColorIndex colorIndex;
         savedIndex = (colorIndex = node.getSource().getColorIndex()) != null ? colorIndex.getValue() : 0;
         node.setSequence(new NodeSequence(kind));
         node.getSequence().setLabel(label);
         // restore the color index that replacing the sequence may have changed
         if (colorIndex != null) {
            node.getSource().getColorIndex().setValue(savedIndex);
         }
      }
   }

   private static String getSideText(ParagraphNode node) {
      return node.getSequence() != null ? node.getSequence().getLabel() : "";
   }

   /**
    * Only applies when the series has point styles, the default format is automatic, and a style
    * exists at index 0. The first style's axis tick loses its border data and is then applied to
    * the default style.
    */
   private void clearSharedBorder() {
      if (this.cell.hasPointStyles()) {
         if (this.cell.getDefaultStyle().getFormat().isAutomatic()) {
            if (!this.cell.getStyles().isMissing(0)) {
               CellStyle first;
               AxisTick axis;
               (axis = (first = this.cell.getStyles().getAt(0)).getFormat().getAxisTick()).setBorderData(null);
               this.cell.getDefaultStyle().applyAxisTick(axis);
            }
         }
      }
   }

   /**
    * A color whose getRGB() is 0 (fully transparent black) is not recorded. Example: a primary
    * length of 4 grows to 5, and the color is stored for index 4, the point just written.
    */
   final void applyBorderValues(Object primary, Object secondary, Object tertiary, Color color) {
      writeBorderValue(this.cell.getPrimaryNode(), this.resolveBorderKind(), primary);
      if (this.cell.getSecondaryNode().getSequence() != null) {
         writeBorderValue(this.cell.getSecondaryNode(), this.resolveSideKind(), secondary);
      }

      if (this.cell.hasTertiaryNode()) {
         writeBorderValue(this.cell.getTertiaryNode(), 2, tertiary);
      }

      if (color.getRGB() != 0) {
         int index = this.cell.getPrimaryNode().getSequence().getLength() - 1;
         TypeUtil.put(this.colorByIndex, Integer.valueOf(index), color);
      }

   }

   /**
    * The length grows by one even when value is null, which leaves an empty slot at that index.
    */
   private static void writeBorderValue(ParagraphNode node, int valueType, Object value) {
      NodeSequence seq;
      int index = (seq = node.getSequence()).getLength();
      seq.setLength(index + 1);
      if (value == null) {
         return;
      }
      String[] strings;
      String str;
      StringListNode list;
      NumericListNode numeric;
      switch (valueType) {
         case 1:
            seq.addNode(new StringValueNode(index, (String)value));
            return;
         case 2:
            seq.addNode(new DoubleValueNode(index, (Double)value));
            return;
         case 3:
            // A single String is accepted as a one-element list.
            if ((str = TypeUtil.tryCast(value, String.class)) != null) {
               strings = new String[]{str};
            } else {
               strings = (String[])value;
            }

            // ensureRuns appends properties to the end, and the appended one becomes the current
            // property that NodeSequence reads its length and label from.
            ensureRuns(seq, strings.length);
            list = new StringListNode(index);

            for(int k = 0; k < strings.length; ++k) {
               list.setText(strings[k], k);
            }

            seq.addNode(list);
            return;
         case 4:
            ensureRuns(seq, 1);
            (numeric = new NumericListNode(index, seq.getProperties())).setNumber((Double)value, 0);
            seq.addNode(numeric);
            return;
         default:
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: valueType");
      }
   }

   private static void ensureRuns(NodeSequence seq, int count) {
      while(seq.getProperties().size() < count) {
         seq.getProperties().add(new TextProperty());
      }

   }

   /**
    * For chart type 16 the point index is mapped through the rule lookup, and a result of -1
    * applies nothing. The new style is copied from the first point style if any exist, otherwise
    * from the default style. Whether point styles existed is read before the new style is added.
    */
   private void applyBorderColorAt(int i, Color color) {
      int resolved;
      if ((resolved = this.cell.getChart().getChartType() == 16 ? findRuleIndex(i) : i) >= 0) {
         boolean vrv;
         CellStyle styled;
         CellStyle styled1;
         (styled1 = (styled = (vrv = this.cell.hasPointStyles()) ? this.cell.getStyleAt(0) : this.cell.getDefaultStyle()).copy()).setIndex(resolved);
         applyColorToSides(styled1, color);
         this.cell.getStyles().add(styled1);
         // Without point styles, a color at index 0 is also written to the default style.
         if (!vrv && styled1.getIndex() == 0) {
            applyColorToSides(this.cell.getDefaultStyle(), color);
         }

         this.dirty = true;
      }
   }

   /**
    * Builds the rule lookup on first use. Returns the target index of the first match that has
    * this source index and a zero offset, or -1 when none does.
    */
   private int findRuleIndex(int i) {
      if (this.ruleLookup == null) {
         this.ruleLookup = new RuleLookup(this.cell, false);
      }

      RuleMatch[] matches;
      RuleMatch[] matches1;
      RuleMatch[] matches2 = matches1 = (matches = this.ruleLookup.findMatches(i, false));
      int length = matches1.length;

      for(int i1 = 0; i1 < length; ++i1) {
         RuleMatch match;
         if ((match = matches2[i1]).getSourceIndex() == i && match.getOffset() == 0) {
            return match.getTargetIndex();
         }
      }

      return -1;
   }

   /**
    * Transparent black is ignored. Before the point styles are cleared, a border node from the
    * first point style is cloned onto a default style that lacks one, so that border survives the
    * clear.
    */
   final void setBorderColor(Color color) {
      if (color.getRGB() != 0) {
         CellStyle styled;
         if (this.cell.hasPointStyles()) {
            if (this.cell.getDefaultStyle().getFormat().getBorderNode() == null) {
               if (!this.cell.getStyles().isMissing(0)) {
                  if ((styled = this.cell.getStyles().getAt(0)).getFormat().getBorderNode() != null) {
                     this.cell.getDefaultStyle().getFormat().setBorderNode(styled.getFormat().getBorderNode().cloneNode());
                  }
               }
            }
         }

         this.cell.getStyles().clear();
         applyColorToSides(this.cell.getDefaultStyle(), color);
         this.dirty = true;
      }
   }

   /**
    * Sides 0 and 1 come from the main format, and sides 2 and 3 from the secondary format. Only
    * sides that have a border and match the first border found are recolored. Example: if sides 0
    * and 1 match but side 2 differs, side 2 keeps its style.
    */
   private static void applyColorToSides(CellStyle cellStyle, Color color) {
      Style prev = null;
      final Style style = Style.fromColor(Colors.fromAwtColor(color));

      for(int i = 0; i <= 3; ++i) {
         Style current;
         if ((current = getSideBorder(cellStyle, i)) != null && (prev == null || sameBorder(prev, current))) {
            setSideBorder(cellStyle, i, style);
            prev = current;
         }
      }

   }

   /**
    * Sides 2 and 3 give null when the style has no secondary part.
    */
   private static Style getSideBorder(CellStyle cellStyle, int side) {
      switch(side) {
         case 0:
            return borderFromNode(cellStyle.getFormat().getBorderNode());
         case 1:
            return borderFromElement(cellStyle.getFormat().getBorderHolder());
         case 2:
            if (cellStyle.hasSecondary()) {
               return borderFromNode(cellStyle.getSecondary().getSecondaryFormat().getBorderNode());
            }

            return null;
         case 3:
            if (cellStyle.hasSecondary()) {
               return borderFromElement(cellStyle.getSecondary().getSecondaryFormat().getBorderHolder());
            }

            return null;
         default:
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: element");
      }
   }

   private static Style borderFromElement(NodeHolder holder) {
      return holder != null ? borderFromNode((BorderNode)holder.getChild(9)) : null;
   }

   private static Style borderFromNode(BorderNode node) {
      return node == null ? null : node.getStyle();
   }

   private static void setSideBorder(CellStyle cellStyle, int side, Style style) {
      switch(side) {
         case 0:
            setNodeBorder(cellStyle.getFormat().getEditableBorder(), style);
            return;
         case 1:
            setNodeBorder(cellStyle.getFormat().getEditableHolder().getInnerBorder(), style);
            return;
         case 2:
            setNodeBorder(cellStyle.getSecondary().getSecondaryFormat().getEditableBorder(), style);
            return;
         case 3:
            setNodeBorder(cellStyle.getSecondary().getSecondaryFormat().getEditableHolder().getInnerBorder(), style);
            return;
         default:
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: element");
      }
   }

   /**
    * Node type 1 is handled as a collection of cells. Any other node gets the style directly.
    */
   private static void setNodeBorder(BorderNode node, Style style) {
      if (node.getNodeType() == 1) {
         Style prev = null;

         // only cells whose border matches the first one are recolored
         for (BorderCell borderCell : ((CellCollection)node).getCells()) {
            if (prev != null && !sameBorder(prev, borderCell.getBorderStyle())) {
               continue;
            }

            prev = borderCell.getBorderStyle();
            borderCell.setBorderStyle(style);
         }

      } else {
         node.setStyle(style);
      }
   }

   // compares two styles while ignoring their references
   private static boolean sameBorder(Style first, Style second) {
      // Both styles get the same list object for the duration of equals, and their own reference
      // lists are put back afterwards.
      ArrayList savedFirst = first.getReferences();
      ArrayList savedSecond = second.getReferences();
      first.setReferences(scratchList);
      second.setReferences(scratchList);
      boolean same = first.equals(second);
      first.setReferences(savedFirst);
      second.setReferences(savedSecond);
      return same;
   }

   /**
    * Applies the recorded colors in insertion order. The pending style is then added at the
    * current primary length, which is after the last point, but only if some color was actually
    * written.
    */
   final void flushColors() {
      Iterator iterator = this.colorByIndex.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         this.applyBorderColorAt((Integer)entry.getKey(), (Color)entry.getValue());
      }

      if (this.dirty) {
         if (this.pendingStyle != null) {
            this.pendingStyle.setIndex(this.cell.getPrimaryNode().getSequence().getLength());
            this.cell.getStyles().add(this.pendingStyle);
         }
      }

      // Both fields are reset whether or not anything was flushed.
      this.pendingStyle = null;
      this.dirty = false;
      if (this.cell.getChart().getUpdateState().isPending()) {
         this.cell.getChart().getUpdateState().commit();
      }

   }
}
