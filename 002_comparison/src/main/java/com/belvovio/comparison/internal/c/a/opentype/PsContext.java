package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Execution context offering graphics state, operands, a logger, storage and program execution.
 */
interface PsContext {
  GraphicsStateHolder getGraphicsState();

  PsOperandStack getOperands();

  Logger2 getLogger();

  ByteHolderArray getStorage();

  void execute(SegmentedBuffer buffer);
}
