package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.core.engine.imaging.framework.objects.ValueFactory;

/**
 Allows external resource resolving in SVG document.
 */
public interface ResourceResolver extends ValueFactory
{
}
