/*
 * Holds two integer settings, align and meetOrSlice, each readable and settable. The setters throw
 * on a read-only object and silently skip values outside their accepted range. They call
 * raiseEventTyped with the property name only when the stored value actually changes.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.markup.support.errors.ErrorFactory;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;

@Internal
@Exposed
public class PreserveAspectRatio extends ElementBase {
    
    private int meetOrSlice;
    private int align;
    
    /**
     * The constructor stores both arguments without the range checks that the setters apply.
     */
    public PreserveAspectRatio(int align, int meetOrSlice) {
        this.align = align;
        this.meetOrSlice = meetOrSlice;
    }
    
    /**
     * Returns the align value.
     */
    @Exposed
    public int getAlign() {
        return align;
    }
    
    /**
     * Sets the align value; values that are 0 or out of range are ignored.
     */
    @Exposed
    public void setAlign(int value) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        // Only the low 16 bits are range-checked, but the full int is stored. 0x10005 passes
        // because its low bits are 5. 11 is dropped, and so is -1 because its low bits are 65535.
        // 0 is dropped explicitly.
        if (value != 0 && (value & 0xFFFF) <= (int) 10) {
            if (!DomUtils.equals(this.align, value)) {
                this.align = value;
                raiseEventTyped("Align");
            }
        }
    }
    
    /**
     * Returns the meetOrSlice value.
     */
    @Exposed
    public int getMeetOrSlice() {
        return meetOrSlice;
    }
    
    /**
     * Sets the meetOrSlice value; values that are 0 or out of range are ignored.
     */
    @Exposed
    public void setMeetOrSlice(int value) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        // The same rule applies with an upper bound of 2: 1 and 2 pass, while 0 and 3 are dropped.
        if (value != 0 && (value & 0xFFFF) <= (int) 2) {
            if (!DomUtils.equals(this.meetOrSlice, value)) {
                this.meetOrSlice = value;
                raiseEventTyped("MeetOrSlice");
            }
        }
    }

    @Override
    public Object deepClone() {
        return new PreserveAspectRatio(this.align, this.meetOrSlice);
    }
    
}
