/*
 * Singly linked list node pairing a name with a FontMapping, with next pointing to the following
 * entry.
 */
package com.belvovio.comparison.internal.layout;

public final class FieldEntry
{
    public String name;
    public FontMapping value;
    public FieldEntry next;
    
    public FieldEntry() {
        this.name = null;
        this.value = null;
        this.next = null;
    }
}
