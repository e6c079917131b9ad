/*
 * Base PostScript-style interpreter that implements PsContext. Each instance gets its own operand
 * stack and its own path, font and graphics state. Storage can be shared when passed in. execute
 * asks the subclass for a cursor and calls executeStep once per successful advance.
 * registerOperator logs each unsupported operator once per concrete interpreter class, for all
 * instances.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.common.shapes.collections.SetFontHeaderOp;
import com.belvovio.comparison.internal.core.common.shapes.runtime.system.ObjectUtils;
import com.belvovio.comparison.internal.core.common.shapes.runtime.system.StringUtil;

abstract class PsInterpreter implements PsContext {
  protected PathState pathState;
  protected FontState fontState;
  protected GraphicsStateHolder graphicsState;
  protected PsOperandStack operands;
  protected Placeholder placeholder;
  protected ByteHolderArray storage;
  protected Logger2 logger;
  private ForwardingContext forwarding;

  public final ForwardingContext getForwarding() {
    return forwarding;
  }

  public final void setForwarding(ForwardingContext value) {
    forwarding = value;
  }

  /**
   * This map is static, so the record of logged operators is shared by every interpreter instance
   * and subclass.
   */
  private static SetFontHeaderOp registeredOperators = new SetFontHeaderOp();
  private static final Object lockObject = new Object();

  public PsInterpreter() {
    // The no-argument form gets fresh storage, while the other constructor lets several
    // interpreters share one ByteHolderArray.
    this(new ByteHolderArray());
  }

  public PsInterpreter(ByteHolderArray storage) {
    operands = new PsOperandStack();
    pathState = new PathState();
    fontState = new FontState();
    graphicsState = new GraphicsStateHolder();
    placeholder = new Placeholder();
    this.storage = storage;
    // The logger is fetched once, at construction, from the registry's glyph source.
    this.logger = ProviderRegistry.getInstance().getGlyphSource().getLogger();
  }

  @Override
  public final GraphicsStateHolder getGraphicsState() {
      return graphicsState;
  }

  @Override
  public final PsOperandStack getOperands() {
      return operands;
  }

  @Override
  public final Logger2 getLogger() {
    return logger;
  }

  @Override
  public final ByteHolderArray getStorage() {
    return storage;
  }

  @Override
  public final void execute(SegmentedBuffer buffer) {
    try {
      SequenceCursor carriage = createCursor(buffer);
      while (carriage.advance()) {
        executeStep(carriage);
      }
    } catch (RuntimeException exception) {
      // Any runtime failure inside a step is rethrown as PsException with the original as its
      // cause.
      throw new PsException("Could not run font program", exception);
    }
  }

  protected abstract SequenceCursor createCursor(SegmentedBuffer buffer);

  protected abstract void executeStep(SequenceCursor carriage);

  // An unsupported operator is logged once per interpreter type
  protected final void registerOperator(String op) {
    // The key joins the concrete class's full name and the operator with no separator, so two
    // subclasses log the same operator separately.
    String key = StringUtil.concat(ObjectUtils.getType(this).getFullName(), op);
    // The first check skips locking once a key exists. The repeated check inside the lock stops
    // two threads from both logging the same key.
    if (!registeredOperators.containsKey(key)) {
      synchronized (lockObject) {
        if (!registeredOperators.containsKey(key)) {
          registeredOperators.addItem(key, op);
          logger.logMessage(StringUtil.format("PostScript error. Operator \"{0}\" is not supported.", op));
        }
      }
    }
  }
}
