// Stand-in for the HTML engine's delegate type (internal.common.engine.html.runtime.lang.system.Triple),
// which stands nowhere in the tree: what a listener list holds.
package com.belvovio.comparison.internal.common.engine.html.runtime.lang.system;

public interface Triple {
}
