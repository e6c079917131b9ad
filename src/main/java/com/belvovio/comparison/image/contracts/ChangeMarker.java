package com.belvovio.comparison.image.contracts;

import com.belvovio.comparison.result.ChangeType;

/**
 * An item of an image comparison that carries a change type: a document, a page, a changed row or
 * column, or a shape.
 */
public interface ChangeMarker {
    String getTypeName();

    ChangeType getChangeType();

    void setChangeType(ChangeType value);
}
