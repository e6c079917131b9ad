/*
 * Converts between a contact document, a calendar component and a markup element with raw record
 * bytes, choosing the path by a kind code that each constructor sets. resolve yields a
 * CalendarComponent, buildItem a ResultPage and getRecord a MailItem, each by a switch on that
 * code. Kinds 1 and 2 throw NotImplementedException2, and codes with no case throw
 * UnexpectedValueException. Tag names and status values are matched by their position in one
 * shared static EncodingSelector, and those positions pick the case branches in buildRecord and
 * mapCode. The methods only read the constructor fields, except that toContent writes a generated
 * revision into a source document that has none.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.shaded.lib.mail.runtime.lang.BitMask;
import com.belvovio.comparison.internal.shaded.lib.mail.runtime.lang.EncodingSelector;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.exceptions.NotImplementedException2;
import com.belvovio.comparison.internal.shaded.lib.mail.system.io.ByteStream;
import com.belvovio.comparison.internal.shaded.lib.mail.system.io.RandomAccessSource;

import java.util.Iterator;

/// <summary>
/// Builds pages and calendar components from a contact document, a calendar component or a markup element.
/// </summary>
class ElementResolver {
    /**
     * Routes every dispatch method: the constructors set 0 for a contact document, 4 for a
     * calendar component and 5 for a markup element, while 3 reads the stored resolved page.
     */
    protected int kind;
    protected String label;
    protected ContactDocument source;
    protected ResultPage resolved;
    protected CalendarComponent content;

    // Fields for MailItem resolution
    protected MarkupElement descriptor = null;
    /**
     * Raw record bytes from which each child element of descriptor parses its own value;
     * buildRecord returns null when this or descriptor is null.
     */
    protected byte[] data = null;
    private RecordContext context;
    /**
     * Shared lookup whose indexOf gives the position of a string among its sixteen entries.
     * buildRecord switches on that position for child tag names (0, 2 to 6, 8 to 10) and mapCode
     * for status values (12 to 15). A position with no case, including whatever indexOf returns
     * for no match, is ignored in buildRecord and maps to 0 in mapCode.
     */
    private static final EncodingSelector keyIndex = new EncodingSelector(
            StringDecoder.decode(new byte[] {  }), StringDecoder.decode(new byte[] {  }),
            StringDecoder.decode(new byte[] {  }), StringDecoder.decode(new byte[] {  }),
            StringDecoder.decode(new byte[] {  }), StringDecoder.decode(new byte[] {  }),
            StringDecoder.decode(new byte[] {  }), StringDecoder.decode(new byte[] {  }),
            StringDecoder.decode(new byte[] {  }), StringDecoder.decode(new byte[] {  }),
            StringDecoder.decode(new byte[] {  }), StringDecoder.decode(new byte[] {  }),
            StringDecoder.decode(new byte[] {  }),
            StringDecoder.decode(new byte[] {  }), StringDecoder.decode(new byte[] {  }),
            StringDecoder.decode(new byte[] {  }));

    /**
     * Leaves kind at 0 with every reference field null.
     */
    public ElementResolver() {
    }

    /// <summary>
    /// Initializes a new instance of the {@link ElementResolver} class from a contact document.
    /// </summary>
    /// <param name="source">The document to convert.</param>
    public ElementResolver(ContactDocument source) {
        // Kind 0 sends resolve to toContent and buildItem to toPage.
        this.kind = 0;
        this.source = source;
    }

    /// <summary>
    /// Initializes a new instance of the {@link ElementResolver} class from a calendar component.
    /// </summary>
    /// <param name="content">The calendar component.</param>
    public ElementResolver(CalendarComponent content) {
        // Kind 4 makes resolve return content unchanged, whatever status is passed, and makes
        // buildItem parse it through buildFromElement.
        this.kind = 4;
        this.content = content;
    }

    /// <summary>
    /// Initializes a new instance of the {@link ElementResolver} class for MailItem resolution.
    /// </summary>
    /// <param name="descriptor">The markup element descriptor.</param>
    /// <param name="data">The record data.</param>
    /// <param name="context">The record context.</param>
    public ElementResolver(MarkupElement descriptor, byte[] data, RecordContext context) {
        // Kind 5 is the only kind getRecord accepts; resolve has no case for it and throws
        // UnexpectedValueException.
        this.kind = 5;
        this.descriptor = descriptor;
        this.data = data;
        this.context = context;
    }

    /// <summary>
    /// Returns the calendar component for the stored source.
    /// </summary>
    /// <param name="status">Event type of the component; a default is used when null.</param>
    /// <returns>The {@link CalendarComponent}.</returns>
    CalendarComponent resolve(EventType status) {
        // status is used only for kinds 0 and 3; kind 4 ignores it.
        switch (this.kind) {
            case 0:
                return this.toContent(this.source, status);
            case 1:
                throw new NotImplementedException2();
            case 2:
                throw new NotImplementedException2();
            case 3:
                return this.resolveNested(status);
            case 4:
                return this.content;
            default:
                throw new UnexpectedValueException(
                        "Unexpected value is discovered: {0}",
                        this.kind);
        }
    }

    /// <summary>
    /// Returns the page for the stored source.
    /// </summary>
    /// <returns>The {@link ResultPage}.</returns>
    ResultPage buildItem() {
        switch (this.kind) {
            case 0:
                return this.buildPage();
            case 1:
                throw new NotImplementedException2();
            case 2:
                throw new NotImplementedException2();
            case 3:
                // Returns the stored page as it is, which may be null.
                return this.resolved;
            case 4:
                return this.buildFromElement();
            case 5:
                // Builds a new MailItem on each call and casts its content reader to a ResultPage.
                return (ResultPage) this.buildRecord().getContentReader();
            default:
                throw new UnexpectedValueException(
                        "Unexpected value is discovered: {0}",
                        this.kind);
        }
    }

    /// <summary>
    /// Returns a MailItem record from the stored markup element and data.
    /// </summary>
    /// <returns>The {@link MailItem}.</returns>
    MailItem getRecord() {
        // Any kind other than 5 throws NotImplementedException2 here, not UnexpectedValueException
        // as the other dispatch methods do.
        switch (this.kind) {
            case 5:
                return this.buildRecord();
            default:
                throw new NotImplementedException2();
        }
    }

    /**
     * Returns null instead of throwing when the descriptor or data is missing or the root tag name
     * does not match. Otherwise each child element whose tag name is found in keyIndex sets one
     * property, and children with any other name are skipped.
     */
    private MailItem buildRecord() {
        if (descriptor == null || data == null) {
            return null;
        }
        // Only a descriptor whose tag name equals this decoded root name is converted; any other
        // descriptor yields null.
        if (!StringDecoder.decode(new byte[] {  }).equals(descriptor.getTagName())) {
            return null;
        }
        MailItem mail = new MailItem(1);
        // The context is attached before any property is set.
        mail.setContext(context);
        mail.setProperty(PropertyTag.ITEM_CLASS, StringDecoder.decode(new byte[] {  }));
        for (MarkupElement element : descriptor.getChildren()) {
            switch (keyIndex.indexOf(element.getTagName())) {
                case 0:
                    String[] parts = element.parseValues(data);
                    // Categories are set only when parsing yields at least one value, so a null or
                    // empty result leaves them unset.
                    if (parts != null && parts.length > 0) {
                        mail.setCategories(parts);
                    }
                    break;
                case 2:
                    AddressList addr = element.parseElement(data).copy();
                    mail.setProperty(PropertyTag.SENT_TIME, addr.copy());
                    break;
                case 3:
                    AddressList addr3 = element.parseElement(data).copy();
                    mail.setProperty(PropertyTag.RECEIVED_TIME, addr3.copy());
                    break;
                case 4:
                    AddressList addr4 = element.parseElement(data).copy();
                    // A due time equal to AddressList.MIN_VALUE counts as absent and is not
                    // stored, unlike the sent, received, creation and modification times, which
                    // are stored whatever their value.
                    if (AddressList.notEquals(addr4, AddressList.MIN_VALUE)) {
                        mail.setProperty(PropertyTag.DUE_TIME, addr4.copy());
                    }
                    break;
                case 5:
                    mail.setProperty(PropertyTag.LOCATION, element.decodeText(data));
                    break;
                case 6:
                    String text = element.decodeText(data);
                    // The decoded text is turned back into bytes with StringEncoder before it is
                    // stored as body content.
                    mail.setBodyContent(StringEncoder.encode(text), 1);
                    break;
                case 8:
                    // The parsed integer is boxed before it is stored as the priority.
                    mail.setProperty(PropertyTag.PRIORITY, Integer.valueOf(element.parseIntOrZero(data)));
                    break;
                case 9:
                    AddressList addr9 = element.parseElement(data).copy();
                    mail.setProperty(PropertyTag.CREATION_TIME, addr9.copy());
                    break;
                case 10:
                    AddressList addr10 = element.parseElement(data).copy();
                    mail.setProperty(PropertyTag.MODIFICATION_TIME, addr10.copy());
                    break;
            }
        }
        return mail;
    }

    /**
     * Copies subject, file name and copies of the two AddressList values into a new page, then
     * adds the owner, recipients and attachments only where the source holds them; the source
     * itself is only read.
     */
    protected final ResultPage toPage(ContactDocument source) {
        ResultPage result = new ResultPage(source.getSubject(), source.getFileName(),
                source.getPrimaryProperties().copy(), source.getSecondaryProperties().copy());
        // The float ratio is boxed and converted by BitMask.toInt; toContent uses the same
        // conversion for its percent-complete property, so both outputs carry the same value.
        result.setPercentComplete(BitMask.toInt(Float.valueOf(source.getRatio()), 13));
        if (source.getLineEnding() != null) {
            // The owner entry's display name goes to both the owner object and the owner name, and
            // its address goes to the owner email.
            result.getUsers().getOwner().setDisplayName(source.getLineEnding().getDisplayName());
            result.getUsers().getOwner().setEmailAddress(source.getLineEnding().getAddress());
            result.getUsers().setOwnerName(source.getLineEnding().getDisplayName());
        }
        if (source.getEncoding() != null) {
            for (Iterator iterator = source.getEncoding().iterator(); iterator.hasNext();) {
                AddressEntry source5x = (AddressEntry) iterator.next();
                // Each entry is added with type 1, the same value buildFromElement passes for
                // recipients.
                result.getUsers().getRecipients().addRecipient(source5x.getAddress(), source5x.getDisplayName(), 1);
            }
        }
        if (source.getMetadata() != null) {
            for (Iterator iterator = source.getMetadata().iterator(); iterator.hasNext();) {
                MimeAttachment attach = (MimeAttachment) iterator.next();
                // Each attachment gets a fresh 4096-byte buffer, and reading stops at the first
                // read that returns 0 or less.
                byte[] buff = new byte[4096];
                RandomAccessSource rd = attach.getRawStream();
                ByteStream ms = new ByteStream();
                int n;
                // copy the attachment stream into memory
                while ((n = rd.read(buff, 0, buff.length)) > 0) {
                    ms.write(buff, 0, n);
                }
                // The whole attachment is held in memory as one byte array before it is added
                // under getFileName2.
                result.getAttachments().addAttachment(attach.getFileName2(), ms.toArray());
            }
        }
        return result;
    }

    /// <summary>
    /// Builds a calendar component from a contact document.
    /// </summary>
    /// <param name="source">Source document.</param>
    /// <param name="status">Event type of the component; a default is used when null.</param>
    /// <returns>The {@link CalendarComponent}.</returns>
    protected final CalendarComponent toContent(ContactDocument source, EventType status) {
        // Calendar-level properties: the event type, a product identifier and the current version,
        // kept apart from the per-item properties gathered in em.
        PropertyList header = new PropertyList();
        header.add(status == null ? EventType.DEFAULT : status);
        String src = StringDecoder.decode(new byte[] {  });
        header.add(new ProductProperty(src));
        header.add(VersionProperty.CURRENT);
        // Collects the properties of the single item that is placed in the EventCollection at the
        // end.
        PropertyList em = new PropertyList();
        if (source.getLineEnding() != null) {
            ParameterList param = new ParameterList();
            String val = source.getLineEnding().getAddress();
            // The name parameter prefers the display name and falls back to the address when the
            // name is null or empty, while the property value is always formatted from the
            // address.
            if (!StringUtils.isNullOrEmpty(source.getLineEnding().getDisplayName())) {
                val = source.getLineEnding().getDisplayName();
            }
            param.add(new NameParameter(val));
            em.add(new OrganizerProperty(param,
                    StringUtils.format(StringDecoder.decode(new byte[] {  }),
                            new Object[] {
                                    source.getLineEnding().getAddress()
                            })));
        }

        if (source.getEncoding() != null) {
            for (Iterator iterator1 = source.getEncoding().iterator(); iterator1.hasNext();) {
                AddressEntry ad = (AddressEntry) iterator1.next();
                ParameterList param = new ParameterList();
                // Every recipient gets role REQUIRED and the same name-or-address rule as the
                // organizer.
                param.add(RoleParameter.REQUIRED);
                String val = ad.getAddress();
                if (!StringUtils.isNullOrEmpty(ad.getDisplayName())) {
                    val = ad.getDisplayName();
                }
                param.add(new NameParameter(val));
                em.add(
                        new StringValue(param,
                                StringUtils.format(StringDecoder.decode(new byte[] {  }),
                                        new Object[] {
                                                ad.getAddress()
                                        })));
            }
        }
        ParameterList param = new ParameterList();
        em.add(new DescriptionProperty(param, source.getFileName()));
        em.add(new SummaryProperty(source.getSubject()));

        // A missing revision is filled with a new key and written back into the source, so
        // converting the same document again yields the same UID.
        if (StringUtils.isNullOrEmpty(source.getRevision())) {
            source.setRevision(ByteKey.newKey().toString());
        }

        em.add(new UidProperty(source.getRevision()));
        if (!StringUtils.isNullOrEmpty(source.getTitle())) {
            em.add(new TitleProperty(source.getTitle()));
        }
        em.add(AccessProperty.PUBLIC);
        em.add(new CountProperty(source.getPageCount()));
        // Takes the current time at conversion, so two conversions of one document differ in this
        // property.
        em.add(new TimestampProperty(AddressList.now().copy()));

        // Codes 1 to 4 each add one command, for example 2 adds COMPLETED; 0 and any other value
        // add no status property.
        if (source.getStatus() != 0) {
            switch (source.getStatus()) {
                case 1:
                    em.add(CommandType.IN_PROCESS);
                    break;
                case 2:
                    em.add(CommandType.COMPLETED);
                    break;
                case 3:
                    em.add(CommandType.NEEDS_ACTION);
                    break;
                case 4:
                    em.add(CommandType.CANCELLED);
                    break;
                default:
                    break;
            }
        }

        em.add(new PercentCompleteProperty(BitMask.toInt(Float.valueOf(source.getRatio()), 13)));
        em.add(new PositionProperty(source.getPosition()));
        // Only attachments whose content data is non-null add a property; the others are skipped.
        Iterator iterator = source.getMetadata().iterator();
        while (iterator.hasNext()) {
            AttachProperty obj = ((MimeAttachment) iterator.next()).getContentData();
            if (obj != null) {
                em.add(obj);
            }
        }
        // The zone comes from the local clock, and both date properties are tagged with its id.
        ZoneInfo zone = new ZoneInfo(ClockFactory.getLocal());
        // A start equal to AddressList.MIN_VALUE means no start and adds nothing; a value of kind
        // 2 is used as it is, and any other kind is first converted with toLocalTime.
        if (AddressList.notEquals(source.getPrimaryProperties(), AddressList.MIN_VALUE)) {
            AddressList primary = (source.getPrimaryProperties().getKind() != 2L
                    ? source.getPrimaryProperties().toLocalTime()
                    : source.getPrimaryProperties()).copy();
            StartDateProperty source5x = new StartDateProperty(zone);
            source5x.setValue(new DateValue(primary.copy()));
            source5x.getParameters().add(new TimeZoneParameter(ClockFactory.getLocal().getId()));
            em.add(source5x);
        }

        // The due date follows the same rule as the start date.
        if (AddressList.notEquals(source.getSecondaryProperties(), AddressList.MIN_VALUE)) {
            AddressList secondary = (source.getSecondaryProperties().getKind() != 2L
                    ? source.getSecondaryProperties().toLocalTime()
                    : source.getSecondaryProperties()).copy();
            DueDateProperty source5x2 = new DueDateProperty(zone);
            source5x2.setValue(new DateValue(secondary.copy()));
            source5x2.getParameters().add(new TimeZoneParameter(ClockFactory.getLocal().getId()));
            em.add(source5x2);
        }

        if (!StringUtils.isNullOrEmpty(source.getCreator())) {
            ParameterList param2 = new ParameterList();
            param2.add(new ValueTypeParameter(StringDecoder.decode(new byte[] {  })));
            em.add(new CreatorProperty(param2, source.getCreator()));
        }

        if (!StringUtils.isNullOrEmpty(source.getProducer())) {
            em.add(new ProducerProperty(source.getProducer()));
        }

        // All item properties go into one ElementSet, so the result holds exactly one item.
        ElementSet arg4 = new ElementSet(em);
        EventCollection ec = new EventCollection();
        ec.addItem(arg4);

        CalendarComponent result = new CalendarComponent(header, ec);
        return result;
    }

    /// <summary>
    /// Returns the page built from the stored contact document.
    /// </summary>
    /// <returns>The {@link ResultPage}.</returns>
    private ResultPage buildPage() {
        return this.toPage(this.source);
    }

    /// <summary>
    /// Returns the calendar component of the stored page, or null when there is none.
    /// </summary>
    /// <param name="status">Event type of the component.</param>
    /// <returns>The {@link CalendarComponent}.</returns>
    private CalendarComponent resolveNested(EventType status) {
        if (this.resolved == null) {
            return null;
        }
        return this.resolved.createCalendar(status);
    }

    /**
     * Copies the fields of one element set of content into a new page in an order that later steps
     * need. Start and due come before estimated work, estimated work and percent before actual
     * work, and the body before computeFlags, which reads the page's body data.
     */
    private ResultPage buildFromElement() {
        ResultPage page = new ResultPage();
        // With no group found for JsonElement.booleanLiteral, this throws
        // InvalidOperationException2 instead of returning an empty page.
        ElementSet currentEl = (ElementSet) this.content.findGroupItem(JsonElement.booleanLiteral);
        if (currentEl == null) {
            throw new InvalidOperationException2(
                    StringDecoder.decode(new byte[] {  }));
        }

        if (currentEl.getPercentCompleteProperty() != null) {
            page.setPercentComplete(currentEl.getPercentCompleteProperty().getPercent());
        }

        if (currentEl.getStartProperty() != null && currentEl.getStartProperty().getDateValue() != null) {
            page.setStartDate(currentEl.getStartProperty().getDateValue().getDateTime().copy());
        }

        // Without an explicit due date, the due is the start plus the duration, and only when a
        // start was set; a start of 09:00 with a 90-minute duration gives 10:30.
        if (currentEl.getDueProperty() != null && currentEl.getDueProperty().getDateValue() != null) {
            page.setDueDate(currentEl.getDueProperty().getDateValue().getDateTime().copy());
        } else if (currentEl.getDurationProperty() != null
                && currentEl.getDurationProperty().getDuration() != null
                && AddressList.notEquals(page.getStartDate(), AddressList.MIN_VALUE)) {
            page.setDueDate(currentEl.getDurationProperty().getDuration().addTo(page.getStartDate().copy()).copy());
        }

        if (currentEl.getCompletedProperty() != null && currentEl.getCompletedProperty().getDateValue() != null) {
            page.setCompletedDate(currentEl.getCompletedProperty().getDateValue().getDateTime().copy());
        }

        if (AddressList.notEquals(page.getDueDate(), AddressList.MIN_VALUE)
                && AddressList.notEquals(page.getStartDate(), AddressList.MIN_VALUE)) {
            // Estimated work is the span from start to due in minutes, so the example above gives
            // 90; it is set only when both dates differ from AddressList.MIN_VALUE.
            page.setEstimatedWork(BitMask.toInt(
                    Double.valueOf(page.getDueDate().subtract(page.getStartDate().copy()).duration().getTotalMinutes()), 14));
        }

        // Integer arithmetic truncates: 90 minutes at 50 percent gives 45, and at 33 percent gives
        // 2970 / 100 = 29.
        page.setActualWork(page.getEstimatedWork() * page.getPercentComplete() / 100);

        if (currentEl.getReminderProperty() != null && currentEl.getReminderProperty().getDateValue() != null) {
            page.setReminderDate(currentEl.getReminderProperty().getDateValue().getDateTime().copy());
        }

        // Runs before computeFlags, which reads the page's body data; a null result leaves the
        // compressed body unset.
        byte[] file = BodyConverter.convert(currentEl, null, null, page);
        if (file != null) {
            page.setCompressedBody(BodyConverter.compress(file));
        }

        if (currentEl.getOrganizerProperty() != null) {
            TextProperty3 st = currentEl.getOrganizerProperty().findParameter("");
            if (st != null) {
                page.getUsers().getOwner().setDisplayName(st.getValue());
            }
            String uri = StringUtils.replace(currentEl.getOrganizerProperty().getValue(),
                    StringDecoder.decode(new byte[] {  }),
                    StringUtils.EMPTY);
            // The address type is set only when none exists and the cleaned value passes
            // PropertyType.isAddress, so an existing type is never overwritten.
            if (page.getUsers().getOwner().getAddressType() == null
                    && PropertyType.isAddress(uri)) {
                page.getUsers().getOwner().setAddressType("");
            }
            page.getUsers().getOwner().setEmailAddress(uri);
        }

        Iterable<ValueBase> items = currentEl.findProperties(ValueBase.ATTENDEE);
        if (items != null) {
            for (ValueBase item : items) {
                StringValue group = (StringValue) item;
                String ek = StringUtils.EMPTY;
                TextProperty3 val = group.findParameter("");
                if (val != null) {
                    ek = val.getValue();
                }

                String n = StringUtils.replace(group.getValue(),
                        StringDecoder.decode(new byte[] {  }),
                        StringUtils.EMPTY);
                // A recipient with no name parameter, or with an empty one, uses its cleaned
                // address as its display name.
                page.getUsers().getRecipients().addRecipient(n,
                        StringUtils.isNullOrEmpty(ek) ? n : ek, 1);
            }
        }

        if (currentEl.getStatusProperty() != null) {
            // mapCode turns the status text into a code from 1 to 4, or 0 when it is not found.
            page.setStatus(mapCode(currentEl.getStatusProperty()));
        }

        // Relies on the body and status set above.
        int flags = computeFlags(page, currentEl);
        page.setFlags(flags);

        if (currentEl.getLabelProperty() != null) {
            page.setLabel(currentEl.getLabelProperty().getValue());
        }

        if (currentEl.getDescriptionProperty() != null) {
            page.setBody(currentEl.getDescriptionProperty().getValue());
        }
        return page;
    }

    /// <summary>
    /// Calculates flags for the page.
    /// </summary>
    /// <param name="page">The page being built.</param>
    /// <param name="page2">The element set the page is built from.</param>
    /// <returns>Flags for the page.</returns>
    private static int computeFlags(ResultPage page, ElementSet page2) {
        // Bit 1 is set when the status maps to code 2 and bit 8 when the page has body data;
        // status code 2 with body data gives 1 | 8 = 9, and neither gives 0.
        int result = 0;
        if (page2.getStatusProperty() != null
                && mapCode(page2.getStatusProperty()) == 2) {
            result |= 1;
        }

        if (page.getBodyData() != null) {
            result |= 8;
        }

        return result;
    }

    /// <summary>
    /// Maps a status value to its numeric code.
    /// </summary>
    /// <param name="asCommand">Status value of the element set.</param>
    /// <returns>Numeric status code; 0 when the value is not known.</returns>
    private static int mapCode(CommandType asCommand) {
        // Positions 12 to 15 of keyIndex map in order to codes 1 to 4.
        switch (keyIndex.indexOf(asCommand.getValue())) {
            case 12:
                return 1;
            case 13:
                return 2;
            case 14:
                return 3;
            case 15:
                return 4;
            default:
                return 0;
        }
    }
}
