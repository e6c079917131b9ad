/*
 * After base initialization, when a value exists, deletes the operators matching a close operator
 * from the annotation's "N" appearance form, then applies a Section2 built from the value to that
 * form.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.core.objects.PdfFieldRef;

public final class PageNumberArtifact extends ObjectWrapper
{
	PageNumberArtifact(PdfFieldRef dict, PdfDocument document)
	{
		super(dict, document);
	}

	@Override
	void initialize(PdfAnnotation annotation)
	{
		super.initialize(annotation);

		if (getValue() != null)
		{
			XForm form = annotation.getAppearanceDictionary().getForm("N");
			OperatorSelector selection = new OperatorSelector(new AppearanceOperation.CloseOperator());
			form.getContentOperations().select(selection);
			form.getContentOperations().delete(selection.getSelected());

			new Section2(getValue()).apply(form);
		}
	}
}
