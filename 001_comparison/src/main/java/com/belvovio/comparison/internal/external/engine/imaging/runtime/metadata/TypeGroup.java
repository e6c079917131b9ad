/*
 * Named group of method records that points back to its type definition.
 */
package com.belvovio.comparison.internal.external.engine.imaging.runtime.metadata;

public class TypeGroup {

    public TypeDefinition type;
    public String name;
    public String fullName;
    public MethodInfo[] methods;
}
