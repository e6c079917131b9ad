/*
 * Holds a fixed set of keyword values, each built once through StringValue.createString and
 * exposed as a public static final CssUnitValue in the nested Keywords class. The other nested
 * classes declare no members, so Keywords is the only source of values here. Nothing is computed
 * at run time beyond creating the constants when Keywords is first initialized, and callers only
 * read the fields.
 */
package com.belvovio.comparison.internal.svg;

import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.css.value.StringValue;

/**
 Constant values
 */
public class FoPropertyValues {
	/**
	 * BreakValues, ColorValues, BorderValues, ListValues, CellValues and DisplayValues are all
	 * empty, so referring to them gives access to no constants.
	 */
	public static class BreakValues {}

	public static class ColorValues {}

	public static class BorderValues {}

	public static class ListValues {}

	public static class CellValues {}

	public static class DisplayValues {}

	/**
	 * Every field below is static and final, so each keyword object is created once, when the JVM
	 * first initializes Keywords, and the same reference is handed to every reader. The declared
	 * type is CssUnitValue even though StringValue.createString builds it, so callers see only
	 * CssUnitValue members unless they cast.
	 */
	public static class Keywords {
		public static final CssUnitValue discard = StringValue.createString("discard");
		public static final CssUnitValue retain = StringValue.createString("retain");
			/**
			 * The fields are named trueValue and falseValue because true and false are reserved
			 * literals in Java and cannot be used as identifiers.
			 */
			public static final CssUnitValue trueValue = StringValue.createString("true");
		public static final CssUnitValue falseValue = StringValue.createString("false");
			/**
			 * evenPage and oddPage carry different text from even and odd further down and from
			 * autoEven and autoOdd, so swapping one for another yields a different keyword string.
			 */
			public static final CssUnitValue evenPage = StringValue.createString("even-page");
		public static final CssUnitValue oddPage = StringValue.createString("odd-page");
		public static final CssUnitValue force = StringValue.createString("force");
		public static final CssUnitValue page = StringValue.createString("page");
			public static final CssUnitValue referenceArea = StringValue.createString("reference-area");
			public static final CssUnitValue rule = StringValue.createString("rule");
			public static final CssUnitValue dots = StringValue.createString("dots");

		/**
		 * From here to absoluteColorimetric the constants are grouped only by position; the class
		 * attaches no grouping or validation to them.
		 */
		public static final CssUnitValue noLimit = StringValue.createString("no-limit");
			public static final CssUnitValue scaleToFit = StringValue.createString("scale-to-fit");
		public static final CssUnitValue scaleDownToFit = StringValue.createString("scale-down-to-fit");
	    public static final CssUnitValue scaleUpToFit = StringValue.createString("scale-up-to-fit");
			public static final CssUnitValue uniform = StringValue.createString("uniform");
			public static final CssUnitValue nonUniform = StringValue.createString("non-uniform");
		public static final CssUnitValue integerPixels = StringValue.createString("integer-pixels");
		public static final CssUnitValue resampleAnyMethod = StringValue.createString("resample-any-method");
		public static final CssUnitValue perceptual = StringValue.createString("perceptual");
		public static final CssUnitValue relativeColorimetric = StringValue.createString("relative-colorimetric");
		public static final CssUnitValue saturation = StringValue.createString("saturation");
		public static final CssUnitValue absoluteColorimetric = StringValue.createString("absolute-colorimetric");

		/**
		 * The text of each constant is the exact hyphenated string passed to createString, while
		 * the field name is its camel-case form, for example treatAsZeroWidthSpace holds
		 * "treat-as-zero-width-space".
		 */
		public static final CssUnitValue useContent = StringValue.createString("use-content");
		public static final CssUnitValue useFontMetrics = StringValue.createString("use-font-metrics");
		public static final CssUnitValue characterByCharacter = StringValue.createString("character-by-character");
		public static final CssUnitValue backslant = StringValue.createString("backslant");
		public static final CssUnitValue ignore = StringValue.createString("ignore");
		public static final CssUnitValue treatAsSpace = StringValue.createString("treat-as-space");
		public static final CssUnitValue treatAsZeroWidthSpace = StringValue.createString("treat-as-zero-width-space");
		public static final CssUnitValue ignoreIfBeforeLinefeed = StringValue.createString("ignore-if-before-linefeed");
		public static final CssUnitValue ignoreIfAfterLinefeed = StringValue.createString("ignore-if-after-linefeed");
		public static final CssUnitValue ignoreIfSurroundingLinefeed = StringValue.createString("ignore-if-surrounding-linefeed");
		public static final CssUnitValue suppress = StringValue.createString("suppress");
		public static final CssUnitValue replace = StringValue.createString("replace");
		public static final CssUnitValue collapseWithPrecedence = StringValue.createString("collapse-with-precedence");
		public static final CssUnitValue indefinite = StringValue.createString("indefinite");
		public static final CssUnitValue rest = StringValue.createString("rest");
		public static final CssUnitValue any = StringValue.createString("any");
		public static final CssUnitValue only = StringValue.createString("only");
		public static final CssUnitValue odd = StringValue.createString("odd");
		public static final CssUnitValue even = StringValue.createString("even");
		public static final CssUnitValue paginate = StringValue.createString("paginate");
		public static final CssUnitValue boundedInOneDimension = StringValue.createString("bounded-in-one-dimension");
		public static final CssUnitValue unbounded = StringValue.createString("unbounded");

		/**
		 * autoOdd through noForce form another block of related keywords; like the rest, they are
		 * plain values with no behaviour of their own.
		 */
		public static final CssUnitValue autoOdd = StringValue.createString("auto-odd");
	    public static final CssUnitValue autoEven = StringValue.createString("auto-even");
		public static final CssUnitValue endOnEven = StringValue.createString("end-on-even");
		public static final CssUnitValue endOnOdd = StringValue.createString("end-on-odd");
		public static final CssUnitValue noForce = StringValue.createString("no-force");
		public static final CssUnitValue blank = StringValue.createString("blank");
		public static final CssUnitValue notBlank = StringValue.createString("not-blank");
		public static final CssUnitValue tableFragment = StringValue.createString("table-fragment");
		/**
		 * The three -within-page constants at the end of this block are separate objects from
		 * firstStarting, lastStarting and lastEnding, so code that checks for one form does not
		 * match the other.
		 */
		public static final CssUnitValue firstStarting = StringValue.createString("first-starting");
		public static final CssUnitValue firstIncludingCarryover = StringValue.createString("first-including-carryover");
		public static final CssUnitValue lastStarting = StringValue.createString("last-starting");
		public static final CssUnitValue lastEnding = StringValue.createString("last-ending");
		public static final CssUnitValue pageSequence = StringValue.createString("page-sequence");
		/**
		 * This field is simply named document inside Keywords and holds the string "document"; it
		 * has no link to any document object.
		 */
		public static final CssUnitValue document = StringValue.createString("document");
		public static final CssUnitValue lastEndingWithinPage = StringValue.createString("last-ending-within-page");
		public static final CssUnitValue lastStartingWithinPage = StringValue.createString("last-starting-within-page");
		public static final CssUnitValue firstStartingWithinPage = StringValue.createString("first-starting-within-page");

		public static final CssUnitValue inlineAbsolute = StringValue.createString("inlineabsolute");
			/**
			 * The four direction codes below are stored exactly as the two-part hyphenated strings
			 * shown, with field names that camel-case them, such as tbLr for "tb-lr".
			 */
			public static final CssUnitValue tbLr = StringValue.createString("tb-lr");
			public static final CssUnitValue tbRl = StringValue.createString("tb-rl");
			public static final CssUnitValue rlTb = StringValue.createString("rl-tb");
			public static final CssUnitValue lrTb = StringValue.createString("lr-tb");
		}



}
