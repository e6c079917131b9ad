/*
 * Holds the attributes of a build entry and its optional template list, reading them from an
 * XmlReader and writing them back through an XmlWriter. Both constructors call resetDefaults
 * first, so any attribute absent from the input keeps its default. write then leaves out each
 * optional attribute whose value still equals that default. Attribute and child names resolve to
 * positions in one shared NameIndex, and the switch cases in the parser depend on those positions.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.library.shapes.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.library.shapes.system.array.xml.XmlReader;

/**
 * \<p:bldLst\> \<p:bldSub\> \<p:bldP\>
 */
public class BuildElement extends OdfElementBase {

	/** CT_ShapeId type. */
	private String spid;

	/** Unsigned int value. */
	private long grpId;

	/** CT_Boolean type. */
	private boolean uiExpand;

	/** ST_TLBuildTypeValues type. */
	private int build;

	/** Unsigned int value. */
	private long bldLvl;

	/** CT_Boolean type. */
	private boolean animBg;

	/** CT_Boolean type. */
	private boolean autoUpdateAnimBg;

	/** CT_Boolean type. */
	private boolean rev;

	/** ST_TLTime type. */
	private String advAuto;

	/** CT_TLTemplateParagraph. Optional */
	private TemplateParagraph tmplList;

	/**
	 * Order matters: positions 0 to 8 are the attribute cases in the parser and position 9 is the
	 * tmplLst child, so inserting or reordering names breaks both switches.
	 */
	private static final NameIndex knownNames = new NameIndex(
		"spid", "grpId", "uiExpand", "build", "bldLvl", "animBg", "autoUpdateAnimBg", "rev", "advAuto", "tmplLst"
	);

	/**
	 * Computed once from the enum parser; it is the default for build and the value write compares
	 * against to leave the attribute out.
	 */
	public static final int WHOLE = BuildTypeValues.parse("whole");

	public BuildElement(XmlReader reader) {
		// Defaults go in before parsing so attributes missing from the input do not stay at Java's
		// zero values; for example, bldLvl stays 1 and advAuto stays indefinite.
		resetDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String attributeName, String value) {
				switch (knownNames.indexOf(attributeName)) {
					case 0: spid = value; return true;
					// grpId and bldLvl are documented as unsigned ints and kept in long fields,
					// which hold the whole unsigned range.
					case 1: grpId = parseUnsignedLong(value); return true;
					case 2: uiExpand = XmlConvert.parseBoolean(value); return true;
					case 3: build = BuildTypeValues.parse(value); return true;
					case 4: bldLvl = parseUnsignedLong(value); return true;
					case 5: animBg = XmlConvert.parseBoolean(value); return true;
					case 6: autoUpdateAnimBg = XmlConvert.parseBoolean(value); return true;
					case 7: rev = XmlConvert.parseBoolean(value); return true;
					case 8: advAuto = value; return true;
					default: return false;
				}
			}
		});

		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Only tmplLst is recognised as a child; the handler returns false for any other
				// element.
				switch (knownNames.indexOf(reader.getLocalName())) {
					case 9: tmplList = new TemplateParagraph(reader); return true;
					default: return false;
				}
			}
		});
	}

	/** Initializes new BuildElement. */
	public BuildElement() { resetDefaults(); }

	/** Reset default attribute values*/
	private void resetDefaults() {
		uiExpand = false;
		build = WHOLE; // whole
		bldLvl = 1;
		animBg = false;
		autoUpdateAnimBg = true;
		rev = false;
		advAuto = "indefinite";
	}

	/**
	 * Write element to XML writer.
	 */
	@Override
	public void write(String ns, XmlWriter writer, String name) {
		writer.writeStartElement(ns, name, null);
		// spid and grpId are always written, unlike the attributes below, which appear only when
		// they differ from resetDefaults.
		writer.writeAttribute("spid", spid);
		writer.writeAttribute("grpId", XmlConvert.formatUnsigned(grpId));

		if (uiExpand) {
			writer.writeAttribute("uiExpand", uiExpand ? "1" : "0");
		}

		if (build != WHOLE) {
			writer.writeAttribute("build", BuildTypeValues.format(build));
		}

		// Only the low 32 bits are compared, so a stored value like 0x100000001 counts as 1 and
		// the attribute is omitted, matching what an unsigned int would hold.
		if ((bldLvl & 0xFFFFFFFFL) != 1) {
			writer.writeAttribute("bldLvl", XmlConvert.formatUnsigned(bldLvl));
		}

		if (animBg) {
			writer.writeAttribute("animBg", animBg ? "1" : "0");
		}

		// Its default is true, so it is written only when false, which always gives 0.
		if (!autoUpdateAnimBg) {
			writer.writeAttribute("autoUpdateAnimBg", autoUpdateAnimBg ? "1" : "0");
		}

		if (rev) {
			writer.writeAttribute("rev", rev ? "1" : "0");
		}

		if (!"indefinite".equals(advAuto)) {
			writer.writeAttribute("advAuto", advAuto);
		}

		if (tmplList != null) tmplList.write("p", writer, "tmplLst");

		writer.writeEndElement();
	}

	public final String getSpid() { return spid; }
	public final void setSpid(String value) { spid = value; }

	public final long getGrpId() { return grpId; }
	public final void setGrpId(long value) { grpId = value; }

	public final boolean getUiExpand() { return uiExpand; }
	public final void setUiExpand(boolean value) { uiExpand = value; }

	public final int getBuild() { return build; }
	public final void setBuild(int value) { build = value; }

	public final long getBldLvl() { return bldLvl; }
	public final void setBldLvl(long value) { bldLvl = value; }

	public final boolean getAnimBg() { return animBg; }
	public final void setAnimBg(boolean value) { animBg = value; }

	public final boolean getAutoUpdateAnimBg() { return autoUpdateAnimBg; }

	public final boolean getRev() { return rev; }
	public final void setRev(boolean value) { rev = value; }

	public final String getAdvAuto() { return advAuto; }
	public final void setAdvAuto(String value) { advAuto = value; }
}
