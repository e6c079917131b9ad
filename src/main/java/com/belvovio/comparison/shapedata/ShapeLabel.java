/*
 * Holds a shape's name and nameU strings, both starting as empty strings rather than null, and
 * compares them through StringHelper.cf.
 */
package com.belvovio.comparison.shapedata;

import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.model.elements.NameInfo;

import java.util.Objects;

public class ShapeLabel implements NameInfo {
    private String name;
    private String nameU;

    public ShapeLabel() {
        setName("");
        setNameU("");
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final String getNameU() {
        return nameU;
    }

    @Override
    public final void setNameU(String nameU) {
        this.nameU = nameU;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ShapeLabel other = (ShapeLabel) obj;
        // Both strings must pass StringHelper.cf; hashCode hashes the stored strings with
        // Objects.hash.
        return StringHelper.cf(getName(), other.getName()) && StringHelper.cf(getNameU(), other.getNameU());
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, nameU);
    }
}
