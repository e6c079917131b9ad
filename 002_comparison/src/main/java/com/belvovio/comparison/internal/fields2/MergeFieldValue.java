/*
 * Merge field that splits its first argument into an optional prefix and a data field name, and
 * records in kind whether it is text (0), image (1), merge code (2), region start (3) or region
 * end (4). refresh re-parses the code unless the field came from fromMergeField, which sets the
 * name itself. createResult looks up data in the document context's merge store and then formats
 * text or loads an image. Missing data and region markers yield no result. The \b and \f switches
 * wrap a non-empty formatted text value, except for kind 2.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.DateTime;
import com.belvovio.comparison.internal.datetime.ImageData;
import com.belvovio.comparison.internal.datetime.ImageSource;
import com.belvovio.comparison.internal.datetime.ImageUtils;
import com.belvovio.comparison.internal.datetime.ResourceUtils;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.StringUtil;
import com.belvovio.comparison.internal.datetime.TextDirection;
import com.belvovio.comparison.internal.datetime.TextMatch;
import com.belvovio.comparison.internal.datetime.TextPattern;
import java.math.BigDecimal;
import java.util.Date;

public class MergeFieldValue extends Field implements FieldSwitchProvider
{
	/**
	 * Prefix before the delimiter. It is set by refresh and kept non-empty only when it matches a
	 * region tag or the image pattern.
	 */
	private String mPrefix;

	/** @var string */
	private String fieldName;

	/** @var bool */
	private boolean skipUpdate;

	/** @var int */
	private int kind;

	/** @var Dimension */
	private Dimension imageWidth;

	/** @var Dimension */
	private Dimension imageHeight;

	/**
	 * Matches prefixes such as image or image(100pt;50%). Group 3 holds the size part, groups 4
	 * and 5 the width and its unit (pt, % or none), and groups 6 and 7 the height and its unit.
	 * Other text in the parentheses still matches, with group 3 empty.
	 */
	private static TextPattern IMAGE_PATTERN = new TextPattern("\\Aimage(\\s*\\(\\s*(((.+?)\\s*(pt|%|)\\s*;\\s*(.+?)\\s*(pt|%|))|.*?)\\s*\\)\\s*)??\\z",
			66);

	/**
	 * The earliest occurrence of either character splits the prefix from the field name.
	 */
	private static char[] separators = new char[] { ':', '_', };

	private static final AttributeIndex SWITCHES = new AttributeIndex(
			"\\m", "\\v", "\\b", "\\f"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	/**
	 * Used for fields parsed from their own code, so refresh will fill the name and kind.
	 */
	MergeFieldValue()
	{
		this(false);
	}

	/**
	 * When true, refresh leaves the name and kind alone, so values set by fromMergeField survive.
	 */
	private MergeFieldValue(boolean skipUpdate)
	{
		this.skipUpdate = skipUpdate;
	}

	/**
	 * skipUpdate must be true before initialize, because initialize calls refresh. The name then
	 * comes from the source rather than the code, and kind becomes 2 only when the length equals
	 * 6302; otherwise it stays 0.
	 */
	static MergeFieldValue fromMergeField(IMergeFieldSource source) throws Exception
	{
		MergeFieldValue field = new MergeFieldValue(true);
		field.initialize(source.getBegin(), source.getSeparator(), source.getEnd());
		field.fieldName = source.getMergeFieldName();
		if (field.getLength() == 6302)
			field.kind = 2;
		return field;
	}

	/**
	 * Returns the IMergeFieldSource ancestor that CharUtil.getAncestor finds, but only if it can
	 * work as a merge field; otherwise null.
	 */
	static IMergeFieldSource asMergeField(Field field) throws Exception
	{
		IMergeFieldSource source;
		if ((source = CharUtil.getAncestor(field, IMergeFieldSource.class)) != null)
			if (source.canWorkAsMergeField())
				return source;
		return null;
	}

	@Override
	final void initialize(FieldDataNode start, NestedFieldNode separator, SeparatorNode end) throws Exception
	{
		super.initialize(start, separator, end);

		// Parsing runs as soon as the nodes are attached, so kind and names reflect the code
		// before any result is built.
		refresh();
	}

	@Override
	final void refresh() throws Exception
	{
		super.refresh();

		if (!skipUpdate)
		{
			ImageFieldSpec spec = parseFieldCode(getCodeParser(), this.getBegin().getDocument().getOptions());
			// A missing first argument leaves every parsed member unchanged.
			if (spec != null)
			{
				this.mPrefix = spec.getPrefix();
				this.fieldName = spec.getFieldName();
				this.kind = spec.getKind();
				this.imageWidth = spec.getWidth();
				this.imageHeight = spec.getHeight();
			}
		}
	}

	/**
	 * Examples: image(10pt;20pt):Photo gives kind 1, prefix image(10pt;20pt), name Photo and both
	 * sizes, if Dimension.parse accepts each. Customer_Name, whose prefix Customer is neither a
	 * region tag nor an image, returns kind 0 with prefix empty and the whole text as the name.
	 */
	private static ImageFieldSpec parseFieldCode(FieldArguments code, MergeOptions options) throws Exception
	{
		String dataFieldNameWithPrefix;
		if ((dataFieldNameWithPrefix = code.getArgument(0)) == null)
			return null;

		ImageFieldSpec layout = new ImageFieldSpec();
		layout.setPrefix("");
		layout.setFieldName(dataFieldNameWithPrefix);
		layout.setKind(0);
		layout.setWidth(null);
		layout.setHeight(null);

		int indexOfDelimiter;
		// Only the earliest delimiter splits, so image:Photo_1 gives prefix image and name
		// Photo_1.
		if ((indexOfDelimiter = StringCompare.indexOfAny(dataFieldNameWithPrefix, separators)) != -1)
		{
			String prefix = dataFieldNameWithPrefix.substring(0, 0 + indexOfDelimiter);
			if (StringUtil.matchesTag(prefix, options.getRegionStartTag()))
				layout.setKind(3);
			else if (StringUtil.matchesTag(prefix, options.getRegionEndTag()))
				layout.setKind(4);
			else
			{
				// A prefix matching the image pattern marks an image field; the size is optional.
				boolean isImage;
				TextMatch imageMatch;
				if (!(imageMatch = IMAGE_PATTERN.match(prefix)).matches())
					isImage = false;
				else if (!StringUtil.hasText(imageMatch.getGroups().get(3).getValue()))
					isImage = true;
				else
				{
					Dimension imageWidth;
					// Sizes are stored only when both width and height parse; a failed size still
					// leaves the field an image without a size.
					if ((imageWidth = Dimension.parse(imageMatch.getGroups().get(4).getValue(), imageMatch.getGroups().get(5).getValue())) != null)
					{
						Dimension imageHeight;
						if ((imageHeight = Dimension.parse(imageMatch.getGroups().get(6).getValue(), imageMatch.getGroups().get(7).getValue())) != null)
						{
							layout.setWidth(imageWidth);
							layout.setHeight(imageHeight);
						}
					}
					isImage = true;
				}

				// An unrecognized prefix counts as part of the name, so the defaults with the full
				// argument are returned.
				if (!isImage)
					return layout;

				layout.setKind(1);
			}

			layout.setPrefix(prefix);
			layout.setFieldName(dataFieldNameWithPrefix.substring(indexOfDelimiter + 1)); // 1 is |separator's| |length|.
		}

		return layout;
	}

	/** {@inheritDoc} */
	@Override
	public int getType()
	{
		return 59;
	}

	@Override
	final FieldResult createResult() throws Exception
	{
		MergeLookup lookup;

		// NOTE: The field kind is checked later!
		if ((lookup = findFieldData()) == null && this.getBegin().getDocument().getOptions().isWrapMissingFields())
			return new ValueResult(this, StringCompare.format("{0}«{1}»{2}", getTextBefore(), getCodeParser().getArgument(0), getTextAfter()), false); //$NON-NLS-1$

		switch (kind)
		{
			case 0: // text
			case 1: // image
			case 2: // merge code
			{
				MergeOptions options = this.getBegin().getDocument().getOptions();
				// Missing data without wrapping goes through buildEmpty, which may apply
				// formatting and returns null.
				if (lookup == null)
					return buildEmpty(options);

				if (lookup.isSkipped())
					return null;

				switch (kind)
				{
					case 0:
					case 2:
						return buildValue(lookup, options);

					case 1:
						return buildImage(lookup, options);

					default:
						throw new IllegalStateException();
				}
			}

			case 3: // region start
			case 4: // region end
				// Region markers produce no result of their own.
				return null;

			default:
				throw new IllegalStateException();
		}
	}

	@Override
	final void endUpdate() throws Exception
	{
		// 6302 is the same length that makes fromMergeField assign kind 2; such fields go through
		// MergeUtil.applyMerge before the base update ends.
		if (getLength() == 6302)
			MergeUtil.applyMerge(this);

		super.endUpdate();
	}

	/**
	 * Callers treat a null lookup as having no merge data for this field.
	 */
	private MergeLookup findFieldData()
	{
		return (MergeLookup) getDocumentContext().getMergeStore().findLookup(this);
	}

	/**
	 * Order of precedence: the data's own text, then buildEmpty when the lookup reported no match,
	 * then empty text for an empty value, and otherwise the value converted by type and passed
	 * through the field format. isRemoved is checked only after getTextData has run.
	 */
	private FieldResult buildValue(MergeLookup fieldData, MergeOptions options) throws Exception
	{
		MergeDataText[] holder = { null };
		boolean found = fieldData.getTextData(this, holder);
		MergeDataText data = holder[0];
		Object value = data.getFieldValue();

		if (isRemoved())
			return null;

		String text;
		if (data.getText() != null)
			text = data.getText();
		else
		{
			if (!found)
				return buildEmpty(options);

			if (value == null || CharUtil.isEmptyValue(value))
			{
				text = "";
			}
			else
			{
				TextReader fieldValue;
				// Each boxed number becomes a NumericValue, as does BigDecimal narrowed to double.
				// Date and DateTime become a DateTimeValue, and byte[] a string decoded with the
				// platform default charset; any other value uses toString.
				if (value instanceof Byte)
					fieldValue = new NumericValue(((Byte) value).byteValue());
				else if (value instanceof Short)
					fieldValue = new NumericValue(((Short) value).shortValue());
				else if (value instanceof Integer)
					fieldValue = new NumericValue(((Integer) value).intValue());
				else if (value instanceof Long)
					fieldValue = new NumericValue(((Long) value).longValue());
				else if (value instanceof Float)
					fieldValue = new NumericValue(((Float) value).floatValue());
				else if (value instanceof Double)
					fieldValue = new NumericValue((Double) value);
				else if (value instanceof DateTime)
					fieldValue = new DateTimeValue((DateTime) value);
				else if (value instanceof Date)
					fieldValue = new DateTimeValue(DateTime.fromDate((Date) value));
				else if (value instanceof BigDecimal)
					fieldValue = new NumericValue(((BigDecimal) value).doubleValue());
				else if (value instanceof byte[])
					fieldValue = new StringValue(new String((byte[]) value));
				else
				{
					String s = value.toString();
					// Trimming applies only to this toString path, with space and tab as the trim
					// characters.
					if (getBegin().getDocument().getOptions().getTrimWhitespaces())
						s = StringCompare.trim(s, new char[] { ' ', '\t' });
					fieldValue = new StringValue(s);
				}

				String[] formatted = { null };
				// The formatter writes its output into the one-element array.
				getFieldFormat().format(fieldValue, formatted);
				// For example, value 5 with \b ( and \f ) becomes (5) for kind 0; kind 2 and empty
				// formatted text are not wrapped.
				if (StringUtil.hasText(text = formatted[0]) && kind != 2)
					text = StringCompare.format("{0}{1}{2}", getTextBefore(), text, getTextAfter()); //$NON-NLS-1$
			}
		}

		BorderWriter.updateField(this, options);
		return new ValueResult(this, text, false);
	}

	/**
	 * Order of image sources: a file name fetched through ResourceUtils, a ready ImageSource, a
	 * copy of a supplied image, and then the raw value as bytes or as a location string. An empty
	 * value gives an image result with a null image. Any failure while loading from the value is
	 * rethrown as IllegalStateException naming the data field, and the unsupported-type error ends
	 * up embedded in that message.
	 */
	private FieldResult buildImage(MergeLookup fieldData, MergeOptions options) throws Exception
	{
		ImageMergeData[] holder = { null };
		boolean found = fieldData.getImageData(this, holder);
		ImageMergeData data = holder[0];
		Object value = data.getFieldValue();

		if (isRemoved())
			return null;

		ImageSource image = null;

		if (StringUtil.hasText(data.getImageFileName()))
			image = ResourceUtils.fetch(data.getImageFileName());
		else if (data.getImageSource() != null)
			image = data.getImageSource();
		else if (data.getImage() != null)
		{
			image = new ImageData();
			ImageUtils.copy(data.getImage(), image);
		}
		else
		{
			if (!found)
				return buildEmpty(options);

			if (value == null || CharUtil.isEmptyValue(value))
			{
				// NOTE: Show an empty value without exception.
			}
			else
			{
				try
				{
					if (value instanceof byte[])
						image = new ImageData((byte[]) value);
					else if (value instanceof String)
						image = ResourceUtils.fetch(value.toString());
					else
						throw new IllegalStateException(StringCompare.format("The data field {0} is expected to be byte[] or string, but it was {1}.", data
								.getDocumentFieldName(), value.getClass()));
				}
				catch (Exception err)
				{
					throw new IllegalStateException(StringCompare.format("Cannot load image from field '{0}'. The field contains data in unsupported format. {1}",
							data.getDocumentFieldName(), err.getMessage()));
				}
			}
		}

		BorderWriter.updateField(this, options);
		return new ImageResult(this, image, data.getWidth(), data.getHeight());
	}

	/**
	 * Always returns null; with formatting enabled, BorderWriter first applies the field's
	 * formatting.
	 */
	private FieldResult buildEmpty(MergeOptions options) throws Exception
	{
		if (options.isApplyFormatting())
			BorderWriter.applyField(this, options);

		return null;
	}

	/** {@inheritDoc} */
	@Override
	final TextDirection getTextDirection() throws Exception
	{
		// Keeps the inherited direction when there is no merge data or when any field name in the
		// code is known to FieldUtil; otherwise it wraps that direction with the merge data.
		TextDirection baseDirection = super.getTextDirection();

		MergeLookup fieldData;
		if ((fieldData = findFieldData()) == null)
			return baseDirection;

		for (FieldName fieldName : getCodeParser().getFieldNames())
			if (FieldUtil.isKnownName(fieldName.getName()))
				return baseDirection;

		return new MergeTextDirection(fieldData, baseDirection);
	}

	/** {@inheritDoc} */
	@Override
	@Deprecated
	public int getSwitchType(String switchName)
	{
		// \b and \f, typed 2 here, are the same switches read by getTextBefore and getTextAfter.
		switch (SWITCHES.indexOf(switchName))
		{
			case 0: // "\\m":
			case 1: // "\\v":
				return 1;
			case 2: // "\\b":
			case 3: // "\\f":
				return 2;
		}

		return 0;
	}

	/** {@inheritDoc} */
	@Override
	@Deprecated
	public int getTranslatableArgumentType(int index)
	{
		return 0;
	}

	final Dimension getImageWidth()
	{
		return copyOrDefault(imageWidth);
	}

	final Dimension getImageHeight()
	{
		return copyOrDefault(imageHeight);
	}

	/**
	 * When the code gave no size, or only one of width and height parsed, both stored values are
	 * null and a new default Dimension is returned.
	 */
	private static Dimension copyOrDefault(Dimension value)
	{
		if (value == null)
			return new Dimension();

		return value.copy();
	}

	/**
	 * Gets a flag that indicates that the field defines beginning of a text region.
	 */
	final boolean isRegionStart()
	{
		return kind == 3;
	}

	/**
	 * Gets a flag that indicates that the field defines end of a text region.
	 */
	final boolean isRegionEnd()
	{
		return kind == 4;
	}

	/**
	 * Holds the part after the delimiter for region and image fields, and the whole first argument
	 * otherwise. For fields built by fromMergeField, it holds the source's merge field name.
	 */
	public String getFieldNameNoPrefix()
	{
		return fieldName;
	}

	/**
	 * Also wraps the guillemet placeholder that createResult shows for missing data.
	 */
	public String getTextBefore() throws Exception
	{
		return getCodeParser().getSwitchValue("\\b"); //$NON-NLS-1$
	}

	public String getTextAfter() throws Exception
	{
		return getCodeParser().getSwitchValue("\\f"); //$NON-NLS-1$
	}
}
