/*
 * Plain holder pairing a name with its owning PropertyType.
 */
package com.belvovio.comparison.internal.sheet.layout;

class NameBinding {
    PropertyType owner;
    String name;
}
