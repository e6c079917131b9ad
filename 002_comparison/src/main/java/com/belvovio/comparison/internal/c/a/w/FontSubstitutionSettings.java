package com.belvovio.comparison.internal.c.a.w;

/**
 * All five rules share the lock passed in. The getters return the same instances every time, so
 * calling setEnabled on a returned rule changes later FontSettings lookups.
 */
public class FontSubstitutionSettings {
    private TableSubstitutionRule tableSubstitution;
    private FontInfoSubstitutionRule fontInfoSubstitution;
    private DefaultFontSubstitutionRule defaultFontSubstitution;
    private FontConfigSubstitutionRule fontConfigSubstitution;
    private FontNameSubstitutionRule fontNameSubstitution;

    FontSubstitutionSettings(Object syncRoot) {
        this.tableSubstitution = new TableSubstitutionRule(syncRoot);
        this.fontInfoSubstitution = new FontInfoSubstitutionRule(syncRoot);
        this.defaultFontSubstitution = new DefaultFontSubstitutionRule(syncRoot);
        this.fontConfigSubstitution = new FontConfigSubstitutionRule(syncRoot);
        // The font config rule starts disabled, while the other four keep the enabled default of
        // true.
        this.fontConfigSubstitution.setEnabled(false);
        this.fontNameSubstitution = new FontNameSubstitutionRule(syncRoot);
    }

    /**
     * Gets a substitution rule based on substitution table.
     */
    public TableSubstitutionRule getTableSubstitution() {
        return this.tableSubstitution;
    }

    /**
     * Gets a substitution rule based on font information.
     */
    public FontInfoSubstitutionRule getFontInfoSubstitution() {
        return this.fontInfoSubstitution;
    }

    /**
     * Gets a substitution rule based on default font.
     */
    public DefaultFontSubstitutionRule getDefaultFontSubstitution() {
        return this.defaultFontSubstitution;
    }

    /**
     * Gets a substitution rule based on platform font configuration.
     */
    public FontConfigSubstitutionRule getFontConfigSubstitution() {
        return this.fontConfigSubstitution;
    }

    /**
     * Gets a substitution rule based on font name.
     */
    public FontNameSubstitutionRule getFontNameSubstitution() {
        return this.fontNameSubstitution;
    }
}
