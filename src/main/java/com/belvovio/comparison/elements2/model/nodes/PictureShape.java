package com.belvovio.comparison.elements2.model.nodes;

/**
 * A chart series.
 */
public abstract class PictureShape extends ChangeGroup {
}
