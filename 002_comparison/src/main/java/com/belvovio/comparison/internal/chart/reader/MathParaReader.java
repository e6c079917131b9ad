/*
 * Reads a math paragraph (oMathPara) from a streaming XML reader into math elements built up on a
 * ParseContext. parseMathPara is the entry point. Each structure method takes a mark, opens its
 * element on the context, loops over the element's children by looking up their local names in
 * tagIndex, and calls context.end() before returning, so every open, setProps or setRowBuffer is
 * paired with one end in the same method. Argument slots such as e, num, sub or deg go through
 * parseContainer, which recurses back into the structure methods, while property blocks set fields
 * on the element and answer ctrlPr by resetting the context to that element's mark. Any other
 * child of an argument slot is consumed by the context, and when the body then holds a text run of
 * two or more characters its text is re-decoded to settle the decode context's code page;
 * elsewhere unrecognised children are skipped.
 */
package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.internal.IntEncoder;
import com.belvovio.comparison.internal.codec.io.stream.internal.ListUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.NameFormatter;
import com.belvovio.comparison.internal.codec.io.stream.internal.NameTable;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringChecks;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.TextEncoder;

import java.util.ArrayList;

/**
 * Holds no instance state: tagIndex is its only field, and all other parse state travels in the
 * ParseContext passed to each method.
 */
final class MathParaReader
{
	// The position of each name in this table is the case label used by the switches below.
	private static final NameTable tagIndex = new NameTable(
		"oMath",
		"oMathParaPr",
		"jc",
		"acc",
		"bar",
		"borderBox",
		"box",
		"d",
		"eqArr",
		"f",
		"func",
		"groupChr",
		"limLow",
		"limUpp",
		"m",
		"nary",
		"oMathPara",
		"phant",
		"rad",
		"sPre",
		"sSub",
		"sSubSup",
		"sSup",
		"argPr",
		"ctrlPr",
		"e",
		"fPr",
		"den",
		"num",
		"type",
		"funcPr",
		"fName",
		"lim",
		"limUppPr",
		"limLowPr",
		"mr",
		"mPr",
		"baseJc",
		"cGp",
		"cGpRule",
		"cSp",
		"mcs",
		"plcHide",
		"rSp",
		"rSpRule",
		"mc",
		"mcPr",
		"count",
		"mcJc",
		"naryPr",
		"sub",
		"sup",
		"chr",
		"grow",
		"limLoc",
		"subHide",
		"supHide",
		"deg",
		"radPr",
		"degHide",
		"sPrePr",
		"sSubPr",
		"sSubSupPr",
		"sSupPr",
		"alnScr",
		"argSz",
		"pos",
		"hideBot",
		"hideLeft",
		"hideRight",
		"hideTop",
		"strikeBLTR",
		"strikeH",
		"strikeTLBR",
		"strikeV",
		"aln",
		"brk",
		"diff",
		"noBreak",
		"opEmu",
		"begChr",
		"endChr",
		"sepChr",
		"shp",
		"maxDist",
		"objDist",
		"vertJc",
		"show",
		"transp",
		"zeroAsc",
		"zeroDesc",
		"zeroWid"
	);

	/**
	 * Installs a fresh MathParaProps on the context before reading, so a jc found in oMathParaPr
	 * lands on the props the context already holds. Each oMath child becomes its own MathRun, and
	 * any other child is skipped rather than rejected. The closing context.end() pairs with
	 * setProps.
	 */
	static void parseMathPara(ParseContext context)
		throws Exception
	{
		MathParaProps props;
		context.setProps(props = new MathParaProps());
		XmlStreamReader reader;
		(reader = context.reader()).moveToContent();
		while (reader.moveToNextChild("oMathPara"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 0:
					parseMath(context);
					continue;
				case 1:
					parseMathParaPr(reader, props);
					continue;
				default:
					reader.skip();
					continue;
			}
		}
		context.end();
	}

	/**
	 * Wraps one oMath in a new MathRun that parseContainer opens and ends; nested oMath or
	 * oMathPara children are flattened into this same run rather than getting runs of their own.
	 */
	static void parseMath(ParseContext context)
		throws Exception
	{
		MathRun run = new MathRun();
		String s = "oMath";
		MathRun element = run;
		ParseContext contextAlias = context;
		parseContainer(context, element, s, true);
	}

	private static void parseMathParaPr(XmlStreamReader reader, MathParaProps props)
	{
		while (reader.moveToNextChild("oMathParaPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				// Label 2 is jc, the only child of oMathParaPr that is read; its value comes from
				// the val attribute.
				case 2:
					XmlStreamReader jcReader = reader;
					props.setJustification(MathValues.parseJc(reader.getAttribute("val", null)));
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * Every e becomes a MathArg of kind 8 opened as its own element, so the base arguments of all
	 * structures share the container parser and may hold further nested structures.
	 */
	private static void parseE(ParseContext context)
		throws Exception
	{
		MathArg arg = new MathArg(8);
		String s = "e";
		MathArg element = arg;
		ParseContext contextAlias = context;
		parseContainer(context, element, s, true);
	}

	/**
	 * The mark is taken before the open so that a ctrlPr child can reset the context to this
	 * point. With openElement false the method neither opens nor ends, which is how nested oMath
	 * or oMathPara content is merged into the caller's element. Structure children open their own
	 * elements, so they nest under the element opened here.
	 */
	private static void parseContainer(ParseContext context, MathElement element, String tagName, boolean openElement)
		throws Exception
	{
		ParseMark mark = context.mark();
		if (openElement)
		{
			context.open(element, mark);
		}
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild(tagName))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				// Labels 0 and 16 (oMath, oMathPara) recurse with the same element and tag name
				// and openElement false, so their children join the current element and no extra
				// end is issued.
				case 0:
				case 16:
					parseContainer(context, element, tagName, false);
					continue;
				// Structures made of a base plus one property block share parseAccentLike; the
				// element instance is passed in so that parseElementPr can match the property tag
				// by element type.
				case 3:
					parseAccentLike(context, new Accent(), "acc");
					continue;
				case 4:
					parseAccentLike(context, new Bar(), "bar");
					continue;
				case 5:
					parseAccentLike(context, new BorderBox(), "borderBox");
					continue;
				case 6:
					parseAccentLike(context, new Box(), "box");
					continue;
				case 7:
					parseAccentLike(context, new Delimiter(), "d");
					continue;
				case 8:
					parseAccentLike(context, new CommandBuilder(), "eqArr");
					continue;
				case 9:
					parseFraction(context);
					continue;
				case 10:
					parseFunc(context);
					continue;
				case 11:
					parseAccentLike(context, new GroupChr(), "groupChr");
					continue;
				case 12:
					parseLimit(context, new LimLow(), "limLow");
					continue;
				case 13:
					parseLimit(context, new LimUpp(), "limUpp");
					continue;
				case 14:
					parseMatrix(context);
					continue;
				case 15:
					parseNary(context);
					continue;
				case 17:
					parseAccentLike(context, new Phantom(), "phant");
					continue;
				case 18:
					parseRadical(context);
					continue;
				case 19:
					parseScript(context, new SPre(), "sPre");
					continue;
				case 20:
					parseScript(context, new Sub(), "sSub");
					continue;
				case 21:
					parseScript(context, new SubSup(), "sSubSup");
					continue;
				case 22:
					parseScript(context, new Sup(), "sSup");
					continue;
				// argPr changes this container's own element, and only when that element is a
				// MathArg; see parseArgPr.
				case 23:
					parseArgPr(context, element);
					continue;
				// Label 24 is ctrlPr; its content is not read, and the context is reset to the
				// mark taken when this container started.
				case 24:
					context.reset(mark);
					continue;
				// Any other child goes to context.consume(). Afterwards, if the body's items cast
				// to a TextRunNode, its text goes through decodeIfNeeded, which can change only
				// the decode context's code page and does not replace the text.
				default:
					context.consume();
					TextRunNode textRun;
					if ((textRun = IntEncoder.safeCast(context.decodeContext().getBody().getItems(), TextRunNode.class)) != null)
					{
						decodeIfNeeded(textRun.getText(), context.decodeContext());
					}
					continue;
			}
		}
		// The end is issued only when this call did the open, which keeps open and end balanced
		// across the flattened recursive calls.
		if (openElement)
		{
			context.end();
		}
	}

	/**
	 * Generic parser for a structure with e bases and one property child. The mark taken just
	 * before the open is passed on, so a ctrlPr inside the properties resets to this element's
	 * start. Every non-e child goes to parseElementPr, which skips it unless it is the property
	 * tag for this element type.
	 */
	private static void parseAccentLike(ParseContext context, MathElement element, String tagName)
		throws Exception
	{
		ParseMark mark;
		context.open(element, mark = context.mark());
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild(tagName))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 25:
					parseE(context);
					continue;
				default:
					parseElementPr(context, element, mark);
					continue;
			}
		}
		context.end();
	}

	/**
	 * Matches on both the numeric element type and the local name, so a barPr found inside an acc
	 * is skipped instead of being cast to the wrong class. Each cast depends on the type number
	 * and class being paired exactly as in these checks, so adding a structure needs a new pair
	 * here and its own property parser.
	 */
	private static void parseElementPr(ParseContext context, MathElement element, ParseMark mark)
		throws Exception
	{
		XmlStreamReader reader = context.reader();
		if (element.getType() == 2 && "accPr".equals(reader.getLocalName()))
		{
			parseAccentPr(context, (Accent)element, mark);
			return;
		}
		if (element.getType() == 3 && "barPr".equals(reader.getLocalName()))
		{
			parseBarPr(context, (Bar)element, mark);
			return;
		}
		if (element.getType() == 4 && "borderBoxPr".equals(reader.getLocalName()))
		{
			parseBorderBoxPr(context, (BorderBox)element, mark);
			return;
		}
		if (element.getType() == 5 && "boxPr".equals(reader.getLocalName()))
		{
			parseBoxPr(context, (Box)element, mark);
			return;
		}
		if (element.getType() == 6 && "dPr".equals(reader.getLocalName()))
		{
			parseDelimiterPr(context, (Delimiter)element, mark);
			return;
		}
		if (element.getType() == 9 && "eqArrPr".equals(reader.getLocalName()))
		{
			parseEqArrPr(context, (CommandBuilder)element, mark);
			return;
		}
		if (element.getType() == 15 && "groupChrPr".equals(reader.getLocalName()))
		{
			parseGroupChrPr(context, (GroupChr)element, mark);
			return;
		}
		if (element.getType() == 22 && "phantPr".equals(reader.getLocalName()))
		{
			parsePhantPr(context, (Phantom)element, mark);
			return;
		}
		// A child matching no pair, including a property tag placed under a different structure,
		// is skipped whole.
		reader.skip();
	}

	/**
	 * Opens one Fraction. den and num each become their own MathArg (kinds 11 and 12) and are
	 * parsed in document order, fPr sets the fraction type, and other children are skipped.
	 */
	private static void parseFraction(ParseContext context)
		throws Exception
	{
		Fraction fraction = new Fraction();
		ParseMark mark;
		context.open(fraction, mark = context.mark());
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("f"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 26:
					parseFractionPr(context, fraction, mark);
					continue;
				case 27:
					MathArg denominator = new MathArg(11);
					String denName = "den";
					MathArg denElement = denominator;
					ParseContext denContext = context;
					parseContainer(context, denElement, denName, true);
					continue;
				case 28:
					MathArg numerator = new MathArg(12);
					String numName = "num";
					MathArg numElement = numerator;
					ParseContext numContext = context;
					parseContainer(context, numElement, numName, true);
					continue;
				default:
					reader.skip();
					continue;
			}
		}
		context.end();
	}

	/**
	 * Only type (label 29) and ctrlPr are read from fPr; a later type child overwrites an earlier
	 * one.
	 */
	private static void parseFractionPr(ParseContext context, Fraction fraction, ParseMark mark)
		throws Exception
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("fPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 24:
					context.reset(mark);
					continue;
				case 29:
					XmlStreamReader typeReader = reader;
					fraction.setType(MathValues.parseFractionType(reader.getAttribute("val", null)));
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * Func takes e bases, an fName parsed as a MathArg of kind 14, and a funcPr whose only handled
	 * child is ctrlPr.
	 */
	private static void parseFunc(ParseContext context)
		throws Exception
	{
		Func func = new Func();
		ParseMark mark;
		context.open(func, mark = context.mark());
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("func"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 25:
					parseE(context);
					continue;
				case 30:
					parseCtrlPr(context, mark, "funcPr");
					continue;
				case 31:
					MathArg nameArg = new MathArg(14);
					String s = "fName";
					MathArg element = nameArg;
					ParseContext contextAlias = context;
					parseContainer(context, element, s, true);
					continue;
				default:
					reader.skip();
					continue;
			}
		}
		context.end();
	}

	/**
	 * Shared by limLow and limUpp, with lim parsed as a MathArg of kind 16. Both limUppPr and
	 * limLowPr are accepted whichever element is open, because neither case checks the element.
	 */
	private static void parseLimit(ParseContext context, MathElement element, String tagName)
		throws Exception
	{
		ParseMark mark;
		context.open(element, mark = context.mark());
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild(tagName))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 25:
					parseE(context);
					continue;
				case 32:
					MathArg limArg = new MathArg(16);
					String limName = "lim";
					MathArg limElement = limArg;
					ParseContext limContext = context;
					parseContainer(context, limElement, limName, true);
					continue;
				case 33:
					parseCtrlPr(context, mark, "limUppPr");
					continue;
				case 34:
					parseCtrlPr(context, mark, "limLowPr");
					continue;
				default:
					reader.skip();
					continue;
			}
		}
		context.end();
	}

	/**
	 * Both mr rows and mPr receive matrix.getRows(), the list of column groups that mcs fills and
	 * that each row pads up to its own cell count.
	 */
	private static void parseMatrix(ParseContext context)
		throws Exception
	{
		Matrix matrix = new Matrix();
		ParseMark mark;
		context.open(matrix, mark = context.mark());
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("m"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 35:
					parseMatrixRows(context, matrix.getRows());
					continue;
				case 36:
					parseMatrixPr(context, matrix, mark);
					continue;
				default:
					reader.skip();
					continue;
			}
		}
		context.end();
	}

	/**
	 * Handles one mr. A fresh RowBuffer is installed on the context before the cells are parsed,
	 * and the call closes with context.end(). Every child of mr counts toward cellCount, whether
	 * it is an e parsed as a cell or a skipped element.
	 */
	private static void parseMatrixRows(ParseContext context, McList columns)
		throws Exception
	{
		context.setRowBuffer(new RowBuffer());
		XmlStreamReader reader = context.reader();
		int cellCount = 0;
		while (reader.moveToNextChild("mr"))
		{
			cellCount++;
			if ("e".equals(reader.getLocalName()))
			{
				parseE(context);
				continue;
			}
			reader.skip();
		}
		// Make sure there are enough column groups for every cell in this row.
		if (cellCount > columns.getCount())
		{
			// Example: if the mcs groups bring getCount() to 2 and this row has 3 children, then 3
			// > 2 and one default McGroup is added; a following row of 2 children adds nothing.
			columns.add(new McGroup(), cellCount - columns.getCount());
		}
		context.end();
	}

	/**
	 * Column gap, column spacing and row spacing are read as raw ints, while the two rule values
	 * pass through parseClampedInt. mcs adds groups to the same list that rows pad, so when mPr
	 * comes before the mr rows the declared groups are counted first.
	 */
	private static void parseMatrixPr(ParseContext context, Matrix matrix, ParseMark mark)
		throws Exception
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("mPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 24:
					context.reset(mark);
					continue;
				case 37:
					matrix.setBaseJc(parseTypeface(reader, context.decodeContext().getFonts()));
					continue;
				case 38:
					matrix.setColGap(reader.readInt());
					continue;
				case 39:
					matrix.setColGapRule(parseClampedInt(reader));
					continue;
				case 40:
					matrix.setColSpacing(reader.readInt());
					continue;
				case 41:
					parseMcs(context, matrix.getRows());
					continue;
				case 42:
					matrix.setPlcHide(reader.readBool());
					continue;
				case 43:
					matrix.setRowSpacing(reader.readInt());
					continue;
				case 44:
					matrix.setRowSpacingRule(parseClampedInt(reader));
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * Only mc children are read, each passed to parseMc with the same column list.
	 */
	private static void parseMcs(ParseContext context, McList columns)
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("mcs"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 45:
					parseMc(context, columns);
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * Only mcPr is read, so an mc without mcPr adds no column group.
	 */
	private static void parseMc(ParseContext context, McList columns)
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("mc"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 46:
					parseMcPr(context, columns);
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * Builds one McGroup and adds it with its count after the element ends, using count 1 when no
	 * count child appears, so even an empty mcPr adds one group. A repeated count or mcJc keeps
	 * the last value read.
	 */
	private static void parseMcPr(ParseContext context, McList columns)
	{
		int count = 1;
		McGroup group = new McGroup();
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("mcPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 47:
					count = parseMcCount(reader);
					continue;
				case 48:
					XmlStreamReader jcReader = reader;
					group.setMcJc(McJcParser.parseMcJc(reader.getAttribute("val", null)));
					continue;
				default:
					reader.skip();
					continue;
			}
		}
		columns.add(group, count);
	}

	/**
	 * Opens a Nary that takes e bases, naryPr, and sub and sup slots as MathArgs of kinds 24 and
	 * 25; both slots are always accepted here.
	 */
	private static void parseNary(ParseContext context)
		throws Exception
	{
		Nary nary = new Nary();
		ParseMark mark;
		context.open(nary, mark = context.mark());
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("nary"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 25:
					parseE(context);
					continue;
				case 49:
					parseNaryPr(context, nary, mark);
					continue;
				case 50:
					MathArg subArg = new MathArg(24);
					String subName = "sub";
					MathArg subElement = subArg;
					ParseContext subContext = context;
					parseContainer(context, subElement, subName, true);
					continue;
				case 51:
					MathArg supArg = new MathArg(25);
					String supName = "sup";
					MathArg supElement = supArg;
					ParseContext supContext = context;
					parseContainer(context, supElement, supName, true);
					continue;
				default:
					reader.skip();
					continue;
			}
		}
		context.end();
	}

	/**
	 * chr is read with preferLetters false, so decoding it can set the code page only while the
	 * decode context has none.
	 */
	private static void parseNaryPr(ParseContext context, Nary nary, ParseMark mark)
		throws Exception
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("naryPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 24:
					context.reset(mark);
					continue;
				case 52:
					ParseContext chrContext = context;
					nary.setChr(parseCharValue(context, false));
					continue;
				case 53:
					nary.setGrow(reader.readBool());
					continue;
				case 54:
					XmlStreamReader limLocReader = reader;
					nary.setLimLoc(MathValues.parseLimLoc(reader.getAttribute("val", null)));
					continue;
				case 55:
					nary.setSubHide(reader.readBool());
					continue;
				case 56:
					nary.setSupHide(reader.readBool());
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * Opens a Radical whose deg slot is a MathArg of kind 7, alongside e bases and radPr.
	 */
	private static void parseRadical(ParseContext context)
		throws Exception
	{
		Radical radical = new Radical();
		ParseMark mark;
		context.open(radical, mark = context.mark());
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("rad"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 25:
					parseE(context);
					continue;
				case 57:
					MathArg degArg = new MathArg(7);
					String s = "deg";
					MathArg element = degArg;
					ParseContext contextAlias = context;
					parseContainer(context, element, s, true);
					continue;
				case 58:
					parseRadicalPr(context, radical, mark);
					continue;
				default:
					reader.skip();
					continue;
			}
		}
		context.end();
	}

	/**
	 * Only degHide (label 59) and ctrlPr are read from radPr.
	 */
	private static void parseRadicalPr(ParseContext context, Radical radical, ParseMark mark)
		throws Exception
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("radPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 24:
					context.reset(mark);
					continue;
				case 59:
					radical.setDegHide(reader.readBool());
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * Shared by sPre, sSub, sSubSup and sSup. A sub is skipped when the element type is 29 and a
	 * sup when it is 27. sPrePr, sSubPr and sSupPr go through parseCtrlPr whatever the element,
	 * while sSubSupPr is parsed only for type 28.
	 */
	private static void parseScript(ParseContext context, MathElement element, String tagName)
		throws Exception
	{
		ParseMark mark;
		context.open(element, mark = context.mark());
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild(tagName))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 25:
					parseE(context);
					continue;
				case 50:
					if (element.getType() == 29)
					{
						reader.skip();
						continue;
					}
					MathArg subArg = new MathArg(24);
					String subName = "sub";
					MathArg subElement = subArg;
					ParseContext subContext = context;
					parseContainer(context, subElement, subName, true);
					continue;
				case 51:
					if (element.getType() == 27)
					{
						reader.skip();
						continue;
					}
					MathArg supArg = new MathArg(25);
					String supName = "sup";
					MathArg supElement = supArg;
					ParseContext supContext = context;
					parseContainer(context, supElement, supName, true);
					continue;
				case 60:
					parseCtrlPr(context, mark, "sPrePr");
					continue;
				case 61:
					parseCtrlPr(context, mark, "sSubPr");
					continue;
				case 62:
					// The type 28 test guards the cast to SubSup; any other element skips this
					// block.
					if (element.getType() == 28)
					{
						parseSubSupPr(context, (SubSup)element, mark);
						continue;
					}
					reader.skip();
					continue;
				case 63:
					parseCtrlPr(context, mark, "sSupPr");
					continue;
				default:
					reader.skip();
					continue;
			}
		}
		context.end();
	}

	/**
	 * alnScr (label 64) is the only flag read, besides the ctrlPr reset.
	 */
	private static void parseSubSupPr(ParseContext context, SubSup subSup, ParseMark mark)
		throws Exception
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("sSubSupPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 24:
					context.reset(mark);
					continue;
				case 64:
					subSup.setAlnScr(reader.readBool());
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * A later argSz overwrites an earlier one. A size of 0, whether argSz is absent or explicitly
	 * zero, leaves the argument untouched, and an element that is not a MathArg, such as the
	 * MathRun from parseMath, ignores the size. Example: argSz 1 inside an e calls setAlign(1).
	 */
	private static void parseArgPr(ParseContext context, MathElement element)
	{
		int size = 0;
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("argPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 65:
					size = reader.readInt();
					continue;
				default:
					reader.skip();
					continue;
			}
		}
		if (size != 0 && element instanceof MathArg)
		{
			((MathArg)element).setAlign(size);
		}
	}

	/**
	 * Used for property blocks whose only handled child is ctrlPr. Each ctrlPr found resets the
	 * context to the given mark, which is the enclosing element's mark taken just before it was
	 * opened; every other child is skipped.
	 */
	private static void parseCtrlPr(ParseContext context, ParseMark mark, String tagName)
		throws Exception
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild(tagName))
		{
			if ("ctrlPr".equals(reader.getLocalName()))
			{
				context.reset(mark);
				continue;
			}
			reader.skip();
		}
	}

	/**
	 * The only caller of parseCharValue that passes preferLetters true, so an accent character
	 * that decodes to a letter can replace a code page the context already knows.
	 */
	private static void parseAccentPr(ParseContext context, Accent accent, ParseMark mark)
		throws Exception
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("accPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 24:
					context.reset(mark);
					continue;
				case 52:
					accent.setChr(parseCharValue(context, true));
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * Only pos (label 66) is read, through MathValues.parsePos on the val attribute.
	 */
	private static void parseBarPr(ParseContext context, Bar bar, ParseMark mark)
		throws Exception
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("barPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 24:
					context.reset(mark);
					continue;
				case 66:
					XmlStreamReader posReader = reader;
					XmlStreamReader posReaderCopy = reader;
					bar.setPos(MathValues.parsePos(reader.getAttribute("val", null)));
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * The four hide flags and the four strike flags are each read as booleans from their child
	 * elements.
	 */
	private static void parseBorderBoxPr(ParseContext context, BorderBox borderBox, ParseMark mark)
		throws Exception
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("borderBoxPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 24:
					context.reset(mark);
					continue;
				case 67:
					borderBox.setHideBot(reader.readBool());
					continue;
				case 68:
					borderBox.setHideLeft(reader.readBool());
					continue;
				case 69:
					borderBox.setHideRight(reader.readBool());
					continue;
				case 70:
					borderBox.setHideTop(reader.readBool());
					continue;
				case 71:
					borderBox.setStrikeBLTR(reader.readBool());
					continue;
				case 72:
					borderBox.setStrikeH(reader.readBool());
					continue;
				case 73:
					borderBox.setStrikeV(reader.readBool());
					continue;
				case 74:
					borderBox.setStrikeTLBR(reader.readBool());
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * brk is built by parseAlignment from its alnAt attribute; aln, diff, noBreak and opEmu are
	 * booleans.
	 */
	private static void parseBoxPr(ParseContext context, Box box, ParseMark mark)
		throws Exception
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("boxPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 24:
					context.reset(mark);
					continue;
				case 75:
					box.setAln(reader.readBool());
					continue;
				case 76:
					box.setBrk(parseAlignment(reader));
					continue;
				case 77:
					box.setDiff(reader.readBool());
					continue;
				case 78:
					box.setNoBreak(reader.readBool());
					continue;
				case 79:
					box.setOpEmu(reader.readBool());
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * The begin, end and separator characters go through parseCharValue with preferLetters false;
	 * grow is a boolean and shp is read from val.
	 */
	private static void parseDelimiterPr(ParseContext context, Delimiter delimiter, ParseMark mark)
		throws Exception
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("dPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 24:
					context.reset(mark);
					continue;
				case 53:
					delimiter.setGrow(reader.readBool());
					continue;
				case 80:
					ParseContext begContext = context;
					delimiter.setBegChr(parseCharValue(context, false));
					continue;
				case 81:
					ParseContext endContext = context;
					delimiter.setEndChr(parseCharValue(context, false));
					continue;
				case 82:
					ParseContext sepContext = context;
					delimiter.setSepChr(parseCharValue(context, false));
					continue;
				case 83:
					XmlStreamReader shpReader = reader;
					delimiter.setShp(MathValues.parseSepChr(reader.getAttribute("val", null)));
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * Handles baseJc and row spacing the same way as parseMatrixPr, including clamping of the
	 * rule; maxDist and objDist are booleans.
	 */
	private static void parseEqArrPr(ParseContext context, CommandBuilder eqArr, ParseMark mark)
		throws Exception
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("eqArrPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 24:
					context.reset(mark);
					continue;
				case 37:
					eqArr.setBaseJc(parseTypeface(reader, context.decodeContext().getFonts()));
					continue;
				case 43:
					eqArr.setRowSpacing(reader.readInt());
					continue;
				case 44:
					eqArr.setRowSpacingRule(parseClampedInt(reader));
					continue;
				case 84:
					eqArr.setMaxDist(reader.readBool());
					continue;
				case 85:
					eqArr.setObjDist(reader.readBool());
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * chr goes through parseCharValue with preferLetters false; pos and vertJc are read from their
	 * val attributes.
	 */
	private static void parseGroupChrPr(ParseContext context, GroupChr groupChr, ParseMark mark)
		throws Exception
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("groupChrPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 24:
					context.reset(mark);
					continue;
				case 52:
					ParseContext chrContext = context;
					groupChr.setChr(parseCharValue(context, false));
					continue;
				case 66:
					XmlStreamReader posReader = reader;
					XmlStreamReader posReaderCopy = reader;
					groupChr.setPos(MathValues.parsePos(reader.getAttribute("val", null)));
					continue;
				case 86:
					XmlStreamReader vertJcReader = reader;
					groupChr.setVertJc(MathValues.parseVertJc(reader.getAttribute("val", null)));
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * The five phantom flags are read as booleans; a repeated flag keeps its last value.
	 */
	private static void parsePhantPr(ParseContext context, Phantom phantom, ParseMark mark)
		throws Exception
	{
		XmlStreamReader reader = context.reader();
		while (reader.moveToNextChild("phantPr"))
		{
			switch (tagIndex.indexOf(reader.getLocalName()))
			{
				case 24:
					context.reset(mark);
					continue;
				case 87:
					phantom.setShow(reader.readBool());
					continue;
				case 88:
					phantom.setTransp(reader.readBool());
					continue;
				case 89:
					phantom.setZeroAsc(reader.readBool());
					continue;
				case 90:
					phantom.setZeroDesc(reader.readBool());
					continue;
				case 91:
					phantom.setZeroWid(reader.readBool());
					continue;
				default:
					reader.skip();
					continue;
			}
		}
	}

	/**
	 * The alignment code comes from the alnAt attribute. When StringChecks.hasValue rejects it,
	 * for example because it is absent, the code is 0.
	 */
	static Alignment parseAlignment(XmlStreamReader reader)
	{
		Alignment alignment = new Alignment();
		String s = reader.getAttribute("alnAt", null);
		alignment.setCode(StringChecks.hasValue(s) ? NameFormatter.parseInt(s) : 0);
		return alignment;
	}

	// Column count of a matrix column group, kept within 1..255.
	private static int parseMcCount(XmlStreamReader reader)
	{
		int i;
		// A zero or negative count becomes 1, which matches the default in parseMcPr. Examples: 0
		// gives 1, 300 gives 255, 12 stays 12.
		if ((i = reader.readInt()) <= 0)
		{
			return 1;
		}
		if (i > 255)
		{
			return 255;
		}
		return i;
	}

	// Spacing rule value, kept within 0..4.
	private static int parseClampedInt(XmlStreamReader reader)
	{
		int i;
		// Examples: -3 gives 0, 7 gives 4, 2 stays 2.
		if ((i = reader.readInt()) < 0)
		{
			return 0;
		}
		if (i > 4)
		{
			return 4;
		}
		return i;
	}

	/**
	 * Resolves the val attribute against the document's font set through MathValues.parseFont;
	 * matrix and eqArr properties both use it for baseJc.
	 */
	private static int parseTypeface(XmlStreamReader reader, FontSet fonts)
	{
		XmlStreamReader valReader = reader;
		return MathValues.parseFont(reader.getAttribute("val", null), fonts);
	}

	/**
	 * A val longer than one character is treated as text that needs re-decoding, while a single
	 * character is used as it is. Only the first character of the result is kept, and an empty
	 * value gives '\0'. If no code page decodes the value, decodeText returns it unchanged and its
	 * own first character is used.
	 */
	private static char parseCharValue(ParseContext context, boolean preferLetters)
	{
		XmlStreamReader reader;
		String s;
		if ((s = (reader = context.reader()).getAttribute("val", null)).length() > 1)
		{
			s = decodeText(s, preferLetters, context.decodeContext());
		}
		if (s.length() > 0)
		{
			return s.charAt(0);
		}
		return '\0';
	}

	/**
	 * The decoded string is discarded; the call matters only for its effect on decodeContext. With
	 * preferLetters false, decodeText records a code page only when none is known yet, so text
	 * runs of two or more characters can fix the document's code page once.
	 */
	private static void decodeIfNeeded(String s, DecodeContext decodeContext)
	{
		if (s.length() < 2)
		{
			return;
		}
		decodeText(s, false, decodeContext);
	}

	// Re-reads text that was decoded with a single-byte code page as UTF-8, trying the
	// default and the document's own code page first, then the other common ones.
	private static String decodeText(String s, boolean preferLetters, DecodeContext decodeContext)
	{
		// Ten candidate code pages in a fixed order. A default or document page outside this list
		// is never tried, because moveToFront moves only entries that are already present.
		ArrayList list;
		ListUtils.addAll(list = new ArrayList(), new int[]
		{
			1252,
			1250,
			1251,
			1253,
			1254,
			1255,
			1256,
			1257,
			1258,
			874
		});
		// The default page moves first and the document's page second, so the document's page ends
		// up at the front. Example: with default 1252 and document 1251, 1252 is already at index
		// 0 and stays, then 1251 moves from index 2, giving 1251, 1252, 1250, 1253 and so on.
		moveToFront(list, TextEncoder.getDefault().getCodePage());
		if (decodeContext.getCodePageInfo() != null)
		{
			moveToFront(list, decodeContext.getCodePageInfo().getCodePage());
		}
		for (Integer integer : (ArrayList<Integer>)list)
		{
			int intValue = integer;
			String decoded;
			// The first page that yields a non-null, non-empty string wins, and later pages are
			// not tried.
			if (!StringUtils.isNullOrEmpty(decoded = decodeWithCodePage(s, intValue)))
			{
				// A page is recorded when the context has none yet. When one already exists, it is
				// replaced only if preferLetters is set and the decoded text starts with a letter.
				if (decodeContext.getCodePageInfo() == null || preferLetters && startsWithLetter(decoded))
				{
					decodeContext.setCodePage(TextEncoder.getEncoding(intValue));
				}
				return decoded;
			}
		}
		// When no page decodes the text, the original string comes back and the code page is left
		// untouched.
		return s;
	}

	/**
	 * The indexOf > 0 test makes this a no-op for a page already first (index 0) or absent (-1).
	 * remove is given an int, so it removes by position, not by value.
	 */
	private static void moveToFront(ArrayList<Integer> list, int codePage)
	{
		int indexOf;
		if ((indexOf = list.indexOf(codePage)) > 0)
		{
			list.remove(indexOf);
			list.add(0, Integer.valueOf(codePage));
		}
	}

	/**
	 * Round trip: encode s to bytes with the candidate page, then read those bytes with code page
	 * 65001 (UTF-8). Both encoders share flags and fallbackUsed, so a fallback or error in either
	 * step rejects the page with null, and so does any exception. The caller treats null and empty
	 * results alike as failure.
	 */
	private static String decodeWithCodePage(String s, int codePage)
	{
		try
		{
			BoolValue fallbackUsed = new BoolValue();
			DecodeFlags flags = new DecodeFlags();
			TextEncoder sourceEncoder;
			byte[] array = (sourceEncoder = TextEncoder.create(codePage, flags, fallbackUsed)).getBytes(s);
			TextEncoder utf8Encoder;
			String decoded = (utf8Encoder = TextEncoder.create(65001, flags, fallbackUsed)).getString(array);
			if (fallbackUsed.getValue() || flags.hasError())
			{
				return null;
			}
			return decoded;
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * A null string gives false. The caller passes only non-empty decoded strings, so charAt(0)
	 * always has a character to test with Accent.isLetterChar.
	 */
	private static boolean startsWithLetter(String s)
	{
		if (s != null && Accent.isLetterChar(s.charAt(0)))
		{
			return true;
		}
		return false;
	}
}
