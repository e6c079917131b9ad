/*
 * Lazily creates and holds one value from a ChangeNotifier factory, with null meaning the value
 * has not been created yet. reset and update create the value on demand. Before creating it they
 * tell the factory a load has started, and afterwards they reset the owner's observers if the
 * owner is itself a ChangeNotifier.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.system.util.BitOps;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

class CachedValue
{
    private Nestable owner;
    private ChangeNotifier factory;
    private Object value;
    /**
     * Set once and never cleared, so the factory's startLoad runs at most once per instance.
     */
    private boolean loadStarted;
    
    CachedValue(final Nestable owner, final ChangeNotifier factory) {
        this.owner = owner;
        this.factory = factory;
    }
    
    public final boolean hasValue() {
        return this.value != null;
    }
    
    public final Object getValue() {
        return this.value;
    }
    
    public final void setValue(final Object value) {
        this.value = value;
    }
    
    // Creates the value once and propagates the reset to the owner's observers.
    public final void reset() {
        if (!hasValue()) {
        	this.beginLoad();
        	this.value = this.factory.createValue();
            if (BitOps.isInstance(this.owner, ChangeNotifier.class)) {
                ((ChangeNotifier)this.owner).getObservers().reset();
            }
        }
    }
    
    /**
     * Creation happens only when no value is held and cached and updated differ according to
     * ChecksumFormat.valuesEqual.
     */
    public final <P>  void update(final P cached, final P updated) {
        if (!hasValue() && !ChecksumFormat.valuesEqual(cached, updated)) {
        	reset();
        }
    }
    
    public final void beginLoad() {
        if (!this.loadStarted) {
            this.loadStarted = true;
            this.factory.startLoad();
        }
    }
}
