/*
 * Member record that adds item entries and attributes to the inherited member data.
 */
package com.belvovio.comparison.internal.external.engine.imaging.runtime.metadata;

public class ClassInfo extends MemberInfo {

    public ItemInfo[] fields;
    public AttributeInfo[] attributes;
}
