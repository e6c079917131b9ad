/*
 * Handles a page that failed to render for a PdfDocument. When the retry record reports attempt 1,
 * the error is rethrown wrapped in WrappedRuntimeException. Otherwise the page is rendered again
 * through a new render stage, with the task's PageRenderer switched off, and the first rendered
 * item is returned as a RenderedPage.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pdf.internal.foundation.rendering.RenderedPage;
import com.belvovio.comparison.internal.core.engine.pdf.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.core.engine.pdf.internal.pagerendering.PageRenderer;
import com.belvovio.comparison.internal.core.engine.pdf.internal.pagerendering.RenderResult;
import com.belvovio.comparison.internal.core.engine.pdf.internal.errorhandling.ErrorHandler;
import com.belvovio.comparison.internal.core.engine.pdf.internal.renderstages.RenderStageImpl;
import com.belvovio.comparison.internal.core.engine.pdf.internal.rendertasks.RenderTask;
import com.belvovio.comparison.internal.core.engine.pdf.internal.renderpipeline.RenderStage;
import com.belvovio.comparison.internal.core.engine.pdf.internal.retry.RenderRetry;
import com.belvovio.comparison.internal.core.engine.pdf.internal.taskfactory.Flags;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.WrappedRuntimeException;

class ConversionErrorHandler implements ErrorHandler
{
private PdfDocument context;

@Override
public Object handle(int pageIndex, Throwable error)
{
	// The retry record is looked up by the retry key in the document's options, so this check
	// reads whatever attempt count that record currently holds.
	if (RenderRetry.of(context.getStreamProvider().getOptions().getRetryKey()).getCurrentAttempt() == 1)
		throw new WrappedRuntimeException(error);

	Page2 page = context.getSecurity().getPage(pageIndex);
    RenderStage renderer = new RenderStageImpl();
	// The task is built for the page object with a new, empty RenderResult. The render stage fills
	// that result, and its first item becomes the return value.
	RenderTask task = Flags.create(context.getStreamProvider(), page.getPageObject(), new RenderResult());
    ((PageRenderer)task.getRenderer()).setEnabled(false);
    RenderResult renderContent = (RenderResult)renderer.render(context.getStreamProvider(), page.getPageObject(), task).getResult();
    return TypeHelper.cast(renderContent.getItems().get_Item(0), RenderedPage.class);
}
}
