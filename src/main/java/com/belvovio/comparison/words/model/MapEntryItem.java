/*
 * Wraps one string key–value map entry as a change-tracked item with a settable change type.
 * Pairing between versions goes by key alone through matches. equals and hashCode compare and hash
 * both key and value, so a paired entry with a changed value is still distinguishable.
 */
package com.belvovio.comparison.words.model;

import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.words.api.nodes.ChangeTracked;

import java.util.Map;
import java.util.Objects;

/**
 * Map entry item
 */
public class MapEntryItem implements ChangeTracked {

    /**
     * The key and value getters read through to this entry on every call.
     */
    private final Map.Entry<String, String> entry;

    private ChangeType changeType = ChangeType.NONE;

    /**
     * Create map entry item
     *
     * @param entry Entry key-value
     */
    public MapEntryItem(final Map.Entry<String, String> entry) {
        this.entry = entry;
    }

    /**
     * @return Key
     */
    public String getKey() {
        return this.entry.getKey();
    }

    /**
     * @return Value
     */
    public String getValue() {
        return this.entry.getValue();
    }

    @Override
    public ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public void setChangeType(final ChangeType value) {
        this.changeType = value;
    }

    @Override
    public boolean matches(final ChangeTracked changeTracked) {
        // A null argument returns false. Otherwise entries with equal keys match, whatever their
        // values.
        final MapEntryItem mapEntry = ((MapEntryItem) changeTracked);
        if (mapEntry == null) {
            return false;
        }

        return Objects.equals(this.getKey(), mapEntry.getKey());
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final MapEntryItem that =
                (MapEntryItem) o;
        // Requires both key and value to be equal, consistent with the fields hashed in hashCode.
        return this.getKey().equals(that.getKey())
                && this.getValue().equals(that.getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.getKey(), this.getValue());
    }
}
