/*
 * Member record carrying event item entries and attributes on top of the inherited member data.
 */
package com.belvovio.comparison.internal.external.engine.imaging.runtime.metadata;

public class EventInfo extends MemberInfo {

    public ItemInfo[] events;
    public AttributeInfo[] attributes;
}
