/*
 * Holds one shared instance that hands back the shared default element visitor from StyleVisitors
 * as the default style.
 */
package com.belvovio.comparison.internal.css;

final class DefaultStyleProvider implements ValueSource {
  static DefaultStyleProvider INSTANCE = new DefaultStyleProvider();

  private DefaultStyleProvider() {
  }

  @Override
  public final ElementVisitor getDefaultStyle() {
    return StyleVisitors.DEFAULT_VISITOR;
  }
}
