package com.belvovio.comparison.internal.c.a.s;

/**
 * Base theme manager class
 */
public abstract class BaseThemeManager implements IShapeParent {

    abstract FontScheme2 createTheme();

    /*
     * Wrapped theme structure.
     */
    private FontScheme2 theme;

    FontScheme2 getTheme() {
        return this.theme;
    }

    BaseThemeManager(IShapeParent parentImmediate) {
        // The parent is assigned before the theme is constructed with this manager, so it is
        // already set if the theme reads it.
        parent = parentImmediate;
        this.theme = new FontScheme2(this);
    }

    /*
     * Instance to immediate parent.
     */
    private IShapeParent parent;

    /**
     * Returns a nearest parent of current shape.
     */
    @Override
    public IShapeParent getParent_Immediate() {
        return parent;
    }

    /**
     * A single shared instance with a null parent.
     */
    static final FontScheme2 DEFAULT_THEME = new FontScheme2(null);
}
