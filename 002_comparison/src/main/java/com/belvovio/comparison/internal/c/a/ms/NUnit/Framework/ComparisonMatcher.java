/*
 * Package-private Hamcrest matcher over Object that adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.ms.NUnit.Framework;

import org.hamcrest.BaseMatcher;

class ComparisonMatcher extends BaseMatcher<Object> {
}
