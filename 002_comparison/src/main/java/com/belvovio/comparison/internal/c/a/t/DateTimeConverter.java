/*
 * Declares an abstract type that adds nothing to ParseErrorBase and inherits all of its behavior.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.api.types.private_.Exceptions.ParseErrorBase;

public abstract class DateTimeConverter extends ParseErrorBase {
}
