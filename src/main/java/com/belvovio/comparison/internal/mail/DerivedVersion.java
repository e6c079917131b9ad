/*
 * A final subclass of BaseVersion that adds no members.
 */
package com.belvovio.comparison.internal.mail;

public final class DerivedVersion extends BaseVersion
{
}
