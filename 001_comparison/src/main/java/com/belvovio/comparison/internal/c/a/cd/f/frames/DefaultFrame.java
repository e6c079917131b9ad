/*
 * Concrete Frame subtype with no members; Frame.createFrame returns this type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.frames;

class DefaultFrame extends Frame
{
}
