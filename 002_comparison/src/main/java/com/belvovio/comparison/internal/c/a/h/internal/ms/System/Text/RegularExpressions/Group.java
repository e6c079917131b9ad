/*
 * Extends Capture with a stored value string and a success flag, returning that value and its
 * length instead of slicing source text. The five-argument constructor also records the whole
 * match text, the sub-pattern source and the group number, as GroupCollection fills them in.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions;

public class Group extends Capture
{
    private String value;
    private boolean success;
    /**
     * Original String regular expression for the current group
     */
    protected String groupRegexp;
    /**
     * Full text matched by the whole expression
     */
    private String fullInput;
    protected int groupIndex = 0;

    /**
     * Stubs empty value, which doesn't belong to any match.
     */
    static Group empty = new Group("", false);

    public Group(String value, boolean success)
    {
        this(value, "", success);
    }

    Group(String value, String groupRegexp,boolean success)
    {
        super(value);
        this.value = value;
        this.success = success;
        this.groupRegexp = groupRegexp;
    }

    public Group(String value, String fullInput, String groupRegexp,boolean success, int groupIndex)
    {
        super(value);
        this.value = value;
        this.success = success;
        this.groupIndex = groupIndex;
        this.fullInput = fullInput;
        this.groupRegexp = groupRegexp;
    }

    public boolean getSuccess()
    {
        return success;
    }

    @Override
    public String getValue()
    {
        return value;
    }

    @Override
    public int getLength()
    {
        // Derived from the stored value, not from the length field inherited from Capture.
        return value.length();
    }
}
