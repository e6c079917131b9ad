// Stand-in for the engine's font under its other name (TextStyle).
package com.belvovio.comparison.internal.css;

public class eX extends TextStyle {
}
