/*
 * Pairs a ParseToken with its parent Element2; both are set once through private setters in the
 * constructor and never changed afterwards.
 */
package com.belvovio.comparison.internal.layout5;

final class StylePair
{
  private Element2 parent;
  private ParseToken config;

  public StylePair(ParseToken config, Element2 parent)
  {
    setConfig(config);
    setParent(parent);
  }

  public final Element2 getParent() {
    return this.parent;
  }

  private void setParent(Element2 value) {
    this.parent = value;
  }

  public final ParseToken getConfig() {
    return this.config;
  }

  private void setConfig(ParseToken value) {
    this.config = value;
  }
}
