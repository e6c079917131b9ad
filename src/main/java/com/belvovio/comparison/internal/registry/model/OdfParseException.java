/*
 * Plain data holder for a name, a qualified name, a style and int flags; several model classes
 * extend it.
 */
package com.belvovio.comparison.internal.registry.model;

public class OdfParseException {
    public String name;
    public String qualifiedName;
    public StyleNode style;
    public int flags;
}
