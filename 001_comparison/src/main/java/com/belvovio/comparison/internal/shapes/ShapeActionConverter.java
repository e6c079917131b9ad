/*
 * Converts click actions in both directions between binary ClickRecord-based records and Hyperlink
 * objects. createClickAction reads a ClickRecord together with the slide's link table and media
 * table to build a Hyperlink, then adds a tooltip, a new-window flag and a sound to it.
 * createActionRecord goes the other way: it wraps a new ClickRecord in an ActionRecord and usually
 * takes a fresh id from the slide's entry-table counter for a new HyperlinkEntry. It then fills in
 * type codes and strings according to the Hyperlink's kind. applyAction and applyActionToTarget
 * set a priority on that record and attach it, and getOrCreateHyperlink finds or appends the
 * HyperlinkRef that matches a click's hyperlink id.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.records2.ActionRecord;
import com.belvovio.comparison.internal.c.a.s.c.records2.ActionTarget;
import com.belvovio.comparison.internal.c.a.s.c.records2.ClickRecord;
import com.belvovio.comparison.internal.c.a.s.c.records2.CountRecord;
import com.belvovio.comparison.internal.c.a.s.c.records2.CounterRecord;
import com.belvovio.comparison.internal.c.a.s.c.records2.HyperlinkEntry;
import com.belvovio.comparison.internal.c.a.s.c.records2.HyperlinkList;
import com.belvovio.comparison.internal.c.a.s.c.records2.HyperlinkRef;
import com.belvovio.comparison.internal.c.a.s.c.records2.HyperlinkTable;
import com.belvovio.comparison.internal.c.a.s.c.records2.IdRecord;
import com.belvovio.comparison.internal.c.a.s.c.records2.ImageRef;
import com.belvovio.comparison.internal.c.a.s.c.records2.ParentRecord;
import com.belvovio.comparison.internal.c.a.s.c.records2.SlideRecord;
import com.belvovio.comparison.internal.c.a.s.c.records2.StringRecord;
import com.belvovio.comparison.internal.system.array.StringExtensions;

class ShapeActionConverter
{
    /**
     * Returns None when there is no shape, and null when the result is still None and the record's
     * hyperlink kind is -1; otherwise it returns a Hyperlink. The shape's text body, participant
     * and slide record are dereferenced without checks, and some branches also register the new
     * link with the participant.
     */
    static Hyperlink createClickAction(ClickRecord clickRecord, ShapeNode3 firstShape)
    {
        if (firstShape == null)
        {
            return Hyperlink.createNone();
        }

        Participant participant = firstShape.getTextBody().getParticipant();
        SlideRecord slideRecord = participant.getSlideRecord();
        Hyperlink hyperlink = Hyperlink.createNone();

        //ON CLICK HYPERLINK.
        HyperlinkRef hlinkRecord = null;
        // The lookup runs only when the hyperlink holder exists, because getOrCreateHyperlink
        // dereferences it without a check; with create=false it never adds a record, so this only
        // fetches an existing ref for the tooltip.
        if (slideRecord.getExtensions() != null && slideRecord.getExtensions().getHyperlinkHolder() != null)
        {
            hlinkRecord = getOrCreateHyperlink(slideRecord, clickRecord, "", false);
        }

        switch (clickRecord.getActionType())
        {
            // Types 1 and 2 both cast the action data to ActionRecord and take its text record;
            // they differ only in the boolean flag and the kind code (13 versus 14). A missing
            // text record leaves None.
            case 1:
                StringRecord textRecord = ((ActionRecord) clickRecord.getActionData()).getTextRecord();
                if (textRecord != null)
                {
                    hyperlink = new Hyperlink(false, textRecord.getValue(), 13);
                }
                break;

            case 2:
                textRecord = ((ActionRecord) clickRecord.getActionData()).getTextRecord();
                if (textRecord != null)
                {
                    hyperlink = new Hyperlink(true, textRecord.getValue(), 14);
                }
                break;

            case 4:
                StringRecord slideIdRecord;
                StringRecord hiddenLabelRecord;
                StringRecord labelRecord;

                // Type 4 resolves the click's hyperlink id in the slide's link table; a missing
                // table or entry leaves None.
                HyperlinkTable linkTable = slideRecord.getLinkTable();
                if (linkTable != null)
                {
                    HyperlinkEntry entry = linkTable.getEntry(clickRecord.getHyperlinkId());
                    if (entry != null)
                    {
                        // Kind 7 tries the sub-address first (as a '#' link), then the plain
                        // address, then the action URL; only the first and third results are added
                        // to the participant's hyperlinks.
                        if (clickRecord.getHyperlinkKind() == 7)
                        {
                            slideIdRecord = entry.getSubAddress();
                            if (slideIdRecord != null)
                            {
                                hyperlink = new Hyperlink(false, StringExtensions.concat("#", slideIdRecord.getValue()), 8);
                                participant.getHyperlinks().addItem(hyperlink);
                            }
                            else if (entry.getAddress() != null)
                            {
                                hyperlink = new Hyperlink(entry.getAddress().getValue());
                            }
                            else if (entry.getActionUrl() != null)
                            {
                                hyperlink = new Hyperlink(false, entry.getActionUrl().getValue(), 8);
                                participant.getHyperlinks().addItem(hyperlink);
                            }
                        }
                        else
                        {
                            // Other kinds take the address, with '#' and the sub-address appended
                            // when both exist, and fall back to the action URL only when there is
                            // no address; for example, address "a.htm" with sub-address "x" gives
                            // "a.htm#x".
                            String address = "";


                            labelRecord = entry.getAddress();
                            StringRecord actionUrl = entry.getActionUrl();
                            if (labelRecord != null)
                            {
                                address = labelRecord.getValue();
                                hiddenLabelRecord = entry.getSubAddress();
                                if (hiddenLabelRecord != null)
                                {
                                    address = StringExtensions.concat(address, "#", hiddenLabelRecord.getValue());
                                }
                            }
                            else if (actionUrl != null)
                            {
                                address = actionUrl.getValue();
                            }

                            if (!StringExtensions.isNullOrEmpty(address))
                            {
                                // If the first lineBreakChars character appears after position 0
                                // and the last CRLF does not start at that position, '\r' is
                                // replaced with CRLF through StringExtensions.replace.
                                int packed = StringExtensions.indexOf(address, ParagraphList.lineBreakChars[0]);
                                if (packed > 0 && StringExtensions.lastIndexOf(address, "\r\n") != packed)
                                {
                                    address = StringExtensions.replace(address, "\r", "\r\n");
                                }

                                // Hyperlink kinds 10 and 9 become flagged Hyperlinks of kinds 10
                                // and 11; any other kind uses the single-argument constructor.
                                if (clickRecord.getHyperlinkKind() == 10)
                                {
                                    hyperlink = new Hyperlink(true, address, 10);
                                }
                                else if (clickRecord.getHyperlinkKind() == 9)
                                {
                                    hyperlink = new Hyperlink(true, address, 11);
                                }
                                else
                                {
                                    hyperlink = new Hyperlink(address);
                                }

                                // The action URL becomes the relationship target even when the
                                // address itself came from that URL.
                                if (actionUrl != null)
                                {
                                    hyperlink.getRelationships().setTarget(actionUrl.getValue());
                                }
                            }
                        }
                    }
                }

                break;


            case 3:
                // Navigation types 0 to 6 map to the fixed slide-navigation actions; an unknown
                // value keeps the current None.
                switch (clickRecord.getNavigationType())
                {
                    case 0:
                        hyperlink = Hyperlink.createNone();
                        break;
                    case 1:
                        hyperlink = Hyperlink.createNextSlide();
                        break;
                    case 2:
                        hyperlink = Hyperlink.createPreviousSlide();
                        break;
                    case 3:
                        hyperlink = Hyperlink.createFirstSlide();
                        break;
                    case 4:
                        hyperlink = Hyperlink.createLastSlide();
                        break;
                    case 5:
                        hyperlink = Hyperlink.createLastViewedSlide();
                        break;
                    case 6:
                        hyperlink = Hyperlink.createEndShow();
                        break;
                    default:
                        break;
                }

                break;

            // Type 6 yields a media action; any type not listed here keeps None.
            case 6:
                hyperlink = Hyperlink.createMedia();
                break;

            default:
                break;
        }

        //ON CLICK HINTS.
        if (hlinkRecord != null)
        {
            // The tooltip comes only from a HyperlinkRef that already existed in the lookup above;
            // none is created on this path.
            StringRecord tooltipRecord = hlinkRecord.getTooltipRecord();
            if (tooltipRecord != null)
            {
                hyperlink.setTooltip(tooltipRecord.getValue());
            }
        }

        // The new-window value is copied only when the record carries one, so otherwise the
        // Hyperlink keeps its own default.
        if (clickRecord.hasNewWindowFlag())
        {
            hyperlink.setNewWindow(clickRecord.getNewWindowFlag());
        }

        // The id is tested as unsigned 32-bit, so any nonzero bit pattern passes; 0xFFFFFFFF, for
        // example, passes the test and reaches getMedia as -1 after the int cast.
        if ((clickRecord.getImageId() & 0xFFFFFFFFL) > 0)
        {
            ImageRef imageRef = participant.getSlideRecord().getMediaTable().getMedia((int) clickRecord.getImageId());
            // The sound is loaded only when the media entry has data and a path; the cast below
            // assumes loadSound produced an EmbeddedAudio.
            if (imageRef != null && imageRef.getData() != null && imageRef.getPath() != null)
            {
                hyperlink.setSound(participant.loadSound(imageRef));

                if (imageRef.getName() != null)
                {
                    ((EmbeddedAudio) hyperlink.getSound()).getAttributes()
                             .setAttribute(imageRef.getName().getValue());
                }
            }
        }

        // None becomes null only for hyperlink kind -1; a None produced with any other kind is
        // still returned as an object.
        if (Hyperlink.isSameAction(hyperlink, Hyperlink.createNone()) && clickRecord.getHyperlinkKind() == -1)
        {
            return null;
        }

        return hyperlink;
    }

    /**
     * Returns null for a null action, and otherwise an ActionRecord whose first child is a
     * ClickRecord. Apart from the early sound, new-window and media returns, each call takes one
     * id from the entry-table counter and appends a HyperlinkEntry, even on paths that then write
     * action type 0.
     */
    static ActionRecord createActionRecord(Hyperlink action, String tooltip, ExportContext context)
    {
        if (action == null)
        {
            return null;
        }

        ActionRecord actionRecord = new ActionRecord(null);
        ClickRecord clickRecord = new ClickRecord();
        actionRecord.getChildren().addItem(clickRecord);

        // sound
        if (action.getSound() != null)
        {
            // The registry result is masked to unsigned 32 bits. A sound-only action (kind 0)
            // stops here with target type -1; for other kinds processing continues, so the sound
            // accompanies the link.
            clickRecord.setSoundId(SoundRegistry.register(action.getSound(), context) & 0xFFFFFFFFL);
            if (action.getActionKind() == 0)
            {
                clickRecord.setTargetType((byte) -1);
                return actionRecord;
            }
        }
        else if (action.isNewWindow())
        {
            // This branch runs only when there is no sound, so an action with both a sound and a
            // new-window flag records only the sound.
            clickRecord.setNewWindowFlag(true);
            clickRecord.setStopSoundFlag(true);
            if (action.getActionKind() == 0)
            {
                clickRecord.setTargetType((byte) -1);
                return actionRecord;
            }
        }

        // media
        if (action.getActionKind() == 12)
        {
            // Media actions return before any entry id is consumed.
            clickRecord.setActionType((byte) 6);
            clickRecord.setTargetType((byte) -1);
            return actionRecord;
        }

        // new hyperlink entry.
        SlideRecord slideRecord = context.getDocument().getRoot().getSlideRecord();
        // The current counter value becomes the new entry's id and the counter advances; a counter
        // of 5, for example, yields id 5 and is left at 6.
        HyperlinkTable entryTable = slideRecord.getEntryTable();
        CounterRecord counterRecord = entryTable.getCounter();
        long num = counterRecord.getValue();
        counterRecord.setValue(num + 1);

        HyperlinkEntry hlinkRecord = new HyperlinkEntry();
        entryTable.getChildren().addItem(hlinkRecord);

        IdRecord idRecord = new IdRecord();
        hlinkRecord.getChildren().addItem(idRecord);
        idRecord.setId(num);
        // The click's shape id receives the same number as the entry just appended.
        clickRecord.setShapeId(num);

        action.getRelationships();
        // A "*" sub-address or a None action writes action type 0 but keeps the entry already
        // appended.
        if ("*".equals(action.getSubAddress()) || Hyperlink.isSameAction(action, Hyperlink.createNone()))
        {
            // do nothing
            clickRecord.setActionType((byte) 0);
            return actionRecord;
        }

        if (action.getAddress() != null)
        {
            // When settings are present and active, an address that isScriptAddress(true) accepts
            // is written as action type 0 instead of a link.
            if (context.getSettings() != null && context.getSettings().isActive() && action.isScriptAddress(true))
            {
                clickRecord.setActionType((byte) 0);
                return actionRecord;
            }

            // Kind 14 stores the address as a type-2 string directly on the ActionRecord rather
            // than on the entry, paired with action type 2.
            if (action.getActionKind() == 14)
            {
                clickRecord.setActionType((byte) 2);
                actionRecord.getChildren()
                        .addItem(new StringRecord(action.getAddress(), (short) 2));
            }
            else
            {
                String actionAction = action.getAddress();

                // The entry's type-0 string is the tooltip argument when it is non-empty, and the
                // address otherwise.
                if (!StringExtensions.isNullOrEmpty(tooltip))
                {
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord(tooltip, (short) 0));
                }
                else
                {
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord(actionAction, (short) 0));
                }

                // The split uses the last '#': the text before it becomes the type-1 string (for
                // example, "doc.htm#sec" gives "doc.htm"), and a substringFrom call starting past
                // that '#' supplies the type-3 string.
                if (StringExtensions.contains(actionAction, "#"))
                {
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord(
                                    StringExtensions
                                            .substring(actionAction, 0, StringExtensions.lastIndexOf(actionAction, '#')),
                                    (short) 1));
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord(
                                    StringExtensions.substringFrom(actionAction, 0,
                                                                   StringExtensions.lastIndexOf(actionAction, '#') +
                                                                           1), (short) 3));
                }
                else
                {
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord(actionAction, (short) 1));
                }

                clickRecord.setActionType((byte) 4);

                // Kind 10 is written as target type 10, kind 11 as 9, and every other kind as 8.
                if (action.getActionKind() == 10)
                {
                    clickRecord.setTargetType((byte) 10);
                }
                else if (action.getActionKind() == 11)
                {
                    clickRecord.setTargetType((byte) 9);
                }
                else
                {
                    clickRecord.setTargetType((byte) 8);
                }

                // This method never sets the click's hyperlink id, and getOrCreateHyperlink does
                // nothing when that id is zero.
                getOrCreateHyperlink(slideRecord, clickRecord, action.getTooltip(), true);
            }
        }
        else if (action.getRelationships().getSlide() != null)
        {
            // A slide target is linked only when its index equals context.getSlideId(); any other
            // slide gets action type 0.
            if (action.getRelationships().getSlide().getIndex() != context.getSlideId())
            {
                clickRecord.setActionType((byte) 0);
            }
            else
            {
                // The entry is registered against its target slide in the context's link list
                // before the click codes are set.
                context.getLinkList().addItem(hlinkRecord, action.getRelationships().getSlide());
                clickRecord.setActionType((byte) 4);
                clickRecord.setTargetType((byte) 7);
                getOrCreateHyperlink(slideRecord, clickRecord, action.getTooltip(), true);
            }
        }
        else if (action.getActionKind() == 4 || action.getActionKind() == 3 ||
                action.getActionKind() == 2 || action.getActionKind() == 5 ||
                action.getActionKind() == 7 || action.getActionKind() == 6)
        {
            // Type 3 with target 1 is the starting point for every navigation kind. Each case adds
            // a label (type 0) and a "-1,-1,LABEL" string (type 3), and sets a navigation code
            // from the same numbers createClickAction switches on: 1 next, 2 previous, 3 first, 4
            // last, 5 last viewed, 6 end show.
            clickRecord.setActionType((byte) 3);
            clickRecord.setTargetType((byte) 1);

            switch (action.getActionKind())
            {
                case 2:
                {
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord("FIRST", (short) 0));
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord("-1,-1,FIRST", (short) 3));
                    clickRecord.setTargetType((byte) 2);
                    clickRecord.setNavigationCode(3);
                    break;
                }
                case 3:
                {
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord("PREV", (short) 0));
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord("-1,-1,PREV", (short) 3));
                    clickRecord.setTargetType((byte) 1);
                    clickRecord.setNavigationCode(2);
                    break;
                }
                case 4:
                {
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord("NEXT", (short) 0));
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord("-1,-1,NEXT", (short) 3));
                    clickRecord.setTargetType((byte) 0);
                    clickRecord.setNavigationCode(1);
                    break;
                }
                case 5:
                {
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord("LAST", (short) 0));
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord("-1,-1,LAST", (short) 3));
                    clickRecord.setTargetType((byte) 3);
                    clickRecord.setNavigationCode(4);
                    break;
                }
                case 7:
                {
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord("VIEWED", (short) 0));
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord("-1,-1,VIEWED", (short) 3));
                    // VIEWED and ENDSHOW leave the target type at 1.
                    clickRecord.setNavigationCode(5);
                    break;
                }
                case 6:
                {
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord("ENDSHOW", (short) 0));
                    hlinkRecord.getChildren()
                            .addItem(new StringRecord("-1,-1,ENDSHOW", (short) 3));
                    clickRecord.setNavigationCode(6);
                    break;
                }
                default:
                    break;
            }

            getOrCreateHyperlink(slideRecord, clickRecord, action.getTooltip(), true);
        }
        else if (action.getActionKind() == 8 && action.getSubAddress() != null)
        {
            // Kind 8 with a sub-address writes only a type-3 string, together with target type 7
            // and navigation code 0.
            hlinkRecord.getChildren()
                    .addItem(new StringRecord(action.getSubAddress(), (short) 3));
            clickRecord.setActionType((byte) 4);
            clickRecord.setNavigationCode(0);
            clickRecord.setTargetType((byte) 7);
            getOrCreateHyperlink(slideRecord, clickRecord, action.getTooltip(), true);
        }
        else if (action.getActionKind() == 13)
        {
            clickRecord.setActionType((byte) 1);

            String programName = StringExtensions
                    .replace(action.getActionUrl(), "ppaction://macro?name=", "");

            actionRecord.getChildren().addItem(new StringRecord(programName, (short) 2));
        }

        // A kind that matches no branch returns with the ClickRecord untouched apart from its
        // shape id.
        return actionRecord;
    }

    /**
     * Returns without building anything for a null target, so no entry id is consumed.
     */
    static void applyAction(Hyperlink action, boolean isMouseClickAction, String tooltip, ActionTarget target,
                            ExportContext context)
    {
        if (target == null)
        {
            return;
        }

        ActionRecord actionRecord = createActionRecord(action, tooltip, context);
        if (actionRecord != null)
        {
            // Priority 0 marks a mouse-click action and 1 marks any other.
            actionRecord.setPriority((short)(isMouseClickAction ? 0 : 1));
            target.add(actionRecord);
        }
    }

    /**
     * Works like applyAction but attaches to the shape context's parent and passes no tooltip, so
     * the entry's type-0 string falls back to the address.
     */
    static void applyActionToTarget(Hyperlink action, boolean isMouseClickAction, ShapeContext context)
    {

        ParentRecord target = context.getParent();

        if (target == null)
        {
            return;
        }

        ActionRecord actionRecord = createActionRecord(action, null, context.getContext().getExportContext());
        if (actionRecord != null)
        {
            actionRecord.setPriority((short) (isMouseClickAction ? 0 : 1));
            target.getActions().add(actionRecord);
        }

    }

    /**
     * Returns null when the id is zero as unsigned 32 bits, when the holder has no list, or when
     * there is no match and create is false. The slide's extensions and hyperlink holder must be
     * non-null. The first ref whose target id equals the click's hyperlink id is returned.
     */
    private static HyperlinkRef getOrCreateHyperlink(SlideRecord slideRecord, ClickRecord clickRecord, String hint,
                                                     boolean create)
    {
        if ((clickRecord.getHyperlinkId() & 0xFFFFFFFFL) == 0)
        {
            return null;
        }

        HyperlinkList hyperlinkList = slideRecord.getExtensions().getHyperlinkHolder().getHyperlinkList();
        if (hyperlinkList != null)
        {
            for (HyperlinkRef hlinkRecord : hyperlinkList.getItems())
            {
                if (hlinkRecord.getTarget().getId() == clickRecord.getHyperlinkId())
                {
                    return hlinkRecord;
                }
            }

            if (create)
            {
                // A new ref gets an IdRecord with the click's id, a label taken from the hint
                // (null becomes ""), and a CountRecord of 1.
                HyperlinkRef hlinkRecord = new HyperlinkRef();
                hyperlinkList.getChildren().addItem(hlinkRecord);

                IdRecord idRecord = new IdRecord();
                hlinkRecord.getChildren().addItem(idRecord);
                idRecord.setId(clickRecord.getHyperlinkId());

                String value = hint;
                if (value == null)
                {
                    value = "";
                }

                // The label goes through setLabel, whereas the id and count are appended as child
                // records.
                hlinkRecord.setLabel(new StringRecord(value, (short) 0));

                CountRecord countRecord = new CountRecord();
                hlinkRecord.getChildren().addItem(countRecord);
                countRecord.setCount(1L);

                return hlinkRecord;
            }
        }

        return null;
    }
}
