/*
 * Turns task data into ResultPage and MailItem objects, choosing the source by the inherited kind
 * field: kind 1 reads the MailMessage passed to the constructor, and kind 2 reads the taskItem
 * field. The overridden resolve, buildItem and getRecord each switch on kind and fall back to the
 * base class for other values. Recurrence data goes through convertItem, which maps the first set
 * pattern of a TaskRecurrence onto a NumberingLevel subclass, and then through
 * CalendarEventConverter.wrapComponent and RecordStateFactory.create. statusToCode and
 * codeToStatus translate between TaskStatusType and the codes 0 to 4 in both directions.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.vendor.core.mail.lang.ops.BitMask;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.AttachmentType;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.BodyTypeType;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.ContentSource;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.ContextFactory;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.DailyRecurrence;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.DailyRegeneration;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.DayOfWeekType;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.ExtendedProperty;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.FileAttachment;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.ItemAttachment;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.MonthlyRegeneration;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.RelativeMonthlyRecurrence;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.RelativeYearlyRecurrence;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.TaskItem;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.TaskRecurrence;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.TaskStatusType;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.WeeklyRecurrence;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.WeeklyRegeneration;
import com.belvovio.comparison.internal.vendor.core.mail.remote.service.data.items.task.types.YearlyRegeneration;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.NotImplementedException2;

class TaskConverter extends ElementResolver {
    /**
     * Source for the kind 1 paths, set once by the constructor.
     */
    private MailMessage sourceTask;
    /**
     * Source for the kind 2 paths; buildTaskMessage throws if it is still null.
     */
    private TaskItem taskItem;
    private int mode = 1;

    /**
     * Setting kind to 1 routes resolve, buildItem and getRecord to the MailMessage paths.
     */
    public TaskConverter(MailMessage k) {
        this.kind = 1;
        this.sourceTask = k;
    }

    /**
     * Returns null when none of the ten pattern getters is set, and in that case the range data is
     * ignored.
     */
    private NumberingLevel convertItem(TaskRecurrence k) {
        NumberingLevel pattern = null;
        // Checked in a fixed order; only the first non-null pattern is converted, and any later
        // ones are ignored.
        if (k.getAbsoluteMonthlyRecurrence() != null) {
            pattern = toPattern(k.getAbsoluteMonthlyRecurrence());
        } else if (k.getAbsoluteYearlyRecurrence() != null) {
            pattern = toPattern(k.getAbsoluteYearlyRecurrence());
        } else if (k.getDailyRecurrence() != null) {
            pattern = toPattern(k.getDailyRecurrence());
        } else if (k.getDailyRegeneration() != null) {
            pattern = toPattern(k.getDailyRegeneration());
        } else if (k.getMonthlyRegeneration() != null) {
            pattern = toPattern(k.getMonthlyRegeneration());
        } else if (k.getRelativeMonthlyRecurrence() != null) {
            pattern = toPattern(k.getRelativeMonthlyRecurrence());
        } else if (k.getRelativeYearlyRecurrence() != null) {
            pattern = toPattern(k.getRelativeYearlyRecurrence());
        } else if (k.getWeeklyRecurrence() != null) {
            pattern = toPattern(k.getWeeklyRecurrence());
        } else if (k.getWeeklyRegeneration() != null) {
            pattern = toPattern(k.getWeeklyRegeneration());
        } else if (k.getYearlyRegeneration() != null) {
            pattern = toPattern(k.getYearlyRegeneration());
        }
        if (pattern != null) {
            // An end date takes precedence over an occurrence count. With neither, the pattern
            // keeps whatever range its constructor gave it.
            if (k.getEndDateRecurrence() != null) {
                pattern.setEndDate(DateTimeConverter.toDateTime(k.getEndDateRecurrence().getEndDate()));
            } else if (k.getNumberedRecurrence() != null) {
                pattern.setStartValue(k.getNumberedRecurrence().getNumberOfOccurrences());
            }
        }
        return pattern;
    }

    /**
     * The four regeneration kinds all become a Range. Its first argument encodes the unit (0
     * daily, 1 weekly, 2 monthly, 3 yearly), followed by the interval.
     */
    private NumberingLevel toPattern(DailyRegeneration k) {
        return new Range(0, k.getInterval());
    }

    private NumberingLevel toPattern(WeeklyRegeneration k) {
        return new Range(1, k.getInterval());
    }

    private NumberingLevel toPattern(MonthlyRegeneration k) {
        return new Range(2, k.getInterval());
    }

    private NumberingLevel toPattern(YearlyRegeneration k) {
        return new Range(3, k.getInterval());
    }

    private NumberingLevel toPattern(ContentSource k) {
        return new TransformSettings(k.getDayOfMonth(), k.getInterval());
    }

    /**
     * The month is stored as its ordinal plus one, so the enum's first constant becomes 1 and its
     * third becomes 3.
     */
    private NumberingLevel toPattern(ContextFactory k) {
        return new ParagraphFormat(k.getDayOfMonth(), k.getMonth().ordinal() + 1);
    }

    private NumberingLevel toPattern(DailyRecurrence k) {
        ScaleFactor scaleFactor = new ScaleFactor();
        scaleFactor.setInterval(k.getInterval());
        return scaleFactor;
    }

    /**
     * Days keep their listed order, so a list of MONDAY and FRIDAY yields the widths array {1, 5}.
     */
    private NumberingLevel toPattern(WeeklyRecurrence k) {
        ColumnLayout columnLayout = new ColumnLayout();
        columnLayout.setInterval(k.getInterval());
        // The first day is set only when present, because weekdayToCode cannot take null.
        if (k.getFirstDayOfWeek() != null) {
            columnLayout.setFirstDay(weekdayToCode(k.getFirstDayOfWeek()));
        }
        if (k.getDaysOfWeek() != null) {
            int[] days = new int[k.getDaysOfWeek().size()];
            for (int i = 0; i < k.getDaysOfWeek().size(); i++) {
                days[i] = weekdayToCode((DayOfWeekType) k.getDaysOfWeek().get(i));
            }
            columnLayout.setColumnWidths(days);
        }
        return columnLayout;
    }

    /**
     * Monday to Sunday map to 1 to 7, and DAY, WEEKDAY and WEEKEND_DAY map to 8, 9 and 10. A null
     * day makes the switch throw NullPointerException.
     */
    private int weekdayToCode(DayOfWeekType day) {
        switch (day) {
            case DAY:
                return 8;
            case FRIDAY:
                return 5;
            case MONDAY:
                return 1;
            case SATURDAY:
                return 6;
            case SUNDAY:
                return 7;
            case THURSDAY:
                return 4;
            case TUESDAY:
                return 2;
            case WEDNESDAY:
                return 3;
            case WEEKDAY:
                return 9;
            case WEEKEND_DAY:
                return 10;
            // Any other constant maps to 0.
            default:
                return 0;
        }
    }

    /**
     * The week index ordinal is shifted by one into the mode, and the weekday code goes into the
     * scale. For example, a first-ordinal index on TUESDAY gives mode 1 and scale 2.
     */
    private NumberingLevel toPattern(RelativeMonthlyRecurrence k) {
        TransformSettings num = new TransformSettings();
        num.setInterval(k.getInterval());
        num.setMode(k.getWeekIndex().ordinal() + 1);
        num.setScale(weekdayToCode(k.getDayOfWeek()));
        return num;
    }

    /**
     * Week index and month are both shifted by one from their ordinals; the weekday spacing is set
     * only when a day is present.
     */
    private NumberingLevel toPattern(RelativeYearlyRecurrence k) {
        ParagraphFormat alarmBehaviour = new ParagraphFormat();
        alarmBehaviour.setMode(k.getWeekIndex().ordinal() + 1);
        if (k.getDayOfWeek() != null) {
            alarmBehaviour.setSpacing(weekdayToCode(k.getDayOfWeek()));
        }
        alarmBehaviour.setOffset(k.getMonth().ordinal() + 1);
        return alarmBehaviour;
    }

    /**
     * Kind 1 converts the constructor's message through toContent, kind 2 goes to resolveNested,
     * and every other kind defers to the base class.
     */
    @Override
    CalendarComponent resolve(EventType k) {
        switch (this.kind) {
            case 1:
                return toContent(this.sourceTask, k);
            case 2:
                return resolveNested(k);
            default:
                return super.resolve(k);
        }
    }

    private CalendarComponent resolveNested(EventType k) {
        throw new NotImplementedException2();
    }

    /**
     * Kind 1 builds from the stored MailMessage, kind 2 from taskItem, and other kinds use the
     * base builder.
     */
    @Override
    ResultPage buildItem() {
        switch (this.kind) {
            case 1:
                return buildPrimaryMessage();
            case 2:
                return buildTaskMessage();
            default:
                return super.buildItem();
        }
    }

    /**
     * Kind 1 unwraps the built page with self(), and kind 2 builds a MailItem directly. Other
     * kinds take self() of the base class's buildItem result.
     */
    @Override
    final MailItem getRecord() {
        switch (this.kind) {
            case 1:
                return buildPrimaryMessage().self();
            case 2:
                return buildTaskRecord();
            default:
                return super.buildItem().self();
        }
    }

    /**
     * Returns null when the wrapper or its pattern is null, so callers may store a null
     * recurrence.
     */
    final RecordState resolveLink(TaskRecurrence k) {
        NumberingResult wrapped = CalendarEventConverter.wrapComponent(convertItem(k));
        return wrapped != null && wrapped.getPattern() != null
                ? RecordStateFactory.create(wrapped.getPattern()) : null;
    }

    /**
     * NOT_STARTED, IN_PROGRESS, COMPLETED, WAITING_ON_OTHERS and DEFERRED map to 0 to 4, exactly
     * inverting codeToStatus. Other constants throw InvalidValueException, and null throws
     * NullPointerException from the switch.
     */
    static int statusToCode(TaskStatusType k) {
        switch (k) {
            case COMPLETED:
                return 2;
            case DEFERRED:
                return 4;
            case IN_PROGRESS:
                return 1;
            case NOT_STARTED:
                return 0;
            case WAITING_ON_OTHERS:
                return 3;
            default:
                throw new InvalidValueException("Unexpected value is discovered: {0}", k.toString());
        }
    }

    private ResultPage buildPrimaryMessage() {
        return buildMessage(this.sourceTask);
    }

    /**
     * Copies fields from the message by getter as written: size into actual work, priority into
     * total work, the Cc and To lists' dates into reminder and complete dates, and subject2 into
     * billing information.
     */
    private ResultPage buildMessage(MailMessage k) {
        // The cast throws ClassCastException unless the message is also a ContactDocument.
        ResultPage contentToItem = toPage((ContactDocument) k);
        // Recurrence is set only when both the wrapper and its pattern exist; otherwise the page
        // keeps its default.
        if (k.getAttachments() != null) {
            NumberingResult wrapped = CalendarEventConverter.wrapComponent(k.getAttachments());
            if (wrapped != null && wrapped.getPattern() != null) {
                contentToItem.setRecurrence(RecordStateFactory.create(wrapped.getPattern()));
            }
        }
        // getCcList and getToList are dereferenced without checks, so both must be non-null here.
        contentToItem.setActualWork(k.getSizeValue());
        contentToItem.setTotalWork(k.getPriority());
        contentToItem.setReminderTime(k.getCcList().toDate());
        contentToItem.setCompleteDate(k.getToList().toDate());
        contentToItem.setBillingInformation(k.getSubject2());
        // An empty header list leaves companies unset rather than setting an empty array.
        if (k.getHeaders() != null && k.getHeaders().size() > 0) {
            contentToItem.setCompanies(new String[k.getHeaders().size()]);
            k.getHeaders().copyTo(contentToItem.getCompanies(), 0);
        }
        // Body format is 1 for HTML and 0 otherwise, and it is set only when getFileName is
        // non-null.
        if (k.getFileName() != null) {
            contentToItem.setBody(k.getFileName(), k.isBodyHtml() ? 1 : 0);
        }
        // Codes 0 to 4 are copied unchanged; any other code, such as 7, leaves the page's status
        // unset.
        switch (k.getStatus()) {
            case 0:
                contentToItem.setStatus(0);
                break;
            case 1:
                contentToItem.setStatus(1);
                break;
            case 2:
                contentToItem.setStatus(2);
                break;
            case 3:
                contentToItem.setStatus(3);
                break;
            case 4:
                contentToItem.setStatus(4);
                break;
        }
        contentToItem.setMileage(k.getBody());
        // The message class property is written only for a non-empty sender.
        if (!StringUtils.isNullOrEmpty(k.getSender())) {
            contentToItem.setProperty(PropertyKeys.MESSAGE_CLASS, k.getSender());
        }
        return contentToItem;
    }

    /**
     * Builds a fresh ResultPage from taskItem. Every optional field is copied only when its
     * Specified flag or null check allows it, so unset values keep the page's defaults.
     */
    private ResultPage buildTaskMessage() {
        // taskItem must be set before a kind 2 build; otherwise ArgumentNullException2 is thrown.
        if (this.taskItem == null) {
            throw new ArgumentNullException2(EncodedStrings.decode(new byte[]{}));
        }
        ResultPage dictionary = new ResultPage();
        dictionary.setSubject(this.taskItem.getSubject());
        // Dates go through DateTimeConverter.toDateTime, then PropertyConverter.toLocalTime with
        // the inherited label, then toDate. The same chain is used for due, complete and reminder
        // dates.
        if (this.taskItem.isStartDateSpecified()) {
            dictionary.setStartDate(PropertyConverter.toLocalTime(DateTimeConverter.toDateTime(this.taskItem.getStartDate()), label).toDate());
        }
        if (this.taskItem.isDueDateSpecified()) {
            dictionary.setDueDate(PropertyConverter.toLocalTime(DateTimeConverter.toDateTime(this.taskItem.getDueDate()), label).toDate());
        }
        dictionary.setPercentComplete(BitMask.convert(this.taskItem.getPercentComplete(), 14));
        // Only LOW, NORMAL and HIGH are mapped; any other importance leaves the page unchanged.
        if (this.taskItem.isImportanceSpecified()) {
            switch (this.taskItem.getImportance()) {
                case LOW:
                    BaseState.setImportance(dictionary, Priority2.Low);
                    break;
                case NORMAL:
                    BaseState.setImportance(dictionary, Priority2.Normal);
                    break;
                case HIGH:
                    BaseState.setImportance(dictionary, Priority2.High);
                    break;
            }
        }
        dictionary.setActualWork(this.taskItem.getActualWork());
        dictionary.setTotalWork(this.taskItem.getTotalWork());
        dictionary.setMileage(this.taskItem.getMileage());
        // The body is copied only when both the body and its value exist, with format 1 for HTML
        // and 0 otherwise.
        if (!(this.taskItem.getBody() == null || this.taskItem.getBody().getValue() == null)) {
            int i = 0;
            if (this.taskItem.getBody().getBodyType() == BodyTypeType.HTML) {
                i = 1;
            }
            dictionary.setBody(this.taskItem.getBody().getValue(), i);
        }
        if (this.taskItem.getCompanies() != null) {
            dictionary.setCompanies(this.taskItem.getCompanies().getStrings().toArray(new String[0]));
        }
        if (this.taskItem.isCompleteDateSpecified()) {
            dictionary.setCompleteDate(PropertyConverter.toLocalTime(DateTimeConverter.toDateTime(this.taskItem.getCompleteDate()), label).toDate());
        }
        // A reminder time needs all three flags: reminder-set specified, reminder set, and due-by
        // specified.
        if (this.taskItem.isReminderIsSetSpecified() && this.taskItem.isReminderSet() && this.taskItem.isReminderDueBySpecified()) {
            dictionary.setReminderTime(PropertyConverter.toLocalTime(DateTimeConverter.toDateTime(this.taskItem.getReminderDueBy()), label).toDate());
        }
        dictionary.setBillingInformation(this.taskItem.getBillingInformation());
        // resolveLink can return null, so a recurring task may still end with a null recurrence.
        if (this.taskItem.isRecurring() && this.taskItem.isIsRecurringSpecified() && this.taskItem.getRecurrence() != null) {
            dictionary.setRecurrence(resolveLink(this.taskItem.getRecurrence()));
        }
        // Status is converted only when specified; an unknown constant makes statusToCode throw.
        if (this.taskItem.isStatusSpecified()) {
            dictionary.setStatus(statusToCode(this.taskItem.getStatus()));
        }
        // Each file or item attachment becomes an Element2 with an empty id when none is given and
        // size 0 when size is unspecified. Any other attachment type leaves element null and is
        // not added.
        if (this.taskItem.getAttachments() != null) {
            for (AttachmentType attachment : this.taskItem.getAttachments().getItems()) {
                Element2 element = null;
                FileAttachment k = BitMask.asType(attachment, FileAttachment.class);
                if (k != null) {
                    byte[] content = k.getContent();
                    // Missing file content is replaced with an empty array.
                    if (content == null) {
                        content = new byte[0];
                    }
                    element = new Element2(k.getAttachmentId() != null ? k.getAttachmentId().getId() : StringUtils.EMPTY, k.getName(), content, k.getContentType(),
                            k.isSizeSpecified() ? k.getSize().intValue() : 0);
                } else if (BitMask.isType(attachment, ItemAttachment.class)) {
                    ItemAttachment itemAttachment = (ItemAttachment) attachment;
                    byte[] mimeBytes = new byte[0];
                    // MIME content is base64-decoded only when the message, its MIME content and
                    // the value all exist; otherwise the bytes stay empty.
                    if (!(itemAttachment.getMessage() == null || itemAttachment.getMessage().getMimeContent() == null || itemAttachment.getMessage().getMimeContent().getValue() == null)) {
                        mimeBytes = BytesToString.fromBase64String(itemAttachment.getMessage().getMimeContent().getValue());
                    }
                    element = new Element2(itemAttachment.getAttachmentId() != null ? itemAttachment.getAttachmentId().getId() : StringUtils.EMPTY, itemAttachment.getName(),
                            mimeBytes, itemAttachment.getContentType(), itemAttachment.isSizeSpecified() ? itemAttachment.getSize().intValue() : 0);
                }
                if (element != null) {
                    dictionary.getAttachments().add(element);
                }
            }
        }
        // Each extended property is turned into a tag, and its value is converted for that tag
        // using label.
        if (this.taskItem.getExtendedProperties() != null && this.taskItem.getExtendedProperties().size() > 0) {
            for (ExtendedProperty k2 : this.taskItem.getExtendedProperties()) {
                ValueType tag = PropertyConverter.toPropertyTag(k2.getExtendedFieldUri());
                dictionary.setProperty(tag, PropertyConverter.toPropertyValue(tag, k2.getItem(), label));
            }
        }
        return dictionary;
    }

    /**
     * Builds the base MailItem from taskItem, then sets its message class from the task's
     * converted item class.
     */
    private MailItem buildTaskRecord() {
        MailItem buildMailItem = MessageConverter.buildMailItem(this.taskItem);
        buildMailItem.setProperty(PropertyKeys.MESSAGE_CLASS, PropertyConverter.toItemClass(this.taskItem.getItemClass()));
        return buildMailItem;
    }

    /**
     * Inverse of statusToCode: 3 gives WAITING_ON_OTHERS, which statusToCode maps back to 3. Codes
     * outside 0 to 4 throw InvalidValueException, with the code formatted through EnumUtils
     * against Priority.
     */
    static TaskStatusType codeToStatus(int i) {
        switch (i) {
            case 0:
                return TaskStatusType.NOT_STARTED;
            case 1:
                return TaskStatusType.IN_PROGRESS;
            case 2:
                return TaskStatusType.COMPLETED;
            case 3:
                return TaskStatusType.WAITING_ON_OTHERS;
            case 4:
                return TaskStatusType.DEFERRED;
            default:
                throw new InvalidValueException("Unexpected value is discovered: {0}",
                        EnumUtils.toString(Priority.class, i));
        }
    }
}
