/*
 * Scanned entry; when duplicates are merged, its members array is replaced with the union of the
 * members.
 */
package com.belvovio.comparison.internal.registry.model;

public class LayoutRenderer
{
    public ContentSource header;
    public MemberNode[] members;
    public RenderingSettings[] attributes;

}
