/*
 * Walks a parsed PDF content stream one operator at a time and edits it in place to meet
 * implementation limits and a target color model. It rounds coordinates and matrix values that are
 * out of range, swaps RGB and CMYK color operators through the supplied converters, and reports
 * strings that are too long. It also removes text blocks whose font name is empty and whose text
 * is empty, and removes unmatched inline-image ends. Stroke and fill color-space states are kept
 * on stacks that follow save/restore nesting. Form XObjects and tiling patterns are processed by
 * child sanitizers that share the reporter, the converters and the set of objects currently being
 * entered. Removals are queued during the walk and applied only after the last operator has been
 * visited.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.acroform;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.CellsFileInfo;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.internal.pdf.PageResources;
import com.belvovio.comparison.internal.pdf.FormXObject;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.CmykQuad;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.RgbTriple;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.NameObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.parser.ArrayValue;
import com.belvovio.comparison.internal.c.a.pd.internal.patterns.PatternBase;
import com.belvovio.comparison.internal.c.a.pd.internal.patterns.TilingPattern;
import com.belvovio.comparison.internal.c.a.pd.internal.tokens.PdfToken;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpInvalidOperationException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillStrokePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pd.operators.LineReader;
import com.belvovio.comparison.internal.c.a.pdf.operators.InlineImage;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.NameOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetTextMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.NextTextLine;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText;
import com.belvovio.comparison.internal.c.a.pd.operators.UnusedOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetStrokeColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFillColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetCmykColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.CmykColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGlyphWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGlyphWidthBBox;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.PaintOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.TextOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.OperatorHelper;
import com.belvovio.comparison.internal.c.a.pdf.operators.GrayColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.RenderingIntent;
import com.belvovio.comparison.internal.c.a.pdf.operators.NonStrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokeColorSpace;
import com.belvovio.comparison.internal.c.a.pd.operators.CellRange;
import com.belvovio.comparison.internal.c.a.pd.operators.RectangleKind;
import com.belvovio.comparison.internal.c.a.pd.operators.QuantizationOptions;
import com.belvovio.comparison.internal.c.a.pd.operators.Placeholder;
import com.belvovio.comparison.internal.c.a.pdf.operators.Scale2;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineCap;
import com.belvovio.comparison.internal.c.a.pd.operators.SetHorizontalScaling;
import com.belvovio.comparison.internal.c.a.pdf.operators.RenderingIntent2;
import com.belvovio.comparison.internal.c.a.pd.operators.GeometrySection;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.MiterLimit;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pd.operators.KeyKind;
import com.belvovio.comparison.internal.c.a.pd.operators.FormatException2;
import com.belvovio.comparison.internal.c.a.pd.operators.SetTextLeading;
import com.belvovio.comparison.internal.c.a.pd.operators.ValueComparer;
import com.belvovio.comparison.internal.c.a.pd.operators.SetTextRenderingMode;
import com.belvovio.comparison.internal.c.a.pd.operators.ColorScheme;
import com.belvovio.comparison.internal.c.a.pd.operators.SetWordSpacing;
import com.belvovio.comparison.internal.c.a.pd.operators.ShadingOperator;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginInlineImage;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginMarkedSequence;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginCompatibility;
import com.belvovio.comparison.internal.c.a.pd.operators.OdfParseException;
import com.belvovio.comparison.internal.c.a.pd.operators.ClipPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath;
import com.belvovio.comparison.internal.c.a.pd.operators.CloseFillStrokeEvenOdd;
import com.belvovio.comparison.internal.c.a.pdf.operators.Fill2;
import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath2;
import com.belvovio.comparison.internal.c.a.pd.operators.Matrix2;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.Line2;
import com.belvovio.comparison.internal.c.a.pdf.operators.Rectangle2;
import com.belvovio.comparison.internal.c.a.pdf.operators.MarkedContentProperties;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pd.operators.EndInlineImage;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetColor2;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont2;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState2;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;
import com.belvovio.comparison.internal.c.a.pdf.operators.Clip;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

/**
 * Implements the element visitor, so each content element calls back into the matching visit
 * overload from process. Visitors that need to edit the stream use operatorIndex to replace or
 * queue the current element.
 */
public class ContentStreamSanitizer implements ElementVisitor
{

	/**
	 * Receives every error report, and also serves as the source of the string and number limits.
	 */
	private com.belvovio.comparison.internal.c.a.pd.internal.validation.ErrorReporter reporter;
	/**
	 * Null unless the reporter also implements StringLimits. When it is null, every length,
	 * coordinate, matrix and array check is skipped.
	 */
	private com.belvovio.comparison.internal.c.a.pd.internal.validation.StringLimits limits;
	private final PageResources resources;
	private final com.belvovio.comparison.internal.c.a.pd.internal.colorprofiles.RgbConverter rgbConverter;
	private final com.belvovio.comparison.internal.c.a.pd.internal.colorprofiles.CmykConverter cmykConverter;
	/**
	 * One-based position of the element being visited. Visitors pass it to content.set to replace
	 * that element in place, or add it to removals to drop the element later.
	 */
	private int operatorIndex;
	private ContentCollection content;
	/**
	 * Current save-state nesting depth. It rises on SaveState and falls on RestoreState. maxDepth
	 * keeps the highest value reached, including the depth of nested streams.
	 */
	private int depth;
	/**
	 * Indices queued for deletion while traversing. They are deleted only after the loop, so
	 * positions seen by later visitors do not shift.
	 */
	private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<Integer> removals;
	private int maxDepth;
	/**
	 * Open inline-image begins, matched against EndInlineImage so that an end with no open begin
	 * can be detected.
	 */
	private Stack<BeginInlineImage> inlineImages;
	/**
	 * Top of each stack is the color state in force for stroking or filling. rewriteOperator reads
	 * it to decide whether color operands get converted.
	 */
	private final Stack<Integer> strokeStates;
	private final Stack<Integer> fillStates;
	/**
	 * Keys of the form XObjects and tiling patterns currently being entered along this call chain.
	 * A child sanitizer receives the same set, so a stream that refers back to an object already
	 * being processed is not entered again.
	 */
	private Set<String> activeObjects = new HashSet<String>();

	public ContentStreamSanitizer(com.belvovio.comparison.internal.c.a.pd.internal.validation.ErrorReporter reporter, PageResources resources, com.belvovio.comparison.internal.c.a.pd.internal.colorprofiles.RgbConverter rgbConverter, com.belvovio.comparison.internal.c.a.pd.internal.colorprofiles.CmykConverter cmykConverter)
	{

		// Both stacks start at this default. The value matches neither case in rewriteOperator, so
		// color operands stay as they are until a color-space or color operator changes the state.
		this(reporter, resources, rgbConverter, cmykConverter, 4096, 4096);
	}

	public ContentStreamSanitizer(com.belvovio.comparison.internal.c.a.pd.internal.validation.ErrorReporter reporter, PageResources resources, com.belvovio.comparison.internal.c.a.pd.internal.colorprofiles.RgbConverter rgbConverter, com.belvovio.comparison.internal.c.a.pd.internal.colorprofiles.CmykConverter cmykConverter, int initialStrokeState, int initialFillState)
	{
		this.reporter = reporter;
		// A reporter that does not implement StringLimits yields null here, which turns off all
		// the limit checks in this class.
		this.limits = com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper.asOrNull(reporter, com.belvovio.comparison.internal.c.a.pd.internal.validation.StringLimits.class);
		this.resources = resources;
		this.rgbConverter = rgbConverter;
		this.cmykConverter = cmykConverter;
		this.removals = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<Integer>();
		this.inlineImages = new Stack<BeginInlineImage>();
		this.strokeStates = new Stack<Integer>();
		// Each stack is seeded with one entry, so the pop-then-push in replaceStrokeState and
		// replaceFillState always has a top to replace.
		strokeStates.push(initialStrokeState);
		this.fillStates = new Stack<Integer>();
		fillStates.push(initialFillState);
	}

	public final MaxDepthResult process(ContentCollection content)
	{
		this.content = content;
		operatorIndex = 1;

		// The size is captured once. During the loop visitors only replace elements, and removals
		// wait until afterwards, so the count stays valid throughout.
		int size = content.size();
		// Indices run from 1 to size inclusive, matching the one-based getElement, set and
		// removeAt calls used throughout the class.
		while (operatorIndex <= size)
		{
			content.getElement(operatorIndex).accept(this);
			operatorIndex++;
		}

		if (removals.size() > 0)
		{
			// remove from the highest index down so that the lower indices stay valid
			removals.sort(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Comparison<Integer>()
			{
				@Override
				public int compare(Integer op1, Integer op2)
				{
					// Sorts in descending order. For example, removals 3, 5, 4 become 5, 4, 3, so
					// deleting 5 and 4 first leaves index 3 still pointing at its original
					// element.
					return op2.intValue() - op1.intValue();
				}
			});
			Iterator tempVar = removals.iterator();
			try
			{
				while (tempVar.hasNext())
				{
					// The same index can be queued more than once, for example by two empty-font
					// Tf operators in one text block. Each entry is passed to removeAt as it
					// comes.
					int indexForRemoval = com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper.cast(tempVar.next(), int.class).intValue();
					content.removeAt(indexForRemoval);
				}
			}
			finally
			{
				// The iterator is disposed in the finally block only if it is Disposable, so
				// cleanup also happens when removeAt throws.
				if (com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper.isInstance(tempVar, Disposable.class))
				{
					((Disposable) tempVar).dispose();
				}
			}
		}
		// Reports the deepest save-state nesting seen, including the depth added by nested forms
		// and patterns.
		return new MaxDepthResult(maxDepth);
	}

	/**
	 * Carries the maximum nesting depth from process back to a parent sanitizer, which adds its
	 * own depth at the point of invocation.
	 */
	public static class MaxDepthResult
	{
		private int depth;

		MaxDepthResult(int depth)
		{
			this.depth = depth;
		}

		public final int getDepth()
		{
			return depth;
		}
	}

	/**
	 * Operators whose visit bodies are empty need no rewriting and no state tracking, so they pass
	 * through unchanged.
	 */
	@Override
	public final void visit(FillPath element)
	{
	}

	@Override
	public final void visit(UnusedOperator element)
	{
	}

	@Override
	public final void visit(SetFont2 element)
	{
	}

	@Override
	public final void visit(LineCap element)
	{
		// Sets the stroke state to 1. That value selects no branch in rewriteOperator, so later
		// stroke color operands are left unconverted.
		replaceStrokeState(1);
	}

	private void replaceStrokeState(int newState)
	{
		// Replaces only the top entry, so the change lasts until the matching RestoreState pops
		// this level.
		strokeStates.pop();
		strokeStates.push(newState);
	}

	@Override
	public final void visit(Scale2 element)
	{
		// Sets the fill state to 1. That value selects no branch in rewriteOperator, so later fill
		// color operands are left unconverted.
		replaceFillState(1);
	}

	private void replaceFillState(int newState)
	{
		fillStates.pop();
		fillStates.push(newState);
	}

	@Override
	public final void visit(SetGraphicsState element)
	{
	}

	@Override
	public final void visit(ClosePath element)
	{
	}

	@Override
	public final void visit(QuantizationOptions element)
	{
	}

	@Override
	public final void visit(InlineImage element)
	{
	}

	@Override
	public final void visit(RenderingIntent element)
	{
	}

	@Override
	public final void visit(RenderingIntent2 element)
	{
	}

	@Override
	public final void visit(MiterLimit element)
	{
	}

	@Override
	public final void visit(NameOperator element)
	{
	}

	@Override
	public final void visit(EndPath element)
	{
	}

	@Override
	public final void visit(SaveState element)
	{
		// Tracks nesting so that maxDepth records the deepest point reached by SaveState calls.
		depth++;

		if (maxDepth < depth)
		{
			maxDepth = depth;
		}

		// Pushes copies of the current states, so color-space changes made inside this save level
		// are discarded by the matching RestoreState.
		strokeStates.push(strokeStates.peek());
		fillStates.push(fillStates.peek());
	}

	@Override
	public final void visit(RestoreState element)
	{
		// Undoes SaveState. Popping both stacks restores the stroke and fill states that were in
		// force before the save.
		depth--;
		strokeStates.pop();
		fillStates.pop();
	}

	@Override
	public final void visit(AppendRectangle element)
	{
	}

	@Override
	public final void visit(KeyKind element)
	{
		// Without an RGB converter the operator is kept, and the stroke state is set to 2 instead.
		if (rgbConverter == null)
		{
			replaceStrokeState(2);
			return;
		}
		CmykQuad quad = com.belvovio.comparison.internal.c.a.pd.internal.grayscale.ColorConversion.convert(new RgbTriple(element.getRed(), element.getGreen(), element.getBlue()), rgbConverter);
		// Swaps the three-component operator for a four-component CmykColor built from the
		// converted values, then marks the stroke state as 4.
		content.set(operatorIndex, new CmykColor(quad.getCyan(), quad.getMagenta(), quad.getYellow(), quad.getBlack()));
		replaceStrokeState(4);
	}

	@Override
	public final void visit(SetRgbColor element)
	{
		// Fill counterpart of the KeyKind visitor. Without a converter the operator stays and the
		// fill state becomes 2.
		if (rgbConverter == null)
		{
			replaceFillState(2);
			return;
		}
		CmykQuad quad = com.belvovio.comparison.internal.c.a.pd.internal.grayscale.ColorConversion.convert(new RgbTriple(element.getRed(), element.getGreen(), element.getBlue()), rgbConverter);
		// Replaces the RGB fill operator with SetCmykColor and sets the fill state to 4.
		content.set(operatorIndex, new SetCmykColor(quad.getCyan(), quad.getMagenta(), quad.getYellow(), quad.getBlack()));
		replaceFillState(4);
	}

	@Override
	public final void visit(CmykColor element)
	{
		// Without a CMYK converter the operator is kept, and the stroke state becomes 4.
		if (cmykConverter == null)
		{
			replaceStrokeState(4);
			return;
		}
		// The CMYK-to-RGB conversion is passed a true flag that the RGB-to-CMYK direction does not
		// take. The result replaces this element as a KeyKind with state 2.
		RgbTriple triple = com.belvovio.comparison.internal.c.a.pd.internal.grayscale.ColorConversion.convert(new CmykQuad(element.getCyan(), element.getMagenta(), element.getYellow(), element.getBlack()), cmykConverter, true);
		content.set(operatorIndex, new KeyKind(triple.getRed(), triple.getGreen(), triple.getBlue()));
		replaceStrokeState(2);
	}

	@Override
	public final void visit(SetCmykColor element)
	{
		// Fill counterpart of the CmykColor visitor. The operator is replaced by SetRgbColor when
		// a CMYK converter exists, and the fill state is set to 2 either way.
		if (cmykConverter == null)
		{
			replaceFillState(4);
			return;
		}
		RgbTriple triple = com.belvovio.comparison.internal.c.a.pd.internal.grayscale.ColorConversion.convert(new CmykQuad(element.getC(), element.getM(), element.getY(), element.getK()), cmykConverter, true);
		content.set(operatorIndex, new SetRgbColor(triple.getRed(), triple.getGreen(), triple.getBlue()));
		replaceFillState(2);
	}

	@Override
	public final void visit(LineTo element)
	{
		boolean rounded = false;
		int newX = 0;
		int newY = 0;

		// Single-element arrays act as out-parameters for roundCoordinates.
		int[] tempVar = new int[]
		{newX};

		int[] tempVar2 = new int[]
		{newY};

		rounded = roundCoordinates(element.getX(), element.getY(), tempVar, tempVar2);

		newX = tempVar[0];

		newY = tempVar2[0];

		// The element is replaced only when a coordinate was out of limits. Otherwise the zeros
		// written by roundCoordinates are ignored.
		if (rounded)
		{
			content.set(operatorIndex, new LineTo(newX, newY));
		}
	}

	@Override
	public final void visit(MoveTo element)
	{
		boolean rounded = false;
		int newX = 0;
		int newY = 0;

		int[] tempVar = new int[]
		{newX};

		int[] tempVar2 = new int[]
		{newY};

		rounded = roundCoordinates(element.getX(), element.getY(), tempVar, tempVar2);

		newX = tempVar[0];

		newY = tempVar2[0];

		// Same pattern as LineTo: a new MoveTo replaces the current element only when rounding
		// happened.
		if (rounded)
		{
			content.set(operatorIndex, new MoveTo(newX, newY));
		}
	}

	@Override
	public final void visit(SetWordSpacing element)
	{
	}

	@Override
	public final void visit(ClosePath2 element)
	{
	}

	@Override
	public final void visit(SetTextMatrix element)
	{
	}

	@Override
	public final void visit(SetFont element)
	{
		// Only a null or empty font name is handled. Any named font returns at once.
		if (!StringExtensions.isNullOrEmpty(element.getName()))
		{
			return;
		}

		int first = 1;
		int last = content.size();
		// Searches backwards for the nearest BeginText. If none is found, the block starts at
		// index 1.
		for (int i = operatorIndex - 1; i >= 1; i--)
		{
			if (com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper.isInstance(content.getElement(i), BeginText.class))
			{
				first = i;
				break;
			}
		}

		// Searches forwards for the nearest EndText. If none is found, the block ends at the last
		// element.
		for (int i = operatorIndex + 1; i <= content.size(); i++)
		{
			if (com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper.isInstance(content.getElement(i), EndText.class))
			{
				last = i;
				break;
			}
		}
		boolean textFound = false;
		// Scans strictly between the two bounds and stops at the first text operator with
		// non-empty text. For example, with BeginText at 3, this Tf at 4, an empty ShowText at 5
		// and EndText at 6, textFound stays false.
		for (int i = first + 1; i < last; i++)
		{
			TextOperator textOperator = com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper.asOrNull(content.getElement(i), TextOperator.class);
			if (textOperator != null)
			{
				textFound = !StringExtensions.isNullOrEmpty(textOperator.getText());
				if (textFound)
				{
					break;
				}
			}
		}

		String objectId = describeCurrentObject();
		// A page number is included only when the stream belongs to a page. For forms and patterns
		// it is null.
		String pageId = com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper.isInstance(PdfBridge.getOwner(content), Page2.class) ? Base64Converter.encode(((Page2) PdfBridge.getOwner(content)).getPageNumber()) : null;
		// Always reports the empty font name. The final argument is true only when the block will
		// be removed, because it holds no visible text.
		reporter.report("Error", reporter.getFontCode(), objectId, pageId, "Empty font name in a Tf operator inside a content stream", !textFound);

		if (!textFound)
		{
			// Queues the whole block, bounds included, for deletion. In the example with BeginText
			// at 3 and EndText at 6, indices 3 through 6 are removed after traversal.
			for (int i = first; i <= last; i++)
			{
				removals.addItem(i);
			}
		}
	}

	@Override
	public final void visit(ShowText2 element)
	{
		checkStringLength(element.getText());
	}

	private boolean checkStringLength(String s)
	{
		// Reports once per string longer than the limit and returns false. With no limits every
		// string passes.
		if (limits != null && s.length() > limits.getMaxLength())
		{
			reporter.report("Error", limits.getErrorCode(), null, null, "The PDF string object length is larger that allowed by implementation limits", false);
			return false;
		}
		return true;
	}

	@Override
	public final void visit(Placeholder element)
	{
		Iterator iterator = element.getItems().iterator();
		// Stops at the first item over the limit, so a single Placeholder produces at most one
		// length report.
		while (iterator.hasNext() && checkStringLength(((LineReader) iterator.next()).getText()))
		{
		}
	}

	@Override
	public final void visit(SetTextLeading element)
	{
	}

	@Override
	public final void visit(ValueComparer element)
	{
	}

	@Override
	public final void visit(SetTextRenderingMode element)
	{
	}

	@Override
	public final void visit(ColorScheme element)
	{
	}

	@Override
	public final void visit(StrokePath element)
	{
	}

	@Override
	public final void visit(CellRange element)
	{
		CellRange operator = new CellRange();
		// CellRange is converted according to the stroke state. The new empty operator receives
		// the converted operands when a conversion happens.
		rewriteOperator(operator, strokeStates.peek().intValue(), element);
	}

	// state 2 turns four CMYK operands into RGB, state 4 turns three RGB operands into CMYK
	private <T extends OdfParseException> void rewriteOperator(OdfParseException result, int state, T element)
	{
		// A state of 2 with four operands turns CMYK into RGB, and a state of 4 with three
		// operands turns RGB into CMYK. Any other state or operand count leaves the original
		// element in place and discards result.
		switch (state)
		{
			case 2:
				if (cmykConverter != null && element.getOperands().length == 4)
				{
					CmykQuad cmyk = new CmykQuad(element.getCyan(), element.getMagenta(), element.getY(), element.getBlack());
					RgbTriple triple = com.belvovio.comparison.internal.c.a.pd.internal.grayscale.ColorConversion.convert(cmyk, cmykConverter, true);
					OperatorHelper.setRgb(result, triple.getRed(), triple.getGreen(), triple.getBlue());
					// The freshly built operator replaces the current element, so the original
					// element object itself is never modified.
					content.set(operatorIndex, result);
				}
				else
				{
					return;
				}
				break;
			case 4:
				if (rgbConverter != null && element.getOperands().length == 3)
				{
					RgbTriple triple = new RgbTriple(element.getRed(), element.getGreen(), element.getBlue());
					CmykQuad cmyk = com.belvovio.comparison.internal.c.a.pd.internal.grayscale.ColorConversion.convert(triple, rgbConverter);
					OperatorHelper.setCmyk(result, cmyk.getCyan(), cmyk.getMagenta(), cmyk.getYellow(), cmyk.getBlack());
					content.set(operatorIndex, result);
				}
				else
				{
					return;
				}
				break;
			default:
				break;
		}
	}

	@Override
	public final void visit(SetColor element)
	{
		SetColor operator = new SetColor();
		// SetColor follows the fill state, unlike CellRange, which follows the stroke state.
		rewriteOperator(operator, fillStates.peek().intValue(), element);
	}

	@Override
	public final void visit(SetFillColor element)
	{
		SetFillColor operator = new SetFillColor();
		rewriteOperator(operator, fillStates.peek().intValue(), element);
		// Runs after any color rewrite. It looks up the pattern name and descends into a tiling
		// pattern's contents.
		processPattern(element.getPatternName());

	}

	@Override
	public final void visit(SetStrokeColor element)
	{
		SetStrokeColor operator = new SetStrokeColor();
		rewriteOperator(operator, strokeStates.peek().intValue(), element);
		// Stroke counterpart of the SetFillColor visitor: rewrite by stroke state, then enter any
		// tiling pattern that is named.
		processPattern(element.getPatternName());
	}

	private void processPattern(String patternName)
	{
		PatternBase pattern = PdfBridge.getDocumentEntry(resources, patternName);
		// Only tiling patterns have content streams to walk. A missing name or any other pattern
		// type is skipped.
		if (pattern == null || !(pattern instanceof TilingPattern))
		{
			return;
		}
		TilingPattern tilingPattern = (TilingPattern) pattern;
		try
		{
			// The object's raw bytes, Base64-encoded, serve as its identity in activeObjects. If
			// add returns false the pattern is already being processed higher up the chain, so it
			// is not entered again.
			String objectId = Base64Converter.encode(tilingPattern.getRawBytes());
			if (!activeObjects.add(objectId))
			{
				return;
			}
			try
			{
				// Uses the pattern's own resources when its dictionary has a Resources entry, and
				// otherwise falls back to the resources of the current stream.
				PageResources newResources = tilingPattern.getDictionary().containsKey("Resources") ? tilingPattern.getResources() : resources;
				processStream(tilingPattern.getContents(), newResources);
			}
			finally
			{
				// Removed in finally so that a later, non-nested use of the same pattern can still
				// be processed.
				activeObjects.remove(objectId);
			}
		}
		finally
		{
			// The pattern is disposed on every exit path, including the early return for an object
			// that is already active.
			if (tilingPattern != null)
			{
				tilingPattern.dispose();
			}
		}
	}

	private void processStream(ContentCollection stream, PageResources newResources)
	{
		try
		{
			// The stream is opened before the child walks it and closed in finally, even if
			// processing throws.
			stream.open();
			// The child starts from this stream's current stroke and fill states, so a color space
			// set before the invocation still drives conversion inside it.
			ContentStreamSanitizer sanitizer = new ContentStreamSanitizer(reporter, newResources, rgbConverter, cmykConverter, strokeStates.peek().intValue(), fillStates.peek().intValue());
			// Shares the set rather than copying it, so cycle detection spans the whole nesting
			// chain.
			sanitizer.activeObjects = activeObjects;
			ContentStreamSanitizer.MaxDepthResult result = sanitizer.process(stream);

			// Adds the current depth to the child's own maximum. For example, invoking at depth 2
			// a form whose maximum is 3 records 5.
			int resultDepth = result.getDepth() + depth;
			if (maxDepth < resultDepth)
			{
				maxDepth = resultDepth;
			}

		}
		finally
		{
			stream.close();
		}
	}

	@Override
	public final void visit(ShadingOperator element)
	{
	}

	@Override
	public final void visit(NextTextLine element)
	{
	}

	@Override
	public final void visit(GrayColor element)
	{
	}

	@Override
	public final void visit(MoveTextPosition element)
	{
	}

	@Override
	public final void visit(Rectangle2 element)
	{
	}

	@Override
	public final void visit(SetColor2 element)
	{
	}

	@Override
	public final void visit(SetHorizontalScaling element)
	{
	}

	@Override
	public final void visit(Line2 element)
	{
	}

	@Override
	public final void visit(ClipPath element)
	{
	}

	@Override
	public final void visit(LineWidth element)
	{
	}

	@Override
	public final void visit(GeometrySection element)
	{
	}

	@Override
	public final void visit(Clip element)
	{
	}

	@Override
	public final void visit(EndText element)
	{
	}

	@Override
	public final void visit(EndMarkedContent element)
	{
	}

	@Override
	public final void visit(EndInlineImage element)
	{
		// An end with no open inline-image begin is reported as an undefined operator and queued
		// for removal.
		if (inlineImages.size() == 0)
		{
			String objectId = describeCurrentObject();
			String pageId = com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper.isInstance(PdfBridge.getOwner(content), Page2.class) ? Base64Converter.encode(((Page2) PdfBridge.getOwner(content)).getPageNumber()) : null;
			reporter.report("Error", reporter.getOperatorCode(), objectId, pageId, StringExtensions.format("Operator '{0}' is not defined in the PDF specification", new Object[]
			{""}), true);
			removals.addItem(operatorIndex);
		}
		else
		{
			// Closes the most recent open inline-image begin.
			inlineImages.pop();
		}
	}

	@Override
	public final void visit(MarkedContentProperties element)
	{
	}

	@Override
	public final void visit(XObjectInvocation element)
	{
		processXObject(element.getName());
	}

	private void processXObject(String xObjectName)
	{
		// Names not present in the resources' XObject map are skipped without a report.
		if (!resources.getXObjects().containsKey(xObjectName))
		{
			return;
		}
		FormXObject xObject = resources.getXObjects().get(xObjectName);

		try
		{
			// Uses the same Base64 identity and cycle check as processPattern, keyed on the
			// underlying engine object's raw bytes.
			String objectId = Base64Converter.encode(xObject.getEngineObj().getRawBytes());
			if (!activeObjects.add(objectId))
			{
				return;
			}
			try
			{
				// Prefers the form's own Resources entry, and otherwise inherits the current
				// resources.
				PageResources newResources = xObject.getEngineObj().getDictionary().containsKey("Resources") ? xObject.getResources() : resources;
				processStream(xObject.getContents(), newResources);
			}
			finally
			{
				activeObjects.remove(objectId);
			}
		}
		finally
		{
			if (xObject != null)
			{
				// The form object is disposed whether it was processed, skipped as already active,
				// or failed.
				xObject.dispose();
			}
		}
	}

	@Override
	public final void visit(RectangleKind element)
	{
		// Without limits there is nothing to compare against, so the operator is kept.
		if (limits == null)
		{
			return;
		}

		// The resolved value is assumed to be an ArrayValue. An empty argument list leaves the
		// element alone.
		com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList arguments = com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper.asOrNull(element.resolveValue(), ArrayValue.class).getItems();
		if (arguments.size() == 0)
		{
			return;
		}

		boolean withinLimits = true;

		// Checks the tokens of the first argument's array, but only those of kind 7, and stops at
		// the first one out of limits.
		for (PdfToken v : ((PdfToken) arguments.get_Item(0)).getArray().getItems())
		{
			if (v.kind == 7 && !limits.isWithinLimits(v.getNumericValue()))
			{
				withinLimits = false;
				break;
			}
		}

		// The second argument is checked only if the first passed. A token of kind 5 is accepted
		// without a numeric check.
		if (withinLimits && arguments.size() > 1)
		{
			PdfToken v = ((PdfToken) arguments.get_Item(1)).getArray();

			withinLimits = v.kind == 5 || limits.isWithinLimits(v.getNumericValue());
		}

		if (!withinLimits)
		{
			// When any value is out of limits, the element is rebuilt from its min and max points
			// alone.
			content.set(operatorIndex, new RectangleKind(element.getMinPoint(), element.getMaxPoint()));
		}
	}

	@Override
	public final void visit(SetGlyphWidth element)
	{
	}

	@Override
	public final void visit(SetGlyphWidthBBox element)
	{
	}

	@Override
	public final void visit(StrokeColorSpace element)
	{
		// The stroke state becomes the value resolved from the color-space operand. That value
		// then selects the rewrite case in rewriteOperator.
		replaceStrokeState(resolveColorComponents(element.getName()));
	}

	private int resolveColorComponents(String operand)
	{
		int[] tempVar = new int[]
		{0};

		// First tries the operand itself as a color-space name. This avoids a resource lookup for
		// names that resolve directly.
		boolean ok = com.belvovio.comparison.internal.c.a.pd.internal.colorspaces.PdfString.tryGetComponentCount(operand, tempVar);
		int n = tempVar[0];
		if (ok)
		{
			return n;
		}
		// Otherwise the operand must be a key in the resources' ColorSpaces map. A missing map or
		// key throws at the end.
		if (PdfBridge.getEngineResources(resources).getColorSpaces() != null && PdfBridge.getEngineResources(resources).getColorSpaces().containsKey(operand))
		{
			PdfObject colorSpace = PdfBridge.getEngineResources(resources).getColorSpaces().get(operand);
			NameObject name = colorSpace.asName();
			// A named entry is resolved in the same way as a direct operand. An unknown name
			// throws instead of falling back.
			if (name != null)
			{
				tempVar[0] = n;
				boolean found = com.belvovio.comparison.internal.c.a.pd.internal.colorspaces.PdfString.tryGetComponentCount(name.getValue(), tempVar);
				int count = tempVar[0];
				if (found)
				{
					return count;
				}
				throw new XmpInvalidOperationException(StringExtensions.format("Unrecognized color space: {0}", new Object[]
				{name.getValue()}));
			}
			ArrayObject array = colorSpace.asArray();
			if (array != null)
			{
				// For an array color space only the first item is examined, and it must be a name.
				NameObject arrayName = array.getItem(0).asName();
				tempVar[0] = n;
				boolean found = com.belvovio.comparison.internal.c.a.pd.internal.colorspaces.PdfString.tryGetComponentCount(arrayName.getValue(), tempVar);
				int count = tempVar[0];
				if (found)
				{
					return count;
				}
				throw new XmpInvalidOperationException(StringExtensions.format("Unrecognized color space: {0}", new Object[]
				{arrayName.getValue()}));
			}
			throw new XmpInvalidOperationException(StringExtensions.format("Unrecognized color space: {0}", new Object[]
			{operand}));
		}
		throw new XmpInvalidOperationException(StringExtensions.format("Unrecognized color space: {0}", new Object[]
		{operand}));
	}

	@Override
	public final void visit(NonStrokeColorSpace element)
	{
		// Fill counterpart of the StrokeColorSpace visitor, driving the fill state.
		replaceFillState(resolveColorComponents(element.getName()));
	}

	@Override
	public final void visit(Matrix2 element)
	{
		if (limits == null)
		{
			return;
		}

		boolean wellFormed = true;

		// Works on a copy built from the element's matrix, so the original values stay untouched
		// until a replacement is made.
		CellsFileInfo m = new CellsFileInfo(element.getMatrix());
		for (int i = 0; i < m.getValues().length; i++)
		{
			double coord = m.getValues()[i];
			// Non-finite values are skipped. Only finite values outside the limits are rounded to
			// 14 digits.
			if (com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter.isFinite(coord) && !limits.isWithinLimits(coord))
			{
				m.getValues()[i] = com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper.roundToDigits(coord, 14);
				wellFormed = false;
			}
		}

		if (!wellFormed)
		{
			// The element is replaced only if at least one value was rounded.
			content.set(operatorIndex, new Matrix2(m));
		}
	}

	@Override
	public final void visit(CurveTo element)
	{
		boolean rounded = false;
		boolean modified = false;
		int newX = 0;
		int newY = 0;

		int[] tempVar = new int[]
		{newX};

		int[] tempVar2 = new int[]
		{newY};

		// Each of the three points is checked independently. A point that is out of limits
		// overwrites its pair of fields on the element.
		modified = roundCoordinates(element.x1, element.y1, tempVar, tempVar2);

		newX = tempVar[0];

		newY = tempVar2[0];

		if (modified)
		{
			element.x1 = newX;
			element.y1 = newY;
			rounded = true;
		}

		int[] tempVar3 = new int[]
		{0};

		int[] tempVar4 = new int[]
		{0};

		modified = roundCoordinates(element.x2, element.y2, tempVar3, tempVar4);

		newX = tempVar3[0];

		newY = tempVar4[0];

		if (modified)
		{
			element.x2 = newX;
			element.y2 = newY;
			rounded = true;
		}

		int[] tempVar5 = new int[]
		{0};

		int[] tempVar6 = new int[]
		{0};

		modified = roundCoordinates(element.x3, element.y3, tempVar5, tempVar6);

		newX = tempVar5[0];

		newY = tempVar6[0];

		if (modified)
		{
			element.x3 = newX;
			element.y3 = newY;
			rounded = true;
		}

		if (rounded)
		{
			// Builds a new CurveTo from the possibly updated fields when any of the three points
			// changed.
			content.set(operatorIndex, new CurveTo(element.x1, element.y1, element.x2, element.y2, element.x3, element.y3));
		}
	}

	@Override
	public final void visit(BeginCompatibility element)
	{
	}

	@Override
	public final void visit(BeginText element)
	{
	}

	@Override
	public final void visit(BeginMarkedSequence element)
	{
	}

	@Override
	public final void visit(BeginInlineImage element)
	{
		// Records the begin so that the next EndInlineImage can be matched against it.
		inlineImages.push(element);
	}

	@Override
	public final void visit(BeginMarkedContent element)
	{
	}

	@Override
	public final void visit(FillStrokePath element)
	{
	}

	@Override
	public final void visit(Fill2 element)
	{
	}

	@Override
	public final void visit(SetGraphicsState2 element)
	{
	}

	@Override
	public final void visit(CloseFillStrokeEvenOdd element)
	{
	}

	@Override
	public final void visit(ShowText element)
	{
		checkStringLength(element.getText());
	}

	@Override
	public final void visit(FormatException2 element)
	{
		checkStringLength(element.getText());
	}

	@Override
	public final void visit(PaintOperator element)
	{
	}

	// rounds both coordinates to 14 digits when either lies outside the implementation limits
	private boolean roundCoordinates(double x, double y, int[] newX, int[] newY)
	{
		// Returns results through the single-element arrays. When it returns false it writes
		// zeros, which callers must ignore.
		if (limits != null && (!limits.isWithinLimits(x) || !limits.isWithinLimits(y)))
		{
			newX[0] = com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper.roundToDigits(x, 14);
			newY[0] = com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper.roundToDigits(y, 14);

			return true;
		}

		newX[0] = newY[0] = 0;

		return false;
	}

	private String describeCurrentObject()
	{
		// Identifies the stream's owner for error reports. A page uses its page object, while
		// forms and patterns use their own raw bytes, all Base64-encoded.
		if (com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper.isInstance(PdfBridge.getOwner(content), Page2.class))
		{
			return Base64Converter.encode(((Page2) PdfBridge.getOwner(content)).getPageObject().getRawBytes());
		}
		if (com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper.isInstance(PdfBridge.getOwner(content), FormXObject.class))
		{
			return Base64Converter.encode(((FormXObject) PdfBridge.getOwner(content)).getEngineObj().getRawBytes());
		}
		if (com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper.isInstance(PdfBridge.getOwner(content), TilingPattern.class))
		{
			return Base64Converter.encode(((TilingPattern) PdfBridge.getOwner(content)).getRawBytes());
		}
		// Any other owner yields null, so the report carries no object identifier.
		return null;
	}
}
