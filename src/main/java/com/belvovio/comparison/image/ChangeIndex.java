/*
 * Keeps change regions in three maps keyed by position (row changes, general changes and temporary
 * changes) and routes each add, check or lookup to one map by a string index. "Row" and
 * "TempChange" select their own maps, while every other string, null included, falls through to
 * the general changes map. A later region at the same position replaces the earlier one in that
 * map.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.image.contracts.ChangeRegion;
import com.belvovio.comparison.image.contracts.PixelComparer;
import com.belvovio.comparison.result.ChangeType;

import java.util.HashMap;
import java.util.Map;

public class ChangeIndex implements PixelComparer {

    private Map<Integer, ChangeRegion> rowChanges;
    private Map<Integer, ChangeRegion> changes;
    private java.util.Map<Integer, ChangeRegion> tempChanges;

    /**
     * Each map starts empty here, so the getters return a usable map unless a setter is later
     * given null.
     */
    public ChangeIndex() {
        setRowChanges(new HashMap<Integer, ChangeRegion>(10));
        setChanges(new HashMap<Integer, ChangeRegion>(10));
        setTempChanges(new HashMap<Integer, ChangeRegion>(5));
    }

    @Override
    public final Map<Integer, ChangeRegion> getRowChanges() {
        return rowChanges;
    }

    public final void setRowChanges(Map<Integer, ChangeRegion> value) {
        rowChanges = value;
    }

    @Override
    public final Map<Integer, ChangeRegion> getChanges() {
        return changes;
    }

    public final void setChanges(Map<Integer, ChangeRegion> value) {
        changes = value;
    }

    public final java.util.Map<Integer, ChangeRegion> getTempChanges() {
        return tempChanges;
    }

    public final void setTempChanges(java.util.Map<Integer, ChangeRegion> value) {
        tempChanges = value;
    }

    @Override
    public final void addChange(String index, ChangeRegion changeRegion) {
        // The key is changeRegion.getPosition(), so a null region throws NullPointerException
        // before anything is stored.
        if ("Row".equals(index)) {
            getRowChanges().put(changeRegion.getPosition(), changeRegion);
        } else if ("TempChange".equals(index)) {
            getTempChanges().put(changeRegion.getPosition(), changeRegion);
        } else {
            getChanges().put(changeRegion.getPosition(), changeRegion);
        }
    }

    @Override
    public final boolean hasChange(String index, int position, ChangeType changeType) {
        if ("Row".equals(index)) {
            return matchesChange(position, changeType, getRowChanges());
        } else if ("TempChange".equals(index)) {
            return matchesChange(position, changeType, getTempChanges());
        } else {
            return matchesChange(position, changeType, getChanges());
        }

    }

    /**
     * True only when key is present and its stored region has exactly changeType. For example, a
     * row entry at 3 of one type, asked for position 3 with another type, returns false, the same
     * as an absent key.
     */
    public final boolean matchesChange(int key, ChangeType changeType, Map<Integer, ChangeRegion> source) {
        if (source.containsKey(key)) {
            return source.get(key).getChangeType() == changeType;
        }
        return false;
    }

    @Override
    public final ChangeRegion findChange(String index, int position, ChangeType changeType) {
        if ("Row".equals(index)) {
            return findInMap(position, changeType, getRowChanges());
        } else {
            return findInMap(position, changeType, getChanges());
        }
    }

    /**
     * Returns the region at position only when its type matches. A missing key and a type mismatch
     * both give null, so callers cannot tell the two apart.
     */
    private static ChangeRegion findInMap(int position, ChangeType changeType, Map<Integer, ChangeRegion> map) {
        if (map.containsKey(position)) {
            if (map.get(position).getChangeType() != changeType) {
                return null;
            }
            return map.get(position);
        }

        return null;
    }
}
