/*
 * Implements the Marker interface and declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Marker;

public class EmptyResource
	implements Marker
{
}
