/*
 * Package-private ShapeBase subclass that adds no members of its own.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics;

import com.belvovio.comparison.internal.core.common.shapes.engine.model.ShapeBase;

class ProcessWrapperAdapter extends ShapeBase
{
}
