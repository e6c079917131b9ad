// Stand-in for the HTML engine's DOM binding marker @Creator, which stands nowhere in the tree:
// it marks the constructor that scripts call. Nothing reads it.
package com.belvovio.comparison.internal.core.markup.html.dom.annotations;

public @interface Creator {
}
