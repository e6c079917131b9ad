/*
 * Exposes three separate string arrays of primary, secondary and tertiary names, each with its own
 * getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.properties;

public interface NameArraysHolder {
    String[] getPrimaryNames();

    void setPrimaryNames(String[] names);

    String[] getSecondaryNames();

    void setSecondaryNames(String[] names);

    String[] getTertiaryNames();

    void setTertiaryNames(String[] names);
}
