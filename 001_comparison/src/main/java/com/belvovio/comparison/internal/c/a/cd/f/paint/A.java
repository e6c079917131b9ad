/*
 * A package-private subclass of DwfWhipLayer that adds no fields, methods or overrides of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLayer;

class A extends DwfWhipLayer
{
}
