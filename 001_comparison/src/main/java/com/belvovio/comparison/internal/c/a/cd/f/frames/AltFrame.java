/*
 * Concrete Frame subtype declaring no members, so it adds nothing to Frame.
 */
package com.belvovio.comparison.internal.c.a.cd.f.frames;

class AltFrame extends Frame
{
}
