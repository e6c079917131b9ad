package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization.CadFormatReader;

/**
 * Fill with a transform and an integer wrap mode; gradient and image fills extend it.
 */
public interface TextureFill extends AccessorAnnotation {
   CadFormatReader getTransform();

   int getWrapMode();
}
