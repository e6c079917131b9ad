/*
 * Empty implementation of the MarkerD interface that declares no members.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

class ExporterStub implements MarkerD {
}
