/*
 * Wraps another PsContext and forwards all of its context calls to it unchanged. The forwarding
 * methods are final, so a subclass only implements reportOperator. State, operands, logger and
 * storage are the delegate's own objects, not copies held here.
 */
package com.belvovio.comparison.internal.c.a.opentype;

abstract class ForwardingContext implements PsContext {
  private PsContext delegate;

  public ForwardingContext(PsContext delegate) {
    this.delegate = delegate;
  }

  @Override
  public final GraphicsStateHolder getGraphicsState() {
    return delegate.getGraphicsState();
  }

  @Override
  public final PsOperandStack getOperands() {
    return delegate.getOperands();
  }

  @Override
  public final Logger2 getLogger() {
    return delegate.getLogger();
  }

  @Override
  public final ByteHolderArray getStorage() {
    return delegate.getStorage();
  }

  public abstract void reportOperator(String operator);

  @Override
  public final void execute(SegmentedBuffer buffer) {
    delegate.execute(buffer);
  }
}
