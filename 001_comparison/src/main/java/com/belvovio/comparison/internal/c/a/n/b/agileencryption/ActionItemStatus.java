/*
 * Holds five independent display flags for an item, with chainable setters, value equality over
 * all five flags and a hash built from the same flags in the same order. readFrom accepts only a
 * Property whose id is 13424 and reads the flags one by one from a BitReader over the property's
 * data.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.bundled.vendor.note.core.util.BoolHash;
import com.belvovio.comparison.internal.bundled.vendor.note.core.util.Equality;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.bundled.vendor.note.system.exceptions.ArgumentException;

public class ActionItemStatus {
    
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public ActionItemStatus setVisible(boolean value) {
        visible = value;
        return this;
    }
    
    private boolean readOnly;

    public boolean isReadOnly() {
        return readOnly;
    }

    public ActionItemStatus setReadOnly(boolean value) {
        readOnly = value;
        return this;
    }
    
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public ActionItemStatus setSelected(boolean value) {
        selected = value;
        return this;
    }
    
    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public ActionItemStatus setExpanded(boolean value) {
        expanded = value;
        return this;
    }
    
    private boolean highlighted;

    public boolean isHighlighted() {
        return highlighted;
    }

    public ActionItemStatus setHighlighted(boolean value) {
        highlighted = value;
        return this;
    }
    
    /**
     * Compares the flags only, without checking the runtime type; equals makes that check before
     * calling it. The same reference gives true at once, and a null other gives false.
     */
    protected boolean equalsFlags(ActionItemStatus other)
    {
        if (Equality.referenceEquals(this, other))
            return true;
        if (Equality.referenceEquals(null, other))
            return false;
        return BoolHash.areEqual(isVisible(), other.isVisible())
                && BoolHash.areEqual(isReadOnly(), other.isReadOnly())
                && BoolHash.areEqual(isSelected(), other.isSelected())
                && BoolHash.areEqual(isExpanded(), other.isExpanded())
                && BoolHash.areEqual(isHighlighted(), other.isHighlighted());
    }
    
    @Override
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj))
            return false;
        // Requires the exact same runtime type, so a subclass instance never equals a plain
        // ActionItemStatus even when all five flags match.
        if (Equality.getType(obj) != Equality.getType(this))
            return false;
        return this.equalsFlags((ActionItemStatus) obj);
    }
    
    @Override
    public int hashCode() {
        // Folds each flag in by multiplying by 397 and then applying XOR, in the order equalsFlags
        // compares them, so instances with equal flags always get equal hashes.
        int result = BoolHash.hash(isVisible());
        result = (result * 397) ^ BoolHash.hash(isReadOnly());
        result = (result * 397) ^ BoolHash.hash(isSelected());
        result = (result * 397) ^ BoolHash.hash(isExpanded());
        result = (result * 397) ^ BoolHash.hash(isHighlighted());
        return result;
    }
    
    public static ActionItemStatus readFrom(Property property)
    {
        // Any other property id is rejected before any data is read.
        if (property.getPropertyId().getValue() != 13424)
        {
            throw new ArgumentException("Property of format ActionItemStatus is expected");
        }

        ActionItemStatus r = new ActionItemStatus();
        
        BitReader reader = new BitReader(property.getData());

        // The five reads consume the data in sequence, so their order fixes the layout: visible
        // comes from the first read and highlighted from the fifth, and swapping two lines would
        // swap those flags.
        r.setVisible(reader.readBoolean());
        r.setReadOnly(reader.readBoolean());
        r.setSelected(reader.readBoolean());
        r.setExpanded(reader.readBoolean());
        r.setHighlighted(reader.readBoolean());

        return r;
    }
}
