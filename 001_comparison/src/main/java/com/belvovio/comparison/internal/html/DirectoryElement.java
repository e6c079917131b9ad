/*
 * Maps the boolean compact property onto the compact attribute, with false as the default read
 * value.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Internal;

@Internal
@Exposed
public class DirectoryElement extends HtmlElement {
  @Exposed
  public boolean isCompact() {
    return getBoolAttribute("compact", false);
  }

  @Exposed
  public void setCompact(boolean value) {
    setBoolAttribute("compact", value);
  }
}
