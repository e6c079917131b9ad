/*
 * Declares the fill, line and effect-list accessors that each concrete geometry element must
 * supply, plus extension accessors that default to null.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

public abstract class GeometryBase extends FormElementBase {

    public abstract FillFormat getFillFormat();

    public abstract ShapeProperties2 getLineFormat();

    public abstract StyleReference getEffectList();

    abstract public StyleReference.Factory getEffectListFactory();

    /**
     * Returns null unless a subclass overrides it, which means no extensions.
     */
    public EffectContainer getExtensions() {
        return null;
    }

    public EffectContainer.EffectContainerBase getExtensionsFactory() {
        return null;
    }
}
