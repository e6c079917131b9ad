package com.belvovio.comparison.changes;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.formatting.PageSetup;
import com.belvovio.comparison.model.elements.BorderStyle;
import com.belvovio.comparison.model.elements.BoxGeometry;
import com.belvovio.comparison.model.elements.CellStyle;
import com.belvovio.comparison.model.elements.ElementProperties;
import com.belvovio.comparison.model.elements.Margins;
import com.belvovio.comparison.model.elements.NameInfo;
import com.belvovio.comparison.model.elements.PageLayout;
import com.belvovio.comparison.model.elements.TreeNode2;
import com.belvovio.comparison.shape2.FillFormat;
import com.belvovio.comparison.shape2.LineFormat;
import com.belvovio.comparison.shape2.ShapeGeometry;
import com.belvovio.comparison.shape2.ShapeName;
import com.belvovio.comparison.shape2.ShapeOffset;

/**
 * The properties of a diagram shape. Each compared property's getter and setter carry the same
 * ComparisonAttribute name, with enabled = false on the setter, and the setter is named after it,
 * so that a rejected style change can be written back by that name.
 */
public class AnnotationBase implements ElementProperties {
    private final boolean oneD;
    private final boolean twoD;
    private TreeNode2 tree;
    private PageLayout textBlock = new PageSetup();
    private CellStyle fill = new FillFormat();
    private BorderStyle line = new LineFormat();
    private final NameInfo names = new ShapeName();
    private BoxGeometry xForm = new ShapeGeometry();
    private Margins xForm1D = new ShapeOffset();
    private int type;

    public AnnotationBase(boolean oneD, boolean twoD) {
        this.oneD = oneD;
        this.twoD = twoD;
    }

    /**
     * The group node the shape belongs to, or null.
     */
    @Override
    @ComparisonAttribute("GroupInfo")
    public final TreeNode2 getTree() {
        return tree;
    }

    @Override
    public final void setTree(TreeNode2 value) {
        tree = value;
    }

    @ComparisonAttribute(value = "GroupInfo", enabled = false)
    public final void setGroupInfo(TreeNode2 value) {
        tree = value;
    }

    /**
     * Takes the shape out of the group, when it is that group.
     */
    @Override
    public final void removeGroup(TreeNode2 group) {
        if (tree != null && tree.equals(group)) {
            tree = null;
        }
    }

    @Override
    @ComparisonAttribute("TextBlock")
    public final PageLayout getPageLayout() {
        return textBlock;
    }

    @ComparisonAttribute(value = "TextBlock", enabled = false)
    public final void setTextBlock(PageLayout value) {
        textBlock = value;
    }

    @Override
    @ComparisonAttribute("Fill")
    public final CellStyle getCellStyle() {
        return fill;
    }

    @ComparisonAttribute(value = "Fill", enabled = false)
    public final void setFill(CellStyle value) {
        fill = value;
    }

    @Override
    @ComparisonAttribute("Line")
    public final BorderStyle getBorder() {
        return line;
    }

    @ComparisonAttribute(value = "Line", enabled = false)
    public final void setLine(BorderStyle value) {
        line = value;
    }

    @Override
    public final NameInfo getNameHolder() {
        return names;
    }

    @Override
    @ComparisonAttribute("XForm")
    public final BoxGeometry getGeometry() {
        return xForm;
    }

    @ComparisonAttribute(value = "XForm", enabled = false)
    public final void setXForm(BoxGeometry value) {
        xForm = value;
    }

    @Override
    @ComparisonAttribute("XForm1D")
    public final Margins getMargins() {
        return xForm1D;
    }

    @ComparisonAttribute(value = "XForm1D", enabled = false)
    public final void setXForm1D(Margins value) {
        xForm1D = value;
    }

    @Override
    public final boolean getTwoD() {
        return twoD;
    }

    @Override
    public final boolean getOneD() {
        return oneD;
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final void setType(int value) {
        type = value;
    }
}
