// Stand-in for the HTML engine's marker @Property (internal.common.engine.html.runtime.lang.meta),
// which stands nowhere in the tree: the name under which a getter or setter is bound. Nothing reads it.
package com.belvovio.comparison.internal.common.engine.html.runtime.lang.meta;

public @interface Property {

    String value();
}
