package com.belvovio.comparison.words.api.nodes;

/**
 * Node for a form checkbox. Caption and value may be absent, while the checked state is always a
 * boolean.
 */
public interface CheckBox extends ChangeNode {
    /**
     * Gets checkbox caption value if present.
     *
     * @return Checkbox caption value if present.
     */
    String getTypeName();

    /**
     * Gets checkbox value if present.
     *
     * @return Checkbox value if present.
     */
    String getValue();

    /**
     * Gets boolean value indicating whether check box is checked.
     *
     * @return true if checked.
     */
    boolean getChecked();
}
