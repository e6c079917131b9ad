/*
 * A mutable pair of an integer level, which starts at zero, and a title, which stays null until it
 * is set; neither setter checks its input.
 */
package com.belvovio.comparison.internal.mail;

public class TaggedValue {
    private int level = 0;

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }

    private String title;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        title = value;
    }
}
