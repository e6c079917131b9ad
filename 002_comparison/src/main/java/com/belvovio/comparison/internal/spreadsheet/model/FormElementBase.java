/*
 * Provides the shared lifecycle and value conversions for the form element classes. Subclasses
 * supply resetDefaults, initChildren, read and initLinks. readElement runs the first three in that
 * order for an element loaded from an XmlReader, while init runs resetDefaults, initChildren and
 * initLinks for an element built in code. The protected helpers parse and format doubles,
 * three-state booleans, durations and text nodes in the forms that the subclasses' readAttributes
 * and write methods use.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.odf.base.util.BitOps;
import com.belvovio.comparison.internal.core.formats.odf.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.odf.base.system.FormatException;
import com.belvovio.comparison.internal.core.formats.odf.base.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.odf.base.system.StyleValue;
import com.belvovio.comparison.internal.core.formats.odf.base.system.BooleanConverter;
import com.belvovio.comparison.internal.core.formats.odf.base.system.globalization.DecimalSeparators;
import com.belvovio.comparison.internal.core.formats.odf.base.system.text.regex.Match;
import com.belvovio.comparison.internal.core.formats.odf.base.system.text.regex.Regex;
import com.belvovio.comparison.internal.core.formats.odf.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.odf.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.odf.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.odf.base.system.DoubleUtil;

/**
 * A base class for elements that can be deserialized from Xml.
 */
public abstract class FormElementBase {
	private static final NameIndex namespaces = new NameIndex(
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
			"urn:schemas-microsoft-com:vml",
			"urn:schemas-microsoft-com:office:office",
			"http://schemas.microsoft.com/office/powerpoint/2010/main"
	);

	protected abstract void read(XmlReader xr);

	protected abstract void resetDefaults();

	protected abstract void initChildren();

	protected abstract void initLinks();

	/**
	 * Load an element from XmlReader: resets defaults, initializes children and reads the element.
	 */
	protected final void readElement(XmlReader xr) {
		// Runs before read so that read overwrites only the fields whose attributes or children
		// are present. Any list that resetDefaults creates, such as the option list in
		// ListBoxControl2, is therefore empty when read starts adding to it.
		resetDefaults();
		initChildren();
		read(xr);
	}

	/**
	 * Init an element that is not read from XmlReader.
	 */
	protected final void init() {
		resetDefaults();
		initChildren();
		initLinks();
	}

	public abstract void write(String prefix, XmlWriter xw, String tagName);

	/**
	 * Subclass attribute lists hold prefixed names such as form:name, and this name is what they
	 * are matched against.
	 */
	protected String getAttributeName(XmlReader xr) {
		return xr.getName();
	}

	/**
	 * The exact strings INF and -INF are checked before the general parse. For example, "-0"
	 * parses to 0.0 and is turned into -0.0 below, while "abc" ends in a FormatException.
	 */
	protected final double parseDouble(String str) {
		if ("-INF".equals(str))
			return Double.NEGATIVE_INFINITY;
		if ("INF".equals(str))
			return Double.POSITIVE_INFINITY;
		double[] result = new double[]{0};
		boolean status = DoubleUtil.tryParse(str,
				167, DecimalSeparators.getInvariant(),
				result);
		double res = result[0];

		if (!status) {
			// Fall back to textual forms of infinity and a lone minus sign
			String s = StringUtil.trim(str);
			if (StringUtil.areEqual(s, "Infinity"))
				return Double.POSITIVE_INFINITY;
			if (StringUtil.areEqual(s, "-Infinity"))
				return Double.NEGATIVE_INFINITY;

			// Text such as " - " trims to "-" and gives -0.0 instead of an error.
			if (s.equals("-"))
				return -0.0;
			throw new FormatException("Couldn't parse string '" + str + "' as a Double");
		} else {
			// A parsed zero carries no sign here, so a leading minus, as in "-0" or "-0.0", is
			// used to restore -0.0.
			if (res == 0.0 && str.charAt(0) == '-')
				res = -0.0;
			return res;
		}
	}

	protected void writeTextNode(String prefix, XmlWriter xw, String tagName, String data, boolean addSpaceAttr) {
		// Only a trailing space triggers the explicit form. "ab " becomes a start tag, an optional
		// xml:space="preserve" attribute, the text and an end tag, while "ab" or null goes through
		// writeElementString.
		if (data != null && data.length() > 0 && data.charAt(data.length() - 1) == ' ') {
			xw.writeStartElement(prefix, tagName, null);
			if (addSpaceAttr)
				xw.writeQualifiedAttribute("xml:space", "", "preserve");
			xw.writeString(data);
			xw.writeEndElement();
		} else {
			xw.writeElementString(prefix, tagName, null, data);
		}
	}

	// Reads the hours, minutes and seconds of a duration such as PT1H4M3S
	protected StyleValue parseDuration(String duration) {
		String sec = "0";
		String mins = "0";
		String hours = "0";

		// Each part is the first digit run followed by its letter, found by lookahead so the
		// letter is not captured. For PT1H4M3.5S this gives hours 1, minutes 4 and seconds 3.5,
		// and a part that is not found stays "0". Only the H, M and S parts are read, so a D part
		// is not.
		Match it = new Regex("[0-9]+(\\.[0-9]+)?(?=S)").match(duration);
		if (it.isSuccess())
			sec = it.getValue();
		it = new Regex("[0-9]+(?=M)").match(duration);
		if (it.isSuccess())
			mins = it.getValue();
		it = new Regex("[0-9]+(?=H)").match(duration);
		if (it.isSuccess())
			hours = it.getValue();

		// Sums the three parts as StyleValue spans, for example 1 h + 4 min + 3.5 s.
		return StyleValue.add(
				StyleValue.add(
						StyleValue.fromHours(
								DoubleUtil.parse(hours)
						),
						StyleValue.fromMinutes(
								DoubleUtil.parse(mins)
						)
				),
				StyleValue.fromSeconds(
						DoubleUtil.parse(sec)
				)
		).copy();
	}

	/**
	 * Writes the hour, minute and second parts in the PT..H..M..S form that parseDuration reads,
	 * for example PT1H4M3S.
	 */
	protected String formatDuration(StyleValue timeValue) {
		return StringUtil.format(
				"PT{0}H{1}M{2}S",
				BitOps.box(timeValue.getHours()),
				BitOps.box(timeValue.getMinutes()),
				BitOps.box(timeValue.getSeconds()));
	}

	/**
	 * Gives 1 for true and 0 for false, and gives -1 when ValueConverter rejects the text, which
	 * CellValue treats as unset.
	 */
	protected final byte parseBoolean(String str) {
		try {
			return ValueConverter.parseBoolean(str) ? (byte) 1 : (byte) 0;
		} catch (FormatException e) {
			return -1;
		}
	}
	protected static long packString(String data)
	{
		long result = 0;
		// Integer division gives the shift. Length 1 gives rep 2, a 16-bit shift; length 3 gives
		// rep 1, an 8-bit shift; lengths 5 to 7 give rep 0; lengths above 7 give a negative rep.
		// Neither a zero nor a negative rep is shifted.
		int rep = (6 - data.length()) / 2;
		result = BooleanConverter.parse(data, 0x203);
		if(rep > 0)
			result = ((result & 0xffffffffL) << (rep * 8) % 32) & 0xffffffffL; // unsigned 32-bit shift
		return result;
	}
}
