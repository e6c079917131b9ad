/*
 * Member record that adds field records and attributes to the inherited member data.
 */
package com.belvovio.comparison.internal.external.engine.imaging.runtime.metadata;

public class InterfaceInfo extends MemberInfo {

    public FieldInfo[] fields;

    public AttributeInfo[] attributes;
}
