/*
 * A processing pipeline whose decode step detects the resource's file type, runs
 * ComparisonPipeline2 on the result with the stored format and the current stage, then completes
 * it.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.xml.DtdResource;

final class SheetTransform extends ProcessingPipeline {
	private final ViewState context;

	public SheetTransform(RenderSettings renderSettings) {
		super(renderSettings);
		this.context = renderSettings.getFormat();
	}

	@Override
	DocumentContext decode(DtdResource resource, DocumentContext document) {
		DocumentContext result = new FileTypeDetector(document).detect(resource);
		new ComparisonPipeline2().run(result, resource, this.context, getStage());
		// complete runs only after the pipeline returns; if run throws, the exception propagates
		// and the result is not completed.
		result.complete();
		return result;
	}
}
