/*
 * Adds nothing to GroupMember; Group extends it and so gains the getMembers collection.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface ChildMarker extends GroupMember {
}
