// Stand-in for the interface that the engine's string resource manager implements under the name
// internal.c.b.a.localization.LayoutRenderer, which stands nowhere in the tree. No member of it is
// called.
package com.belvovio.comparison.internal.c.b.a.localization;

public interface LayoutRenderer {
}
