/*
 * Declares an exception type extending InvalidElementException with no added members.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.net.system.InvalidElementException;

public class OdfBase extends InvalidElementException
{
}
