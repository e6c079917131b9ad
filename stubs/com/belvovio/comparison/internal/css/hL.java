// Stand-in for the engine's list definition under its other name (CssTermNode).
package com.belvovio.comparison.internal.css;

public class hL extends CssTermNode {
}
