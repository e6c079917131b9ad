package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.Collections.ItemAccess;

/**
 Represents an element with a name, its items, an enabled flag and its child entries.
 */
final class ElementNode {
    /**
     The name of the element.
     */
    private String m_Name;
    /**
     Items associated with the element.
     */
    private ShapeList m_Items;
    /**
     Attributes of the element.
     */
    private BooleanPair m_Attributes = new BooleanPair();
    /**
     Indicates whether the element is enabled.
     */
    private boolean m_Enabled;
    /**
     Child entries of the element.
     */
    private ItemAccess<SessionState> m_Children;
    
    public final String getName() {
        return this.m_Name;
    }
    
    public final ShapeList getItems() {
        return this.m_Items;
    }
    
    public final boolean isEnabled() {
        return this.m_Enabled;
    }
    
    public final ItemAccess<SessionState> getChildren() {
        return this.m_Children;
    }
    
    /**
     Checks if this element is a single leaf node with no children and a single item with stored content.
     
     @return True if it is an enabled leaf node with a single stored item, false otherwise.
     */
    final boolean isSingleLeaf() {
        // A single leaf is enabled, has only one item, no children, and that item is stored.
        return this.isEnabled() && this.getItems().size() == 1 && this.getChildren().size() == 0 && this.getItems().getShapeUnchecked(0).isStored();
    }
    
}
