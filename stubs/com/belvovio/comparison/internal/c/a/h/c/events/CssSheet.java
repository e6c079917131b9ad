// Stand-in for the HTML engine's style sheet type under the name CssHrefRule gives it
// (internal.c.a.h.c.events.CssSheet), which stands nowhere in the tree. The jsoup-based engine keeps
// no style sheet objects, so nothing makes one.
package com.belvovio.comparison.internal.c.a.h.c.events;

public interface CssSheet {
}
