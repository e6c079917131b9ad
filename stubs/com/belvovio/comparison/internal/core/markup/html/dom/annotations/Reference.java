// Stand-in for the HTML engine's DOM binding marker @Reference, which stands nowhere in the tree; the
// engine's files import it from several packages, all pointed here. Nothing reads it.
package com.belvovio.comparison.internal.core.markup.html.dom.annotations;

public @interface Reference {
}
