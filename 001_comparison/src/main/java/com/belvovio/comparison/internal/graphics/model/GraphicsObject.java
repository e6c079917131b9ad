/*
 * Abstract root of the graphics model types, adding nothing to StyleNode.
 */
package com.belvovio.comparison.internal.graphics.model;

public abstract class GraphicsObject extends StyleNode {

}
