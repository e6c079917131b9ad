/*
 * Declares an empty package-private subclass of BaseObject, adding no members.
 */
package com.belvovio.comparison.internal.c.a.s;

class ShapeAnonymousBase extends com.belvovio.comparison.internal.c.a.s.internal.base.BaseObject
{
}
