// Stand-in for the HTML engine's PDF save options under the name the product code uses
// (internal.engine.core.html.options.h), which stands nowhere in the tree; the stand-in renderer
// (html.converters.HtmlConverter) takes no PDF settings.
package com.belvovio.comparison.internal.engine.core.html.options;

public class h {
}
