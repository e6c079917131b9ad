/*
 * Package-private class with no members, visible only inside this package.
 */
package com.belvovio.comparison.internal.c.a.ms.NUnit.Framework;

class NUnitComparer {
}
