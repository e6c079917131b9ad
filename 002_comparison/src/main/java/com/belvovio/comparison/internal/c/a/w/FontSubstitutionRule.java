/*
 * Base for substitution rules that can be switched off: substitute returns null while disabled and
 * otherwise defers to substituteCore, with the enabled flag read and written under a lock supplied
 * by the owner.
 */
package com.belvovio.comparison.internal.c.a.w;

public abstract class FontSubstitutionRule {
    private boolean enabled = true;

    protected Object SyncRoot;

    FontSubstitutionRule(Object syncRoot) {
        this.SyncRoot = syncRoot;
    }

    final com.belvovio.comparison.internal.c.a.w.internal.MatchedFont substitute(String name, int styleFlags, FontInfo fontInfo, com.belvovio.comparison.internal.c.a.w.internal.FontSourceCollection2 fonts) {
        // Enabled is checked once, under the lock; substituteCore itself runs without taking it
        // here.
        return !this.getEnabled()?null:this.substituteCore(name, styleFlags, fontInfo, fonts);
    }

    abstract com.belvovio.comparison.internal.c.a.w.internal.MatchedFont substituteCore(String name, int styleFlags, FontInfo fontInfo, com.belvovio.comparison.internal.c.a.w.internal.FontSourceCollection2 fonts);

    public boolean getEnabled() {
        synchronized(this.SyncRoot) {
            return this.enabled;
        }
    }

    public void setEnabled(boolean value) {
        synchronized(this.SyncRoot) {
            this.enabled = value;
        }
    }
}
