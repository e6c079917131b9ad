/*
 * Generic Hamcrest matcher over T that extends BaseMatcher and declares no members.
 */
package com.belvovio.comparison.internal.c.a.ms.NUnit.Framework;

import org.hamcrest.BaseMatcher;

public class IsNumericsEqual<T> extends BaseMatcher<T> {
}
