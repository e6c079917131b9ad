// Stand-in for the engine's node collection under its other name (NodeCollection).
package com.belvovio.comparison.internal.css;

public class iN<T extends Node> extends NodeCollection<T> {
}
