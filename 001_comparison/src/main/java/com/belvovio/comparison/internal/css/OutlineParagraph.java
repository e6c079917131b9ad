/*
 * Abstract character node that adds an outline level and three flags (locked, semi-hidden and
 * quick style) to what CharacterNode holds. The constructor sets the level after the base
 * constructor runs, and afterwards only the package-private setLevel can change it. getField
 * resolves the node's field through FieldLookup and NodeComparerHelper.toField.
 */
package com.belvovio.comparison.internal.css;

public abstract class OutlineParagraph extends CharacterNode {

    OutlineParagraph(Document3 document, char ch, ChangeEvent eventArgs, int outlineLevel) {
        super(document, ch, eventArgs);
        OutlineParagraph paragraph = this;
        paragraph.level = outlineLevel;
    }

    public FieldBase getField() {
        OutlineParagraph paragraph = this;
        return NodeComparerHelper.toField(FieldLookup.of(paragraph));
    }

    private int level;
    public int getLevel() {
        return level;
    }
    final void setLevel(int value) {
        level = value;
    }

    private boolean locked;
    public boolean isLocked() {
        return locked;
    }
    public void setLocked(boolean value) {
        locked = value;
    }

    private boolean semiHidden;
    public boolean getSemiHidden() {
        return semiHidden;
    }
    public void setSemiHidden(boolean value) {
        semiHidden = value;
    }

    private boolean quickStyle;
    final boolean isQuickStyle() {
        return quickStyle;
    }
    final void setQuickStyle(boolean value) {
        quickStyle = value;
    }
}
