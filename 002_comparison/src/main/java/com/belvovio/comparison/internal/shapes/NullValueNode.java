/*
 * Gives a layout node its own theme override and resolves its effective theme by merging a parent
 * theme with the base theme's settings and then applying that override. The base theme is found
 * lazily through the parent's relationships. Both the parent theme and the layout root fall back
 * to the theme source when one is present.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.system.ArgumentValueException;

public abstract class NullValueNode extends LayoutNode implements SlideColorHost {
    private OverrideTheme themeOverride;
    private ThemedNode baseTheme;

    @Override
    public IOverrideTheme getTheme() {
        return this.themeOverride;
    }

    @Override
    public void setTheme(IOverrideTheme value) {
        // Only a non-null override from the same owner is accepted and anything else throws, so
        // themeOverride is never null after construction.
        if (value != null && value.getOwner() == this.themeOverride.getOwner()) {
            this.themeOverride = (OverrideTheme)value;
            return;
        }
        throw new ArgumentValueException("Assined theme must be from the same presentation and must not be null.");
    }

    IEffectiveTheme getParentTheme() {
        if (this.getThemeSource() != null) {
            return this.getThemeSource().getOverrideTheme();
        }
        // Without a theme source, the parent is an effective theme over the theme root of the base
        // theme's owner, with null as its second argument.
        return new EffectiveTheme(this.getBaseTheme().getOwner().getThemeRoot(), null);
    }

    @Override
    public IEffectiveTheme getOverrideTheme() {
        final EffectiveTheme merged = new EffectiveTheme(this.getParentTheme(), this.getBaseTheme().getSettings());
        merged.apply(this.themeOverride);
        return merged;
    }

    @Override
    public boolean isOverrideThemeEnabled() {
        return !this.themeOverride.isEmpty();
    }

    NullValueNode(Nestable parent) {
        super(parent);
        this.themeOverride = new OverrideTheme(this);
    }

    protected abstract ThemedNode getThemeSource();

    // Resolved lazily from the parent's relationships on first access.
    ThemedNode getBaseTheme() {
        if (this.baseTheme == null) {
            // The one-slot array carries the loader's result back; if the slot stays null, the
            // lookup repeats on the next call.
            final ThemedNode[] array = { this.baseTheme };
            RelationshipLoader.loadInto(this.getParent(), array);
            this.baseTheme = array[0];
        }
        return this.baseTheme;
    }

    @Override
    LayoutRoot createRoot() {
        // When this node's own root is not valid, the theme source's root is used, or EMPTY_ROOT
        // if there is no source.
        if (this.getRoot().isValid()) {
            return this.getRoot();
        }
        return this.getInheritedRoot();
    }

    private LayoutRoot getInheritedRoot() {
        if (this.getThemeSource() != null) {
            return ((LayoutNode)Guard.notNull(this.getThemeSource())).createRoot();
        }
        return EMPTY_ROOT;
    }
}
