package com.belvovio.comparison.internal.c.b.a.regex;

public class Group extends TextSlice {

    /**
     * Shared placeholder for out-of-range indexes and for groups that took no part in a match. It
     * never reports success.
     */
    static Group EMPTY = new Group("", false);

    /** The success. */
    private final boolean success;

    /** The value. */
    private final String value;

    /** The pattern. */
    protected String pattern;
    protected int index = 0;

    private String fullMatch;

    /**
     * Instantiates a new group.
     *
     * @param value
     *            the value
     * @param success
     *            the success
     */
    public Group(String value, boolean success) {
        this(value, "", success);
    }

    /**
     * Instantiates a new group.
     *
     * @param value
     *            the value
     * @param pattern
     *            the pattern
     * @param success
     *            the success
     */
    Group(String value, String pattern, boolean success) {
        // The inherited slice is empty. getValue is overridden to return the stored value instead.
        super(value);
        this.value = value;
        this.success = success;
        this.pattern = pattern;
    }

    /**
     * Instantiates a new group.
     *
     * @param value
     *            the value
     * @param fullMatch
     *            the match
     * @param pattern
     *            the pattern
     * @param success
     *            the success
     */
    public Group(String value, String fullMatch, String pattern, boolean success, int index) {
        super(value);
        this.value = value;
        this.success = success;
        // The group number within its match. The shorter constructors leave it at zero.
        this.index = index;
        this.fullMatch = fullMatch;
        this.pattern = pattern;
    }

    /**
     * Checks if is success.
     *
     * @return true, if is success
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    @Override
    public String getValue() {
        return value;
    }
}
