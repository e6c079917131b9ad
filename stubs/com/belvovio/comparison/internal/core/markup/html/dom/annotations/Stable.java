// Stand-in for the HTML engine's DOM binding marker @Stable, which stands nowhere in the tree: it
// marks a type whose binding does not change. Nothing reads it.
package com.belvovio.comparison.internal.core.markup.html.dom.annotations;

public @interface Stable {
}
