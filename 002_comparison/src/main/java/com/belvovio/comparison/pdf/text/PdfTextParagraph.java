package com.belvovio.comparison.pdf.text;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.internal.pdf.annotation2.aq;
import com.belvovio.comparison.internal.pdf.annotation2.cG;
import com.belvovio.comparison.internal.pdf.annotation2.cJ;
import com.belvovio.comparison.pdf.contracts.text.PositionedText;

/// Text paragraph that carries its position and change type
public class PdfTextParagraph extends cG implements PositionedText 
{
	/// Indicates operation type on chunk
	private int typeChanged;
	/**
	 * Language tag. Every constructor sets it: "0", unless it is copied from a PositionedText
	 * model.
	 */
	private String tag;

	/// Creates text paragraph with specified text
	public PdfTextParagraph(String text) 
	{
		super(text);
		// New paragraphs start with change type 0 and language "0".
		setTypeChanged(0);
		setLanguage("0");
	}

	/// Creates text paragraph with text fragment as model
	public PdfTextParagraph(cG model) 
	{
		super(model.getText());

		aTK().setYIndent(model.aTK().getYIndent());
		aTK().setXIndent(model.aTK().getXIndent());			

		aTH().d(new cJ(model));
		// This null check reads this paragraph after the d call above, so it must stay after that
		// call.
		if (aTH().aQP() != null)
			aTH().c(model.aTH().aQP());
		aTH().e(model.aTH().aTS());

		aTH().setFontSize(model.aTH().getFontSize());
		// A font name that aq.kL cannot resolve is only logged, and the paragraph is still built.
		try {
			aTH().b(aq.kL(model.aTH().aRr().getFontName()));
		} catch (Exception e) {
			ComparisonLogger.warn(e.getMessage());
		}

		setHorizontalAlignment(model.getHorizontalAlignment());
		// A plain cG model carries no change type or language, so both reset to 0 and "0".
		setTypeChanged(0);
		setLanguage("0");
	}

	/// Creates text paragraph with text fragment as model
	public PdfTextParagraph(PositionedText model) 
	{
		super(model.getText());

		// The model must be a PdfTextParagraph, since every property is read through that type.
		// Unlike the cG constructor, a failing font lookup here propagates to the caller.
		aTK().setYIndent(b.g(model, PdfTextParagraph.class).aTK().getYIndent());
		aTK().setXIndent(b.g(model, PdfTextParagraph.class).aTK().getXIndent());			

		aTH().d(new cJ(b.g(model, cG.class)));
		if (aTH().aQP() != null)
			aTH().c(b.g(model, PdfTextParagraph.class).aTH().aQP());
		aTH().e(b.g(model, PdfTextParagraph.class).aTH().aTS());
		aTH().setFontSize(b.g(model, PdfTextParagraph.class).aTH().getFontSize());
		aTH().b(aq.kL(b.g(model, PdfTextParagraph.class).aTH().aRr().getFontName()));

		setHorizontalAlignment(b.g(model, PdfTextParagraph.class).getHorizontalAlignment());
		// Change type and language are carried over from the model.
		setTypeChanged(model.getTypeChanged());
		setLanguage(model.getLanguage());
	}

	/// Creates text paragraph with text fragment as model, and specified text
	public PdfTextParagraph(PositionedText model, String text) 
	{
		// Same copy as the PositionedText constructor, but the text comes from the argument, not
		// from the model.
		super(text);

		aTK().setYIndent(b.g(model, PdfTextParagraph.class).aTK().getYIndent());
		aTK().setXIndent(b.g(model, PdfTextParagraph.class).aTK().getXIndent());	

		aTH().d(new cJ(b.g(model, cG.class)));			
		if (aTH().aQP() != null)
			aTH().c(b.g(model, PdfTextParagraph.class).aTH().aQP());
		aTH().e(b.g(model, PdfTextParagraph.class).aTH().aTS());
		aTH().setFontSize(b.g(model, PdfTextParagraph.class).aTH().getFontSize());
		aTH().b(aq.kL(b.g(model, PdfTextParagraph.class).aTH().aRr().getFontName()));
		setHorizontalAlignment(b.g(model, PdfTextParagraph.class).getHorizontalAlignment());

		setTypeChanged(model.getTypeChanged());
		setLanguage(model.getLanguage());
	}

	/// Gets right edge of element
	@Override
	public double getRight() 
	{
		// Example: X indent 72 and width 100 give 172.
		return aTK().getXIndent() + aSa().getWidth();
	}

	/// Gets bottom edge of element
	@Override
	public double getBottom() 
	{
		// The bottom lies below Y, so the height is subtracted. Example: Y 700 and height 12 give
		// 688.
		return aTK().getYIndent() - aSa().getHeight();
	}

	/// Gets x coordinate
	@Override
	public double getX() 
	{
		return aTK().getXIndent();
	}
	/// Sets x coordinate
	@Override
	public void setX(double value) 
	{ 
		aTK().setXIndent(value);
	}


	/// Gets y coordinate
	@Override
	public double getY() 
	{
		return aTK().getYIndent();
	}
	/// Sets y coordinate
	@Override
	public void setY(double value) 
	{
		aTK().setYIndent(value);
	}



	/// Gets height of element
	@Override
	public double getHeight() 
	{
		return aSa().getHeight();
	}

	/// Gets the type of change
	@Override
	public int getTypeChanged() 
	{
		return typeChanged;
	}
	/// Sets the type of change
	@Override
	public void setTypeChanged(int value) 
	{
		typeChanged = value;
	}

	/// Gets language tag
	@Override
	public String getLanguage() 
	{
		return tag;
	}
	/// Sets language tag
	@Override
	public void setLanguage(String value) 
	{
		tag = value;
	}
}
