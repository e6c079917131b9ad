/*
 * Turns a field's evaluated value into display text by running switch-driven steps in a fixed
 * order. evaluate tries number conversion, then the numeric picture, then page-number formatting,
 * and stops at the first that succeeds; a date/time format is tried next, and a date result goes
 * through number conversion again. Text-case switches then act on whatever text came out. The
 * steps hand text to each other through a shared ValueHolder, and the switch list is parsed from
 * the owner's field code once and cached; buildSpecs separately assembles a chain of value sources
 * from the same switches.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.document.fields.holders.BoolHolder;
import com.belvovio.comparison.internal.core.document.fields.holders.NumberHolder;
import com.belvovio.comparison.internal.core.document.fields.holders.ValueHolder;
import com.belvovio.comparison.internal.core.document.fields.internal.NumberWords;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

/**
 * Formats the value of a field according to its switches.
 */
public class FieldFormatter
{
    /**
     * Field whose code, context, section and default format supply every input the steps read.
     */
    private FieldBase owner;
    /**
     * Filled by the first getSwitches call and reused afterwards, so the field code is parsed only
     * once per formatter.
     */
    private SwitchList switches;
    
    FieldFormatter(final FieldBase owner) {
        this.owner = owner;
    }
    
    /**
     * Returns true when any step applied. The holder receives null rather than an empty result
     * when the text ends null, and its flag comes only from the numeric picture step.
     */
    final boolean evaluate(final DocumentNode documentNode, final ValueHolder<FormattedResult> valueHolder) throws Exception {
        final ValueHolder<TextValue> s = new ValueHolder<>(null);
        final BoolHolder b = new BoolHolder(false);
        // Each step resets the holder on entry, so when all three fail the holder ends with the
        // null set by page-number formatting, and bk is null here.
        final boolean b2 = this.applyNumberConversion(documentNode, s) || this.applyNumericPicture(documentNode, s, b) || this.applyPageNumberFormat(documentNode, s);
        TextValue bk = s.get();
        // Only applyNumericPicture sets this flag; later steps never change it.
        final boolean formatFlag = b.getBoolean();
        boolean b3 = false;
        if (!b2) {
            s.set(bk);
            // The date/time format is only tried when no numeric format applied
            b3 = this.applyDateTimeFormat(documentNode, s);
            bk = s.get();
            if (b3) {
                // The date text is converted again only when a number switch with a format name is
                // set and the text reads as a number; otherwise it stays as the date text.
                bk = this.reapplyNumberConversion(bk);
            }
        }
        s.set(bk);
        // Case switches run last, so they act on the output of whichever format step produced the
        // text.
        final boolean a = this.applyTextSwitches(bk, s);
        final TextValue bk2 = s.get();
        valueHolder.set((bk2 != null) ? new FormattedResult(bk2, formatFlag) : null);
        return b2 || b3 || a;
    }
    
    /**
     * Starts from the node's raw text, so that text stays in the holder on failure. An explicit \@
     * argument is used together with the document's locale formatter; without it the owner's
     * default format is used with a null formatter, and a null default means no date formatting.
     */
    private boolean applyDateTimeFormat(final DocumentNode value, final ValueHolder<TextValue> volatileHolder) {
        volatileHolder.set(TextValue.of(value.getText()));
        String s = this.getNumericSwitchText();
        final boolean b = s != null;
        if (!b) {
            s = this.owner.getDefaultFormat();
        }
        if (s == null) {
            return false;
        }
        LocaleFormatter formatter = null;
        if (b) {
            formatter = this.owner.getContext().getDocument().getDrawingState().getFormatter();
        }
        final String a2 = value.formatDate(s, this.owner.getFieldCode().getCulture(), formatter);
        if (a2 != null) {
            volatileHolder.set(TextValue.of(a2));
            return true;
        }
        return false;
    }
    
    /**
     * Null or empty text comes back unchanged. So does text whose number switch has no format name
     * in SwitchTable, and text that fails number conversion.
     */
    private TextValue reapplyNumberConversion(final TextValue bk) {
        if (TextValues.isNullOrEmpty(bk)) {
            return bk;
        }
        final SwitchList switches = this.getSwitches();
        final String formatName = SwitchTable.getFormatName(switches.getNumberSwitch());
        if (StringChecks.hasText(formatName)) {
            final ValueHolder<TextValue> s = new ValueHolder<>(null);
            if (this.applyNumberConversion(new StringValue(bk.getString()), s)) {
                return s.get();
            }
        }
        return bk;
    }
    
    /**
     * The holder starts as the node's raw text and the flag as false. An empty or missing \#
     * switch text reports failure at once.
     */
    private boolean applyNumericPicture(final DocumentNode value, final ValueHolder<TextValue> volatileHolder, final BoolHolder flag) throws Exception {
        volatileHolder.set(TextValue.of(value.getText()));
        flag.setBoolean(false);
        final TextValue pageSwitchValue = this.getPageSwitchValue();
        if (TextValues.isNullOrEmpty(pageSwitchValue)) {
            return false;
        }
        final FormattedResult a = value.applyPicture(pageSwitchValue.replaceChar(40, 30), this.owner);
        // A null result from applyPicture means the picture did not apply, so the raw text stays
        // in the holder.
        if (a != null) {
            volatileHolder.set(a.getValue());
            flag.setBoolean(a.getFormatFlag());
            return true;
        }
        return false;
    }
    
    /**
     * Fails when the node is not numeric, when its value truncated to long is negative, or when
     * there is no number switch. Truncation matters: -0.5 becomes 0 and is accepted, while -1.2
     * becomes -1 and is rejected.
     */
    private boolean applyNumberConversion(final DocumentNode value, final ValueHolder<TextValue> volatileHolder) {
        volatileHolder.set(null);
        final NumberHolder numberHolder = new NumberHolder(0.0);
        if (!value.tryGetNumber(numberHolder)) {
            return false;
        }
        final double number = numberHolder.getDouble();
        if ((long)number < 0L) {
            return false;
        }
        final int numberSwitch = this.getSwitches().getNumberSwitch();
        if (numberSwitch == 0) {
            return false;
        }
        final FieldBase owner = this.owner;
        final LocaleFormatter formatter = owner.getContext().getDocument().getDrawingState().getFormatter();
        // A document-level locale formatter takes precedence; if it returns null for this switch,
        // the built-in conversions below run instead.
        if (formatter != null) {
            volatileHolder.set(TextValue.of(formatter.formatValue(number, numberSwitch)));
            if (volatileHolder.get() != null) {
                return true;
            }
        }
        // Codes 15 and 41 have no built-in conversion and report failure. Code 20 spells the value
        // with NumberWords. Every other code formats the value truncated to long in the style
        // SwitchTable gives for that code, so 3.9 is formatted as 3.
        switch (numberSwitch) {
            case 15:
            case 41: {
                return false;
            }
            case 20: {
                volatileHolder.set(TextValue.of(NumberWords.toWords(number)));
                break;
            }
            default: {
                volatileHolder.set(TextValue.of(NumberFormats.formatNumber((long)number, SwitchTable.getNumberStyle(numberSwitch), false)));
                break;
            }
        }
        return true;
    }
    
    /**
     * Needs a numeric node and a section on the owner. The value is cast to int and formatted in
     * the section's page number style, and a chapter prefix is added when readSequence returns
     * text.
     */
    private boolean applyPageNumberFormat(final DocumentNode value, final ValueHolder<TextValue> volatileHolder) throws Exception {
        volatileHolder.set(null);
        final NumberHolder numberHolder = new NumberHolder(0.0);
        if (!value.tryGetNumber(numberHolder)) {
            return false;
        }
        final double number = numberHolder.getDouble();
        final FieldBase owner = this.owner;
        final Section section = owner.getSection();
        if (section != null) {
            volatileHolder.set(TextValue.of(NumberFormats.formatPageNumber((int)number, section.getProperties().getPageNumberStyle(), false)));
            final String readSequence = this.readSequence(section);
            if (StringChecks.hasText(readSequence)) {
                final char c = getSeparatorChar(section.getProperties().getChapterSeparator());
                // Produces prefix, separator and page text with an exact-size builder: prefix "2",
                // separator index 0 and page text "5" give "2-5".
                volatileHolder.set(new TextBuilder(readSequence.length() + 1 + volatileHolder.get().getLength()).appendString(readSequence, new ChangeEvent()).appendChar(c, new ChangeEvent()).appendText(volatileHolder.get()).toText());
            }
            return true;
        }
        return false;
    }
    
    /**
     * Returns null when the section's chapter heading level is 0 or HeadingFinder finds no
     * heading. Otherwise it returns the heading's list label, rendered with a new FormatState.
     */
    private String readSequence(final Section section) throws Exception {
        final boolean b = section.getProperties().getChapterHeadingLevel() != 0;
        if (!b) {
            return null;
        }
        final BlockNode2 heading = HeadingFinder.find(this.owner, section);
        if (heading != null) {
            return ListLabelBuilder.buildLabel(heading.getListLabel().getLevels(), new FormatState());
        }
        return null;
    }
    
    /**
     * Separator indexes 0 to 4 map to hyphen, period, colon, em dash and en dash. Any other index
     * throws IllegalArgumentException, which leaves evaluate through its throws clause.
     */
    private static char getSeparatorChar(final int n) {
        switch (n) {
            case 0: {
                return '-';
            }
            case 1: {
                return '.';
            }
            case 2: {
                return ':';
            }
            case 3: {
                return '\u2014';
            }
            case 4: {
                return '\u2013';
            }
            default: {
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: separator");
            }
        }
    }
    
    /**
     * Walks the switches in list order and applies each one whose SwitchTable text case is
     * non-zero, chaining results, so a second case switch acts on the first one's output. Returns
     * true if at least one applied.
     */
    private boolean applyTextSwitches(final TextValue b, final ValueHolder<TextValue> volatileHolder) {
        volatileHolder.set(b);
        boolean b2 = false;
        final FieldBase owner = this.owner;
        final LocaleFormatter formatter = owner.getContext().getDocument().getDrawingState().getFormatter();
        final SwitchList switches = this.getSwitches();
        for (final Object item : switches) {
            final int switchCode = (Integer)item;
            final int textCase = SwitchTable.getTextCase(switchCode);
            if (textCase == 0) {
                continue;
            }
            volatileHolder.set(applyTextSwitch(volatileHolder.get(), switchCode, textCase, formatter));
            b2 = true;
        }
        return b2;
    }
    
    /**
     * The locale formatter gets the first try; when it returns null, or there is no formatter,
     * applyCase uses the table's case.
     */
    private static TextValue applyTextSwitch(final TextValue value, final int switchCode, final int textCase, final LocaleFormatter formatter) {
        String s;
        if (formatter != null && (s = formatter.formatText(value.getString(), switchCode)) != null) {
            return TextValue.of(s);
        }
        return NodeComparerHelper.applyCase(value, textCase);
    }
    
    /**
     * Scans the switches from last to first and adds a source for codes 53 and 54, ignoring all
     * others. When neither code occurs, it falls back to the owner itself if the owner is a
     * ValueSource, or else to a CharFormatSource when the field type has no format of its own and
     * \# has no argument. A default style provider is appended last for field types that use it.
     */
    final ValueSource buildSpecs() {
        final SpecChain chain = new SpecChain();
        for (int i = this.getSwitches().getCount() - 1; i >= 0; --i) {
            switch (this.getSwitches().getAt(i)) {
                case 53: {
                    chain.push(new CharFormatSource(this.owner));
                    continue;
                }
                case 54: {
                    chain.push(new RunSequence(this.owner));
                    continue;
                }
            }
        }
        if (chain.isEmpty()) {
            final ValueSource existing = TypeCast.as(this.owner, ValueSource.class);
            if (existing != null) {
                chain.append(existing);
            }
            else if (!FieldTypes.hasOwnFormat(this.owner) && StringFormatter.isNullOrEmpty(this.getFieldTextSwitch())) {
                chain.append(new CharFormatSource(this.owner));
            }
        }
        if (FieldTypes.usesDefaultStyle(this.owner.getType())) {
            chain.append(DefaultStyleProvider.INSTANCE);
        }
        return chain;
    }
    
    /**
     * Reads \# as an argument string, which buildSpecs checks for emptiness; getPageSwitchValue
     * reads the same switch as text for the numeric picture.
     */
    public String getFieldTextSwitch() {
        return this.owner.getFieldCode().getSwitchArgument("\\#", false);
    }
    
    private TextValue getPageSwitchValue() {
        return this.owner.getFieldCode().getSwitchText("\\#");
    }
    
    /**
     * When this is non-null, applyDateTimeFormat uses it, together with the locale formatter, in
     * place of the owner's default format.
     */
    public String getNumericSwitchText() {
        return this.owner.getFieldCode().getSwitchArgument("\\@", false);
    }
    
    public SwitchList getSwitches() {
        if (this.switches != null) {
            return this.switches;
        }
        return this.switches = new SwitchList(this.owner.getFieldCode());
    }
    
    /**
     * Label options handed to ListLabelBuilder for the chapter prefix. It holds one int: setState
     * stores it, getState returns it whatever argument is passed, and isActive reports it as
     * non-zero for any character.
     */
    static final class FormatState implements LabelOptions
    {
        private int state;
        
        private FormatState() {
        }
        
        @Override
        public final void setState(final int state) {
            this.state = state;
        }
        
        @Override
        public final boolean isActive(final char c) {
            return this.state != 0;
        }
        
        @Override
        public final int getState(final int state) {
            return this.state;
        }
        
        /**
         * Codes 5, 6 and 7 map to 0 and all others pass through, so 6 becomes 0 while 4 stays 4.
         */
        @Override
        public final int mapState(final int n) {
            switch (n) {
                case 5:
                case 6:
                case 7: {
                    return 0;
                }
                default: {
                    return n;
                }
            }
        }
    }
}
