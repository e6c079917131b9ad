package com.belvovio.comparison.internal.sheet.layout;

/**
 * Helper class to group record info data
 */ class RecordInfo
{
    /**
     * Fields start at Java defaults: zero, false and a null label.
     */
    byte type;
    int offset;
    int length;
    boolean enabled;
    byte level;
    String label;
}
