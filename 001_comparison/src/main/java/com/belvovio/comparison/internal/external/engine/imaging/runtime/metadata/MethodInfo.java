/*
 * Method record extending the member base with a return type string, a second owner of group type
 * beside the inherited method owner, parameter and attribute arrays, alias names and five flag
 * booleans.
 */
package com.belvovio.comparison.internal.external.engine.imaging.runtime.metadata;

public class MethodInfo extends MemberInfo {

    public String returnType;
    public TypeGroup owner2;

    public MemberInfo[] parameters;
    public AttributeInfo[] attributes;

    public String[] aliases;

    public boolean isStatic;
    public boolean isAbstract;
    public boolean isVirtual;
    public boolean isFinal;
    public boolean isPublic;
}
