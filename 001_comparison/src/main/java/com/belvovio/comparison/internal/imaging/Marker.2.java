/*
 * Empty class carrying only the CadSerializable annotation, with no members.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

@CadSerializable
public class Marker {

}
