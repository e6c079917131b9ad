/*
 * Declares a PclCharSet subtype with no members of its own.
 */
package com.belvovio.comparison.internal.pcl.parsing;

class PclDelimiterCharSet extends PclCharSet {
}
