/*
 * Group record with no members of its own; MasterCollection creates it for groups it builds.
 */
package com.belvovio.comparison.internal.ppt.records;

public class MasterGroup extends GroupRecord {
}
