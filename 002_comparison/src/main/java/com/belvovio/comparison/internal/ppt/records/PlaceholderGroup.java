/*
 * Group record with no members of its own; TextExtension creates it for groups it builds.
 */
package com.belvovio.comparison.internal.ppt.records;

public class PlaceholderGroup extends GroupRecord {
}
