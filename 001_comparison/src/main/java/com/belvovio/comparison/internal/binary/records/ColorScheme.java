/*
 * Holds one color scheme: a name, an index, a style type and thirteen colors, with plain getters
 * and setters, plus an extension list. The constructor creates a ColorSchemeNode under the given
 * container that reads back into this object, so the node counts as empty exactly when every field
 * still has its default value. The extension list hangs off that node, and the node's display name
 * carries the scheme index.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.diagram.records.common.system.StringUtil;
import com.belvovio.comparison.internal.binary.diagram.records.common.system.StyleType;

class ColorScheme {
    /**
     * Element node standing for this scheme in the tree; built once in the constructor and
     * returned by getRoot.
     */
    private ElementContainer root;
    private String name;
    private int index;
    private StyleType schemeType;
    private Color dark1;
    private Color light1;
    private Color dark2;
    private Color light2;
    private Color accent1;
    private Color accent2;
    private Color accent3;
    private Color accent4;
    private Color accent5;
    private Color accent6;
    private Color hyperlink;
    private Color followedHyperlink;
    private Color extraColor;
    /**
     * Attached to the root node, so it can only be created after root exists.
     */
    private ExtensionList extension;

    ColorScheme(ElementContainer container) {
        // The node must exist before the extension list, because ExtensionList is built from
        // getRoot(); swapping these two lines would hand it null.
        root = new ColorSchemeNode(this, container);
        extension = new ExtensionList(getRoot());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public StyleType getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(StyleType schemeType) {
        this.schemeType = schemeType;
    }

    public Color getDark1() {
        return dark1;
    }

    public void setDark1(Color dark1) {
        this.dark1 = dark1;
    }

    public Color getLight1() {
        return light1;
    }

    public void setLight1(Color light1) {
        this.light1 = light1;
    }

    public Color getDark2() {
        return dark2;
    }

    public void setDark2(Color dark2) {
        this.dark2 = dark2;
    }

    public Color getLight2() {
        return light2;
    }

    public void setLight2(Color light2) {
        this.light2 = light2;
    }

    public Color getAccent1() {
        return accent1;
    }

    public void setAccent1(Color accent1) {
        this.accent1 = accent1;
    }

    public Color getAccent2() {
        return accent2;
    }

    public void setAccent2(Color accent2) {
        this.accent2 = accent2;
    }

    public Color getAccent3() {
        return accent3;
    }

    public void setAccent3(Color accent3) {
        this.accent3 = accent3;
    }

    public Color getAccent4() {
        return accent4;
    }

    public void setAccent4(Color accent4) {
        this.accent4 = accent4;
    }

    public Color getAccent5() {
        return accent5;
    }

    public void setAccent5(Color accent5) {
        this.accent5 = accent5;
    }

    public Color getAccent6() {
        return accent6;
    }

    public void setAccent6(Color accent6) {
        this.accent6 = accent6;
    }

    public Color getHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(Color hyperlink) {
        this.hyperlink = hyperlink;
    }

    public Color getFollowedHyperlink() {
        return followedHyperlink;
    }

    public void setFollowedHyperlink(Color followedHyperlink) {
        this.followedHyperlink = followedHyperlink;
    }

    public Color getExtraColor() {
        return extraColor;
    }

    public void setExtraColor(Color extraColor) {
        this.extraColor = extraColor;
    }

    public ExtensionList getExtension() {
        return extension;
    }

    /**
     * True only when the name is null, the index is 0, the scheme type matches
     * StyleType.DEFAULT_TYPE and each of the thirteen colors is the very object Color.getEmpty()
     * returns, compared by reference. Setting any single field, for example index to 2, makes the
     * scheme non-default and its node non-empty.
     */
    boolean isDefault() {
        return this.name == null &&
                this.index == 0 &&
                StyleType.isSameType(this.schemeType, StyleType.DEFAULT_TYPE) &&
                this.dark1 == Color.getEmpty() &&
                this.light1 == Color.getEmpty() &&
                this.dark2 == Color.getEmpty() &&
                this.light2 == Color.getEmpty() &&
                this.accent1 == Color.getEmpty() &&
                this.accent2 == Color.getEmpty() &&
                this.accent3 == Color.getEmpty() &&
                this.accent4 == Color.getEmpty() &&
                this.accent5 == Color.getEmpty() &&
                this.accent6 == Color.getEmpty() &&
                this.hyperlink == Color.getEmpty() &&
                this.followedHyperlink == Color.getEmpty() &&
                this.extraColor == Color.getEmpty();
    }

    ElementContainer getRoot() {
        return root;
    }

    /**
     * Element name passed by the node's constructor to ElementContainer.
     */
    String getElementName() {
        return "clrScheme";
    }

    /**
     * Inner node with a back reference to its scheme, so emptiness and naming follow the scheme's
     * current fields rather than any state of its own.
     */
    class ColorSchemeNode extends ElementContainer {
        private ColorScheme owner;

        ColorSchemeNode(ColorScheme owner, ElementContainer container) {
            super(owner.getElementName(), container);
            this.owner = owner;
        }

        @Override
        boolean isEmpty() {
            return owner.isDefault();
        }

        /**
         * Appends the index in brackets to the inherited display name; a scheme with index 3 shows
         * as the base name followed by [3].
         */
        @Override
        protected String getDisplayName() {
            return super.getDisplayName() + StringUtil.format("[{0}]", new Object[]{owner.getIndex()});
        }
    }
}
