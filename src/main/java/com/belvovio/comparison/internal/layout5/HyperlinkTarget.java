/*
 * Receives a hyperlink address, its target and its tooltip text.
 */
package com.belvovio.comparison.internal.layout5;

interface HyperlinkTarget {

  void setHyperlink(String hyperlink);

  void setTarget(String target);

  void setTooltip(String tooltip);
}
