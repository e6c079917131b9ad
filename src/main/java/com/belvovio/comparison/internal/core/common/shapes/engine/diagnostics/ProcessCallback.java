/*
 * Empty interface. ProcessWrapper holds one in a field that starts out null.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics;

public interface ProcessCallback
{
}
