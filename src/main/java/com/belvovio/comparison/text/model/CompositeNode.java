package com.belvovio.comparison.text.model;

import java.util.List;

/**
 * A part of a text made of smaller parts, such as a paragraph made of runs.
 */
public interface CompositeNode extends Node2 {
    List<Node2> getChildren();
}
