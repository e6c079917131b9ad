/*
 * Leaf-holding declaration built from a string: the constructor routes the text through
 * overridable addText, which wraps it in a TextLeaf, and appendChildren copies another
 * declaration's children.
 */
package com.belvovio.comparison.internal.layout;

public class CompositeRun extends CssDeclaration
{
    public CompositeRun(final String s) {
        this.addText(s);
    }
    
    public final void appendChildren(final CssDeclaration cssDeclaration) {
        this.append(cssDeclaration.children);
    }
    
    protected void addText(final String s) {
        this.append(new TextLeaf(s));
    }
}
