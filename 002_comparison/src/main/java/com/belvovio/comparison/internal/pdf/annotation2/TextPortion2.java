package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.engine.pd.runtime.collections.KeyValuePair;
import com.belvovio.comparison.internal.core.engine.pd.runtime.fonts.FontFallback;
import com.belvovio.comparison.internal.core.engine.pd.runtime.glyphs.IndexedText;
import com.belvovio.comparison.internal.core.engine.pd.runtime.strings.StringNormalizer;
import com.belvovio.comparison.internal.core.engine.pd.runtime.system.lang.ArgumentException;
import com.belvovio.comparison.internal.core.engine.pd.runtime.system.lang.EventArgs;
import com.belvovio.comparison.internal.core.engine.pd.runtime.system.lang.EventHandler;
import com.belvovio.comparison.internal.core.engine.pd.runtime.system.lang.MathUtil;
import com.belvovio.comparison.internal.core.engine.pd.runtime.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.engine.pd.runtime.text.TextBuffer;
import com.belvovio.comparison.internal.core.engine.pd.runtime.text.TextFrame;
import com.belvovio.comparison.internal.core.engine.pd.runtime.text.TextLineFrame;
import com.belvovio.comparison.internal.core.engine.pd.runtime.util.AttributeKey;
import com.belvovio.comparison.internal.core.engine.pd.runtime.util.CssUtils;
import com.belvovio.comparison.internal.core.engine.pd.runtime.util.Event;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents a text portion.
 */
public final class TextPortion2
{
	/**
	 A Logger.
	 */
	private static final Logger logger = Logger.getLogger(TextPortion2.class.getName());

	private static final AttributeKey textStateKey;

	static
	{
		// This logger does not forward to parent handlers, so the INFO records from
		// applyPendingChanges show only if a handler is attached to this logger itself.
		logger.setUseParentHandlers(false);
		textStateKey = new AttributeKey("id", "TextState");
	}
	
	/**
	 A position of text portion.
	 */
	private Indent position;

	/**
	 An origin of text portion.
	 */
	private Indent origin;

	/**
	 Character offsets.
	 */
	private int[] charIndices;

	/**
	 A string specifying the text portion content.
	 */
	private String text;

	/**
	 A text state of portion.
	 */
	private TextState textState;

	/**
	 Index of first used text element in the text frame.
	 */
	private int startIndex;

	/**
	 Index of last used text element in the text frame.
	 */
	private int endIndex;

	/** 
	 The parent text frame.
	*/
	private TextFrame textFrame;

	/**
	 * The line style object.
	 */
	private PdfElement style;

	/**
	 A value that specifies how no-character result should be handled.
	 */
	private int noCharacterBehavior = 1;

	/** 
	 The text format options.
	*/
	private ReplaceOptions format;

	/** 
	 This field specifies whether the frame changes are applied.
	*/
	private boolean handled;

	/** 
	 Synchronization lock.
	*/
	private Object lock = new Object();

	private CharacterSequence cachedValue = null;

	int getState()
	{
		return state;
	}
	private void setState(int value)
	{
		this.state = value;
	}
	// 0 - not bound, 1 - bound to a text frame
	private int state;

	/**
	 * Field initializers have already run here, so the two text state handlers and changedHandler
	 * exist. setText comes last because it reads the state, which is 0 (unbound) at that point,
	 * and the new textState.
	 */
	private void initialize(String textValue)
	{
		this.setState(0);
		this.textState = new TextState(this);
		this.textState.changed.add(this.textStateChangedHandler);
		this.textState.updated.add(this.textStateUpdatedHandler);
		this.position = new Indent(0.0, 0.0);
		this.origin = new Indent(0.0, 0.0);
		this.setText(textValue);
	}

	/**
	 Binds the portion to a part of the text frame.
	*/
	private void bindFrame(TextFrame frame, int start, int end, ReplaceOptions options)
	{
		this.setState(1);
		this.textFrame = frame;
		this.startIndex = start;
		this.endIndex = end;
		String frameText = StringUtils.EMPTY;
		if (!StringUtils.areEqual(frame.getTextContent().getText(), StringUtils.EMPTY))
		{
			// endIndex is inclusive: start 2 and end 5 take 4 characters. If end is before start,
			// the length is 0 and the text is empty. An empty frame text skips the substring call.
			frameText = StringUtils.substring(frame.getTextContent().getText(), start, end >= start ? end - start + 1 : 0);
		}

		TextBuffer tempVar = new TextBuffer();
		
		tempVar.setText(frameText);
		// The text is assigned directly rather than through setText, so binding does not normalize
		// it, write it back to the frame or raise events.
		this.text = tempVar.getText();
		this.textState = new TextState(this);
		this.textState.changed.add(this.textStateChangedHandler);
		this.textState.updated.add(this.textStateUpdatedHandler);
		this.position = new Indent(frame.getCharX(start), frame.getCharY(start));
		// position is the top of the first character, while origin uses the frame's origin Y for
		// it.
		this.origin = new Indent(frame.getCharX(start), frame.getOriginY(start, 0));
		this.format = options;
		// A null options leaves format null and the default behavior 1. Any value other than 0 or
		// 2 maps to 1.
		if (options != null)
		{
			switch (options.getNoCharacterBehavior())
			{
				case 0:
					this.noCharacterBehavior = 0;
					break;
				case 2:
					this.noCharacterBehavior = 2;
					break;
				default:
					this.noCharacterBehavior = 1;
					break;
			}
		}
	}

	/** 
	 Set new reference to the text frame when another text frame object is created after changes.
	*/
	void setFrameRefresh(TextFrame frame)
	{
		String oldText = this.getText();
		Indent oldPos = this.getPosition();
		// Order matters here. First the new frame's source text and first-character coordinates
		// are loaded. Then the portion is rebound. Then the old text is set again, so replaceText
		// writes it into the new frame.
		this.setText(frame.getTextContent().getSourceText());
		this.setPosition(new Indent(frame.getCharX(0), frame.getCharY(0)));
		this.setOrigin(new Indent(frame.getCharX(0), frame.getOriginY(0, 0)));
		this.setState(1);
		this.textFrame = frame;
		this.getTextState().setTextFrame(frame);
		this.setText(oldText);
		// In coordinate mode 1 the previous position is kept as the position. Otherwise it is
		// reapplied as the origin.
		if (this.getTextState().getCoordinateMode() == 1)
		{
			this.setPosition(oldPos);
		}
		else
		{
			this.setOrigin(oldPos);
		}

		//If a TAB character has been detected update text position
		if (MathUtil.abs(getTextState().getTabOffset()) > 0.001)
		{
			String text = getText();
			// "#$TAB" is a placeholder text that is cleared before the position is shifted by the
			// tab offset.
			if (StringUtils.areEqual(text, "#$TAB"))
			{
				setText(StringUtils.EMPTY);
			}
			setPosition(new Indent(getPosition().getXIndent() + getTextState().getTabOffset(), getPosition().getYIndent()));
			this.textFrame.applyTab(getTextState().getTabStart(), getTextState().getTabEnd());
		}

		if (this.getTextState().isLetterShiftEnabled() && this.getTextState().getLetterShifts() != null)
		{
			//Synchronize the letter shifts with the text frame
			TextLineFrame lineLayout = CssUtils.castAs(frame, TextLineFrame.class);
			if (lineLayout != null)
			{
				KeyValuePair<Integer, Double> item;
				Iterator<KeyValuePair<Integer, Double>> enumerator = this.getTextState().getLetterShifts().entries();
				while (enumerator.hasNext())
				{
					item = enumerator.next();
					// Key 0 moves the start of the whole line. Other keys shift character key - 1,
					// so key 3 shifts character 2. Negative keys and keys at or past
					// oldText.length() - 1 are ignored.
					if (item.getKey() == 0)
					{
						lineLayout.moveTo((float)(lineLayout.getCharX(0) + item.getValue()), (float)lineLayout.getCharY(0), 1);
					}
					else if (item.getKey() < (oldText.length() - 1) && item.getKey() >= 0)
					{
						lineLayout.setCharShift(item.getKey() - 1, item.getValue());
					}
				}
			}
		}
	}

	/** 
	 Resets bindings with the text frame.
	*/
	void reset()
	{
		this.setState(0);
		this.textFrame = null;
		this.startIndex = 0;
		this.endIndex = 0;
		this.getTextState().unbind();
	}

	/** 
	 Applies all changes to the text frame.
	*/
	void applyPendingChanges()
	{
		try
		{
			// Unsynchronized fast path. handled is checked again under the lock so only one caller
			// applies the changes. handled is never cleared in this class, so changes are applied
			// at most once per instance.
			if (this.getState() != 1 || this.handled)
			{
				return;
			}

			synchronized (this.lock)
			{
				if (this.handled)
				{
					return;
				}

				TextFrame newFrame = null;
				// The length is taken before applyChanges so the segment event receives the
				// pre-change size.
				int oldSize = this.textFrame.getTextContent().getText().length();
				// A one-element array serves as the out-parameter for the replacement frame.
				TextFrame[] tempFrame = new TextFrame[]{newFrame};
				boolean sizeChanged = this.textFrame.applyChanges(this.startIndex, this.endIndex, tempFrame);
				newFrame = tempFrame[0];
				
				if (sizeChanged)
				{
					this.startIndex = 0;
					// After a size change the portion covers its whole text. Empty text gives
					// endIndex -1.
					this.endIndex = this.text.length() - 1;
				}

				this.handled = true;
				this.raiseSegmentChanged(new CurveSegment(this.textFrame, newFrame, oldSize));
			}
		}
		catch (ArgumentException ex)
		{
			// The exception is swallowed and handled stays false, so a later call tries again.
			logger.log(Level.INFO,  "Exception occur" , ex);
		}

	}

	/** 
	 Flush text portion content to the text frame.
	*/
	void flush()
	{
		if (this.getState() == 1)
		{
			this.textFrame.flush();
		}
	}
	
	/** 
	 Occurs when the text state of the current text portion is updated.
	*/
	private void onTextStateUpdated(Object sender, EventArgs e)
	{
		// Text state notifications are re-raised as this portion's changed event, with the portion
		// as sender.
		if (this.changedHandler != null)
		{
			this.changedHandler.invoke(this, EventArgs.EMPTY);
		}
	}

	/** 
	 Occurs when the text state of the current text portion is changed.
	*/
	private void onTextStateChanged(Object sender, EventArgs e)
	{
		if (this.changedHandler != null)
		{
			this.changedHandler.invoke(this, EventArgs.EMPTY);
		}
	}

	private EventHandler textStateChangedHandler = new EventHandler()
	{
		@Override
		public void invoke(Object sender, EventArgs e)
		{
			TextPortion2.this.onTextStateChanged(sender, e);
		}
	};

	private EventHandler textStateUpdatedHandler = new EventHandler()
	{
		@Override
		public void invoke(Object sender, EventArgs e)
		{
			TextPortion2.this.onTextStateUpdated(sender, e);
		}
	};
	
	private EventHandler changedHandler;
	/**
	 Invoked when the text portion is changed.
	*/
	final Event<EventHandler> changed = new Event<EventHandler>()
	{
		{
			// The handler reads invocationList when invoked, so subscribers added after
			// construction are still called.
			TextPortion2.this.changedHandler = new EventHandler(){
		
		public  void invoke(Object sender, EventArgs arg) {
			for (EventHandler h : invocationList) {
				  h.invoke(sender, arg);
			}
		} 
		
	    };
		}
	};

	private EventHandler textUpdatedHandler;
	/**
	 Invoked when text portion text is changed.
	*/
	final Event<EventHandler> textUpdated = new Event<EventHandler>()
	{
		{
			TextPortion2.this.textUpdatedHandler = new EventHandler(){
		
		public  void invoke( Object sender, EventArgs arg)
		{
			for (EventHandler h : invocationList) {
				h.invoke(sender, arg);
			}
		 } 
		
	    };
		}
	};
	
	private EventHandler<CurveSegment> segmentChangedHandler;
	/**
	 Invoked when segment is replaced.
	*/
	final Event<EventHandler<CurveSegment>> segmentChanged = new Event<EventHandler<CurveSegment>>()
	{
		{
			TextPortion2.this.segmentChangedHandler = new EventHandler<CurveSegment>()
			{
		
		public  void invoke( Object sender, CurveSegment arg)
		{
			for (EventHandler h : invocationList) {
				h.invoke(sender, arg);
			}
	    }
			};
		}
	};

	/** 
	 Creates text portion bound with the text frame.
	*/
	TextPortion2(TextFrame frame, int start, int end)
	{
		// Without explicit options, the portion binds with ReplaceOptions(1).
		this.bindFrame(frame, start, end, new ReplaceOptions(1));
	}

	/** 
	 Invokes segment changed event.
	*/
	void raiseSegmentChanged(CurveSegment e)
	{
		EventHandler segmentChangedHandler = this.segmentChangedHandler;
		if (segmentChangedHandler != null)
		{
			segmentChangedHandler.invoke(this, e);
		}
	}

	/** 
	 Gets the text frame instance.
	*/
	TextFrame getTextFrame()
	{
		return this.textFrame;
	}

	/** 
	 Gets begin index of portions.
	*/
	int getStartIndex()
	{
		return this.startIndex;
	}

	/** 
	 Gets end index of portions.
	*/
	int getEndIndex()
	{
		return this.endIndex;
	}

	/** 
	 Gets the character indices.
	*/
	private int[] getCharIndices()
	{
		return this.charIndices;
	}

	/**
	 * Gets a string that specifies a text portion content.
	 *
	 * @return Text content.
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * Sets a string that specifies a text portion content.
	 *
	 * @param value Text content.
	 */
	public void setText(String value)
	{
		String newtext = StringNormalizer.normalize(value);
		// Comparison uses the normalized value. Setting equal text is a no-op and raises no
		// events.
		if (StringUtils.areEqual(newtext, this.text))
		{
			return;
		}

		// Pending frame edits are applied with the old indices before the text and indices are
		// replaced.
		this.applyPendingChanges();
		this.text = newtext;
		this.startIndex = 0;
		// For empty text endIndex is 0, unlike after a size change in applyPendingChanges, where
		// it is -1.
		this.endIndex = this.text.length() > 0 ? (this.text.length() - 1) : 0;
		if (this.getState() == 1)
		{
			this.textFrame.replaceText(new IndexedText(newtext, this.getCharIndices()), this.format);
		}
		else if (this.textState.getFont() != null)
		{
			PdfFont[] fonts = new PdfFont[]{null};
			// canRender returning false means the current font cannot draw the text, so the
			// fallback font returned in fonts[0] is used.
			boolean isFlagsEquals = !FontFallback.canRender(newtext, this.textState.getFont(), fonts);
			PdfFont font = fonts[0];
			if (isFlagsEquals)
			{
				this.textState.setFont(font);
			}
		}

		if (this.changedHandler != null)
		{
			this.changedHandler.invoke(this, EventArgs.EMPTY);
		}

		if (this.textUpdatedHandler != null)
		{
			this.textUpdatedHandler.invoke(this, EventArgs.EMPTY);
	}
	}

	/**
	 * Gets the text state.
	 *
	 * @return the text state.
	 */
	public TextState getTextState()
	{
		return textState;
	}

	/**
	 * Sets the text state.
	 *
	 * @param value the text state.
	 */
	public void setTextState(TextState value)
	{
		textState = value;
	}

	/**
	 * Gets a object that specifies a position of text portion.
	 *
	 * @return the position.
	 */
	public Indent getPosition()
	{
		return position;
	}

/**
 * Sets a object that specifies a position of text portion.
 * @param value the position.
 */

	public void setPosition(Indent value)
	{
		this.applyPendingChanges();
		this.position = value;
		if (this.getState() == 1)
		{
			// moveTo mode 1 moves the position. setOrigin uses mode 0.
			this.textFrame.moveTo((float)value.getXIndent(), (float)value.getYIndent(), 1);
		}

		if (this.changedHandler != null)
		{
			this.changedHandler.invoke(this, EventArgs.EMPTY);
		}
	}

	/**
	 * Gets text portion bounds.
	 *
	 * @return Bounds
	 */
	public Rectangle2 getBounds()
	{
		if (this.getState() == 1)
		{
			double[] position = this.textFrame.getBoundingBox(this.startIndex, this.endIndex, true);
			return new Rectangle2(position[0], position[1], position[2], position[3]);
		}
		else
		{
			// Rectangle2 gets right and bottom coordinates here: x + text width and y + font size.
			return new Rectangle2(this.getPosition().getXIndent(), this.getPosition().getYIndent(), this.getPosition().getXIndent() + this.getTextState().measureString(this.getText().substring(0, this.getText().length())), this.getPosition().getYIndent() + this.getTextState().getFontSize());
		}
	}

	/**
	 * Sets position for printing.
	 *
	 * @param value Position.
	 */
	public void setOrigin(Indent value)
	{
		this.applyPendingChanges();
		this.origin = value;
		if (this.getState() == 1)
		{
			this.textFrame.moveTo((float)value.getXIndent(), (float)value.getYIndent(), 0);
		}

		if (this.changedHandler != null)
		{
			this.changedHandler.invoke(this, EventArgs.EMPTY);
		}
	}

	public ReplaceOptions getFormat()
	{
		return format;
	}

	public void setFormat(ReplaceOptions value)
	{
		format  = value;
	}

	/**
	 * Gets the line object.
	 *
	 * @return Linestyle object.
	 */
	public PdfElement getStyle()
	{
		return style;
	}

	public void setStyle(PdfElement value)
	{
		style  = value;
	}

	/** 
	 Gets a value that specifies how no-character result should be handled.
	*/
	int getNoCharacterBehavior()
	{
		return this.noCharacterBehavior;
	}

	/** 
	 Gets current line height.
	*/
	double getLineHeight()
	{
		// Font size 12 with line spacing 2 gives 14.
		return this.getTextState().getFontSize() + this.getTextState().getLineSpacing();
	}

	/** 
	 Creates an empty text portion not bound to a text frame.
	*/
	public TextPortion2()
	{
		initialize(StringUtils.EMPTY);
	}

	/** 
	 Creates a text portion not bound to a text frame.
	*/
	public TextPortion2(String message)
	{
		initialize(message);
	}

	/** 
	 Creates text portion bound with the text frame.
	*/
	TextPortion2(TextFrame frame, int start, int end, ReplaceOptions options)
	{
		this.bindFrame(frame, start, end, options);
	}

	/** 
	 Set the same values for all texts.
	*/
	void applyText(PdfFont font, String newText, int[] charIndices)
	{
		this.textState.setFont(font);
		this.charIndices = charIndices;
		this.setText(newText);
	}

	/** 
	 Gets the width of a text portion.
	*/
	double getTextWidth()
	{
		return this.getTextState().measureString(this.getText());
	}

	/** 
	 Gets the bounds of the character by its number.
	*/
	CellPosition getCharBounds(int charIndex)
	{
		// charIndex is 1-based, valid from 1 to the text length. Only the upper bound is checked
		// here.
		if (charIndex <= this.getText().length())
		{
			CellPosition cell;
			if (this.getState() == 1)
			{
				// The 1-based charIndex maps to frame element startIndex + charIndex - 1.
				double[] position = this.textFrame.getBoundingBox(this.startIndex + charIndex - 1, this.startIndex + charIndex - 1, false);
				cell = new CellPosition(new Indent(position[0], position[1]), new Rectangle2(position[0], position[1], position[2], position[3]));
			}
			else
			{
				double XInd1 = this.getPosition().getXIndent();
				double YInd = this.getPosition().getYIndent();
				XInd1 += this.getTextState().measureString(this.getText().substring(0, charIndex - 1));
				// width of the single character at charIndex
				double XInd2 = XInd1 + this.getTextState().measureString(this.getText().substring(charIndex - 1, charIndex));
				cell = new CellPosition(new Indent(XInd1, YInd), new Rectangle2(XInd1, YInd, XInd2, YInd + this.getTextState().getFontSize()));
			}
			return cell;
		}
		throw new ArgumentException("charIndex", "Value of charIndex must be a position within the Text string.");
	}

	/** 
	 Draw rectangle in order to apply line style.
	*/
	void draw(PdfPage page)
	{
		// A portion without a style draws nothing.
		if (this.getStyle() == null)
		{
			return;
		}

		ParagraphFlowLayout.addLinkAnnotation(page, this.getBounds(), this.getStyle());
	}
}
