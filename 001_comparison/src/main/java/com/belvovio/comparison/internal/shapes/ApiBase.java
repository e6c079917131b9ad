/*
 * Defines an exception class that inherits everything from DuplicateElementException and adds no
 * members.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

public class ApiBase extends DuplicateElementException
{
}
