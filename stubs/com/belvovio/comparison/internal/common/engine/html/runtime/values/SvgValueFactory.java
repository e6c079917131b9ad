// Stand-in for the HTML engine's script context (internal.common.engine.html.runtime.values), which
// stands nowhere in the tree. The jsoup-based engine runs no scripts, so nothing makes one.
package com.belvovio.comparison.internal.common.engine.html.runtime.values;

public interface SvgValueFactory {
}
