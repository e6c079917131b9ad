package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;

/**
 * Abstract base class for managing lookup tables used in field data parsing.
 */
abstract class LookupTables
{
    /** Map of level values indexed by key. */
    private HashLookupTable<Integer, Integer> levelMap;
    
    /** Map of index values indexed by key. */
    private HashLookupTable<Integer, Integer> indexMap;
    
    /** First map of value entries. */
    private HashLookupTable<Integer, ValueEntry[]> ruleMapFirst;
    
    /** Second map of value entries. */
    private HashLookupTable<Integer, ValueEntry[]> ruleMapSecond;

    /**
     * Initializes a new instance with empty lookup tables.
     */
    protected LookupTables()
    {
        // All four tables start empty, so getRuleFirst and getRuleSecond return the default entry
        // until rules are added.
        this.levelMap = new HashLookupTable<>();
        this.indexMap = new HashLookupTable<>();
        this.ruleMapFirst = new HashLookupTable<>();
        this.ruleMapSecond = new HashLookupTable<>();
    }

    /**
     * Adds or updates a level in the level map.
     *
     * @param key Key.
     * @param value Level value to associate with the key.
     */
    protected void putLevel(int key, int value)
    {
        // This adds a new key or overwrites an existing one, so the last value written for a key
        // wins. The other put methods behave the same way.
        if (!this.levelMap.containsKey(key))
        {
            this.levelMap.add(key, Integer.valueOf(value));
        }
        else
        {
            this.levelMap.set(key, Integer.valueOf(value));
        }
    }

    /**
     * Adds or updates an index in the index map.
     *
     * @param key Key.
     * @param value Index value to associate with the key.
     */
    protected void putIndex(int key, int value)
    {
        if (!this.indexMap.containsKey(key))
        {
            this.indexMap.add(key, Integer.valueOf(value));
        }
        else
        {
            this.indexMap.set(key, Integer.valueOf(value));
        }
    }

    /**
     * Adds or updates entries in the first rule map.
     *
     * @param key Key.
     * @param value Array of value entries.
     */
    protected void putRulesFirst(int key, ValueEntry[] value)
    {
        if (!this.ruleMapFirst.containsKey(key))
        {
            this.ruleMapFirst.add(key, value);
        }
        else
        {
            this.ruleMapFirst.set(key, value);
        }
    }

    /**
     * Adds or updates entries in the second rule map.
     *
     * @param key Key.
     * @param value Array of value entries.
     */
    protected void putRulesSecond(int key, ValueEntry[] value)
    {
        if (!this.ruleMapSecond.containsKey(key))
        {
            this.ruleMapSecond.add(key, value);
        }
        else
        {
            this.ruleMapSecond.set(key, value);
        }
    }

    /**
     * Gets the level map.
     *
     * @return the level map.
     */
    HashLookupTable<Integer, Integer> getLevelMap()
    {
        return this.levelMap;
    }

    /**
     * Gets the level for a key.
     *
     * @param key Key.
     * @return level value.
     */
    int getLevel(int key)
    {
        // The key must have been stored through putLevel or setLevel. The value is unboxed with no
        // fallback.
        return ((Integer)this.levelMap.get(key)).intValue();
    }

    /**
     * Gets the index for a key.
     *
     * @param key Key.
     * @return index value.
     */
    int getIndex(int key)
    {
        // The key must have been stored through putIndex or setIndex. There is no default.
        return ((Integer)this.indexMap.get(key)).intValue();
    }

    /**
     * Sets the level for a key.
     *
     * @param key Key.
     * @param value Level value to set.
     */
    void setLevel(int key, int value)
    {
        putLevel(key, value);
    }

    /**
     * Sets the index for a key.
     *
     * @param key Key.
     * @param value Index value to set.
     */
    void setIndex(int key, int value)
    {
        putIndex(key, value);
    }

    /**
     * Checks if a value matches the first entry of the first rule map for a key.
     *
     * @param key Key.
     * @param val Value to check.
     * @return true if the value matches; false otherwise.
     */
    boolean matchesRuleFirst(int key, byte[] val)
    {
        // A missing key is checked against the default entry rather than returning false.
        if (getRuleFirst(key).matches(val))
        {
            return true;
        }

        return false;
    }

    /**
     * Checks if a value matches the first entry of the second rule map for a key.
     *
     * @param key Key.
     * @param val Value to check.
     * @return true if the value matches; false otherwise.
     */
    boolean matchesRuleSecond(int key, byte[] val)
    {
        if (getRuleSecond(key).matches(val))
        {
            return true;
        }

        return false;
    }

    /**
     * Gets the first entry of the first rule map for a key.
     *
     * @param key Key.
     * @return first entry, or the default entry if not found.
     */
    ValueEntry getRuleFirst(int key)
    {
        if (this.ruleMapFirst.containsKey(key))
        {
            // Only the first element of the stored array is used, so any array put under a key
            // must hold at least one entry.
            return ((ValueEntry[])this.ruleMapFirst.get(key))[0];
        }

        return ValueEntry.getDefault();
    }

    /**
     * Gets the first entry of the second rule map for a key.
     *
     * @param key Key.
     * @return first entry, or the default entry if not found.
     */
    ValueEntry getRuleSecond(int key)
    {
        if (this.ruleMapSecond.containsKey(key))
        {
            // The same rule as the first map applies: only index 0 is read, so the array must not
            // be empty.
            return ((ValueEntry[])this.ruleMapSecond.get(key))[0];
        }

        return ValueEntry.getDefault();
    }
}
