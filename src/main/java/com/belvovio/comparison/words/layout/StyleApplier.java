package com.belvovio.comparison.words.layout;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.Convert;
import com.belvovio.comparison.internal.runtime.T;
import com.belvovio.comparison.internal.runtime.MathHelper;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.css.K;
import com.belvovio.comparison.internal.css.L;
import com.belvovio.comparison.internal.css.X;
import com.belvovio.comparison.internal.css.aU;
import com.belvovio.comparison.internal.css.aX;
import com.belvovio.comparison.internal.css.aY;
import com.belvovio.comparison.internal.css.WordDocument;
import com.belvovio.comparison.internal.css.bh;
import com.belvovio.comparison.internal.css.eX;
import com.belvovio.comparison.internal.css.fU;
import com.belvovio.comparison.internal.css.fV;
import com.belvovio.comparison.internal.css.Footnote;
import com.belvovio.comparison.internal.css.Node;
import com.belvovio.comparison.internal.css.iN;
import com.belvovio.comparison.internal.css.iR;
import com.belvovio.comparison.internal.css.jE;
import com.belvovio.comparison.internal.css.je;
import com.belvovio.comparison.internal.css.kU;
import com.belvovio.comparison.internal.css.RunNode;
import com.belvovio.comparison.internal.css.kg;
import com.belvovio.comparison.internal.css.lS;
import com.belvovio.comparison.internal.css.ll;
import com.belvovio.comparison.internal.css.lt;
import com.belvovio.comparison.internal.css.ml;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.WordCompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.options.style.StyleSettings;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.ColorValue2;
import com.belvovio.comparison.utils.common.CollectionUtils;
import com.belvovio.comparison.words.model.ChangeNodeList;
import com.belvovio.comparison.words.model.DocumentChanges;
import com.belvovio.comparison.words.api.nodes.ChangeNode;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Applies change styles and change comments to document nodes
 */
public class StyleApplier {

    /**
     * Compare options
     */
    private CompareOptions compareOptions;

    /**
     * Document
     */
    private WordDocument document;

    /**
     * Style changes listed in change comments
     */
    private List<StyleChangeInfo> styleChanges;

    /**
     * Creates the applier
     *
     * @param document       document which is processed
     * @param compareOptions compare options
     */
    public StyleApplier(WordDocument document, CompareOptions compareOptions) {
        this.compareOptions = compareOptions;
        this.document = document;
    }

    public StyleApplier() {
    }

    /**
     * Applies the style of the change to the node
     *
     * @param node   the node
     * @param change the change of the node
     */
    public void applyStyle(Node node, ChangeNode change) {
        StyleSettings appliedStyle = null;
        if (change.getChangeType() == ChangeType.DELETED) {
            appliedStyle = this.styleDeleted(node, change);
        } else if (change.getChangeType() == ChangeType.INSERTED) {
            appliedStyle = this.styleInserted(node, change);
        } else {
            appliedStyle = this.detectChangedStyle(node, change, appliedStyle);
        }

        if (appliedStyle != null) {
            this.applyNodeStyleWithChange(node, appliedStyle, change.getChangeType(), change);
            ComparisonLogger.trace(iR.getName(node.getNodeType()) + " - style setted. (" + node.getText().substring(0, node.getText().length() < 30 ? node.getText().length() : 0) + ")");
        }
    }

    private StyleSettings styleDeleted(Node node, ChangeNode change) {
        StyleSettings appliedStyle;
        appliedStyle = this.compareOptions.getDeletedItemStyle();
        this.applyChangeMarker(appliedStyle, node, change.getChangeType());
        ComparisonLogger.trace(iR.getName(node.getNodeType()) + " marked as Deleted. (" + node.getText().substring(0, node.getText().length() < 30 ? node.getText().length() : 0) + ")");

        return appliedStyle;
    }

    private StyleSettings styleInserted(Node node, ChangeNode change) {
        StyleSettings appliedStyle;
        appliedStyle = this.compareOptions.getInsertedItemStyle();
        this.applyChangeMarker(appliedStyle, node, change.getChangeType());
        ComparisonLogger.trace(iR.getName(node.getNodeType()) + " marked as Inserted. (" + node.getText().substring(0, node.getText().length() < 30 ? node.getText().length() : 0) + ")");

        return appliedStyle;
    }

    private StyleSettings detectChangedStyle(Node node, ChangeNode change, StyleSettings appliedStyle) {
        boolean hasChanges = false;
        if(change instanceof ChangeNodeList)
            hasChanges = ((ChangeNodeList)change).hasChanges(true);

        if ((change.getStyleChanges().length > 0 || hasChanges) &&
                this.compareOptions.isDetectStyleChanges() &&
                BoolUtils.anyTrue(
                        (node instanceof jE),
                        (node instanceof RunNode),
                        (node instanceof X),
                        (node instanceof kU),
                        (node instanceof ml),
                        (node instanceof lt),
                        (node instanceof fU),
                        (node instanceof aU),
                        (node instanceof lS),
                        (node instanceof ll),
                        (node instanceof fV),
                        (node instanceof Footnote))) {

            appliedStyle = compareOptions.getChangedItemStyle();
            setStyleChanges(Arrays.asList(change.getStyleChanges()));
        }
        return appliedStyle;
    }

    private static boolean containsShape(Node paragraph) {
        iN<Node> node = (iN<Node>) ((jE) paragraph).bL(0, false);
        for (Node docNode : node) {
            if (docNode instanceof lt)
                return true;
        }
        return false;
    }

    /**
     * Applies change marker (comments about line break, page break if
     * DetalisationLevel is High)
     *
     * @param appliedStyle the style of the change
     * @param node         the changed node
     * @param changeType   the type of the change
     */
    private void applyChangeMarker(StyleSettings appliedStyle, Node node, ChangeType changeType) {
        if (this.compareOptions.getDetalisationLevel() == DetalisationLevel.HIGH) {
            if (((node instanceof RunNode) && (StringHelper.cL(node.getText(), "\r") || StringHelper
                    .cL(node.getText(), "\u000B")))) {
                aU comment = new aU(this.document);

                comment.bqQ(StringHelper.ae("Line break was ",
                        StringHelper.Qz(changeType.toString()),
                        "."));
                this.applyNodeStyle(comment, appliedStyle, changeType);
                node.vQa().c(comment);
            }
            if (((node instanceof jE) && (StringHelper.cf(node.getText(), StringHelper.uNY) || ((jE) node)
                    .vTt().getCount() == 0)) && !containsShape(node)) {
                aU comment = new aU(this.document);
                comment.bqQ(StringHelper.ae("Line break was ",
                        StringHelper.Qz(changeType.toString()),
                        "."));
                if (WordCompareOptions.markLineBreaksOf(this.compareOptions)) {
                    ((jE) node).vTu().setColor(appliedStyle.getFontColor());
                }
                ((jE) node).c(comment);

            }
            if ((node instanceof jE) && StringHelper.cL(node.getText(), "\f\f")) {
                aU comment = new aU(this.document);
                comment.bqQ(StringHelper.ae("Page break was ",
                        StringHelper.Qz(changeType.toString()),
                        "."));
                this.applyNodeStyle(comment, appliedStyle, changeType);
                ((jE) node).c(comment);
            }
        }
    }

    /**
     * Applies style to border set
     *
     * @param borders    the border set
     * @param styleToset the style to set
     */
    public final void applyBorderSetStyle(L borders, StyleSettings styleToset) {
        try {
            applyBorderLineStyle(borders.vmg(), styleToset);
            applyBorderLineStyle(borders.vmd(), styleToset);
            applyBorderLineStyle(borders.vme(), styleToset);
            applyBorderLineStyle(borders.vmf(), styleToset);
        } catch (Exception e) {
            ComparisonLogger.error(e, "50bd3b64037a");
            throw new ComparisonException(e);
        }
    }

    /**
     * Applies style to border line
     *
     * @param line       the line
     * @param styleToset the style to set
     */
    public final void applyBorderLineStyle(K line, StyleSettings styleToset) {
        line.aj(1);
        line.setColor(styleToset.getFontColor());
        line.setLineWidth(2.0);
    }

    /**
     * Applies style to all runs of the container
     *
     * @param container  the container
     * @param styleToset the style to set
     */
    public final void applyContainerStyle(je container, StyleSettings styleToset) {
        // node type 21: runs, searched deep
        iN<Node> runs = (iN<Node>) container.bL(21, true);
        for (Node run : runs) {
            applyRunStyle((RunNode) run, styleToset);
        }
    }

    private static void applyRunStyle(RunNode run, StyleSettings styleToset) {
        // load style
        eX textStyle = run.vyg();

        // set font color (a null color leaves it unchanged)
        if (styleToset.getFontColor() != null) {
            textStyle.setColor(styleToset.getFontColor());
        }

        java.awt.Color highlight = styleToset.getHighlightColor();
        if(highlight != null && (highlight.getAlpha()!= 0 || highlight.getRed() != 0 ||
                highlight.getGreen() !=0 || highlight.getBlue() !=0))
        {
            // set preset highlight color
            if(isPresetColor( styleToset.getHighlightColor()))
            {
                run.vyg().aa(styleToset.getHighlightColor());
            }
            // set custom highlight shading
            else
            {
                run.vyg().vni().ad(styleToset.getHighlightColor());
            }
        }

        // apply style
        if (styleToset.isBold()) {
            textStyle.v(true);
        }
        if (styleToset.isItalic()) {
            textStyle.w(true);
        }
        if (styleToset.isStrikethrough()) {
            textStyle.afu(true);
        }
        if (styleToset.isUnderline()) {
            textStyle.ei(1);
        }
        // wrap the text with the separators
        run.cq(StringHelper.ae(styleToset.getStartStringSeparator(), run.getText(),
                styleToset.getEndStringSeparator()));
    }

    public final void applyRowStyle(kU row, StyleSettings styleToset) {
        for (Node cell : row) {
            try {
                applyBorderLineStyle(((X) cell).vmR().vnh().vmf(),
                        styleToset);
                applyBorderLineStyle(((X) cell).vmR().vnh().vmg(),
                        styleToset);
                applyBorderLineStyle(row.vWG().coS(0).vmR().vnh().vmd(),
                        styleToset);
                applyBorderLineStyle(row.vWG()
                        .coS(row.vWG().getCount() - 1).vmR().vnh().vme(), styleToset);
            } catch (Exception e) {
                ComparisonLogger.error(e, "c1060c7122f1");
                throw new ComparisonException(e);
            }
        }
    }

    /**
     * Applies style to table
     *
     * @param table      the table
     * @param styleToset the style to set
     */
    public final void applyTableStyle(ml table, StyleSettings styleToset) {
        try {
            for (Node cell : table.wgi().vWG()) {
                applyBorderLineStyle(((X) cell).vmR().vnh().vmf(),
                        styleToset);
            }
            for (Node cell : table.wgj().vWG()) {
                applyBorderLineStyle(((X) cell).vmR().vnh().vmg(),
                        styleToset);
            }

            // each row
            for (Node row : table.wgk()) {
                // first cell
                applyBorderLineStyle(((kU) row).vWG()
                        .coS(0).vmR().vnh().vmd(), styleToset);

                // last cell
                applyBorderLineStyle(
                        ((kU) row).vWG()
                                .coS(((kU) row).vWG()
                                        .getCount() - 1).vmR().vnh().vme(),
                        styleToset);
            }

        } catch (Exception e) {
            ComparisonLogger.error(e, "74ac6640c7f3");
            throw new ComparisonException(e);
        }
    }

    private void applyChildrenStyle(bh<Node> container, StyleSettings appliedStyle,
                                    ChangeType changeType) {
        for (Node child : container) {
            this.applyNodeStyle(child, appliedStyle, changeType);
        }
    }

    private void applyNodeStyle(Node node, StyleSettings appliedStyle, ChangeType changeType) {
        this.applyNodeStyleWithChange(node, appliedStyle, changeType, null);
    }

    private void applyNodeStyleWithChange(Node node, StyleSettings appliedStyle, ChangeType changeType, ChangeNode change) {
        if (!(node instanceof RunNode) && (changeType == ChangeType.INSERTED || changeType == ChangeType.DELETED)
                && this.compareOptions.getMarkNestedContent()) {
            this.applyNestedStyle(node, appliedStyle, changeType);
        } else {
            this.dispatchStyleWithChange(node, appliedStyle, changeType, change);
        }
    }

    private void dispatchStyle(Node node, StyleSettings appliedStyle, ChangeType changeType) {
        this.dispatchStyleWithChange(node, appliedStyle, changeType, null);
    }

    private void dispatchStyleWithChange(Node node, StyleSettings appliedStyle, ChangeType changeType, ChangeNode change) {
        if (node instanceof jE) {
            this.applyParagraphChange((jE) node, change, appliedStyle, changeType);
        } else if (node instanceof RunNode) {
            this.applyRunStyle((RunNode) node, appliedStyle);
        } else if (node instanceof X) {
            this.applyTableCellStyle((X) node, appliedStyle);
        } else if (node instanceof kU) {
            this.applyRowStyle((kU) node, appliedStyle);
        } else if (node instanceof ml) {
            this.applyTableStyle((ml) node, appliedStyle);
        } else if (node instanceof lt) {
            this.applyShapeStyle((lt) node, appliedStyle, changeType);
        } else if (node instanceof je) {
            this.applyContainerStyle((je) node, appliedStyle);
        } else if (node instanceof ll) {
            this.applyBorderSetStyle(((ll) node).vXH().vnh(), appliedStyle);
        } else if (node instanceof Footnote) {
            this.applyFootnoteStyle((Footnote) node, appliedStyle, changeType);
        } else if (BoolUtils.anyTrue(
                (node instanceof fV),
                (node instanceof lS),
                (node instanceof aU),
                (node instanceof fU))) {
            this.applyChildrenStyle((bh<Node>) node, appliedStyle, changeType);
        }
    }

    private void applyNestedStyle(Node node, StyleSettings appliedStyle, ChangeType changeType) {
        if (node instanceof bh) {
            this.dispatchStyle(node, appliedStyle, changeType);
            if (dispatchStylesChildren(node)) {
                return;
            }
            for (Node child : (iN<Node>) ((bh) node).bL(0, false)) {
                this.applyNodeStyle(child, appliedStyle, changeType);
            }
        }
    }

    private static boolean dispatchStylesChildren(Node node) {
        if (node instanceof jE) {
            return true;
        }
        if (BoolUtils.anyTrue((node instanceof RunNode), (node instanceof X), (node instanceof kU),
                (node instanceof ml), (node instanceof lt))) {
            return false;
        }
        if (node instanceof je) {
            return true;
        }
        if ((node instanceof ll) || (node instanceof Footnote)) {
            return false;
        }
        return BoolUtils.anyTrue((node instanceof fV), (node instanceof lS), (node instanceof aU), (node instanceof fU));
    }

    private void applyTableCellStyle(X cell, StyleSettings styleToset) {
        applyBorderSetStyle(cell.vmR().vnh(), styleToset);
        if (T.X(cell.vmR().getWidth(), 0.0) && !StringHelper.cf(cell.getText(), StringHelper.uNY)) {
            cell.vmR().coT(0);
            cell.vmR().coU(0);
            cell.vmR().a(kg.tn(156.0));
        }
    }


    private void applyShapeStyle(lt shape, StyleSettings appliedStyle, ChangeType changeType) {
        if ((shape.vQa() instanceof fU) || this.compareOptions.isMarkChangedContent()) {
            // shape inside a group or changed content is marked: outline the shape
            shape.vYk().setColor(appliedStyle.getFontColor());
            shape.vYk().aL(2.0);
            shape.vYk().aho(true);
            shape.vYk().aj(0);

            shape.vYk().setColor(appliedStyle.getFontColor());

            if(ColorValue2.fromAwtColor(appliedStyle.getShapeColor()).isEmpty())
            {
                shape.vYk().setColor(ColorValue2.fromAwtColor(appliedStyle.getFontColor()).toAwtColor());
            }
            else
            {
                shape.vYk().setColor(ColorValue2.fromAwtColor(appliedStyle.getShapeColor()).toAwtColor());
            }
        }
        if ((shape.vQa() instanceof jE)
                && !this.compareOptions.isMarkChangedContent() && this.compareOptions.getDetalisationLevel() == DetalisationLevel.HIGH) {
            aU comment = new aU(this.document);
            StringBuilder commentTextForChangeType;
            if (changeType == ChangeType.INSERTED) {
                commentTextForChangeType = new StringBuilder("Shape was inserted");
            } else if (changeType == ChangeType.DELETED) {
                commentTextForChangeType = new StringBuilder("Shape was deleted");
            } else {
                commentTextForChangeType = new StringBuilder("Style of Shape was changed:");
                for (StyleChangeInfo si : this.getStyleChanges()) {
                    String propertyName = si.getPropertyName();
                    commentTextForChangeType.append("\n").append(this.displayPropertyName(propertyName)).append(": \"")
                            .append(this.formatPropertyValue(propertyName, si.getOldValue())).append("\" to \"")
                            .append(this.formatPropertyValue(propertyName, si.getNewValue())).append("\"");
                }
            }
            comment.bqQ(commentTextForChangeType.toString());
            this.applyNodeStyle(comment, appliedStyle, changeType);
            shape.vLL().c(comment);
        }
    }

    /**
     * Marks paragraph changes; on high detalisation a style change of the
     * paragraph is described in a comment
     *
     * @param paragraph    the paragraph
     * @param change       the change of the paragraph
     * @param appliedStyle the style of the change
     * @param changeType   the type of the change
     */
    private void applyParagraphChange(jE paragraph, ChangeNode change, StyleSettings appliedStyle, ChangeType changeType) {
        if (changeType != ChangeType.INSERTED && changeType != ChangeType.DELETED) {
            if (this.compareOptions.getDetalisationLevel() == DetalisationLevel.HIGH) {
                if (change != null) {

                    List<StyleChangeInfo> allChanges = new ArrayList<>(Arrays.asList(change.getStyleChanges()));
                    List<StyleChangeInfo> deepChanges =
                            new ArrayList<>(Arrays.asList(((DocumentChanges) change).collectStyleChanges(true, false)));

                    for (StyleChangeInfo deepChange : deepChanges) {
                        if (!allChanges.contains(deepChange)) {
                            allChanges.add(deepChange);
                        }
                    }
                    if (!allChanges.isEmpty()) {
                        aU comment = new aU(this.document);

                        StringBuilder commentText = new StringBuilder("Style of Paragraph was changed: ");
                        for (StyleChangeInfo si : allChanges) {
                            Object oldValue = si.getOldValue();
                            Object newValue = si.getNewValue();
                            String propertyName = si.getPropertyName();
                            commentText.append("\n").append(this.displayPropertyName(propertyName))
                                    .append(": \"").append(this.formatPropertyValue(propertyName, oldValue))
                                    .append("\" to \"")
                                    .append(this.formatPropertyValue(propertyName, newValue)).append("\"");
                        }
                        comment.bqQ(commentText.toString());

                        ComparisonLogger.debug("Creating comment with text: '{}'", comment.getText());
                        this.applyNodeStyle(comment, this.compareOptions.getChangedItemStyle(),
                                ChangeType.STYLE_CHANGED);
                        if (WordCompareOptions.markLineBreaksOf(this.compareOptions)) {
                            paragraph.vTu().setColor(appliedStyle.getFontColor());
                        }
                        paragraph.c(comment);
                    }
                } else {
                    this.applyChildrenStyle(paragraph, appliedStyle, changeType);
                }
            }
            return;
        }
        this.applyChildrenStyle(paragraph, appliedStyle, changeType);
    }

    private void applyFootnoteStyle(Footnote footnote, StyleSettings appliedStyle, ChangeType changeType) {
        if (!this.compareOptions.isMarkChangedContent() && this.compareOptions.getDetalisationLevel() == DetalisationLevel.HIGH) {
            aU comment = new aU(this.document);
            StringBuilder commentTextForChangeType;
            if (changeType == ChangeType.INSERTED) {
                commentTextForChangeType = new StringBuilder("Footnote was inserted");
            } else if (changeType == ChangeType.DELETED) {
                commentTextForChangeType = new StringBuilder("Footnote was deleted");
            } else {
                commentTextForChangeType = new StringBuilder("Style of Footnote was changed:");
                for (StyleChangeInfo si : this.getStyleChanges()) {
                    String propertyName = si.getPropertyName();
                    commentTextForChangeType.append("\n").append(this.displayPropertyName(propertyName)).append(": \"")
                            .append(this.formatPropertyValue(propertyName, si.getOldValue())).append("\" to \"")
                            .append(this.formatPropertyValue(propertyName, si.getNewValue())).append("\"");
                }
            }
            comment.bqQ(commentTextForChangeType.toString());
            aY rangeStart = new aY(this.document, comment.vsc());
            aX rangeEnd = new aX(this.document, comment.vsc());
            // place both range markers and the comment right after the footnote
            footnote.vQa().a(rangeStart, footnote);
            footnote.vQa().a(rangeEnd, rangeStart);
            this.applyNodeStyle(comment, appliedStyle, changeType);
            footnote.vQa().a(comment, rangeEnd);
        }
    }

    /**
     * Format property value
     *
     * @param propertyName property name
     * @param propertyValue property value
     * @return formatted value
     */
    private Object formatPropertyValue(String propertyName, Object propertyValue) {
        if (propertyValue instanceof Double) {

            // round to 5 digits
            double value = MathHelper.c(Convert.fX(propertyValue), 5, (short) 1);

            if (value % 1 != 0) {
                return value;
            }
            return (int) value;
        }
        if (propertyValue instanceof Boolean) {
            propertyValue = CollectionUtils.toLowerInvariant(String.valueOf(propertyValue));
        }
        if (propertyValue instanceof Color) {
            propertyValue = ColorValue2.fromObject(propertyValue).toHexString();
        } else if (propertyName != null) {
            final String propName = propertyName.toLowerCase(Locale.getDefault());
            switch (propName) {
                case "alignment":
                case "underline":
                    if (propertyValue instanceof String) {
                        propertyValue = CollectionUtils.toLowerInvariant((String) propertyValue);
                    }
                    break;
                default:
                    ComparisonLogger.trace("Property name {} was skipped", propName);
                    break;
            }
        }
        return propertyValue;
    }

    /**
     * Display property name
     *
     * @param propertyName property name
     * @return property name
     */
    private String displayPropertyName(String propertyName) {

        if ("Heading".equalsIgnoreCase(propertyName)) {
            // Heading is shown as IsHeading
            return "IsHeading";
        }

        return propertyName;
    }

    /**
     * Get style changes
     *
     * @return List of StyleChangeInfo Object
     */
    private List<StyleChangeInfo> getStyleChanges() {
        if (this.styleChanges == null)
            this.styleChanges = new ArrayList<>();
        return this.styleChanges;
    }

    /**
     * Set style changes
     *
     * @param styleChanges List of StyleChangeInfo Object
     */
    public void setStyleChanges(List<StyleChangeInfo> styleChanges) {
        this.styleChanges = styleChanges;
    }

    static boolean isPresetColor(java.awt.Color color) {
        // Check if a color matches a preset color directly
        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();

        String hexColor = String.format("#%02X%02X%02X", r, g, b);

        switch (hexColor) {
            case "#000000": // Black
            case "#0000FF": // Blue
            case "#00FFFF": // Cyan
            case "#00FF00": // Green
            case "#FF00FF": // Magenta
            case "#FF0000": // Red
            case "#FFFF00": // Yellow
            case "#000080": // DarkBlue
            case "#008080": // DarkCyan
            case "#008000": // DarkGreen
            case "#800080": // DarkMagenta
            case "#800000": // DarkRed
            case "#808000": // DarkYellow
            case "#808080": // DarkGray
            case "#C0C0C0": // LightGray
                return true;
            default:
                return false;
        }
    }
}
