/*
 * Compares the formatting of two matching document nodes, an old one and a new one, and lists
 * every formatting property whose value differs. compareStyles checks the type of the old node
 * against seven node kinds: run, paragraph, cell, row, table, shape and section. For each kind
 * that matches, it reads the style object from both nodes and checks a fixed list of properties.
 * Each difference goes through addChange into one collection, which is returned as an array.
 * compareStylesSafe wraps that call so a failure is logged and counted, and the caller gets an
 * empty result instead of an exception.
 */
package com.belvovio.comparison.words.align;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.core.runtime.ms.lang.collections.generic.GraphicsRenderer;
import com.belvovio.comparison.internal.core.runtime.ms.lang.Context;
import com.belvovio.comparison.internal.core.runtime.ms.lang.BooleanConverter;
import com.belvovio.comparison.internal.core.runtime.ms.lang.DoubleConverter;
import com.belvovio.comparison.internal.core.runtime.ms.lang.NodeImpl;
import com.belvovio.comparison.internal.core.runtime.ms.lang.drawing.ColorUtil;
import com.belvovio.comparison.internal.core.runtime.ms.util.ObjectUtil;
import com.belvovio.comparison.words.contracts.enums.HorizontalAlignment;
import com.belvovio.comparison.words.contracts.enums.PageOrientation;
import com.belvovio.comparison.words.contracts.enums.ParagraphAlignment;
import com.belvovio.comparison.words.contracts.enums.TextDirection;
import com.belvovio.comparison.words.contracts.enums.UnderlineStyle;
import com.belvovio.comparison.words.contracts.enums.VerticalAlignment;
import com.belvovio.comparison.words.contracts.formats.CellFormat;
import com.belvovio.comparison.words.contracts.formats.FontFormat;
import com.belvovio.comparison.words.contracts.formats.PageSetup;
import com.belvovio.comparison.words.contracts.formats.ParagraphFormat;
import com.belvovio.comparison.words.contracts.formats.RowFormat;
import com.belvovio.comparison.words.contracts.formats.ShapeFormat;
import com.belvovio.comparison.words.contracts.formats.TextFrameFormat;
import com.belvovio.comparison.words.contracts.nodes.IComparisonCell;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonParagraph;
import com.belvovio.comparison.words.contracts.nodes.IComparisonRow;
import com.belvovio.comparison.words.contracts.nodes.IComparisonRun;
import com.belvovio.comparison.words.contracts.nodes.IComparisonSection;
import com.belvovio.comparison.words.contracts.nodes.IComparisonShape;
import com.belvovio.comparison.words.contracts.nodes.IComparisonTable;

/**
 * Holds no fields, so one instance can be reused for any number of node pairs, and calls share no
 * state beyond their arguments.
 */
public class StyleComparer {
    /**
     * Builds one StyleChangeInfo record from a property label and the two display strings, then
     * appends it to the shared collection. Every check in compareStyles reports through here, so
     * the result array lists changes in the order the checks run.
     */
    private void addChange(GraphicsRenderer<StyleChangeInfo> changes, String property, String oldValue, String newValue) {
        StyleChangeInfo info = new StyleChangeInfo();
        info.setChangedProperty(property);
        info.setOldValue(oldValue);
        info.setNewValue(newValue);
        changes.addItem(info);
    }

    // On failure logs the error, increments errorCount[0] and returns no changes.
    public StyleChangeInfo[] compareStylesSafe(IComparisonNode oldNode, IComparisonNode newNode, int[] errorCount) {
        // Catches Exception, which includes runtime failures such as a cast or null dereference
        // inside compareStyles, not just the declared checked exception.
        try {
            return compareStyles(oldNode, newNode);
        } catch (Exception e) {
            // Only a fixed message is logged, so the exception object itself is not passed to the
            // logger here.
            ComparisonLogger.fatal("Fatal error in Styles Comparer");
            // The caller must pass an array of at least one element; the count goes into slot 0 so
            // it can be read after the call returns.
            errorCount[0]++;
            // Any changes collected before the failure are dropped, because a new empty array is
            // returned rather than the partly filled collection.
            return new StyleChangeInfo[0];
        }
    }

    // Numeric properties are compared after rounding to 14 digits.
    public StyleChangeInfo[] compareStyles(IComparisonNode oldNode, IComparisonNode newNode) throws Exception {
        // Declared without a type argument, so the value from toArray at the end has to be cast
        // back to StyleChangeInfo[].
        GraphicsRenderer changes = new GraphicsRenderer<>();

        // Only the old node's type is tested, and the new node is then cast to the same interface,
        // so callers must pass two nodes of the same kind. The blocks are separate ifs, not
        // else-ifs, so a node that implements several of these interfaces gets the checks of each
        // one, in the order written.
        if (ObjectUtil.isInstance(oldNode, IComparisonRun.class)) {
            FontFormat oldStyle = ObjectUtil.cast(oldNode, IComparisonRun.class).getStyle();
            FontFormat newStyle = ObjectUtil.cast(newNode, IComparisonRun.class).getStyle();
            // Booleans and enum-like values are compared directly with !=, and are only turned
            // into text when they differ.
            if (oldStyle.getBold() != newStyle.getBold())
                addChange(changes, "Bold font", BooleanConverter.toString(oldStyle.getBold()), BooleanConverter.toString(newStyle.getBold()));
            if (oldStyle.getItalic() != newStyle.getItalic())
                addChange(changes, "Italic font", BooleanConverter.toString(oldStyle.getItalic()), BooleanConverter.toString(newStyle.getItalic()));
            // The enum class passed to NodeImpl.toString only affects how the value is shown in
            // the report; the comparison itself uses the raw values returned by the getters.
            if (oldStyle.getUnderline() != newStyle.getUnderline())
                addChange(changes, "Underline font", NodeImpl.toString(UnderlineStyle.class, oldStyle.getUnderline()), NodeImpl.toString(UnderlineStyle.class, newStyle.getUnderline()));
            if (oldStyle.getSmallCaps() != newStyle.getSmallCaps())
                addChange(changes, "SmallCaps font", BooleanConverter.toString(oldStyle.getSmallCaps()), BooleanConverter.toString(newStyle.getSmallCaps()));
            // Example: sizes 12 and 12.5 still differ after rounding, so one "Font size" entry is
            // added with the DoubleConverter text of each. A size stored as 0.1 + 0.2
            // (0.30000000000000004) and one stored as 0.3 both round to 0.3, so they are treated
            // as the same.
            if (ObjectUtil.round(Double.valueOf(oldStyle.getSize()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getSize()), 14))
                addChange(changes, "Font size", DoubleConverter.toString(oldStyle.getSize()), DoubleConverter.toString(newStyle.getSize()));
            // The decision uses the normalized colors, but the reported old and new values come
            // from toString on the original colors. So the texts in an entry can show details that
            // normalization ignored.
            if (ColorUtil.differs(ColorUtil.normalize(oldStyle.getColor()), ColorUtil.normalize(newStyle.getColor())))
                addChange(changes, "Font color", oldStyle.getColor().toString(), newStyle.getColor().toString());
            if (ColorUtil.differs(ColorUtil.normalize(oldStyle.getUnderlineColor()), ColorUtil.normalize(newStyle.getUnderlineColor())))
                addChange(changes, "Font underline color", oldStyle.getUnderlineColor().toString(), newStyle.getUnderlineColor().toString());
            // The font names go into the change record as they are, with no conversion, unlike the
            // numeric, boolean and enum properties.
            if (!Context.equals(oldStyle.getFontName(), newStyle.getFontName()))
                addChange(changes, "Font name", oldStyle.getFontName(), newStyle.getFontName());
        }

        // Paragraph checks use the same pattern as runs: one alignment value compared with != and
        // six spacing and indent measurements compared after rounding.
        if (ObjectUtil.isInstance(oldNode, IComparisonParagraph.class)) {
            ParagraphFormat oldStyle = ObjectUtil.cast(oldNode, IComparisonParagraph.class).getStyle();
            ParagraphFormat newStyle = ObjectUtil.cast(newNode, IComparisonParagraph.class).getStyle();
            // Alignment values are shown through the ParagraphAlignment enum, while the table
            // block further down shows its alignment through HorizontalAlignment.
            if (oldStyle.getAlignment() != newStyle.getAlignment())
                addChange(changes, "Paragraph's alignment", NodeImpl.toString(ParagraphAlignment.class, oldStyle.getAlignment()), NodeImpl.toString(ParagraphAlignment.class, newStyle.getAlignment()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getLeftIndent()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getLeftIndent()), 14))
                addChange(changes, "Left indent of paragraph", DoubleConverter.toString(oldStyle.getLeftIndent()), DoubleConverter.toString(newStyle.getLeftIndent()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getRightIndent()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getRightIndent()), 14))
                addChange(changes, "Right indent of paragraph", DoubleConverter.toString(oldStyle.getRightIndent()), DoubleConverter.toString(newStyle.getRightIndent()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getSpaceAfter()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getSpaceAfter()), 14))
                addChange(changes, "Space after paragraph", DoubleConverter.toString(oldStyle.getSpaceAfter()), DoubleConverter.toString(newStyle.getSpaceAfter()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getSpaceBefore()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getSpaceBefore()), 14))
                addChange(changes, "Space before paragraph", DoubleConverter.toString(oldStyle.getSpaceBefore()), DoubleConverter.toString(newStyle.getSpaceBefore()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getFirstLineIndent()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getFirstLineIndent()), 14))
                addChange(changes, "Indent of paragraph's firs line", DoubleConverter.toString(oldStyle.getFirstLineIndent()), DoubleConverter.toString(newStyle.getFirstLineIndent()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getLineSpacing()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getLineSpacing()), 14))
                addChange(changes, "Paragraph's line spacing", DoubleConverter.toString(oldStyle.getLineSpacing()), DoubleConverter.toString(newStyle.getLineSpacing()));
        }
        
        // A cell's style comes back as a TextFrameFormat, and it covers text wrapping, padding,
        // text direction, shading colors and border lines.
        if (ObjectUtil.isInstance(oldNode, IComparisonCell.class)) {
            TextFrameFormat oldStyle = ObjectUtil.cast(oldNode, IComparisonCell.class).getStyle();
            TextFrameFormat newStyle = ObjectUtil.cast(newNode, IComparisonCell.class).getStyle();
            // Wrap and fit are two separate flags, so switching both produces two entries, not one
            // combined entry.
            if (oldStyle.getWrapText() != newStyle.getWrapText())
                addChange(changes, "Wrap text in cell", BooleanConverter.toString(oldStyle.getWrapText()), BooleanConverter.toString(newStyle.getWrapText()));
            if (oldStyle.getFitText() != newStyle.getFitText())
                addChange(changes, "Fit text in cell", BooleanConverter.toString(oldStyle.getFitText()), BooleanConverter.toString(newStyle.getFitText()));
            // The four paddings are checked in the order bottom, top, left, right, and that order
            // carries over into the result array.
            if (ObjectUtil.round(Double.valueOf(oldStyle.getBottomPadding()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getBottomPadding()), 14))
                addChange(changes, "Bottom padding of cell", DoubleConverter.toString(oldStyle.getBottomPadding()), DoubleConverter.toString(newStyle.getBottomPadding()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getTopPadding()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getTopPadding()), 14))
                addChange(changes, "Top padding of cell", DoubleConverter.toString(oldStyle.getTopPadding()), DoubleConverter.toString(newStyle.getTopPadding()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getLeftPadding()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getLeftPadding()), 14))
                addChange(changes, "Left padding of cell", DoubleConverter.toString(oldStyle.getLeftPadding()), DoubleConverter.toString(newStyle.getLeftPadding()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getRightPadding()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getRightPadding()), 14))
                addChange(changes, "Right padding of cell", DoubleConverter.toString(oldStyle.getRightPadding()), DoubleConverter.toString(newStyle.getRightPadding()));
            // The cell's orientation is shown with the TextDirection enum, and the section block
            // shows its own orientation with PageOrientation.
            if (oldStyle.getOrientation() != newStyle.getOrientation())
                addChange(changes, "Orientation of text in cell", NodeImpl.toString(TextDirection.class, oldStyle.getOrientation()), NodeImpl.toString(TextDirection.class, newStyle.getOrientation()));
            if (oldStyle.getVerticalAlignment() != newStyle.getVerticalAlignment())
                addChange(changes, "Vertical alignment of text in cell", NodeImpl.toString(VerticalAlignment.class, oldStyle.getVerticalAlignment()), NodeImpl.toString(VerticalAlignment.class, newStyle.getVerticalAlignment()));
            // Shading has two colors, background and foreground, and each is normalized and
            // compared on its own, so either one can report a change alone.
            if (ColorUtil.differs(ColorUtil.normalize(oldStyle.getBackgroundPatternColor()), ColorUtil.normalize(newStyle.getBackgroundPatternColor())))
                addChange(changes, "Background color of cell's shading", oldStyle.getBackgroundPatternColor().toString(), newStyle.getBackgroundPatternColor().toString());
            if (ColorUtil.differs(ColorUtil.normalize(oldStyle.getForegroundPatternColor()), ColorUtil.normalize(newStyle.getForegroundPatternColor())))
                addChange(changes, "Foreground color of cell's shading", oldStyle.getForegroundPatternColor().toString(), newStyle.getForegroundPatternColor().toString());
            if (ObjectUtil.round(Double.valueOf(oldStyle.getBorderWidth()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getBorderWidth()), 14))
                addChange(changes, "Width of cell's borders lines", DoubleConverter.toString(oldStyle.getBorderWidth()), DoubleConverter.toString(newStyle.getBorderWidth()));
            if (ColorUtil.differs(ColorUtil.normalize(oldStyle.getBorderColor()), ColorUtil.normalize(newStyle.getBorderColor())))
                addChange(changes, "Color of cell's borders", oldStyle.getBorderColor().toString(), newStyle.getBorderColor().toString());
        }
        
        // Rows get only three checks: height, border width and border color. Row-level properties
        // outside these three never show up in the result.
        if (ObjectUtil.isInstance(oldNode, IComparisonRow.class)) {
            RowFormat oldStyle = ObjectUtil.cast(oldNode, IComparisonRow.class).getStyle();
            RowFormat newStyle = ObjectUtil.cast(newNode, IComparisonRow.class).getStyle();
            // The height is compared after rounding, the same as the other measurements. Example:
            // 14.0 against 14.000000000000002 rounds to the same value and gives no entry.
            if (ObjectUtil.round(Double.valueOf(oldStyle.getHeight()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getHeight()), 14))
                addChange(changes, "Height of row", DoubleConverter.toString(oldStyle.getHeight()), DoubleConverter.toString(newStyle.getHeight()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getBorderWidth()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getBorderWidth()), 14))
                addChange(changes, "Width of row's borders lines", DoubleConverter.toString(oldStyle.getBorderWidth()), DoubleConverter.toString(newStyle.getBorderWidth()));
            if (ColorUtil.differs(ColorUtil.normalize(oldStyle.getBorderColor()), ColorUtil.normalize(newStyle.getBorderColor())))
                addChange(changes, "Color of row's borders", oldStyle.getBorderColor().toString(), newStyle.getBorderColor().toString());
        }

        // A table's style comes back as a CellFormat, and it covers table-wide padding, indent,
        // alignment, auto-fit and cell spacing.
        if (ObjectUtil.isInstance(oldNode, IComparisonTable.class)) {
            CellFormat oldStyle = ObjectUtil.cast(oldNode, IComparisonTable.class).getStyle();
            CellFormat newStyle = ObjectUtil.cast(newNode, IComparisonTable.class).getStyle();
            if (ObjectUtil.round(Double.valueOf(oldStyle.getBottomPadding()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getBottomPadding()), 14))
                addChange(changes, "Bottom padding of table", DoubleConverter.toString(oldStyle.getBottomPadding()), DoubleConverter.toString(newStyle.getBottomPadding()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getTopPadding()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getTopPadding()), 14))
                addChange(changes, "Top padding of table", DoubleConverter.toString(oldStyle.getTopPadding()), DoubleConverter.toString(newStyle.getTopPadding()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getLeftPadding()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getLeftPadding()), 14))
                addChange(changes, "Left padding of table", DoubleConverter.toString(oldStyle.getLeftPadding()), DoubleConverter.toString(newStyle.getLeftPadding()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getRightPadding()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getRightPadding()), 14))
                addChange(changes, "Right padding of table", DoubleConverter.toString(oldStyle.getRightPadding()), DoubleConverter.toString(newStyle.getRightPadding()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getLeftIndent()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getLeftIndent()), 14))
                addChange(changes, "Left indent of table", DoubleConverter.toString(oldStyle.getLeftIndent()), DoubleConverter.toString(newStyle.getLeftIndent()));
            // Alignment is compared as a raw value with != before it is turned into text for the
            // report.
            if (oldStyle.getAlignment() != newStyle.getAlignment())
                addChange(changes, "Table's alignment", NodeImpl.toString(HorizontalAlignment.class, oldStyle.getAlignment()), NodeImpl.toString(HorizontalAlignment.class, newStyle.getAlignment()));
            if (oldStyle.getAllowAutoFit() != newStyle.getAllowAutoFit())
                addChange(changes, "Allow auto fit in table", BooleanConverter.toString(oldStyle.getAllowAutoFit()), BooleanConverter.toString(newStyle.getAllowAutoFit()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getCellSpacing()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getCellSpacing()), 14))
                addChange(changes, "Cell spacing in table", DoubleConverter.toString(oldStyle.getCellSpacing()), DoubleConverter.toString(newStyle.getCellSpacing()));
        }
        
        // Shape checks cover both colors, the fill and stroke flags, stroke weight, size and
        // rotation.
        if (ObjectUtil.isInstance(oldNode, IComparisonShape.class)) {
            ShapeFormat oldStyle = ObjectUtil.cast(oldNode, IComparisonShape.class).getStyle();
            ShapeFormat newStyle = ObjectUtil.cast(newNode, IComparisonShape.class).getStyle();
            // Like every other color check in this method, shape fill and stroke colors are
            // normalized before they are passed to differs.
            if (ColorUtil.differs(ColorUtil.normalize(oldStyle.getFillColor()), ColorUtil.normalize(newStyle.getFillColor())))
                addChange(changes, "Fill color of shape", oldStyle.getFillColor().toString(), newStyle.getFillColor().toString());
            if (ColorUtil.differs(ColorUtil.normalize(oldStyle.getStrokeColor()), ColorUtil.normalize(newStyle.getStrokeColor())))
                addChange(changes, "Stroke color of shape", oldStyle.getStrokeColor().toString(), newStyle.getStrokeColor().toString());
            // The filled and stroked flags are checked separately from the colors. If a shape gets
            // its fill turned off and its fill color changed, both entries are added.
            if (oldStyle.getFilled() != newStyle.getFilled())
                addChange(changes, "Is shape filled", BooleanConverter.toString(oldStyle.getFilled()), BooleanConverter.toString(newStyle.getFilled()));
            if (oldStyle.getStroked() != newStyle.getStroked())
                addChange(changes, "Is shape stroked", BooleanConverter.toString(oldStyle.getStroked()), BooleanConverter.toString(newStyle.getStroked()));
            // Stroke weight, width, height and rotation follow the same rounding rule as every
            // other measurement in this method.
            if (ObjectUtil.round(Double.valueOf(oldStyle.getStrokeWeight()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getStrokeWeight()), 14))
                addChange(changes, "Weight of shape's stroke", DoubleConverter.toString(oldStyle.getStrokeWeight()), DoubleConverter.toString(newStyle.getStrokeWeight()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getWidth()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getWidth()), 14))
                addChange(changes, "Width of shape", DoubleConverter.toString(oldStyle.getWidth()), DoubleConverter.toString(newStyle.getWidth()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getHeight()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getHeight()), 14))
                addChange(changes, "Height of shape", DoubleConverter.toString(oldStyle.getHeight()), DoubleConverter.toString(newStyle.getHeight()));
            // Rotation is compared as the number the getter returns. The code does nothing to
            // bring angles into one range, so any two values that differ after rounding count as a
            // change.
            if (ObjectUtil.round(Double.valueOf(oldStyle.getRotation()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getRotation()), 14))
                addChange(changes, "Rotation of shape", DoubleConverter.toString(oldStyle.getRotation()), DoubleConverter.toString(newStyle.getRotation()));
        }

        // A section's style comes back as a PageSetup, and it covers footer distance, page height,
        // orientation, the four margins and border styling.
        if (ObjectUtil.isInstance(oldNode, IComparisonSection.class)) {
            PageSetup oldStyle = ObjectUtil.cast(oldNode, IComparisonSection.class).getStyle();
            PageSetup newStyle = ObjectUtil.cast(newNode, IComparisonSection.class).getStyle();
            // Only the footer distance and page height are compared here, so a section whose only
            // difference is something else, such as page width, produces no entry.
            if (ObjectUtil.round(Double.valueOf(oldStyle.getFooterDistance()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getFooterDistance()), 14))
                addChange(changes, "Footer distance in section", DoubleConverter.toString(oldStyle.getFooterDistance()), DoubleConverter.toString(newStyle.getFooterDistance()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getPageHeight()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getPageHeight()), 14))
                addChange(changes, "Page height in section", DoubleConverter.toString(oldStyle.getPageHeight()), DoubleConverter.toString(newStyle.getPageHeight()));
            // Orientation is compared as a raw value and only changed into PageOrientation text
            // for the report.
            if (oldStyle.getOrientation() != newStyle.getOrientation())
                addChange(changes, "Orientation of pages in section", NodeImpl.toString(PageOrientation.class, oldStyle.getOrientation()), NodeImpl.toString(PageOrientation.class, newStyle.getOrientation()));
            // The margins are checked in the order left, right, top, bottom, and each one can add
            // a single entry.
            if (ObjectUtil.round(Double.valueOf(oldStyle.getLeftMargin()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getLeftMargin()), 14))
                addChange(changes, "Left margin in section", DoubleConverter.toString(oldStyle.getLeftMargin()), DoubleConverter.toString(newStyle.getLeftMargin()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getRightMargin()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getRightMargin()), 14))
                addChange(changes, "Right margin in section", DoubleConverter.toString(oldStyle.getRightMargin()), DoubleConverter.toString(newStyle.getRightMargin()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getTopMargin()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getTopMargin()), 14))
                addChange(changes, "Top margin in section", DoubleConverter.toString(oldStyle.getTopMargin()), DoubleConverter.toString(newStyle.getTopMargin()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getBottomMargin()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getBottomMargin()), 14))
                addChange(changes, "Bottom margin in section", DoubleConverter.toString(oldStyle.getBottomMargin()), DoubleConverter.toString(newStyle.getBottomMargin()));
            if (ObjectUtil.round(Double.valueOf(oldStyle.getBorderWidth()), 14) != ObjectUtil.round(Double.valueOf(newStyle.getBorderWidth()), 14))
                addChange(changes, "Width of section's borders", DoubleConverter.toString(oldStyle.getBorderWidth()), DoubleConverter.toString(newStyle.getBorderWidth()));
            // The section's border color uses the same normalize-then-compare path as the other
            // colors, and it reports the original color text.
            if (ColorUtil.differs(ColorUtil.normalize(oldStyle.getBorderColor()), ColorUtil.normalize(newStyle.getBorderColor())))
                addChange(changes, "Color of section's borders", oldStyle.getBorderColor().toString(), newStyle.getBorderColor().toString());
        }

        // The array is sized to the number of collected entries, so if the nodes match in every
        // checked property, or match none of the seven kinds, the result is an empty array and
        // never null.
        return (StyleChangeInfo[]) changes.toArray(new StyleChangeInfo[changes.size()]);
    }
}
