/*
 * Writer lookup contract: lists ImageFormat2 values, tests a Drawing with export options, creates
 * an ObjectWriter for it, and through ChildHolder supplies a CadProduct array.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;

public interface WriterResolver extends ChildHolder {
	ImageFormat2[] getFields();

	boolean canHandle(Drawing canHandleTo, ExportOptionsBase options);

	ObjectWriter createWriter(Drawing representation, ExportOptionsBase options);
}
