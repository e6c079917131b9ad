package com.belvovio.comparison.words.api.nodes;

/**
 * List item node.
 *
 */
public interface ListItem extends ChangeNode {
    /**
     * Gets Text value represented by this ListItem.
     *
     * @return Text value represented by this ListItem.
     */
    String getContentText();

    /**
     * Gets CheckBox object, represented by this ListItem.
     *
     * @return CheckBox object, represented by this ListItem.
     */
    CheckBox getCheckBox();

    /**
     * Gets checkbox status, if exists.
     *
     * @return Checkbox status, if exists.
     */
    boolean isSelected();
}
