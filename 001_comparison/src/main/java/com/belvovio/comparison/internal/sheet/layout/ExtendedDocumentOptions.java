/*
 * DocumentOptions with three extra read-only flags that stay false, since this class declares no
 * way to set them.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class ExtendedDocumentOptions extends DocumentOptions
{
    private boolean enabled2;
    private boolean visible;
    private boolean locked;
    
    public ExtendedDocumentOptions() {
    }
    
    public ExtendedDocumentOptions(final int n) {
        super(n);
    }
    
    /**
     * Reads enabled2, not the inherited enabled field that DocumentOptions starts at true.
     */
    public boolean getEnabled() {
        return this.enabled2;
    }
    
    public boolean getVisible() {
        return this.visible;
    }
    
    public boolean getLocked() {
        return this.locked;
    }
}
