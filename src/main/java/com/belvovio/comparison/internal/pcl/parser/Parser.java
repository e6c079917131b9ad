/*
 * Declares a marker interface with no members, implemented by BaseParser and BinaryDataParser.
 */
package com.belvovio.comparison.internal.pcl.parser;

interface Parser {
}
