package com.belvovio.comparison.render.model.style;

/**
 * Style of a compared item. Its getters are the compared style properties.
 */
public interface StyleInfo
{
}
