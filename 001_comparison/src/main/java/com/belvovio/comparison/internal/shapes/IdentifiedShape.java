/*
 * Adds a string identifier to the shape base type, with a getter and a setter that stores the
 * value unchecked.
 */
package com.belvovio.comparison.internal.shapes;

class IdentifiedShape extends ShapeBase {
    private String id;

    public final String getId() {
        return id;
    }

    public final void setId(String value) {
        id = value;
    }
}
