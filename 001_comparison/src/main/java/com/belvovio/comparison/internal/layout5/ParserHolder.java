package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Buffer;

class ParserHolder implements RecordSource<ComparisonNode> {

  private final Buffer parser = new Buffer();
}
