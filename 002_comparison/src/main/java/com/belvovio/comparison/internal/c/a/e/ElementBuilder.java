/*
 * Converts one calendar appointment between three forms: an appointment item, a calendar document
 * made of property lists and components, and a message built from a binary record described by
 * field descriptors. The constructor used sets a numeric state and stores the one source that
 * state works from. resolve, getPage and getMessage then switch on that state to build the form
 * asked for, so the same instance can yield different outputs from one source. Child field names
 * and busy status values are matched by their position in the shared tagLookup table, and that
 * position chooses the branch.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.mail.calendar.common.DateTime;
import com.belvovio.comparison.internal.core.mail.calendar.common.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.mail.calendar.common.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.mail.calendar.common.io.MemoryStream;
import com.belvovio.comparison.internal.core.mail.calendar.common.io.Stream;
import com.belvovio.comparison.internal.core.mail.calendar.system.lang.Guid;
import com.belvovio.comparison.internal.core.mail.calendar.system.lang.Strings;
import com.belvovio.comparison.internal.core.mail.calendar.system.runtime.StringSwitchMap;
import com.belvovio.comparison.internal.core.mail.calendar.system.runtime.TypeConverter;

/**
 * Each call rebuilds its result from the stored source, except in states 3 and 4, where a stored
 * entry or document is used directly.
 */
class ElementBuilder
{

    /**
     * Selects the source that conversions read: 0 uses sourceItem, 4 uses cachedDocument, 5 uses
     * fieldDescriptor with data, and 3 uses resultPage; 1 and 2 make every conversion throw
     * NotSupportedException.
     */
    protected int state;


    protected  String fileName;


    protected  AppointmentItem sourceItem;


    /**
     * Read only in state 3, where getPage returns it as is and resolve converts it to a document.
     */
    protected  CalendarEntry resultPage;


    protected  CalendarDocument cachedDocument;


    protected FieldDescriptor fieldDescriptor = null;


    protected byte[] data = null;


    /**
     * Handed to the built message so it can use it when the message is created from raw bytes.
     */
    private ConversionContext context;


    /**
     * Leaves state at 0 and every source field unset.
     */
    public ElementBuilder()
    {
    }


    public ElementBuilder(AppointmentItem source)
    {
        state = 0;
        sourceItem = source;
    }


    public ElementBuilder(CalendarDocument doc)
    {
        state = 4;
        cachedDocument = doc;
    }


    /**
     * The byte array is not parsed here; each child descriptor reads its own value from it later,
     * in buildMessage.
     */
    public ElementBuilder(FieldDescriptor fieldDescr, byte[] messageData, ConversionContext rtfContext)
    {
        state = 5;
        fieldDescriptor = fieldDescr;
        data = messageData;
        context = rtfContext;
    }


    /**
     * In state 0 a new document is built on each call, and parent becomes its method property. In
     * state 4 parent is ignored and the stored document is returned. State 3 gives null when
     * resultPage is unset.
     */
    CalendarDocument resolve(CalendarMethod parent)
    {
        switch (state)
        {
        case 0:
            return buildDocument(sourceItem, parent);
        case 1:
            throw new NotSupportedException();
        case 2:
            throw new NotSupportedException();
        case 3:
            return resolveNested(parent);
        case 4:
            return cachedDocument;
        default:
            throw new FormattedException("Unexpected value is discovered: {0}", state);
        }
    }


    /**
     * State 5 builds the message and converts it with toItem. Any other state that is not handled
     * throws FormattedException, which reports the state value.
     */
    CalendarEntry getPage()
    {
        switch (state)
        {
        case 0:
            return convertRoot();
        case 1:
            throw new NotSupportedException();
        case 2:
            throw new NotSupportedException();
        case 3:
            return resultPage;
        case 4:
            return buildFromDocument();
        case 5:
            return (CalendarEntry) buildMessage().toItem();
        default:
            throw new FormattedException("Unexpected value is discovered: {0}", state);
        }
    }


    /**
     * Only state 5 can yield a message; it is null when buildMessage finds no usable input.
     */
    MapiMessage getMessage()
    {
        switch (state)
        {
        case 5:
            return buildMessage();
        default:
            throw new NotSupportedException();
        }
    }


    /**
     * Gives null when the descriptor or data is missing, or when the descriptor's own name does
     * not match the expected root name. Otherwise it starts a message, sets its context and
     * message class, and copies each child field it knows into a property.
     */
    private MapiMessage buildMessage()
    {
        if (fieldDescriptor == null || data == null)
        {
            return null;
        }
        if (StringDecoder.decode(new byte[]{}).equals(fieldDescriptor.getName()))
        {
            MapiMessage msgBuilder = new MapiMessage(1);
            msgBuilder.setContext(context);
            msgBuilder.setProperty(MapiPropertyTags.MESSAGE_CLASS, StringDecoder.decode(new byte[]{}));

            for (FieldDescriptor field:fieldDescriptor.getChildren())
            {
                // The child's position in tagLookup picks the property. Positions 1 and 7, and any
                // name not in the table (indexOf then falls to default), are skipped without
                // error.
                switch (tagLookup.indexOf(field.getName()))
                {
                case 0:
                    String[] keywords = field.readStrings(data);
                    // An absent or empty keyword list leaves the message's keywords untouched.
                    if (keywords != null && keywords.length > 0)
                    {
                        msgBuilder.setKeywords(keywords);
                    }
                    break;
                case 2:
                    DateTime dtCre = field.readDateTime(data).copy();
                    msgBuilder.setProperty(MapiPropertyTags.CREATION_TIME, dtCre.copy());
                    break;
                case 3:
                    DateTime dtRev = field.readDateTime(data).copy();
                    msgBuilder.setProperty(MapiPropertyTags.LAST_REVISION_TIME, dtRev.copy());
                    break;
                case 4:
                    DateTime dtMod = field.readDateTime(data).copy();
                    // DateTime.MIN_VALUE means no modification time was stored, so the property is
                    // left unset rather than written as the minimum date.
                    if (DateTime.notEquals(dtMod, DateTime.MIN_VALUE))
                    {
                        msgBuilder.setProperty(MapiPropertyTags.LAST_MODIFICATION_TIME, dtMod.copy());
                    }
                    break;
                case 5:
                    msgBuilder.setProperty(MapiPropertyTags.SUBJECT, field.readString(data));
                    break;
                case 6:
                    // The body goes in as plain text through BodyContent.fromText, with format
                    // argument 1.
                    msgBuilder.setBodyContent(BodyContent.fromText(field.readString(data)), 1);
                    break;
                case 8:
                    msgBuilder.setProperty(MapiPropertyTags.REVISION_COUNT, field.readInt(data));
                    break;
                case 9:
                    DateTime tmCrePr = field.readDateTime(data).copy();
                    msgBuilder.setProperty(MapiPropertyTags.LAST_PRINT_TIME, tmCrePr.copy());
                    break;
                case 10:
                    DateTime tmCrePrId = field.readDateTime(data).copy();
                    msgBuilder.setProperty(MapiPropertyTags.TOTAL_EDIT_TIME, tmCrePrId.copy());
                    break;
                default:
                    break;
                }
            }
            return msgBuilder;
        }
        return null;
    }


    /**
     * Built once per class and shared by buildMessage, which uses positions 0 to 10, and
     * mapStatusFlag, which uses positions 12 to 15. Reordering the entries changes which branch
     * each name reaches in both methods.
     */
    private static final StringSwitchMap tagLookup = new StringSwitchMap(
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}));

    /**
     * Builds an entry directly from the appointment: location, subject and copies of the start and
     * end dates go to the constructor, and then priority, organizer, attendees and attachment
     * bytes are copied. Null organizer, attendee or attachment collections are skipped.
     */
    protected final CalendarEntry convertSource(AppointmentItem source)
    {
        CalendarEntry page = new CalendarEntry(source.getLocation(), source.getSubject(), source.getStartDate().copy(),
                          source.getEndDate().copy());

        page.setPriority(TypeConverter.convert(source.getPriority(), 13));
        if (source.getOrganizer() != null)
        {
            page.getParticipants().getOrganizer().setDisplayName(source.getOrganizer().getDisplayName());
            page.getParticipants().getOrganizer().setAddress(source.getOrganizer().getAddress());
            // The organizer name is set in two places: on the organizer address and as the
            // participant list's organizer name.
            page.getParticipants().setOrganizerName(source.getOrganizer().getDisplayName());
        }
        if (source.getAttendees() != null)
        {
            for (Object attendee:source.getAttendees())
            {
                MailAddress target = (MailAddress) attendee;
                // Each attendee is added with its address first, then its display name, then type
                // 1.
                page.getParticipants().getAttendees().add(target.getAddress(),
                                   target.getDisplayName(), 1);
            }
        }
        if (source.getAttachments() != null)
        {
            for (Object item:source.getAttachments())
            {
                Attachment attach = (Attachment) item;
                // Copies the content stream in 4096-byte chunks until read returns zero or less.
                // For example, a 10000-byte attachment takes reads of 4096, 4096 and 1808 bytes,
                // and a fourth read ends the loop.
                byte[] fDta = new byte[1024 * 4];
                Stream inStream = attach.getContentStream();
                MemoryStream outStream = new MemoryStream();
                int actual = inStream.read(fDta, 0, fDta.length);
                while (actual > 0)
                {
                    outStream.write(fDta, 0, actual);
                    actual = inStream.read(fDta, 0, fDta.length);
                }
                page.getAttachments().add(attach.getName(), outStream.toArray());
            }
        }

        return page;
    }


    /**
     * Builds a document with one event component. The header holds the method, product id and
     * version; the event holds properties taken from the appointment. The source is changed when
     * it has no UID, because a new GUID is written back to it.
     */
    protected final CalendarDocument buildDocument(AppointmentItem source, CalendarMethod parent)
    {
        PropertyList docBld = new PropertyList();
        // A null parent falls back to CalendarMethod.DEFAULT, so the document always carries a
        // method.
        docBld.add(parent == null ? (CalendarMethod)CalendarMethod.DEFAULT : parent);
        String size = StringDecoder.decode(new byte[]{});
        docBld.add(new ProductId(size));
        docBld.add(CalendarVersion.CURRENT);

        PropertyList pgBld = new PropertyList();
        if (source.getOrganizer() != null)
        {
            ParameterList fromTextData = new ParameterList();
            String organizer = source.getOrganizer().getAddress();
            // The common name is the display name when it is non-empty and the address otherwise.
            // The property value is the address put into a format string.
            if (!Strings.isNullOrEmpty(source.getOrganizer().getDisplayName()))
            {
                organizer = source.getOrganizer().getDisplayName();
            }
            fromTextData.add(new CommonName(
                organizer));
            pgBld.add(new Organizer(
                fromTextData,
                Strings.format(
                    StringDecoder.decode(new byte[]{}),
                    new Object[]{source.getOrganizer().getAddress()})));
        }
        if (source.getAttendees() != null)
        {
            for (Object attendee:source.getAttendees())
            {
                MailAddress toEmail = (MailAddress) attendee;
                ParameterList toTextData = new ParameterList();
                // Every attendee is marked REQUIRED, whatever role the source had.
                toTextData.add(ParticipantRole.REQUIRED);
                String organizer = toEmail.getAddress();
                if (!Strings.isNullOrEmpty(toEmail.getDisplayName()))
                {
                    organizer = toEmail.getDisplayName();
                }
                toTextData.add(new CommonName(
                    organizer));
                pgBld.add(new Attendee(
                    toTextData,
                    Strings.format(
                        StringDecoder.decode(new byte[]{}),
                        new Object[]{toEmail.getAddress()})));
            }
        }
        ParameterList fromTextData = new ParameterList();
        pgBld.add(new Summary(fromTextData, source.getSubject()));
        pgBld.add(new Location(source.getLocation()));
        // Storing the generated UID on the source means later builds from the same item reuse it
        // instead of creating a new one.
        if (Strings.isNullOrEmpty(source.getUid()))
        {
            source.setUid(Guid.newGuid().toString());
        }
        pgBld.add(new Uid(source.getUid()));

        if (!Strings.isNullOrEmpty(source.getDescription()))
        {
            pgBld.add(new Description(source.getDescription()));
        }

        pgBld.add(Transparency.OPAQUE);
        pgBld.add(new Sequence(source.getSequence()));
        pgBld.add(new DateStamp(DateTime.now().copy()));

        // Status 0, and any value other than 1 to 4, adds no busy status property.
        if (source.getStatus() != 0)
        {
            switch (source.getStatus())
            {
                case 1:
                    pgBld.add(BusyStatus.TENTATIVE);
                    break;
                case 2:
                    pgBld.add(BusyStatus.BUSY);
                    break;
                case 3:
                    pgBld.add(BusyStatus.OUT_OF_OFFICE);
                    break;
                case 4:
                    pgBld.add(BusyStatus.WORKING_ELSEWHERE);
                    break;
                default:
                    break;
            }
        }

        pgBld.add(new Priority(TypeConverter.convert(source.getPriority(), 13)));
        pgBld.add(new Classification(source.getSensitivity()));
        // One local time zone context is shared by the start and end properties, and both carry
        // the local zone id as a parameter.
        TimeZoneContext pgAnchorCtx = new TimeZoneContext(TimeZones.getLocal());
        Attach attachmentMarker = null;
        // An attachment whose toAttachProperty returns null is left out; the others are added in
        // source order.
        for (Object attachment:source.getAttachments())
        {
            attachmentMarker = ((Attachment) attachment).toAttachProperty();
            if (attachmentMarker != null)
            {
                pgBld.add(attachmentMarker);
           }
        }
        if (DateTime.notEquals(source.getStartDate(),
                                  DateTime.MIN_VALUE))
        {
            // A date whose kind is not 2 is converted with toLocalTime before it is stored. A date
            // equal to MIN_VALUE is treated as unset and gets no property.
            DateTime dtStart = (source.getStartDate().getKind() != 2L
                               ? source.getStartDate().toLocalTime()
                               : source.getStartDate()).copy();

            DateStart RowSt = new DateStart(pgAnchorCtx);
            RowSt.setDate(new DateTimeValue(dtStart.copy()));
            RowSt.getParameters().add(new TimeZoneId(TimeZones.getLocal().getId()));
            pgBld.add(RowSt);
        }

        if (DateTime.notEquals(source.getEndDate(),
                                    DateTime.MIN_VALUE))
        {
            DateTime dtFinish = (source.getEndDate().getKind() != 2L
                               ? source.getEndDate().toLocalTime()
                               : source.getEndDate()).copy();

            DateEnd RowFin = new DateEnd(pgAnchorCtx);
            RowFin.setDate(new DateTimeValue(dtFinish.copy()));
            RowFin.getParameters().add(new TimeZoneId(TimeZones.getLocal().getId()));

            pgBld.add(RowFin);
        }
        // The HTML description goes into a separate alternate description property, tagged with a
        // format type parameter, beside the plain description.
        if (!Strings.isNullOrEmpty(source.getHtmlDescription()))
        {
            ParameterList ToMark = new ParameterList();
            ToMark.add(new FormatType(StringDecoder.decode(new byte[]{})));

            pgBld.add(new AltDescription(ToMark, source.getHtmlDescription()));
        }

        if (!Strings.isNullOrEmpty(source.getRecurrenceRule()))
        {
            pgBld.add(new RecurrenceRule(source.getRecurrenceRule()));
        }

        EventComponent pageContent = new EventComponent(pgBld);
        ComponentList page = new ComponentList();
        page.addItem(pageContent);

        return new CalendarDocument(docBld, page);
    }

    private CalendarEntry convertRoot()
    {
        return convertSource(sourceItem);
    }

    /**
     * State 3 path: converts resultPage using the caller's parent method, or gives null when it is
     * unset.
     */
    private CalendarDocument resolveNested(CalendarMethod parent)
    {
        if (resultPage == null)
        {
            return null;
        }
        else
        {
            return resultPage.toCalendar(parent);
        }
    }

    /**
     * Reverses buildDocument: it reads the document's event component into a new entry. Each
     * optional property is copied only when both the property and its date or value are present,
     * so missing data leaves the entry's defaults in place.
     */
    private CalendarEntry buildFromDocument()
    {
        CalendarEntry page = new CalendarEntry();

        // A document without an event component cannot be converted, so this throws instead of
        // returning an empty entry.
        EventComponent pageContent = (EventComponent)cachedDocument.getComponent(ComponentNames.EVENT);
        if (pageContent == null)
        {
            throw new InvalidOperationException(
                StringDecoder.decode(new byte[]{}));
        }

        if (pageContent.getPriority() != null)
        {
            page.setPriority(pageContent.getPriority().getLevel());
        }

        if (pageContent.getDateStart() != null)
        {
            if (pageContent.getDateStart().getDate() != null)
            {
                page.setStartDate(pageContent.getDateStart().getDate().toDateTime().copy());
            }
        }

        // Without an end date the end is derived from the duration
        if (pageContent.getDateEnd() != null && pageContent.getDateEnd().getDate() != null)
        {
            page.setEndDate(pageContent.getDateEnd().getDate().toDateTime().copy());
        }
        else if (pageContent.getDuration() != null)
        {
            // The duration is added only when the start date is set. For example, a start of 09:00
            // plus a 45-minute duration gives an end of 09:45.
            if (pageContent.getDuration().getValue() != null &&
                                       DateTime.notEquals(page.getStartDate(),
                                                                 DateTime.MIN_VALUE))
            {
                page.setEndDate(
                    pageContent.getDuration().getValue().addTo(page.getStartDate().copy()).copy());
            }
        }

        if (pageContent.getCreated() != null)
        {
            if (pageContent.getCreated().getDate() != null)
            {
                page.setCreationDate(pageContent.getCreated().getDate().toDateTime().copy());
            }
        }

        if (DateTime.notEquals(page.getEndDate(),
                                  DateTime.MIN_VALUE))
        {
            if (DateTime.notEquals(page.getStartDate(),
                                      DateTime.MIN_VALUE))
            {
                // The duration is stored in whole minutes between start and end, so 09:00 to 10:30
                // gives 90. It is computed only when both dates differ from MIN_VALUE.
                page.setDuration(TypeConverter.convert(
                    page.getEndDate().subtract(page.getStartDate().copy()).duration().getTotalMinutes(),
                    14));
            }
        }

        // Integer arithmetic truncates the result. With a duration of 90 and 33 percent complete,
        // 90 * 33 = 2970 and 2970 / 100 = 29.
        page.setCompletedDuration(page.getDuration() * page.getPercentComplete() / 100);

        if (pageContent.getLastModified() != null)
        {
            if (pageContent.getLastModified().getDate() != null)
            {
                page.setLastModifiedDate(pageContent.getLastModified().getDate().toDateTime().copy());
            }
        }

        // The recurrence is built by serializing the event's recurrence data against the entry and
        // decoding the bytes back. Null bytes mean there is no recurrence, and computeFlags relies
        // on that.
        byte[] fBase = RecurrenceSerializer.serialize(pageContent, null, null, page);
        if (fBase != null)
        {
            page.setRecurrence(RecurrenceSerializer.deserialize(fBase));
        }

        if (pageContent.getOrganizer() != null)
        {
            // The organizer's parameter, when present, supplies the display name; the address
            // comes from the property value.
            Parameter addr = pageContent.getOrganizer().getParameter("");
            if (addr != null)
            {
                page.getParticipants().getOrganizer().setDisplayName(addr.getValue());
            }
            // Text matching the decoded marker is stripped from the organizer value before the
            // remainder is used as the address.
            String orgDsp = Strings.replace(pageContent.getOrganizer().getValue(),
                                                           StringDecoder.decode(new byte[]{}),
                                                           Strings.EMPTY);
            // The address type is set only when none exists yet and the stripped value passes
            // email validation.
            if (page.getParticipants().getOrganizer().getAddressType() == null)
            {
                if (EmailValidator.isValid(orgDsp))
                {
                    page.getParticipants().getOrganizer().setAddressType("");
                }
            }
            page.getParticipants().getOrganizer().setAddress(orgDsp);
        }

        Iterable to = pageContent.getProperties(Property.ATTENDEE);
        if (to != null)
        {
            Attendee dstRcv;
            for (Property rcv:(Iterable<Property>) to)
            {
                dstRcv = (Attendee)rcv;
                String addr = Strings.EMPTY;
                Parameter addrProp = dstRcv.getParameter("");
                if (addrProp != null)
                {
                    addr = addrProp.getValue();
                }
                // The attendee name is the property value with the marker text stripped. When the
                // parameter is absent or empty, that name is also used as the address.
                String name = Strings.replace(dstRcv.getValue(),
                                                         StringDecoder.decode(new byte[]{}),
                                                         Strings.EMPTY);
                if (Strings.isNullOrEmpty(addr))
                {
                    addr = name;
                }
                page.getParticipants().getAttendees().add(name,
                                   addr,
                                   1);
            }
        }

        if (pageContent.getBusyStatus() != null)
        {
            page.setBusyStatus(mapStatusFlag(pageContent.getBusyStatus()));
        }

        // Must run after the busy status and recurrence are set, because the flags are derived
        // from them.
        int attachFlags = computeFlags(page, pageContent);
        page.setStateFlags(attachFlags);

        if (pageContent.getSummary() != null)
        {
            page.setSubject(pageContent.getSummary().getValue());
        }

        if (pageContent.getDescription() != null)
        {
            page.setBody(pageContent.getDescription().getValue());
        }

        return page;
    }

    /**
     * Sets bit 1 when the mapped busy status is 2 and bit 8 when a recurrence is present. For
     * example, both conditions give 1 | 8 = 9, and neither gives 0.
     */
    private static int computeFlags(CalendarEntry page, EventComponent pageContent)
    {
        int attachFlags = 0;
        if (pageContent.getBusyStatus() != null &&
                                   mapStatusFlag(pageContent.getBusyStatus()) == 2)
        {
            attachFlags = attachFlags | 1;
        }
        if (page.getRecurrence() != null)
        {
            attachFlags = attachFlags | 8;
        }
        return attachFlags;
    }


    /**
     * Maps a status value through its tagLookup position: 12 gives 1, 13 gives 2, 14 gives 3 and
     * 15 gives 4. A value not found in that range gives 0.
     */
    private static int mapStatusFlag(BusyStatus status)
    {
        switch (tagLookup.indexOf(status.getValue()))
        {
        case 15:
            return 4;
        case 12:
            return 1;
        case 14:
            return 3;
        case 13:
            return 2;
        default:
            return (0);
        }
    }

}
