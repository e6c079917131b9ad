/*
 * Member-less interface with package-private access, usable only inside this package.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip;

interface WhipMarkerBase
{
}
