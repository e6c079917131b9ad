/*
 * A RecordSource of ComparisonNode that owns one Buffer, created along with each instance.
 */
package com.belvovio.comparison.internal.layout5;

class ParserHolder implements RecordSource<ComparisonNode> {

  private final Buffer parser = new Buffer();
}
