/*
 * Holds a math content container: an optional argPr child, an optional ctrlPr child, and an
 * ordered list of other children, each tagged with its element name. The reading constructor looks
 * up each child's local name in childTagNames, builds the matching element type from the reader
 * and appends it to children. writeElement uses the same table in reverse, casting each stored
 * value back by the index of its id. The index order in childTagNames therefore ties together the
 * read switch, the write switch and every cast.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.core.impl.formats.serialization.XmlOutput;
import com.belvovio.comparison.internal.engine.core.impl.formats.util.StringSwitchMap;
import com.belvovio.comparison.internal.engine.core.impl.formats.util.TypeUtil;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.core.impl.system.base.xml.XmlReader;

import java.util.Iterator;

public class OMathContainer extends OdfElementBase
{
	/**
	 * Set from an argPr child; if several appear, the last one read wins. It is written before all
	 * children.
	 */
	private ArgumentHolder argumentProps;
	/**
	 * Children in document order. Each is a NamedObject whose id is the element's local name, and
	 * writeElement looks that id up in childTagNames to choose the cast and the write call.
	 */
	private com.belvovio.comparison.internal.engine.core.impl.collections.generic.ItemList<NamedObject> children;
	/**
	 * Set from a ctrlPr child, with the last one read winning; it is written after all children.
	 */
	private ControlProperties controlProps;

	/**
	 * A name's position here is its case number in both switches: argPr is 0, ctrlPr is 46, and
	 * the 45 names between them map to child types. Inserting or reordering names shifts every
	 * case in both dispatchers.
	 */
	private static final StringSwitchMap childTagNames = new StringSwitchMap("argPr", "acc", "bar", "box", "borderBox", "d", "eqArr", "f", "func",
			"groupChr", "limLow", "limUpp", "m", "nary", "phant", "rad", "sPre", "sSub", "sSubSup", "sSup", "r", "proofErr", "permStart",
			"permEnd", "bookmarkStart", "bookmarkEnd", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart",
			"moveToRangeEnd", "commentRangeStart", "commentRangeEnd", "customXmlInsRangeStart", "customXmlInsRangeEnd",
			"customXmlDelRangeStart", "customXmlDelRangeEnd", "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd",
			"customXmlMoveToRangeStart", "customXmlMoveToRangeEnd", "ins", "del", "moveFrom", "moveTo", "oMathPara", "oMath",
			"ctrlPr");

	/**
	 * The reader is final so that the anonymous handler can use it; the handler reads names and
	 * builds elements from it rather than from its own current argument.
	 */
	public OMathContainer(final XmlReader reader)
	{
		// children must exist before parseChildren runs, because the handler appends to it.
		this.initChildren();
		this.parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader current)
			{
				// Example: a child named "f" has index 7, becomes a FractionElement and is stored
				// under the id "f".
				switch (OMathContainer.childTagNames.getIndex(reader.getLocalName()))
				{
				// argPr goes to its own field, not into children, so its position among the other
				// children is not kept on write.
				case 0:
					argumentProps = new ArgumentHolder(reader);
					break;
				// Indexes 1 to 20 are math elements, each built from the reader and stored under
				// its own name; for example "sSub" (17) becomes a MathFractionElement.
				case 1:
					MathAccent mathAccent = new MathAccent(reader);
					children.addItem(new NamedObject("acc", mathAccent));
					break;
				case 2:
					MathBar mathBar = new MathBar(reader);
					children.addItem(new NamedObject("bar", mathBar));
					break;
				case 3:
					EffectContainer effectContainer = new EffectContainer(reader);
					children.addItem(new NamedObject("box", effectContainer));
					break;
				case 4:
					EquationBox equationBox = new EquationBox(reader);
					children.addItem(new NamedObject("borderBox", equationBox));
					break;
				// The id stored with each child is the literal name, which must match its
				// childTagNames entry so that writeElement finds the same index again.
				case 5:
					ChartDataPoints chartDataPoints = new ChartDataPoints(reader);
					children.addItem(new NamedObject("d", chartDataPoints));
					break;
				case 6:
					EquationArray equationArray = new EquationArray(reader);
					children.addItem(new NamedObject("eqArr", equationArray));
					break;
				case 7:
					FractionElement fractionElement = new FractionElement(reader);
					children.addItem(new NamedObject("f", fractionElement));
					break;
				case 8:
					MathFunction mathFunction = new MathFunction(reader);
					children.addItem(new NamedObject("func", mathFunction));
					break;
				case 9:
					MathGroupElement mathGroupElement = new MathGroupElement(reader);
					children.addItem(new NamedObject("groupChr", mathGroupElement));
					break;
				case 10:
					PlotLimits plotLimits = new PlotLimits(reader);
					children.addItem(new NamedObject("limLow", plotLimits));
					break;
				case 11:
					LimitList limitList = new LimitList(reader);
					children.addItem(new NamedObject("limUpp", limitList));
					break;
				case 12:
					MathParagraph mathParagraph = new MathParagraph(reader);
					children.addItem(new NamedObject("m", mathParagraph));
					break;
				case 13:
					NaryElement naryElement = new NaryElement(reader);
					children.addItem(new NamedObject("nary", naryElement));
					break;
				case 14:
					MathPhantom mathPhantom = new MathPhantom(reader);
					children.addItem(new NamedObject("phant", mathPhantom));
					break;
				case 15:
					RadicalElement radicalElement = new RadicalElement(reader);
					children.addItem(new NamedObject("rad", radicalElement));
					break;
				case 16:
					MathSubSup mathSubSup = new MathSubSup(reader);
					children.addItem(new NamedObject("sPre", mathSubSup));
					break;
				case 17:
					MathFractionElement mathFractionElement = new MathFractionElement(reader);
					children.addItem(new NamedObject("sSub", mathFractionElement));
					break;
				case 18:
					MathSubSupScript mathSubSupScript = new MathSubSupScript(reader);
					children.addItem(new NamedObject("sSubSup", mathSubSupScript));
					break;
				case 19:
					MathSuperScript mathSuperScript = new MathSuperScript(reader);
					children.addItem(new NamedObject("sSup", mathSuperScript));
					break;
				case 20:
					RunElement2 run = new RunElement2(reader);
					children.addItem(new NamedObject("r", run));
					break;
				// Indexes 21 to 43 are markers and revision wrappers. Several share one type:
				// BookmarkRangeMarker serves bookmarkEnd, moveFromRangeEnd, moveToRangeEnd and
				// both commentRange tags. The stored id is what keeps those tags distinct.
				case 21:
					WordTypeElement wordType = new WordTypeElement(reader);
					children.addItem(new NamedObject("proofErr", wordType));
					break;
				case 22:
					RangeMarker2 permStart = new RangeMarker2(reader);
					children.addItem(new NamedObject("permStart", permStart));
					break;
				case 23:
					PermEnd permEnd = new PermEnd(reader);
					children.addItem(new NamedObject("permEnd", permEnd));
					break;
				case 24:
					BookmarkName bookmarkName = new BookmarkName(reader);
					children.addItem(new NamedObject("bookmarkStart", bookmarkName));
					break;
				// The braces give each case its own scope, because these cases reuse local
				// variable names such as bookmarkRange.
				case 25:
				{
					BookmarkRangeMarker bookmarkRange = new BookmarkRangeMarker(reader);
					children.addItem(new NamedObject("bookmarkEnd", bookmarkRange));
					break;
				}
				case 26:
				{
					RevisionAuthorInfo revisionAuthor = new RevisionAuthorInfo(reader);
					children.addItem(new NamedObject("moveFromRangeStart", revisionAuthor));
					break;
				}
				case 27:
				{
					BookmarkRangeMarker bookmarkRange = new BookmarkRangeMarker(reader);
					children.addItem(new NamedObject("moveFromRangeEnd", bookmarkRange));
					break;
				}
				case 28:
				{
					RevisionAuthorInfo revisionAuthor = new RevisionAuthorInfo(reader);
					children.addItem(new NamedObject("moveToRangeStart", revisionAuthor));
					break;
				}
				case 29:
				{
					BookmarkRangeMarker bookmarkRange = new BookmarkRangeMarker(reader);
					children.addItem(new NamedObject("moveToRangeEnd", bookmarkRange));
					break;
				}
				case 30:
				{
					BookmarkRangeMarker bookmarkRange = new BookmarkRangeMarker(reader);
					children.addItem(new NamedObject("commentRangeStart", bookmarkRange));
					break;
				}
				case 31:
				{
					BookmarkRangeMarker bookmarkRange = new BookmarkRangeMarker(reader);
					children.addItem(new NamedObject("commentRangeEnd", bookmarkRange));
					break;
				}
				// The customXml range starts are stored as CommentAuthorship and the ends as
				// BookmarkIdElement, alternating through indexes 32 to 39.
				case 32:
				{
					CommentAuthorship commentAuthorship = new CommentAuthorship(reader);
					children.addItem(new NamedObject("customXmlInsRangeStart", commentAuthorship));
					break;
				}
				case 33:
				{
					BookmarkIdElement bookmarkId = new BookmarkIdElement(reader);
					children.addItem(new NamedObject("customXmlInsRangeEnd", bookmarkId));
					break;
				}
				case 34:
				{
					CommentAuthorship commentAuthorship = new CommentAuthorship(reader);
					children.addItem(new NamedObject("customXmlDelRangeStart", commentAuthorship));
					break;
				}
				case 35:
				{
					BookmarkIdElement bookmarkId = new BookmarkIdElement(reader);
					children.addItem(new NamedObject("customXmlDelRangeEnd", bookmarkId));
					break;
				}
				case 36:
				{
					CommentAuthorship commentAuthorship = new CommentAuthorship(reader);
					children.addItem(new NamedObject("customXmlMoveFromRangeStart", commentAuthorship));
					break;
				}
				case 37:
				{
					BookmarkIdElement bookmarkId = new BookmarkIdElement(reader);
					children.addItem(new NamedObject("customXmlMoveFromRangeEnd", bookmarkId));
					break;
				}
				case 38:
				{
					CommentAuthorship commentAuthorship = new CommentAuthorship(reader);
					children.addItem(new NamedObject("customXmlMoveToRangeStart", commentAuthorship));
					break;
				}
				case 39:
				{
					BookmarkIdElement bookmarkId = new BookmarkIdElement(reader);
					children.addItem(new NamedObject("customXmlMoveToRangeEnd", bookmarkId));
					break;
				}
				// ins, del, moveFrom and moveTo all become InlineContentGroup; only the id tells
				// them apart.
				case 40:
				{
					InlineContentGroup inlineGroup = new InlineContentGroup(reader);
					children.addItem(new NamedObject("ins", inlineGroup));
					break;
				}
				case 41:
				{
					InlineContentGroup inlineGroup = new InlineContentGroup(reader);
					children.addItem(new NamedObject("del", inlineGroup));
					break;
				}
				case 42:
				{
					InlineContentGroup inlineGroup = new InlineContentGroup(reader);
					children.addItem(new NamedObject("moveFrom", inlineGroup));
					break;
				}
				case 43:
				{
					InlineContentGroup inlineGroup = new InlineContentGroup(reader);
					children.addItem(new NamedObject("moveTo", inlineGroup));
					break;
				}
				// oMathPara and oMath, indexes 44 and 45, are written with tag "m" like the math
				// elements.
				case 44:
					OMathParagraph oMathParagraph = new OMathParagraph(reader);
					children.addItem(new NamedObject("oMathPara", oMathParagraph));
					break;
				case 45:
					MathContent2 mathContent = new MathContent2(reader);
					children.addItem(new NamedObject("oMath", mathContent));
					break;
				// ctrlPr, like argPr, goes to its own field and is written after all children,
				// wherever it appeared in the input.
				case 46:
					controlProps = new ControlProperties(reader);
					break;
				// A name not handled above returns false and is not stored here, so it is not
				// written back.
				default:
					return false;
				}
				// Every recognized name, including argPr and ctrlPr, reaches this true.
				return true;
			}
		});
	}

	public OMathContainer()
	{
		// A container made this way has an empty children list and null argPr and ctrlPr until
		// setArgumentProps or addChild fill them.
		this.initChildren();
	}

	private void initChildren()
	{
		this.children = new com.belvovio.comparison.internal.engine.core.impl.collections.generic.ItemList<NamedObject>();
	}

	// Writes argPr first, then the children in their stored order, then ctrlPr.
	@Override
	public void writeElement(String tag, XmlOutput writer, String ns)
	{
		// The outer element uses the tag and ns arguments. Each child gets "m" as tag, or "w" for
		// indexes 21 to 43, and its id as ns.
		writer.writeStartElement(tag, ns, null);
		if (this.argumentProps != null)
		{
			// argPr is written with its fixed name rather than an id, because it is not kept in
			// children.
			this.argumentProps.writeElement("m", writer, "argPr");
		}
		Iterator iterator = this.children.createIterator();
		// The finally block disposes the iterator even when a child's write throws.
		try
		{
			while (iterator.hasNext())
			{
				// Each item is cast back by the index of its id; a value whose type does not match
				// its id throws ClassCastException here. An id of argPr or ctrlPr (0 or 46)
				// matches no case, so such an item is not written.
				NamedObject item = (NamedObject) iterator.next();
				switch (OMathContainer.childTagNames.getIndex(item.getId()))
				{
				// Example: an item with id "acc" has index 1, is cast to MathAccent and is written
				// with tag "m" and ns "acc".
				case 1:
					MathAccent mathAccent = (MathAccent) item.getValue();
					mathAccent.writeElement("m", writer, item.getId());
					break;
				case 2:
					MathBar mathBar = (MathBar) item.getValue();
					mathBar.writeElement("m", writer, item.getId());
					break;
				case 3:
					EffectContainer effectContainer = (EffectContainer) item.getValue();
					effectContainer.writeElement("m", writer, item.getId());
					break;
				case 4:
					EquationBox equationBox = (EquationBox) item.getValue();
					equationBox.writeElement("m", writer, item.getId());
					break;
				case 5:
					ChartDataPoints chartDataPoints = (ChartDataPoints) item.getValue();
					chartDataPoints.writeElement("m", writer, item.getId());
					break;
				case 6:
					EquationArray equationArray = (EquationArray) item.getValue();
					equationArray.writeElement("m", writer, item.getId());
					break;
				case 7:
					FractionElement fractionElement = (FractionElement) item.getValue();
					fractionElement.writeElement("m", writer, item.getId());
					break;
				case 8:
					MathFunction mathFunction = (MathFunction) item.getValue();
					mathFunction.writeElement("m", writer, item.getId());
					break;
				case 9:
					MathGroupElement mathGroupElement = (MathGroupElement) item.getValue();
					mathGroupElement.writeElement("m", writer, item.getId());
					break;
				case 10:
					PlotLimits plotLimits = (PlotLimits) item.getValue();
					plotLimits.writeElement("m", writer, item.getId());
					break;
				case 11:
					LimitList limitList = (LimitList) item.getValue();
					limitList.writeElement("m", writer, item.getId());
					break;
				case 12:
					MathParagraph mathParagraph = (MathParagraph) item.getValue();
					mathParagraph.writeElement("m", writer, item.getId());
					break;
				case 13:
					NaryElement naryElement = (NaryElement) item.getValue();
					naryElement.writeElement("m", writer, item.getId());
					break;
				case 14:
					MathPhantom mathPhantom = (MathPhantom) item.getValue();
					mathPhantom.writeElement("m", writer, item.getId());
					break;
				case 15:
					RadicalElement radicalElement = (RadicalElement) item.getValue();
					radicalElement.writeElement("m", writer, item.getId());
					break;
				case 16:
					MathSubSup mathSubSup = (MathSubSup) item.getValue();
					mathSubSup.writeElement("m", writer, item.getId());
					break;
				case 17:
					MathFractionElement mathFractionElement = (MathFractionElement) item.getValue();
					mathFractionElement.writeElement("m", writer, item.getId());
					break;
				case 18:
					MathSubSupScript mathSubSupScript = (MathSubSupScript) item.getValue();
					mathSubSupScript.writeElement("m", writer, item.getId());
					break;
				case 19:
					MathSuperScript mathSuperScript = (MathSuperScript) item.getValue();
					mathSuperScript.writeElement("m", writer, item.getId());
					break;
				case 20:
					RunElement2 run = (RunElement2) item.getValue();
					run.writeElement("m", writer, item.getId());
					break;
				case 21:
					WordTypeElement wordType = (WordTypeElement) item.getValue();
					wordType.writeElement("w", writer, item.getId());
					break;
				case 22:
					RangeMarker2 permStart = (RangeMarker2) item.getValue();
					permStart.writeElement("w", writer, item.getId());
					break;
				case 23:
					PermEnd permEnd = (PermEnd) item.getValue();
					permEnd.writeElement("w", writer, item.getId());
					break;
				case 24:
					BookmarkName bookmarkName = (BookmarkName) item.getValue();
					bookmarkName.writeElement("w", writer, item.getId());
					break;
				case 25:
				{
					BookmarkRangeMarker bookmarkRange = (BookmarkRangeMarker) item.getValue();
					bookmarkRange.writeElement("w", writer, item.getId());
					break;
				}
				case 26:
				{
					RevisionAuthorInfo revisionAuthor = (RevisionAuthorInfo) item.getValue();
					revisionAuthor.writeElement("w", writer, item.getId());
					break;
				}
				case 27:
				{
					BookmarkRangeMarker bookmarkRange = (BookmarkRangeMarker) item.getValue();
					bookmarkRange.writeElement("w", writer, item.getId());
					break;
				}
				case 28:
				{
					RevisionAuthorInfo revisionAuthor = (RevisionAuthorInfo) item.getValue();
					revisionAuthor.writeElement("w", writer, item.getId());
					break;
				}
				case 29:
				{
					BookmarkRangeMarker bookmarkRange = (BookmarkRangeMarker) item.getValue();
					bookmarkRange.writeElement("w", writer, item.getId());
					break;
				}
				case 30:
				{
					BookmarkRangeMarker bookmarkRange = (BookmarkRangeMarker) item.getValue();
					bookmarkRange.writeElement("w", writer, item.getId());
					break;
				}
				case 31:
				{
					BookmarkRangeMarker bookmarkRange = (BookmarkRangeMarker) item.getValue();
					bookmarkRange.writeElement("w", writer, item.getId());
					break;
				}
				// CommentAuthorship and BookmarkIdElement alternate here as they do on read, so
				// each customXml start/end pair keeps distinct types.
				case 32:
				{
					CommentAuthorship commentAuthorship = (CommentAuthorship) item.getValue();
					commentAuthorship.writeElement("w", writer, item.getId());
					break;
				}
				case 33:
				{
					BookmarkIdElement bookmarkId = (BookmarkIdElement) item.getValue();
					bookmarkId.writeElement("w", writer, item.getId());
					break;
				}
				case 34:
				{
					CommentAuthorship commentAuthorship = (CommentAuthorship) item.getValue();
					commentAuthorship.writeElement("w", writer, item.getId());
					break;
				}
				case 35:
				{
					BookmarkIdElement bookmarkId = (BookmarkIdElement) item.getValue();
					bookmarkId.writeElement("w", writer, item.getId());
					break;
				}
				case 36:
				{
					CommentAuthorship commentAuthorship = (CommentAuthorship) item.getValue();
					commentAuthorship.writeElement("w", writer, item.getId());
					break;
				}
				case 37:
				{
					BookmarkIdElement bookmarkId = (BookmarkIdElement) item.getValue();
					bookmarkId.writeElement("w", writer, item.getId());
					break;
				}
				case 38:
				{
					CommentAuthorship commentAuthorship = (CommentAuthorship) item.getValue();
					commentAuthorship.writeElement("w", writer, item.getId());
					break;
				}
				case 39:
				{
					BookmarkIdElement bookmarkId = (BookmarkIdElement) item.getValue();
					bookmarkId.writeElement("w", writer, item.getId());
					break;
				}
				// The four InlineContentGroup cases share one type; the id passed as ns restores
				// the right tag.
				case 40:
				{
					InlineContentGroup inlineGroup = (InlineContentGroup) item.getValue();
					inlineGroup.writeElement("w", writer, item.getId());
					break;
				}
				case 41:
				{
					InlineContentGroup inlineGroup = (InlineContentGroup) item.getValue();
					inlineGroup.writeElement("w", writer, item.getId());
					break;
				}
				case 42:
				{
					InlineContentGroup inlineGroup = (InlineContentGroup) item.getValue();
					inlineGroup.writeElement("w", writer, item.getId());
					break;
				}
				case 43:
				{
					InlineContentGroup inlineGroup = (InlineContentGroup) item.getValue();
					inlineGroup.writeElement("w", writer, item.getId());
					break;
				}
				case 44:
					OMathParagraph oMathParagraph = (OMathParagraph) item.getValue();
					oMathParagraph.writeElement("m", writer, item.getId());
					break;
				case 45:
					MathContent2 mathContent = (MathContent2) item.getValue();
					mathContent.writeElement("m", writer, item.getId());
				}
			}
		}
		finally
		{
			// The runtime type is checked before the cast, so an iterator that does not implement
			// Disposable is left as it is.
			if (TypeUtil.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		// Like argPr, ctrlPr is skipped when null, so an element read without it is written
		// without it.
		if (this.controlProps != null)
		{
			this.controlProps.writeElement("m", writer, "ctrlPr");
		}
		writer.writeEndElement();
	}

	/**
	 * This replaces argPr; passing null removes it from the output.
	 */
	public final void setArgumentProps(ArgumentHolder value)
	{
		this.argumentProps = value;
	}

	/**
	 * Children are written in insertion order. The id must be a name at index 1 to 45, and the
	 * value must be the type that case casts to.
	 */
	public final void addChild(NamedObject value)
	{
		this.children.addItem(value);
	}

	public final ArgumentHolder getArgumentProps()
	{
		return this.argumentProps;
	}

	/**
	 * The list itself is returned, so changes made through it change what writeElement emits.
	 */
	public final com.belvovio.comparison.internal.engine.core.impl.collections.generic.ItemList<NamedObject> getChildren()
	{
		return this.children;
	}
}
