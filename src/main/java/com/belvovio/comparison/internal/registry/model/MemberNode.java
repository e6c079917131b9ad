/*
 * Member record that points back to its LayoutRenderer and has no equals override.
 */
package com.belvovio.comparison.internal.registry.model;

public class MemberNode
{
    public LayoutRenderer layout;
    public String name;
    public String descriptor;
    public StyleNode[] parameters;
}
