/*
 * Abstract table cell whose subclasses supply graphics state, text body, children and a child
 * factory; both effects accessors return null unless a subclass overrides them.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

public abstract class TableCellBase extends FormElementBase {
    public abstract GraphicsStateRef getGraphicsStateRef();

    public abstract TextBody getTextBody();

    public abstract ChildElement[] getChildren();

    public abstract ChildElement.ActionFactory getChildFactory();

    public EffectContainer getEffects() {
        return null;
    }

    public EffectContainer.EffectContainerBase getEffectsBase() {
        return null;
    }
}
