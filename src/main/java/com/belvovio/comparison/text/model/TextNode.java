package com.belvovio.comparison.text.model;

/**
 * A part of a text that holds its text itself, such as a run.
 */
public interface TextNode extends Node2 {
}
