// Stand-in for the engine's context of a node copy (internal.css.akO), which stands nowhere in the
// tree; the stand-in engine's copies need none, so it holds nothing.
package com.belvovio.comparison.internal.css;

class akO {
}
