// Stand-in for the engine's run attributes given to a new inline node (internal.css.ChangeEvent),
// which stand nowhere in the tree. The stand-in engine keeps an inline node's formatting in its
// font (TextStyle), so these hold nothing.
package com.belvovio.comparison.internal.css;

public class ChangeEvent {
}
