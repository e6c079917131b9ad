package com.belvovio.comparison.elements2.model.nodes;

/**
 * The VBA project of a presentation.
 */
public abstract class CellNode extends ChangeGroup {
}
