/*
 * Final StringValue subtype that adds no members.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.xmpdata;

import com.belvovio.comparison.internal.core.engine.imaging.framework.xmptypes.StringValue;

public final class ValueTypeC extends StringValue {
}
