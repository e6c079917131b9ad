/*
 * Holds sheet-level state read from a BaseState and later writes a numbering definition into a
 * CalendarComponent. The constructor pulls a flag, two date ranges, optional header and footer
 * PropertyContainer2 values and an optional summary from tagged properties. It then lets each
 * FormatRecord child of the summary update itself from a matching entry. applyToCalendar uses the
 * summary, the secondary range and the header style to build its output. The default constructor
 * leaves summary null, so applyToCalendar on such an instance adds nothing.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.DelegateList;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;
import com.belvovio.comparison.internal.core.common.mail.util.casting.BitMask;

/**
 * Context of a sheet.
 */
public final class SheetContext {
    /**
     * Header style.
     */
    private PropertyContainer2 headerStyle;

    /**
     * Footer style.
     */
    private PropertyContainer2 footerStyle;

    /**
     * Delegate created together with {@link #pageStore}.
     */
    ExecutableDelegate pageHolder;

    /**
     * Delegate list.
     */
    final DelegateList<ExecutableDelegate> pageStore = new DelegateList<ExecutableDelegate>() {
        {
            // Runs in the anonymous list's instance initializer, so pageHolder wraps this same
            // list. Because pageHolder has no initializer of its own, this value is not
            // overwritten afterward.
            pageHolder = new DelegateInvoker(this);
        }
    };

    /**
     * Summary.
     */
    private ConversionOptions2 summary;

    /**
     * Flag read from the context.
     */
    private boolean flagged;

    /**
     * Main range.
     */
    private AddressList primaryRange = new AddressList();

    /**
     * Secondary range.
     */
    private AddressList secondaryRange = new AddressList();

    /**
     * Creates a new instance.
     */
    public SheetContext() {
    }

    /**
     * Creates a new instance from a context.
     *
     * @param context The context.
     */
    SheetContext(BaseState context) {
        // The context is checked before any property is read from it.
        Preconditions.checkNotNull(context, EncodedStrings.decode(new byte[] {}));

        // A missing boolean counts as false, so flagged is true only when the property exists and
        // is true.
        Boolean flag = context.getBoolean(context.getTagId(10));
        if (flag == null) {
            flag = false;
        }
        flagged = flag;

        long primaryTag = context.getTagId(0x8235);
        // The holder starts out holding primaryRange itself. If tryGetDateTime writes nothing into
        // it, the copy back leaves primaryRange unchanged.
        AddressList[] primaryHolder = { primaryRange };
        context.tryGetDateTime(primaryTag, primaryHolder);
        primaryHolder[0].copyTo(primaryRange);

        long secondaryTag = context.getTagId(0x8236);
        AddressList[] secondaryHolder = { secondaryRange };
        context.tryGetDateTime(secondaryTag, secondaryHolder);
        secondaryHolder[0].copyTo(secondaryRange);

        // A header style is built only from data of at least 48 bytes. Shorter or absent data
        // leaves headerStyle null.
        byte[] data = context.getBytes(context.getTagId(0x8233));
        if (data != null && data.length > 47) {
            headerStyle = PropertyContainer2.ofSingleItem(data);
            headerStyle.setName(context.getString(context.getTagId(0x8234)));
        }

        // Footer data has no length check; any non-null array is parsed.
        data = context.getBytes(context.getTagId(0x8260));
        if (data != null) {
            footerStyle = PropertyContainer2.parse(data);
        }

        // Resetting data keeps the footer bytes from being taken as the summary. Tag ids of 1 or
        // less are skipped, and no summary is built.
        data = null;
        long summaryTag = context.getTagId(0x8216);
        if (summaryTag > 1) {
            data = context.getBytes(summaryTag);
        }

        if (data != null) {
            summary = RecordFactory.fromBytes(data);
        }

        // Each child searches the context's entries for a match on its bounds. The matched entry's
        // content then overrides only the fields whose flag bits the child holds.
        if (getSummary() != null) {
            for (FormatRecord child : getSummary().getChildren()) {
                BlipFillElement te = child.findMatching(context.getEntries());
                if (te != null) {
                    child.applyRecord(new MessageRecord(te.getContent(), false));
                }
            }
        }
    }

    /**
     * Gets the summary.
     *
     * @return Summary.
     */
    public final ConversionOptions2 getSummary() {
        return summary;
    }

    /**
     * Gets the footer style.
     *
     * @return Footer style.
     */
    public final PropertyContainer2 getFooterStyle() {
        return footerStyle;
    }

    /**
     * Gets the header style.
     *
     * @return Header style.
     */
    public final PropertyContainer2 getHeaderStyle() {
        return headerStyle;
    }

    /**
     * Gets the main range.
     *
     * @return Main range.
     */
    AddressList getPrimaryRange() {
        return primaryRange;
    }

    /**
     * Gets the secondary range.
     *
     * @return Secondary range.
     */
    AddressList getSecondaryRange() {
        return secondaryRange;
    }

    /**
     * Applies changes to a context.
     *
     * @param context Target context.
     */
     final void applyToCalendar(CalendarComponent context) {
        // Without a summary nothing is attached or added, not even the header style.
        if (this.summary != null) {
            if (headerStyle != null) {
                headerStyle.attach(context);
            }

            // An existing group item is reused only if it casts to MessageItem; otherwise a new
            // MessageItem is created and added to the context's groups.
            MessageItem messageItem = BitMask.<MessageItem>tryCast(context.findGroupItem(JsonElement.arrayLiteral), MessageItem.class);
            if (messageItem == null) {
                messageItem = new MessageItem();
                context.getGroups().add(messageItem);
            }

            ComponentList components = messageItem.getComponents();
            NumberingDefinition definition = summary.createRecord();
            // The end is set here only when the summary flags equal exactly 8225; any other value
            // adds the definition without touching its end.
            if (summary.getFlags() == 8225) {
                // A secondary range other than MAX_VALUE takes priority; otherwise the summary's
                // end handle is used. In both cases a time of 00:00 selects JsonDocument, and any
                // other time, such as 09:15, selects IsoDateTime.
                if (AddressList.notEquals(secondaryRange, AddressList.MAX_VALUE.copy())) {
                    if (isEmptyRange(secondaryRange)) {
                        definition.setEnd(new JsonDocument(secondaryRange.copy()));
                    } else {
                        definition.setEnd(new IsoDateTime(secondaryRange.copy()));
                    }
                } else {
                    if (isEmptyRange(summary.getEndHandle())) {
                        definition.setEnd(new JsonDocument(summary.getEndHandle().copy()));
                    } else {
                        definition.setEnd(new IsoDateTime(summary.getEndHandle().copy()));
                    }
                }
            }
            components.add(new NumberingResult(definition));
        }
    }

    /**
     * Checks whether the range has zero hour and minute, after adjustment by the header style if present.
     *
     * @param range The range.
     * @return Result.
     */
    private boolean isEmptyRange(AddressList range) {
        // Without a header style the raw range is tested, so 00:00 counts as empty and 05:30 does
        // not.
        if (getHeaderStyle() == null) {
            return (range.getHour() == 0 && range.getMinute() == 0);
        }

        // adjustForward receives range.copy() rather than range, and only the adjusted hour and
        // minute decide the result.
        AddressList adjusted = getHeaderStyle().adjustForward(range.copy());
        return (adjusted.getHour() == 0 && adjusted.getMinute() == 0);
    }
}
