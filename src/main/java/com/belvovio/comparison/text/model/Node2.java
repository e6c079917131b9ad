package com.belvovio.comparison.text.model;

import com.belvovio.comparison.result.ChangeType;

/**
 * A part of a compared text: its text and the kind of change it carries.
 */
public interface Node2 {
    String getComponentType();

    String getText();

    void setText(String value);

    ChangeType getChangeType();

    void setChangeType(ChangeType value);
}
