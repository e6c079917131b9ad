/*
 * Writes one CAD page as CGM: renderPage creates a CgmExporter from the stream, the options
 * argument (named pageIndex) and the drawing, writes the page through it and returns false in
 * every case, while getSupportedClass ties this renderer to CgmInfo options.
 */
package com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.cgm.CgmExporter;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageExporterBase;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.codec.options.CgmInfo;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * CGM renderer
 */
public class CgmElementRenderer extends PageExporterBase<CgmInfo>
{
	@Override
	protected boolean renderPage(Drawing image, ExportOptionsBase pageIndex, InputSource2 stream, Page2 cadPage)
	{
		CgmExporter cgmExport = CgmExporter.create(stream, pageIndex, image);
		cgmExport.write(cadPage);
		return false;
	}
	@Override
	public Class<?> getSupportedClass()
	{
		return CgmInfo.class;
	}
}
