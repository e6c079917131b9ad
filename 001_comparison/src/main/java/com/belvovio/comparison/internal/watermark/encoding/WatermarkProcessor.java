/*
 * Contract for a watermark service. Setters give it a drawing, options and a status context,
 * process runs the work, and getOperation reports which operation it performs.
 */
package com.belvovio.comparison.internal.watermark.encoding;

import com.belvovio.comparison.internal.imaging.core.cad.ServiceOptions;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.ext.lib.imaging.operations.OperationStatus;

public interface WatermarkProcessor {
	void setImage(Drawing image);
	
	void setOptions(ServiceOptions options);

	void setContext(OperationStatus context);

	void process();

	OperationType getOperation();
}
