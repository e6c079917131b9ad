/*
 * Holds one piece of text with its position, text state, font replacement options and hyperlink,
 * in one of two states. In state 0 the text and position live on the object alone. In state 1 the
 * object is bound to an inclusive character range of a TextLine and pushes text and position
 * changes into that line. The package-private constructor and attachToLine enter state 1, while
 * the public constructors and detachFromLine use state 0. Each setter of text or position first
 * calls updateLine, which in state 1 re-syncs the range with the line's space insertions, may
 * split the line at wrap positions and raises lineChanged. The segment also reads and writes
 * itself as a TextSegment XML element.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.EventHandlerList;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.common.LineChangedEventArgs;
import com.belvovio.comparison.internal.c.a.pd.internal.textlines.TextLine;
import com.belvovio.comparison.internal.c.a.pd.internal.textlines.StringHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.textlines.LineAdjuster;
import com.belvovio.comparison.internal.c.a.pd.internal.textlines.LineParts;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontReplacementMode;
import com.belvovio.comparison.internal.c.a.pd.internal.dictionaries.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlText;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.strings.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ChangeListener;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventArgs;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpInvalidOperationException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpNotSupportedException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 A segment of text with its position, text state and font replacement options.
 
 */
public final class TextSource
{
    /**
     * Records the exceptions that updateLine logs and swallows.
     */
    private static final Logger logger = Log.getLogger(TextSource.class.getName());

    /**
     * Written as the Id attribute by writeXml when not null, and set from an Id or id attribute by
     * readXml.
     */
    private String segmentId;

    /**
     Gets the position.
     
     */
    private PointD position;

    /**
     Gets the baseline position.
     
     */
    private PointD baseLinePosition;

    /**
     Gets the data.
     
     */
    private long[] data;

    /**
     * Stored in PdfString-encoded form; setText compares the encoded new value with this field to
     * skip unchanged text.
     */
    private String text;

    /**
     Gets the text state.
     
     */
    private TextPortion textState;

    /**
     Gets text start index of line.
     
     */
    private int startIndex;

    /**
     Gets text end index of line.
     
     */
    private int endIndex;
    /**
     * Number of the line's space insertions with keys below startIndex, kept so that updateLine
     * can shift startIndex by the change since the last count.
     */
    private int leadingCount;
    /**
     * Number of space insertions with keys at or below endIndex, leading ones included; updateLine
     * uses it the same way to shift endIndex.
     */
    private int trailingCount;

    /**
     Gets source text line
     
     */
    private TextLine textLine;

    private Hyperlink hyperlink;
    /**
     * Font resources of the bound line's parent, captured when the segment enters state 1.
     */
    private PdfDictionaryType fontInfo;
    /**
     * Starts as UseStandardFont, and only initFixed changes it, based on the given FontOptions.
     */
    private FontReplacementMode replacementMode = FontReplacementMode.UseStandardFont;
    /**
     * May be null. When it is, onRemove restores the line's default fonts, and setText in state 0
     * falls back to the resolver's replacement font when glyphs are missing.
     */
    private FontOptions fontReplacement;

    /*internal */int getState()
    {
        return state;
    }

    private void setState(int value)
    {
        state = value;
    }

    /// <summary>
    /// Gets a value indicating whether this <see cref="TextSource"/> is updating.
    /// </summary>
    private volatile boolean isUpdating;

    /**
     * The family and the text order are applied to the line when the segment is attached; neither
     * setter touches a line that is already bound.
     */
    final String getFontFamily()
    {
        return this.fontFamily;
    }

    final void setFontFamily(String value)
    {
        this.fontFamily = value;
    }

    final int getTextOrder()
    {
        return this.textOrder;
    }

    final void setTextOrder(int value)
    {
        this.textOrder = value;
    }

    //  Last updated text line;
    private TextLine lastTextLine;

    /**
     Initializes a new instance of the
     
     */
    public TextSource()
    {
        // Starts in state 0 with empty text and both positions at the origin.
        this.initSimple(StringFormatter.EMPTY);
    }

    /**
     Initializes a new instance of the
     @param text The text.
     */
    public TextSource(String text)
    {
        this.initSimple(text);
    }

    /*internal */TextSource(TextLine textLine, int startIndex, int endIndex, FontOptions fontReplacement)
    {
        // Binds to the inclusive range startIndex..endIndex of textLine; fontReplacement may be
        // null.
        this.initFixed(textLine, startIndex, endIndex, fontReplacement);
    }

    // Private objects used for lock;
    private final Object lock = new Object();

    // CharCollection object;
    private CharCollection textFormatting = null;

    /**
     Occurs when [text changed].
     
     */
    private ChangeListener textChangedHandler;

    /**
     * This list's initializer builds textChangedHandler, which forwards each event to the
     * listeners registered here; setText raises it after the position event.
     */
    final EventHandlerList<ChangeListener> textChanged = new EventHandlerList<ChangeListener>()
    {
        {
            textChangedHandler = new ChangeListener()
            {
                /**
                 This event should be fired whenever the Text property changes.
                 */
                @Override
                public void invoke(Object sender, EventArgs eventArgs)
                {
                    for (Iterator iterator = handlers.iterator(); iterator.hasNext(); )
                    {
                        ChangeListener changeListener = (ChangeListener)iterator.next();
                        changeListener.invoke(sender, eventArgs);
                    }
                }
            };

        }
    };

    /**
     Occurs when [position changed].
     
     */
    private ChangeListener positionChangedHandler;

    /**
     * Same pattern for position listeners. The position setters, setText and both TextPortion
     * events raise it.
     */
    final EventHandlerList<ChangeListener> positionChanged = new EventHandlerList<ChangeListener>()
    {
        {
            positionChangedHandler = new ChangeListener()
            {
                /**
                 This event should be fired whenever the Position property changes.
                 */
                @Override
                public void invoke(Object sender, EventArgs eventArgs)
                {
                    for (Iterator iterator = handlers.iterator(); iterator.hasNext(); )
                    {
                        ChangeListener changeListener = (ChangeListener)iterator.next();
                        changeListener.invoke(sender, eventArgs);
                    }
                }
            };

        }
    };

    /**
     Occurs when [line changed].
     
     */
    private ChangeListener<LineChangedEventArgs> lineChangedHandler;

    final EventHandlerList<ChangeListener<LineChangedEventArgs>> lineChanged = new EventHandlerList<ChangeListener<LineChangedEventArgs>>()
    {
        {
            lineChangedHandler = new ChangeListener() {
                /**
                 This event should be fired whenever style update
                 */
                public void onLineChanged(Object sender, LineChangedEventArgs e)
                {
                    for (Iterator iterator = handlers.iterator(); iterator.hasNext(); )
                    {
                        ChangeListener changeListener = (ChangeListener)iterator.next();
                        changeListener.invoke(sender, e);
                    }

                }

                @Override
                public void invoke(Object sender, EventArgs eventArgs) {
                    // Callers must pass LineChangedEventArgs, because any other EventArgs fails
                    // this cast with ClassCastException.
                    onLineChanged(sender, (LineChangedEventArgs)eventArgs);
                }

            };
        }
    };

    /**
     * 0 for a free-standing segment and 1 for one bound to a TextLine; most methods branch on this
     * value.
     */
    private int state;
    /**
     * Stays Integer.MIN_VALUE until setTextOrder is called, and is handed unchanged to
     * TextLine.applyFontFamily.
     */
    private int textOrder = Integer.MIN_VALUE;
    private String fontFamily;

    /**
     * Bridges TextPortion events to this segment. Both init methods add textHandler to
     * textState.textState and positionHandler to textStateChanged, and both handlers end in a
     * positionChanged event.
     */
    private ChangeListener textHandler = new ChangeListener()
    {
        @Override
        public void invoke(Object sender, EventArgs eventArgs)
        {
            TextSource.this.handleTextStateChanged(sender, eventArgs);
        }
    };

    private ChangeListener positionHandler = new ChangeListener()
    {
        @Override
        public void invoke(Object sender, EventArgs eventArgs)
        {
            TextSource.this.handleTextStateUpdated(sender, eventArgs);
        }
    };

    // Element and attribute names recognized while reading XML.
    private static final NameIndex xmlNames = new NameIndex("Id", "id", "TextState");

    /**
     * Field initializers, including textHandler and positionHandler, run before any constructor
     * body, so both handlers already exist when they are registered here.
     */
    private void initSimple(String text)
    {
        this.setState(0 /*TextSegment.State.SimpleTextSegment*/);

        textState = new TextPortion(this);
        textState.textState.add(textHandler);
        textState.textStateChanged.add(this.positionHandler);

        position = new PointD(0, 0);
        baseLinePosition = new PointD(0, 0);
        // setText runs last because it may read the TextPortion's font and raise position and text
        // events, so the state, TextPortion and positions must already exist.
        setText(text);
    }

    private void initFixed(TextLine textLine, int startIndex, int endIndex, FontOptions fontReplacement)
    {
        this.setState(1 /*TextSegment.State.FixedText*/);

        this.textLine = textLine;
        this.fontInfo = textLine.getParent().getResources().getFontInfo();

        this.startIndex = startIndex;
        this.endIndex = endIndex;
        String sText = StringFormatter.EMPTY;
        // An empty raw line gives empty text. Otherwise the Unicode text from startIndex with
        // length endIndex - startIndex + 1 is taken: the range 2..5 yields four characters, and an
        // end before the start yields none.
        if (!com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter.areEqual(textLine.getContent().getRawText(), StringFormatter.EMPTY))
        {
            sText = StringFormatter.substring(textLine.getContent().getUnicodeText(), startIndex, (endIndex >= startIndex ? endIndex - startIndex + 1 : 0));
        }

        StringHolder sh = new StringHolder();
        sh.setValue(sText);

        // The text is stored directly rather than through setText, so no line update happens and
        // no event fires during construction.
        this.text = PdfString.encode(sh.getValue());

        textState = new TextPortion(this);
        textState.textState.add(textHandler);
        textState.textStateChanged.add(this.positionHandler);

        // Both positions come from the line's coordinates for the first character of the range;
        // the baseline position uses the BaseLine vertical alignment.
        position = new PointD(textLine.getCharX(startIndex), textLine.getCharY(startIndex));
        baseLinePosition = new PointD(textLine.getCharX(startIndex), textLine.getCharYAt(startIndex,  VerticalAlignment.BaseLine));

        if (fontReplacement != null)
        {
            this.fontReplacement = fontReplacement;
        }

        // Counting happens after textLine, startIndex and endIndex are set, because
        // countAdjustments compares insertion keys against them.
        countAdjustments();

        if (fontReplacement != null)
        {
            // Only ReplaceAnyway, ThrowException and ReplaceFonts are carried over. Any other mode
            // maps to UseStandardFont, which also stays in place when fontReplacement is null.
            switch (fontReplacement.getReplacementMode())
            {
                case ReplaceAnyway:
                    this.replacementMode = FontReplacementMode.ReplaceAnyway;
                    break;
                case ThrowException:
                    this.replacementMode = FontReplacementMode.ThrowException;
                    break;
                case ReplaceFonts:
                    this.replacementMode = FontReplacementMode.ReplaceFonts;
                    break;
                default:
                    this.replacementMode = FontReplacementMode.UseStandardFont;
                    break;
            }
        }
    }

    void attachToLine(TextLine line)
    {

        // Text and position are saved before the state changes, because the setters called below
        // push values into the line.
        String oldValue = this.getText();
        PointD position = this.getPosition();
        // this.text is set to the line's own text so that setText(oldValue) below detects a
        // difference and writes the saved text into the line, unless the encoded saved text
        // already equals it.
        this.text = line.getContent().getText();

        this.setState(1 /*TextSegment.State.FixedText*/);

        this.textLine = line;

        this.fontInfo = line.getParent().getResources().getFontInfo();

        this.getTextState().bindToLine(line);
        this.setText(oldValue);

        if (this.getTextState().getVerticalAlignment() == VerticalAlignment.Descender)
            this.setPosition(position);
        else
            this.setBaseLinePosition(position);

        line.applyFontFamily(getFontFamily(), getTextOrder());

        // Text equal to the TextPortion's default text is cleared after attachment, which leaves
        // the segment empty.
        if (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter.areEqual(this.getText(),this.getTextState().getDefaultText()))
        {
            this.setText(StringFormatter.EMPTY);
        }

        // Only a leading space above 0.001 in absolute value moves the segment. For example, 2.5
        // shifts x right by 2.5, while 0.0005 changes nothing.
        if (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder.abs(getTextState().getLeadingSpace()) > 0.001)

        {
            // 0.001 is practical precision in pt. So less spaces than 0.001 treated as zero.
            this.setPosition(new PointD(this.getPosition().getX() + this.getTextState().getLeadingSpace(), this.getPosition().getY()));

            textLine.setTextAlignment(getTextState().getVerticalTextAlignment(), getTextState().getHorizontalTextAlignment());

        }

        // The TextPortion's space insertions are applied only when the line is a LineAdjuster;
        // otherwise they are skipped.
        if (getTextState().hasSpaceInsertions() && null != getTextState().getSpaceInsertions())
        {

            LineAdjuster adjuster = TypeHelper.safeCast(line, LineAdjuster.class);
            if (adjuster != null)
            {
                for (Iterator iterator = getTextState().getSpaceInsertions().iterator(); iterator.hasNext(); )
                {
                    KeyValuePair2 pair = (KeyValuePair2)iterator.next();
                    // Key 0 moves the line start right by the value instead of inserting a space.
                    if (((Integer)pair.getKey()).intValue() == 0)
                    {
                        // insert space at the line beginning;
                        adjuster.setPosition((float)(adjuster.getCharX(0) + ((Double)pair.getValue()).doubleValue()),
                                (float)adjuster.getCharY(0), VerticalAlignment.Descender);
                        continue;
                    }
                    // Other keys are used only within 0..oldValue.length()-1 and call insertSpace
                    // at key-1 with the value as width. For saved text "abc", key 2 inserts at 1
                    // and key 3 is ignored.
                    if ((((Integer)pair.getKey()).intValue() <= oldValue.length() - 1) && (((Integer)pair.getKey()).intValue() >= 0))
                    {
                        adjuster.insertSpace(((Integer)pair.getKey()).intValue() - 1, ((Double)pair.getValue()).doubleValue());
                    }
                }
            }
        }
    }

    void detachFromLine()
    {
        // Returns the segment to state 0. Text and both positions are kept; only the line binding
        // and the range are reset.
        this.setState(0 /*TextSegment.State.SimpleTextSegment*/);

        this.textLine = null;
        this.startIndex = 0;
        this.endIndex = 0;

        this.getTextState().unbindFromLine();
    }

    void updateLine()
    {
        try
        {
                        // Does work only for a bound segment. isUpdating is tested again inside
                        // the lock, so two threads that both pass the first test don't both run
                        // the update.
                        if ((this.getState() == 1/* TextSegment.State.FixedText */) && !this.isUpdating)
                        {
                            synchronized (this.lock)
                            {
                                if (!isUpdating)
                                {
                                    TextLine newLine = null;

                                    // The line length before the update is kept for the
                                    // lineChanged event.
                                    int sourceLineLength = textLine.getContent().getRawText().length();

                                    int oldLeadingCount = this.leadingCount;
                                    int oldTrailingCount = this.trailingCount;
                                    countAdjustments();

                                    // The indices shift by the change in counts since the last
                                    // count; for example, leadingCount going from 1 to 3 moves
                                    // startIndex from 5 to 7.
                                    startIndex = startIndex + (leadingCount - oldLeadingCount);
                                    endIndex = endIndex + (trailingCount - oldTrailingCount);

                                    textLine.applyFontReplacement(this.fontReplacement);

                                    // This one-element array acts as an out parameter that
                                    // updateRange fills with the replacement line, if there is
                                    // one.
                                    TextLine[] newLines = new TextLine[1];
                                    newLines[0] = newLine;

                                    boolean wasModified = textLine.updateRange(startIndex, endIndex, newLines);
                                    newLine = newLines[0];

                                    // After a modifying update, the range covers the whole text,
                                    // from 0 to text.length() - 1.
                                    if (wasModified)
                                    {
                                        startIndex = 0;
                                        endIndex = this.text.length() - 1;
                                    }

                                    // The flag is set before the event fires, so updateLine calls
                                    // made by listeners return at once.
                                    isUpdating = true;

                                    LineChangedEventArgs lineChangedEventArgs = new LineChangedEventArgs(textLine, newLine, sourceLineLength);
                                    this.fireLineChanged(lineChangedEventArgs);

                                    ArrayList[] wrappingPositions = new ArrayList[1];
                                    TextLine unused = null;

                                    if (newLine != null && newLine.tryGetWrapPositions(wrappingPositions) && wrappingPositions[0] != null)
                                    {
                                        // Wrap positions are taken from the highest list index
                                        // down. Each split result replaces the previous one, so
                                        // unused ends up holding the result of the split at list
                                        // index 0.
                                        for (int i = wrappingPositions[0].size() - 1; i >= 0; i--)
                                        {
                                            int wrapPos = ((Integer)wrappingPositions[0].get(i)).intValue();

                                            // sourceLineLength is refreshed to newLine's length
                                            // before each split, so the second event reports the
                                            // length before the last split.
                                            sourceLineLength = newLine.getContent().getText().length();

                                            unused = newLine.splitAt(wrapPos);

                                            if (!newLine.isComplete())
                                            {
                                                textLine.setCandidate((LineParts.LineCandidate) null);
                                            }
                                        }
                                    }

                                    // A second lineChanged event describes the split, with newLine
                                    // as sender instead of this segment.
                                    if (unused != null)
                                    {
                                        lineChangedEventArgs = new LineChangedEventArgs(newLine, unused, sourceLineLength);
                                        lineChangedHandler.invoke(newLine, lineChangedEventArgs);
                                    }

                                    // Stored even when null, so getLastTextLine reflects the
                                    // latest update attempt.
                                    lastTextLine = newLine;
                                }
                            }
                        }
        }
        catch (XmpNotSupportedException ex)
        {
            // Only XmpNotSupportedException is logged at INFO and swallowed; other exceptions
            // reach the caller.
            logger.log(Level.INFO, "Exception occur.", ex);
        }
    }

    void onRemove()
    {
        // TextFragmentCollection.removeAt calls this before removal. A bound segment restores the
        // line's fonts using its replacement options, or the defaults when it has none; a
        // free-standing segment does nothing.
        if (this.getState() == 1 /*TextSegment.State.FixedText*/)
        {
            if (fontReplacement != null)
            {
                this.textLine.restoreFonts(fontReplacement);
            }
            else
            {
                this.textLine.restoreDefaultFonts();
            }
        }
    }

    /**
     This event should be fired whenever style update
     
     */
    private void handleTextStateUpdated(Object sender, EventArgs e)
    {
        // Both TextPortion events end here or in handleTextStateChanged, and are reported as
        // position changes with this segment as sender and empty args; textChanged is not raised.
        if (this.positionChangedHandler != null)
        {
            this.positionChangedHandler.invoke(this, EventArgs.Empty);
        }
    }

    /**
     This event should be fired whenever style update
     
     */
    private void handleTextStateChanged(Object sender, EventArgs e)
    {
        if (this.positionChangedHandler != null)
        {
            this.positionChangedHandler.invoke(this, EventArgs.Empty);
        }
    }

    /**
     This event should be fired whenever style update
     */

    void fireLineChanged(LineChangedEventArgs args)
    {
        if (this.lineChangedHandler != null)
        {
            // Raises lineChanged with this segment as sender.
            this.lineChangedHandler.invoke(this, args);
        }
    }

    /**
     Gets the source text line.
     
     */
    TextLine getTextLine()
    {
        return this.textLine;
    }

    /**
     Gets text start index of line.
     
     */
    public int getStartIndex()
    {
        return this.startIndex;
    }

    /**
     Gets text end index of line.
     
     */
    public int getEndIndex()
    {
        return this.endIndex;
    }

    /**
     Gets the data used to encode the text.
     
     */
    private long[] getData()
    {
        return data;
    }

    void setData(long[] value)
    {
        data = value;
    }

    public String getText()
    {
        // Returns the encoded form stored by setText, setTextSilently or initFixed.
        return text;
    }

    /**
     Sets the text.
     @param value The value.
     */
    public void setText(String value)
    {
        String encodedValue = null;
        encodedValue = PdfString.encode(value);

        // An unchanged encoded value returns before updateLine, so no event is raised.
        if (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter.areEqual(encodedValue, this.text))
        {
            return;
        }

        // The line is synced with the old range before the text and indices are replaced.
        this.updateLine();

        this.text = encodedValue;

        this.startIndex = 0;
        // The range now spans the new text: "abc" gives 0..2, and empty text gives 0..0.
        this.endIndex = (this.text.length() > 0) ? this.text.length() - 1 : 0;

        // A bound segment writes the text into its line, applying the replacement font name first
        // when options exist.
        if (this.getState() == 1 /*TextSegment.State.FixedText */)
        {
            if (this.fontReplacement != null)
            {
                this.textLine.getFontSettings().applyFontName(this.fontReplacement.getFontSetting().getValue());
            }

            // The data from setData or setFontAndText travels with the text into the line.
            this.textLine.replaceText(
                new com.belvovio.comparison.internal.c.a.pd.internal.encoding.EncodedText(encodedValue, this.getData()), this.fontReplacement);
        }
        else
        {
            //  Try to resolve font glyphs;
            if (textState.getFont() != null)
            {
                // A one-element array receives the resolver's suggested replacement font.
                FontInfo[] out_fontInfo = new FontInfo[]{null};
                boolean noFont = !(com.belvovio.comparison.internal.c.a.pd.internal.fontresolving.FontResolver.hasGlyphs(encodedValue, textState.getFont(), out_fontInfo));
                FontInfo replacementFont = out_fontInfo[0];

                // When glyphs are missing, ThrowException throws, ReplaceAnyway keeps the current
                // font, and UseCustomReplacementFont uses the custom font or else the suggested
                // one. Any other mode, or having no options, switches to the suggested font.
                if (noFont)
                {
                    if (this.fontReplacement != null)
                    {
                        switch (this.fontReplacement.getReplacementMode())
                        {
                            case ThrowException:
                                throw new XmpInvalidOperationException(TextLine.missingGlyphsMessage(textState.getFont(), replacementFont, value));
                            case ReplaceAnyway:
                                break;
                            case UseCustomReplacementFont:
                                if (this.fontReplacement.getCustomFont() != null)
                                {
                                    textState.setFont(this.fontReplacement.getCustomFont());
                                }
                                else
                                {
                                    textState.setFont(replacementFont);
                                }
                                break;
                            default:
                                textState.setFont(replacementFont);
                                break;
                        }
                    }
                    else//no Options
                    {
                        textState.setFont(replacementFont);
                    }
                }
            }
        }


        // Position listeners are notified before text listeners.
        if (this.positionChangedHandler != null)
        {
            this.positionChangedHandler.invoke(this, EventArgs.Empty);
        }

        if (this.textChangedHandler != null)
        {
            this.textChangedHandler.invoke(this, EventArgs.Empty);
        }
    }

    /**
     Gets the text state.
     
     */
    public TextPortion getTextState()
    {
        return textState;
    }

    /**
     Sets the text state.
     @param value The value.
     */
    public void setTextState(TextPortion value)
    {
        textState = value;
    }

    /**
     Gets the position.
     
     */
    public PointD getPosition()
    {
        return position;
    }

    /**
     Sets the position.
     @param value The value.
     */
    public void setPosition(PointD value)
    {
        // Syncs the line first, then, in state 1, moves the line using the TextPortion's vertical
        // alignment.
        this.updateLine();

        this.position = value;
        if (this.getState() == 1 /*TextSegment.State.FixedText*/)
        {
            this.textLine.setPosition((float)value.getX(), (float)value.getY(),getTextState().getVerticalAlignment());
        }

        if (this.positionChangedHandler != null)
        {
            this.positionChangedHandler.invoke(this, EventArgs.Empty);
        }
    }

    /**
     Returns boundaries of the TextSource in the document.
     
     */
    public DoubleRectangle getBounds()
    {
        // A bound segment gets the bounds of its startIndex..endIndex range from the line.
        // Otherwise the box runs from the position across the measured text width and up by the
        // font size: position (10, 20), width 30 and size 12 give (10, 20, 40, 32).
        if (this.getState() == 1 /*TextSegment.State.FixedText*/)
        {
            double[] bounds = this.textLine.getBounds(this.startIndex, this.endIndex, false);
            return new DoubleRectangle(bounds[0], bounds[1], bounds[2], bounds[3]);
        }
        else
        {
            return new DoubleRectangle(
                this.getPosition().getX(),
                this.getPosition().getY(),
                this.getPosition().getX() + this.getTextState().measureString(this.getText().substring(0, this.getText().length())),
                this.getPosition().getY() + this.getTextState().getFontSize());
        }
    }

    /**
     Gets the position.
     
     */
    public PointD getBaseLinePosition()
    {
        return baseLinePosition;
    }

    /**
     Sets the position.
     @param value The value. baseLinePosition may be equal
     */
    public void setBaseLinePosition(PointD value)
    {
        // Works like setPosition, but the line is always moved with BaseLine alignment.
        this.updateLine();

        this.baseLinePosition = value;
        if (this.getState() == 1 /*TextSegment.State.FixedText*/)
        {
            this.textLine.setPosition((float)value.getX(), (float)value.getY(),  VerticalAlignment.BaseLine);
        }

        if (this.positionChangedHandler != null)
        {
            this.positionChangedHandler.invoke(this, EventArgs.Empty);
        }
    }

    /**
     Gets or sets font replacement options.
     
     */
    public FontOptions getFontReplacement()
    {
        return fontReplacement;
    }

    /**
     Gets or sets font replacement options.
     @param value The value.
     */
    public void setFontReplacement(FontOptions value)
    {
        // The options are only stored. A bound line picks them up on the next updateLine or
        // setText, and replacementMode keeps its value.
        fontReplacement = value;
    }

    /**
     Gets the CharCollection object.
     
     */
    public CharCollection getTextFormatting()
    {
        // Created on first request and reused afterwards.
        if (textFormatting == null)
            textFormatting = new CharCollection(this);
        return textFormatting;
    }

    /**
     Gets the hyperlink.
     
     */
    public Hyperlink getHyperlink()
    {
        return hyperlink;
    }

    /**
     Sets the hyperlink.
     @param value The value.
     */
    public void setHyperlink(Hyperlink value)
    {
        hyperlink = value;
    }

    /*internal */void setSegmentId(String value)
    {
        segmentId = value;
    }

    /*internal */FontReplacementMode getReplacementMode()
    {
        return this.replacementMode;
    }

    /*internal */double getLineHeight()
    {
        // Font size plus line spacing; for example, 12 and 2 give 14.
        return this.getTextState().getFontSize() + this.getTextState().getLineSpacing();
    }

    /*internal */PdfDictionaryType getFontInfo()
    {
        return fontInfo;
    }

    /*internal */final TextLine getLastTextLine()
    {
        return lastTextLine;
    }

    final void setLastTextLine(TextLine value)
    {
        lastTextLine = value;
    }

    /**
     Sets font info, text and data.
     @param fontInfo The font info.
     @param value The value.
     @param data The data.
     */
    void setFontAndText(FontInfo fontInfo, String value, long[] data)
    {
        // Font and data are set before setText, so the glyph check and replaceText both use the
        // new values.
        this.textState.setFont(fontInfo);
        this.data = data;
        this.setText(value);
    }

    /**
     Returns approximate width of the segment.
     
     */
    double getWidth()
    {
        return this.getTextState().measureString(this.getText());
    }

    /**
     Gets the character bounds.
     @param charIndex The char index.
     */
    CharAppearance getCharacterBounds(int charIndex)
    {
        // charIndex is 1-based and may equal the text length; larger values throw
        // XmpNotSupportedException.
        if (charIndex <= this.getText().length())
        {
            if (this.getState() == 1 /*TextSegment.State.FixedText*/)
            {
                // A bound segment asks the line for the single character at startIndex + charIndex
                // - 1; startIndex 4 and charIndex 2 give line index 5.
                double[] bounds = this.textLine.getBounds(this.startIndex + charIndex - 1, this.startIndex + charIndex - 1, false);
                return new CharAppearance(new PointD(bounds[0], bounds[1]), new DoubleRectangle(bounds[0], bounds[1], bounds[2], bounds[3]));
            }
            else
            {
                double LowerLeftX = this.getPosition().getX();
                double LowerLeftY = this.getPosition().getY();

                // A free-standing segment measures the charIndex - 1 preceding characters for x
                // and the one character for the width. For charIndex 3 on "abcd" it measures "ab"
                // and then "c", and the height equals the font size.
                LowerLeftX += this.getTextState().measureString(this.getText().substring(0, charIndex - 1));
                double charWidthOnFly = this.getTextState().measureString(this.getText().substring(charIndex - 1, charIndex));

                return new CharAppearance(
                    new PointD(LowerLeftX, LowerLeftY),
                    new DoubleRectangle(
                        LowerLeftX,
                        LowerLeftY,
                        LowerLeftX + charWidthOnFly,
                        LowerLeftY + this.getTextState().getFontSize()));
            }
        }
        else
        {
            throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpNotSupportedException("charIndex", "Value of charIndex must be a position within the Text string.");
        }

    }

    private void countAdjustments()
    {
        // Both counts restart at zero and stay zero when the line is not a LineAdjuster.
        this.leadingCount = 0;
        this.trailingCount = 0;

        LineAdjuster adjuster = TypeHelper.safeCast(this.textLine,
            LineAdjuster.class);
        if (null == adjuster)
        {
            return;
        }

        for (Iterator iterator = adjuster.getSpaceInsertions().iterator(); iterator.hasNext(); )
        {
            KeyValuePair2 pair = (KeyValuePair2)iterator.next();
            // Keys below startIndex count as leading and keys up to endIndex as trailing, so a
            // leading key counts in both. Keys 1, 4 and 9 with range 3..6 give leading 1 and
            // trailing 2.
            if (((Integer)pair.getKey()).intValue() < this.startIndex)
            {
                this.leadingCount++;
            }

            if (((Integer)pair.getKey()).intValue() <= this.endIndex)
            {
                this.trailingCount++;
            }
        }
    }

    void setTextSilently(String value)
    {
        // Stores the encoded text without updateLine, index changes or events.
        this.text = PdfString.encode(value);
    }

    void applyHyperlink(Page page)
    {
        // Nothing happens without a hyperlink; otherwise the link covers the segment's current
        // bounds on the given page.
        if (getHyperlink() == null)
        {
            return;
        }
        HyperlinkWriter.addLink(page, getBounds(), getHyperlink());
    }

    // Escapes the text for XML and writes characters above 0x7F as numeric character references.
    static String toXmlText(String value)
    {
        char[] chars = StringFormatter.toCharArray(XmlText.escape(value));
        TextBuilder builder = new TextBuilder(chars.length);
        for (char c : chars)
        {
            if (c > '\u007f')
            {
                builder.append(StringFormatter.concat(new String[]{"&#", Base64Converter.toCodeString(c), ";"}));
            }
            else
            {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    void writeXml(AttributeWriter writer)
    {
        // Writes a TextSegment element with an optional Id attribute, a TextState child, and then
        // the text with each "_x0020_" replaced by a space.
        writer.writeStartElement("TextSegment");
        if (segmentId != null)
        {
            writer.writeAttributeString("Id", segmentId);
        }
        this.getTextState().writeXml(writer, "TextState");
        writer.writeString(StringFormatter.replace(toXmlText(getText()), "_x0020_", " "));
        writer.writeEndElement();
    }

    void readXml(AttributeReader reader)
    {
        // Both "Id" and "id" set the segment id; any other attribute is skipped.
        int attributeCount = reader.getAttributeCount();
        for (int i = 0; i < attributeCount; i++)
        {
            reader.moveToAttribute(i);
            switch (xmlNames.indexOf(reader.getLocalName()))
            {
                case 0:
                case 1:
                    setSegmentId(reader.getValue());
                    break;
                default:
                    break;
            }
        }
        // Set when the nested reader already moved to the next node.
        boolean alreadyPositioned = false;
        // Reads nodes until the end element or the end of input. A TextState child is handed to
        // the TextPortion, whose readXml leaves the reader on the following node.
        while (true)
        {
            if (!alreadyPositioned && !reader.read())
            {
                return;
            }
            alreadyPositioned = false;
            switch (reader.getNodeType())
            {
                case 1: // element
                    if (xmlNames.indexOf(reader.getLocalName()) == 2)
                    {
                        this.getTextState().readXml(reader);
                        alreadyPositioned = true;
                    }
                    break;
                case 3: // text
                    // Text content is unescaped, "#$NL" markers become CRLF, and the result goes
                    // through setText, so line updates and change events apply.
                    setText(StringFormatter.replace(XmlText.unescape(reader.getValue()), "#$NL", "\r\n"));
                    break;
                case 15: // end element
                    return;
                default:
                    break;
            }
        }
    }

}
