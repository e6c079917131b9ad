package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutDocument;
import com.belvovio.comparison.internal.document.render.core.agileencryption.LayoutFactory;
import com.belvovio.comparison.internal.document.render.core.agileencryption.ServiceWrapper;
import com.belvovio.comparison.internal.document.render.core.io.ByteSource;

/**
 * Runs the layout process: builds a layout context from a source and applies
 * it to an output context.
 */
class LayoutRunner {

  /**
   * Builds a layout context from the provided source using the given options
   * and applies it to the output context.
   *
   * @param source the input byte source to process
   * @param output the target context to write layout results into
   * @param opts the options providing the source name and a flag for the layout
   */
  public static void runLayout(ByteSource source, Context output, ProcessingOptions opts) {
    // The layout document comes from the source, the option name and the flag. The wrapped
    // ControlFactory's provider is run only for its effect on output, and its return value is
    // dropped.
    LayoutDocument layoutContext = LayoutFactory.create(source, opts.getName(), opts.isEnabled());
    ControlFactory factory = new ControlFactory();
    new ServiceWrapper().wrap(factory).createProvider(output, layoutContext).provide();
  }
}
