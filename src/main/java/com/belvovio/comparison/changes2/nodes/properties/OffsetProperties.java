package com.belvovio.comparison.changes2.nodes.properties;

import com.belvovio.comparison.changes2.nodes.styles.NodeStyle;

/**
 * The place of an outline or an image on its page.
 */
public interface OffsetProperties extends NodeStyle {
}
