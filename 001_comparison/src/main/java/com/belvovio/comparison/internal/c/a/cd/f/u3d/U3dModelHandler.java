/*
 * Exports pages for U3dInfo options by handing the drawing, options and input stream to a new
 * U3dMeshBuilder for each page. After the builder has rendered the page, renderPage always reports
 * false.
 */
package com.belvovio.comparison.internal.c.a.cd.f.u3d;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.U3dInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageExporterBase;
import com.belvovio.comparison.internal.conversion.engine.cad.internals.u3dexport.U3dMeshBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class U3dModelHandler extends PageExporterBase<U3dInfo> {
  
  @Override
  public Class<?> getSupportedClass() {
    return U3dInfo.class;
  }
  
  @Override
  protected boolean renderPage(Drawing drawing, ExportOptionsBase options, InputSource2 input, Page2 page) {
    // A new builder is made per call, so no builder state carries over from one page to the next.
    U3dMeshBuilder builder = new U3dMeshBuilder(input, options, drawing);
    builder.render(page);
    return false;
  }
}
