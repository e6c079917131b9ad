/*
 * Base record shared by the member kinds: short and full names, an owning method record and an int
 * of modifiers.
 */
package com.belvovio.comparison.internal.external.engine.imaging.runtime.metadata;

public class MemberInfo {

    public String name;
    public String fullName;

    public MethodInfo owner;

    public int modifiers;
}
