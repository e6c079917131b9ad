package com.belvovio.comparison.internal.c.a.h.f.linkcache.entries;

import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.c.a.h.f.a.a.ValueType;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;

/**
 * processed means a load was already queued for sourceUri. succeeded means targetUri can be used
 * to build a link.
 */
public class CacheEntry {
    private ResourceKey sourceUri;
    private ResourceKey targetUri;
    private boolean processed;
    private boolean succeeded;

    /**
     * Leaves succeeded false and both URIs null until they are set.
     */
    public CacheEntry() {
    }

    /**
     * Creates a new instance of CacheEntry.
     *
     * @param hasData initial value of the success flag.
     */
    protected CacheEntry(boolean hasData) {
        setSucceeded(hasData);
    }

    /**
     * Gets and sets the source URI of the resource.
     */
    public ResourceKey getSourceUri() {
        return sourceUri;
    }

    public void setSourceUri(ResourceKey value) {
        sourceUri = value;
    }

    /**
     * Gets and sets the target URI of the resource.
     */
    public ResourceKey getTargetUri() {
        return targetUri;
    }

    public void setTargetUri(ResourceKey value) {
        targetUri = value;
    }

    /**
     * Gets the process flag of the resource.
     */
    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean value) {
        processed = value;
    }

    /**
     * Gets the success flag of the resource.
     */
    public boolean isSucceeded() {
        return succeeded;
    }

    public void setSucceeded(boolean value) {
        succeeded = value;
    }

    /**
     * Gets the type of the data being stored.
     *
     * @return The type of the data.
     */
    public ValueType getValueType() {
        // Entries that carry no data report void.
        return TypeUtils.getType(void.class);
    }
}
