/*
 * Holds one author entry: a name that validateName limits to letters, digits and underscores, a
 * description, a level, index and flags, and an AuthorProperties settings object. The constructor
 * creates the settings object. AuthorList reads the name to keep names unique. It reads the level
 * and selected flag to decide how an author is removed.
 */
package com.belvovio.comparison.internal.layout5;

public final class Author implements Identifiable {

    private int level = 0;
    private AuthorProperties settings;
    private String name;
    private String description;
    private int index;
    private boolean enabled;
    private boolean selected;

    /**
     * Package-private, so authors can be created only inside this package. Settings is non-null
     * after construction until setSettings is called with something else.
     */
    Author() {
        setSettings(new AuthorProperties());
    }

    final void setSettings(AuthorProperties value) {
        settings = value;
    }

    final void setEnabled(boolean value) {
        enabled = value;
    }

    public final String getName() {
        return name;
    }

    /**
     * Validation runs before the assignment, so a rejected name throws and leaves the previous
     * name in place.
     */
    public final void setName(String value) {
        validateName(value);
        name = value;
    }

    final void setIndex(int value) {
        index = value;
    }

    /**
     * Setting a description also marks the author enabled. No method here sets that flag back to
     * false.
     */
    public final void setDescription(String value) {
        description = value;
        setEnabled(true);
    }

    public final int getLevel() {
        return level;
    }

    final void setLevel(int value) {
        level = value;
    }

    final boolean isSelected() {
        return selected;
    }

    /**
     * Checks each character in turn and throws FormatArgumentException at the first one that is
     * not a letter, a digit or an underscore. For example, "ab_1" passes, while "a-b" throws at
     * the '-'.
     */
    private static void validateName(String value) {
        for (char c : com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.EmptyValues.toCharArray(value)) {
            if (!(com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.CharUtils.isLetter(c)
                    || com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.CharUtils.isDigit(c) || c == '_')) {
                throw new com.belvovio.comparison.internal.parser.errors.FormatArgumentException(com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.EmptyValues.concat(new String[]{}), StringDecoder.decode(new byte[]{}));
            }
        }
    }
}
