package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.CellText;
import com.belvovio.comparison.cells.model.changes.FormulaCell;
import com.belvovio.comparison.cells.model.changes.RangeChange;
import com.belvovio.comparison.cells.style.LineFormat;
import com.belvovio.comparison.common.FileUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.ObjectHelper;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.sheet.layout.fE;
import com.belvovio.comparison.internal.sheet.layout.na;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Represents Text Box as Change
 */
public class TextBoxElement extends FormulaCell
{
	private final na textBoxSource;

	private String name;
	private RangeChange textBody;

	/**
	 * Constructs element to display TextBox
	 * @param textBoxSource source text box
	*/
	public TextBoxElement(na textBoxSource) {
		this.textBoxSource = textBoxSource;
		this.setTextBody(new TextBodyElement(this.textBoxSource.Lj()));
		setStyleInfo(new LineFormat(textBoxSource));
		setStyleChanges(new ArrayList<>());
	}

	/**
	 * Type of element
	 * @return String
	*/
	@Override
	public String getDescription() {
		return "TextBox";
	}

	/**
	 * returns bytes of image
	 * @return byte[]
	*/
	@Override
	public byte[] getImageBytes()
	{
		// The box is rendered to default.png in a temporary directory, and the bytes are read
		// back. The directory is deleted in finally, even when rendering or reading fails. Any
		// failure is logged and rethrown as ComparisonException.
		final String tmp = FileUtils.createTempPath();
		try {
			final fE options = new fE();
			options.eG(6);

			textBoxSource.a(StringHelper.ae(tmp, "/default.png"), options);
			try (InputStream stream = FileUtils.openInputStream(StringHelper.ae(tmp, "/default.png"))) {
				return com.belvovio.comparison.internal.a.a.a.b.q.bm( stream );
			}
		} catch (final Exception e) {
			ComparisonLogger.error("7e895376ae69");
			throw new ComparisonException(e);
		} finally {
			FileUtils.deleteDirectory(tmp);
		}
	}

	/**
	 * Content of Comparison Change
	 * @return Object
	*/
	@Override
	public Object getContent() {
		return textBoxSource;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String value) {
		name = value;
	}

	/**
	 * Text box sub-changes
	 * @return List<ComparisonChange>
	*/
	@Override
	public java.util.List<ComparisonChange> getChildren() {
		ArrayList<ComparisonChange> children = new ArrayList<ComparisonChange>(this.getRange().getParagraphs());
		// A single empty paragraph counts as no content, so an empty text box reports no
		// sub-changes.
		if (children.size() == 1 && "".equals(children.get(0).getText()))
			return new ArrayList<ComparisonChange>();

		return children;
	}

	/**
	 * Text frame
	 * @return Range
	*/
	@Override
	public final RangeChange getRange() {
		return textBody;
	}

	public final void setTextBody(RangeChange value) {
		textBody = value;
	}

	/**
	 * String representation of the source text box
	 * @return String
	*/
	@Override
	public String getSheetName() {
		return ObjectHelper.mL(textBoxSource).toString();
	}

	/**
	 * Shape type name followed by the paragraph texts, or a short description
	 * built from the rendered image when the first paragraph is empty
	 * @return String
	*/
	@Override
	public String getText() {
		java.util.List<CellText> children = getRange().getParagraphs();
		// Only the first paragraph picks the branch, so no paragraph or an empty first paragraph
		// takes the image path even if later ones hold text.
		if (!children.isEmpty() && children.get(0).getText().length() > 0) {
			StringBuilder textBuilder = new StringBuilder(Utils.getAutoShapeTypeName(textBoxSource.getType()));
			for (CellText child : children) {
				textBuilder.append(StringHelper.ae(child.getText(), " "));
			}

			return textBuilder.toString();
		} else {
			final String tmp = FileUtils.createTempPath();
			byte[] bits;
			try {
				final fE options = new fE();
				options.eG(5);
				textBoxSource.a(StringHelper.ae(tmp, "/default.png"), options);

				try (InputStream stream = FileUtils.openInputStream(StringHelper.ae(tmp, "/default.png"))) {
					bits = com.belvovio.comparison.internal.a.a.a.b.q.bm(stream);
				}
			} catch (final Exception e) {
				ComparisonLogger.error("69e765817a7f");
				throw new ComparisonException(e);
			} finally {
				FileUtils.deleteDirectory(tmp);
			}

			// An image of 20 bytes or fewer keeps "few bytes". Otherwise only its first 20 bytes
			// are passed to gN.
			String text = "few bytes";
			if (bits.length > 20)
			{
				text = com.belvovio.comparison.internal.c.a.b.a.l.r.kax().gN(Arrays.copyOf(bits, 20));
			}

			// This branch always starts its result with "Formula ".
			return StringHelper.ae("Formula ", text);
		}
	}

	@Override
	public void setText(String value) {
		throw new ComparisonException(String.format("Failed to set %1$s property value.", "TableText"));
	}
}
