/*
 * Models a DrawingML paragraph with at most one paragraph properties element, an ordered list of
 * runs and at most one end-of-paragraph run properties element. Parsing dispatches each child by
 * its local name. Runs are stored as pairs of element name and object, so write can look the name
 * up in the same index to get the type back. The creation methods build the same parts in code and
 * refuse a second pPr or endParaRPr. write emits pPr, then the runs in list order, then
 * endParaRPr, whatever order they had in the source.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.shared.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.vendor.shared.office.runtime.core.xml.XmlReader;

import java.util.Iterator;

/// <summary>
/// Represents Presentation paragraphs element.
/// </summary>
public class Paragraph extends OdfElementBase {
	private ParagraphProperties2 paragraphProperties;
	private ItemList<ShowSetting> runs;
	private RunProperties5 endRunProperties;
	/**
	 * Positions 1 to 4 are the run kinds kept in runs. Positions 0 and 5 are stored in their own
	 * fields and never appear as run ids.
	 */
	private static final NameIndex childNames = new NameIndex("pPr", "r", "br", "fld", "m", "endParaRPr");

	public Paragraph(XmlReader reader) {
		// The list must exist before parsing, because the handler adds runs to it.
		init();
		ElementHandler handler = new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader nodeReader) {
				switch (childNames.lookup(reader.getLocalName())) {
					case 0:
						paragraphProperties = new ParagraphProperties2(reader);
						break;
					case 1:
						TextRun run1 = new TextRun(reader);
						runs.addItem(new ShowSetting("r", run1));
						break;
					case 2:
						RunContainer run2 = new RunContainer(reader);
						runs.addItem(new ShowSetting("br", run2));
						break;
					case 3:
						Run run3 = new Run(reader);
						runs.addItem(new ShowSetting("fld", run3));
						break;
					case 4:
						MathContent run4 = new MathContent(reader);
						runs.addItem(new ShowSetting("m", run4));
						break;
					case 5:
						endRunProperties = new RunProperties5(reader);
						break;
					default:
						return false;
				}

				return true;
			}
		};

		parseChildren(reader, handler);
	}

	public Paragraph() {
		init();
	}

	private void init() {
		runs = new ItemList<ShowSetting>();
	}

	@Override
	public void write(String originalPrefix, XmlWriter writer, String elementName) {
		String drawingPrefix = "http://schemas.openxmlformats.org/drawingml/2006/main";
		// When the writer does not already map the drawing namespace to the prefix a, the
		// namespace URI is passed to the start element; otherwise none is passed.
		if (!"a".equals(writer.lookupPrefix(drawingPrefix))) {
			writer.writeStartElement(originalPrefix, elementName, drawingPrefix);
		} else {
			writer.writeStartElement(originalPrefix, elementName, null);
		}

		if (paragraphProperties != null) {
			paragraphProperties.write("a", writer, "pPr");
		}

		Iterator<ShowSetting> iterator = runs.getIterator();
		try {
			while (iterator.hasNext()) {
				ShowSetting pair = iterator.next();
				// Each pair's id was taken from the same names, so the lookup recovers the type to
				// cast to. An id outside 1 to 4 is skipped without output.
				switch (childNames.lookup(pair.getId())) {
					case 1:
						((TextRun) pair.getValue()).write("a", writer, pair.getId());
						break;
					case 2:
						((RunContainer) pair.getValue()).write("a", writer, pair.getId());
						break;
					case 3:
						((Run) pair.getValue()).write("a", writer, pair.getId());
						break;
					case 4:
						((MathContent) pair.getValue()).write("a14", writer, pair.getId());
						break;
					default:
						break;
				}

			}


		} finally {
			// The iterator is disposed in finally when it implements Disposable, even if a run's
			// write throws.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		if (endRunProperties != null) {
			endRunProperties.write("a", writer, "endParaRPr");
		}

		writer.writeEndElement();
	}

	/// <summary>
	/// Creates and initializes ParagraphProperties Element.
	/// </summary>
	/// <returns>Returns newly created ParagraphProperties Element.</returns>
	public final ParagraphProperties2 createParagraphProperties() {
		if (paragraphProperties != null) {
			// only one element <pPr> can be added
			throw new DuplicateElementException("Only one <pPr> element can be added.");
		}
		paragraphProperties = new ParagraphProperties2();
		return paragraphProperties;
	}

	/// <summary>
	/// Creates and initializes EndRunProperties Element.
	/// </summary>
	/// <returns>Returns newly created EndRunProperties Element.</returns>
	public final RunProperties5 createEndRunProperties() {
		if (endRunProperties != null) {
			// only one element <endParaRPr> can be added
			throw new DuplicateElementException("Only one <endParaRPr> element can be added.");
		}
		endRunProperties = new RunProperties5();
		return endRunProperties;
	}

	/// <summary>
	/// Sets paragraph's run properties.
	/// </summary>
	/// <param name="value">EndRunProperties value</param>
	public final void setEndRunProperties(RunProperties5 value) {
		// Unlike createEndRunProperties, this replaces any existing value without a check; setting
		// null makes write omit endParaRPr.
		endRunProperties = value;
	}

	/// <summary>
	/// Creates and initializes Run Element.
	/// </summary>
	/// <param name="elementName">Run element name.</param>
	/// <returns>Returns newly created Run Element.</returns>
	public final ShowSetting createRun(String elementName) {
		ShowSetting run;
		// The names pPr and endParaRPr map to positions 0 and 5, so, like unknown names, they
		// reach the default branch and throw.
		switch (childNames.lookup(elementName)) {
			case 1:
				run = new ShowSetting("r", new TextRun());
				break;
			case 2:
				run = new ShowSetting("br", new RunContainer());
				break;
			case 3:
				run = new ShowSetting("fld", new Run());
				break;
			case 4:
				run = new ShowSetting("m", new MathContent());
				break;
			default:
				throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
		}

		// The new run is appended, so it is written after every run already in the list.
		runs.addItem(run);
		return run;
	}

	/// <summary>
	/// Returns paragraphs's properties.
	/// </summary>
	public final ParagraphProperties2 getParagraphProperties() {
		return paragraphProperties;
	}

	/// <summary>
	/// Returns list of runs in this paragraph.
	/// </summary>
	public final ItemList<ShowSetting> getRuns() {
		// Returns the field itself, so items added through it are written as well.
		return runs;
	}

	/// <summary>
	/// Returns paragraph's end run properties.
	/// </summary>
	public final RunProperties5 getEndRunProperties() {
		return endRunProperties;
	}
}
