/*
 * Holds one cached resource: its name, raw bytes, type, description and owning part registry, all
 * set by the constructor.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.opc.contenttypes.PartRegistry;

final class ResourceEntry
{
    private String name;
    
    public String getName() {
        return this.name;
    }
    
    private byte[] data;
    
    /**
     * Returns the stored array itself, so changes a caller makes to it show up in the entry.
     */
    public byte[] getData() {
        return this.data;
    }
    
    private String type;
    
    public String getType() {
        return this.type;
    }
    
    private String description;
    
    public String getDescription() {
        return this.description;
    }
    
    /**
     * The description is the only field with a setter; the others keep the values passed to the
     * constructor.
     */
    public void setDescription(final String value) {
        this.description = value;
    }
    
    private PartRegistry owner;
    
    public PartRegistry getOwner() {
        return this.owner;
    }
    
    public ResourceEntry(final String name, final byte[] data, final String type, final String description, final PartRegistry owner) {
        this.name = name;
        this.data = data;
        this.type = type;
        this.description = description;
        this.owner = owner;
    }
}
