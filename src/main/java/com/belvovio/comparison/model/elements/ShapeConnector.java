/*
 * Mostly write-only: it has setters for a connector's ComparisonBool flag, left and top, sheet id,
 * type, names, connection name, and x and y, while getConnectionInfo is its single getter.
 */
package com.belvovio.comparison.model.elements;

import com.belvovio.comparison.internal.binary.records.Connection;
import com.belvovio.comparison.model.elements.values.ComparisonBool;

public interface ShapeConnector
{

    void setComparisonBool(ComparisonBool value);

    void setLeft(double value);

    void setTop(double value);

    void setSheetId(long value);

    void setType(int value);

    void setName(String value);

    void setNameU(String value);

    void setConnectionName(String value);

    void setX(double value);

    void setY(double value);

    Connection getConnectionInfo();
}
