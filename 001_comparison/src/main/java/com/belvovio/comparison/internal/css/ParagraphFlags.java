/*
 * Holds paragraph keep and widow settings plus a line count and level, and offers two notions of
 * equality. equals and hashCode compare all five fields. isEqualTo compares widow control only
 * when keep-with-next is on and line count only when keep-together is on. copy returns a
 * field-for-field clone through Object.clone.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.NumberFormatter;

final class ParagraphFlags implements CopyableNode, ValueComparable, Cloneable
{
    private int lineCount;
    private boolean keepWithNext;
    private boolean keepTogether;
    private boolean widowControl;
    private int level;
    
    public ParagraphFlags() {
        this.lineCount = 0;
    }
    
    final boolean getKeepWithNext() {
        return this.keepWithNext;
    }
    
    final void setKeepWithNext(final boolean keepWithNext) {
        this.keepWithNext = keepWithNext;
    }
    
    final boolean getKeepTogether() {
        return this.keepTogether;
    }
    
    final void setKeepTogether(final boolean keepTogether) {
        this.keepTogether = keepTogether;
    }
    
    final int getLineCount() {
        return this.lineCount;
    }
    
    final void setLineCount(final int lineCount) {
        this.lineCount = lineCount;
    }
    
    final boolean getWidowControl() {
        return this.widowControl;
    }
    
    final void setWidowControl(final boolean widowControl) {
        this.widowControl = widowControl;
    }
    
    final int getLevel() {
        return this.level;
    }
    
    final void setLevel(final int level) {
        this.level = level;
    }
    
    @Override
    public final boolean isLeaf() {
        return false;
    }
    
    @Override
    public final CopyableNode copy() {
        // All fields are primitives, so the clone shares no state with the original.
        return (ParagraphFlags)this.memberwiseClone();
    }
    
    @Override
    public final boolean isEqualTo(final ValueComparable other) {
        // For example, two objects with keepWithNext false but different widowControl are equal
        // here yet unequal under equals. Level is never compared here.
        if (other != null && this.getClass() == other.getClass()) {
            final ParagraphFlags flags;
            return this.keepWithNext == (flags = (ParagraphFlags)other).keepWithNext && this.keepTogether == flags.keepTogether && (!this.keepWithNext || this.widowControl == flags.widowControl) && (!this.keepTogether || this.lineCount == flags.lineCount);
        }
        return false;
    }
    
    @Override
    public final boolean equals(final Object o) {
        return o != null && this.getClass() == o.getClass() && this.sameFields((ParagraphFlags)o);
    }
    
    private boolean sameFields(final ParagraphFlags paragraphFlags) {
        return this.keepWithNext == paragraphFlags.keepWithNext && this.keepTogether == paragraphFlags.keepTogether && this.widowControl == paragraphFlags.widowControl && this.lineCount == paragraphFlags.lineCount && this.level == paragraphFlags.level;
    }
    
    @Override
    public final int hashCode() {
        // Folds the same five fields that equals uses, multiplying by 397 and XORing in the next
        // field at each step, so equal objects hash equally.
        return (((NumberFormatter.hashBoolean(this.keepWithNext) * 397 ^ NumberFormatter.hashBoolean(this.keepTogether)) * 397 ^ this.lineCount) * 397 ^ NumberFormatter.hashBoolean(this.widowControl)) * 397 ^ this.level;
    }
    
    /**
     * The class implements Cloneable, so clone does not throw here. The checked exception is still
     * rethrown wrapped as IllegalStateException.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
