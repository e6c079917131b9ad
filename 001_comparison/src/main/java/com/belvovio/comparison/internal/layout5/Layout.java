/*
 * Holds a start and end DateTime plus a numeric scale. Both ends begin as default DateTime values,
 * and the package-private accessors pass each value through cloneValue both when storing it and
 * when returning it, rather than handing the field itself across.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.system.DateTime;

public class Layout {
   
    private DateTime start;
    private DateTime end;
    
    private double scale;
    
    public Layout() {
        this.start = new DateTime();
        this.end = new DateTime();
    }
    
    DateTime getStart() {
        return this.start.cloneValue();
    }
    
    void setStart(final DateTime value) {
        this.start = value.cloneValue();
    }
    
    DateTime getEnd() {
        return this.end.cloneValue();
    }
    
    void setEnd(final DateTime value) {
        this.end = value.cloneValue();
    }
    
    public final double getScale() {
        return this.scale;
    }
    
    public final void setScale(final double c) {
        this.scale = c;
    }
}
