/*
 * Public Hamcrest matcher over Object that extends BaseMatcher with no members of its own.
 */
package com.belvovio.comparison.internal.c.a.ms.NUnit.Framework;

import org.hamcrest.BaseMatcher;

public class RangeMatcher extends BaseMatcher<Object> {
}
