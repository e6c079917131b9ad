package com.belvovio.comparison.changes2.nodes.properties;

import com.belvovio.comparison.changes2.nodes.styles.NodeStyle;

/**
 * The background of a table cell.
 */
public interface BackgroundProperties extends NodeStyle {
}
