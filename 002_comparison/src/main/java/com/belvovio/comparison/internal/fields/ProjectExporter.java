/*
 * Loads a project document from a ByteInput into a ProjectModel, one section after another:
 * calendars, properties, field definitions, WBS, field records, entries, calculations and
 * assignments. It then runs the project's calculations. Each section is looked up under the root
 * element and handed to its own reader, and the results are installed on the project; when a
 * section's element is missing, most readers are skipped. Entries are read twice, first to collect
 * them and build the outline, then to link them. Progress lines build up in a text log while a
 * location string names the section being read; both go into the LinkDetailException thrown when a
 * RuntimeException escapes.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.format.xml.dom.MarkupDocument;
import com.belvovio.comparison.internal.fields.runtime.format.xml.dom.MarkupElement;
import com.belvovio.comparison.internal.fields.runtime.io.ByteInput;
import com.belvovio.comparison.internal.fields.runtime.lang.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.lang.ListenerGroup;
import com.belvovio.comparison.internal.fields.runtime.util.RuntimeInfo;
import com.belvovio.comparison.internal.fields.runtime.util.StringHelper;

import java.util.Iterator;

/**
 * Reads a project from its markup document into a project model.
 */
class ProjectExporter extends OutlineBuilder implements ContextVisitor {
    /**
     * Assigned by the PageListeners constructor, which runs as the pageListeners field
     * initializer. It is called once the document has been parsed.
     */
    DocumentLoadListener pageHandler;
    /**
     * Assigned by the ItemListeners constructor during the itemListeners field initializer, then
     * handed to AssociationHelper.collectEntries in the entries pass.
     */
    LinkVisitor itemHandler;

    /**
     * Both groups are created while the exporter is constructed, so both handlers are in place
     * before any visit call.
     */
    private final ListenerGroup pageListeners = new PageListeners(this);
    private final ListenerGroup itemListeners = new ItemListeners(this);
    /**
     * Holds the entries gathered by the first entries pass and fed to buildOutline. It is assigned
     * only when the entries section exists.
     */
    private ObjectList<RevisionNode> sortedItems;

    /**
     * Reads with no LoadErrorHandler, so every reader below receives null in its place.
     */
    @Override
    public void visit(ProjectModel project, ByteInput source) {
        visitWithContext(project, source, null);
    }

    /**
     * The header lines read project.getCurrentSpan() before the try block, so a failure there
     * propagates as it is instead of being wrapped in LinkDetailException.
     */
    @Override
    public void visitWithContext(ProjectModel project, ByteInput source, LoadErrorHandler errorHandler) {
        // The progress log reaches the caller only as part of the LinkDetailException on failure.
        TextBuffer out = new TextBuffer();
        out.append(StringHelper.format(RecoInfo.VERSION_LINE, new Object[]{ProductInfo.ASSEMBLY_VERSION}));
        out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(),
                StringHelper.format(RecoInfo.FORMAT_LINE, new Object[]{Integer.valueOf(project.getCurrentSpan().getProjectFileFormat()),
                        Integer.valueOf(project.getCurrentSpan().getProjectApplicationInfo())})}));

        // name of the section being read, reported on failure
        String location = StringHelper.EMPTY;
        // From here through the calculation step, any RuntimeException is caught and rethrown with
        // the log and the current location.
        try {
            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.LOADING_DOCUMENT}));
            // parse to structure tree
            MarkupDocument reader = new MarkupDocument();
            // The whole source is parsed before any section is read. A source that fails to parse
            // therefore fails here, with location still empty and no location suffix in the
            // message.
            reader.load(source);
            // Fires before any section is read into project, so listeners see the parsed document
            // and the project as it was passed in.
            if (pageHandler != null)
                pageHandler.documentLoaded(reader, project);


            // The first element with this name is the root under which every section below is
            // looked up.
            MarkupElement root = (MarkupElement) reader.getElementsByName(StringDecoder.decode(new byte[]{})).item(0);

            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.DOCUMENT_LOADED}));
            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.READING_CALENDARS}));


            ElementPopulator populator = new ElementPopulator(project, errorHandler);

            // findChild gives null when the section is absent, and the calendar reading is then
            // skipped.
            MarkupElement node = AssociationHelper.findChild(root, StringDecoder.decode(new byte[]{}));
            // Starts empty so that, with no calendars section, the project still gets an empty
            // calendar collection below.
            ObjectList<WorkCalendar> tasks = new ObjectList<WorkCalendar>();
            if (node != null) {
                location = StringDecoder.decode(new byte[]{});
                // location is passed as a one-element array so collectNodes can overwrite it with
                // a more precise position. Copying args[0] back lets the catch report where a
                // failure happened.
                String[] args = {location};
                tasks = AssociationHelper.collectNodes(node.selectChildren(StringDecoder.decode(new byte[]{})),
                        populator, BitUtils.typeOf(WorkCalendar.class), args[0], StringDecoder.decode(new byte[]{}), args);
                location = args[0];
                // Cleared once the section succeeds, so failures in later steps are not blamed on
                // it.
                location = StringHelper.EMPTY;
            }

            // The calendars are sorted with UidComparator before being wrapped in Tasks and
            // installed on the project.
            tasks.sort(new UidComparator());
            project.setTextFormatter(new Tasks(tasks, project));

            // Base calendars are resolved only after the whole list is installed, because a
            // calendar may name a base that comes later in the list.
            for (WorkCalendar headUid : project.getTextFormatter())
                linkParentHeader(project, headUid);

            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.CALENDARS_READ}));

            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.READING_PROPERTIES}));
            // Properties are read from the root itself with no presence check, so this step always
            // runs.
            PropertyReader builder = new DocumentPropertyWriter(project, errorHandler);
            {
                location = StringDecoder.decode(new byte[]{});
                String[] args = {location};
                builder.apply(root, project, args);
                location = args[0];
            }

            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.PROPERTIES_READ}));
            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.READING_FIELD_DEFINITIONS}));
            FieldDefinitionLoader defLoader = new FieldDefinitionLoader(project, errorHandler);
            node = AssociationHelper.findChild(root, StringDecoder.decode(new byte[]{}));
            if (node != null) {
                location = StringDecoder.decode(new byte[]{});
                String[] args = {location};
                // Field definitions become the project's ResourceCatalog. Without the section, no
                // catalog is set here.
                project.setResourceCatalog(new ResourceCatalog(AssociationHelper.collectNodes(node.selectChildren(StringDecoder.decode(new byte[]{})), defLoader, BitUtils.typeOf(FieldInfo.class), args[0], StringDecoder.decode(new byte[]{}), args)));
                location = args[0];
                location = StringHelper.EMPTY;
            }

            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.FIELD_DEFINITIONS_READ}));
            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.READING_WBS}));

            node = AssociationHelper.findChild(root, StringDecoder.decode(new byte[]{}));
            // This step is skipped both when the WBS element is missing and when it is empty.
            if (node != null && !node.isEmpty()) {
                location = StringDecoder.decode(new byte[]{});
                // WbsMaskReader fills a fresh WbsCodeSettings, which is only then installed with
                // setBaselineSet.
                WbsCodeSettings baselines = new WbsCodeSettings();
                String[] args = {location};
                new WbsMaskReader(project, errorHandler).apply(node, baselines, args);
                location = args[0];
                project.setBaselineSet(baselines);
            }

            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.WBS_READ}));
            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.READING_FIELD_RECORDS}));

            FieldRecordReader calendarHandler = new FieldRecordReader(project, errorHandler);
            node = AssociationHelper.findChild(root, StringDecoder.decode(new byte[]{}));
            if (node != null) {
                location = StringDecoder.decode(new byte[]{});
                String[] args = {location};
                // The collected records are wrapped in RecordList2 and installed with setSource.
                project.setSource(new RecordList2(project, AssociationHelper.collectNodes(node.selectChildren(StringDecoder.decode(new byte[]{})), calendarHandler, BitUtils.typeOf(FieldRecord.class), args[0], StringDecoder.decode(new byte[]{}), args)));
                location = args[0];
                location = StringHelper.EMPTY;
            }

            // Runs even when the field-records section is absent, over whatever
            // project.getCalendarSettings() holds at that point.
            processRecords(project);

            // Must follow processRecords. Every record is first applied with applyRecord, and only
            // then do those with cfType 1 also get applyBaseRecord.
            processFlaggedRecords(project);

            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.FIELD_RECORDS_READ}));
            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.READING_ENTRIES}));
            // Both entry readers are created up front: ruleExtractor serves the collecting pass
            // and linkExtractor serves the linking pass.
            FieldMapper ruleExtractor = new FieldMapper(project, errorHandler);
            TaskLinkReader linkExtractor = new TaskLinkReader(project, errorHandler);
            node = AssociationHelper.findChild(root, StringDecoder.decode(new byte[]{}));
            if (node != null) {
                location = StringDecoder.decode(new byte[]{});
                String[] args = {location};
                // itemHandler goes into the collecting pass, so listeners registered through
                // itemListeners can be called while the entries are read.
                sortedItems = AssociationHelper.collectEntries(node.selectChildren(StringDecoder.decode(new byte[]{})), ruleExtractor, location,
                        StringDecoder.decode(new byte[]{}), itemHandler, args);
                location = args[0];
                location = StringHelper.EMPTY;

                out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.ENTRIES_READ}));
                out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.BUILDING_OUTLINE}));

                // buildOutline, inherited from OutlineBuilder, arranges the collected entries
                // before the separate linking pass starts.
                buildOutline(project, sortedItems);
                out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.OUTLINE_BUILT}));
                out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.LINKING_ENTRIES}));

                // args is reused for the linking pass with a new location.
                args[0] = StringDecoder.decode(new byte[]{});
                location = args[0];
                // second pass over the same entries
                AssociationHelper.applyEntries(node.selectChildren(StringDecoder.decode(new byte[]{})), linkExtractor, project, location,
                        StringDecoder.decode(new byte[]{}), args);
                location = args[0];
                location = StringHelper.EMPTY;
                out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.ENTRIES_LINKED}));
            } else {
                out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.ENTRIES_READ}));
            }

            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.READING_CALCULATIONS}));
            DocumentFieldWriter writer = new DocumentFieldWriter(project, errorHandler);
            node = AssociationHelper.findChild(root, StringDecoder.decode(new byte[]{}));
            if (node != null) {
                location = StringDecoder.decode(new byte[]{});
                String[] args = {location};

                // The calculations collected here become the project's ActivityList.
                ObjectList activities = AssociationHelper.collectNodes(node.selectChildren(StringDecoder.decode(new byte[]{})), writer,
                        BitUtils.typeOf(Calculation.class), args[0], StringDecoder.decode(new byte[]{}), args);
                location = args[0];
                project.setActivityList(new ActivityList(activities, project));
                location = StringHelper.EMPTY;
                if (project.getActivityList() != null) {
                    // Each calculation gets project as its parent once the list is installed.
                    for (Calculation r : project.getActivityList()) {
                        r.setParent(project);
                    }
                }
            }

            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.CALCULATIONS_READ}));
            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.READING_ASSIGNMENTS}));

            ResourceAssignmentReader resourceExtractor = new ResourceAssignmentReader(project, errorHandler);
            node = AssociationHelper.findChild(root, StringDecoder.decode(new byte[]{}));

            if (node != null) {
                location = StringDecoder.decode(new byte[]{});
                String[] args = {location};
                // Assignments are wrapped in ItemList and installed with setLinkList.
                ObjectList assignments = AssociationHelper.collectNodes(node.selectChildren(StringDecoder.decode(new byte[]{})), resourceExtractor,
                        BitUtils.typeOf(ResourceAssignment.class), args[0], StringDecoder.decode(new byte[]{}), args);
                location = args[0];
                project.setLinkList(new ItemList(assignments, project));
                location = StringHelper.EMPTY;
            }
            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.ASSIGNMENTS_READ}));
            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.CALCULATING}));

            // Calculations run last, on the fully loaded model, with runOperation before
            // calcResourceStartFinish.
            project.runOperation();
            project.calcResourceStartFinish();

            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.CALCULATED}));
            out.append(StringHelper.concatAll(new String[]{RuntimeInfo.newLine(), RecoInfo.FINISHED}));

        } catch (RuntimeException exc) {
            // A failure while a section's location is set gives READ_FAILED followed by
            // FAILED_AT_FORMAT filled with that location. With location empty the message is
            // READ_FAILED alone. The original exception travels as the cause and the log as the
            // detail.
            String errMsg = RecoInfo.READ_FAILED;
            if (!StringHelper.isNullOrEmpty(location))
                errMsg = StringHelper.concat(errMsg, StringHelper.format(RecoInfo.FAILED_AT_FORMAT, new Object[]{location}));
            throw new LinkDetailException(errMsg, exc, out.toString());
        }
    }

    /**
     * Applies every record from project.getCalendarSettings() with FieldInfo.applyRecord, in
     * iteration order. Each element must be a FieldRecord.
     */
    private void processRecords(ProjectModel project) {
        for (Iterator iterator = project.getCalendarSettings().iterator(); iterator.hasNext();) {
            FieldRecord record = (FieldRecord) iterator.next();
            FieldInfo.applyRecord(project, record);
        }
    }

    /**
     * A second pass over the same collection that acts only on records whose cfType is 1; a record
     * with cfType 0, for example, is passed over.
     */
    private void processFlaggedRecords(ProjectModel project) {
        for (Iterator iterator = project.getCalendarSettings().iterator(); iterator.hasNext();) {
            FieldRecord record = (FieldRecord) iterator.next();
            if (record.getCfType() == 1) {
                FieldInfo.applyBaseRecord(project, record);
            }
        }
    }


    /**
     * Swaps the calendar's base for the calendar in project's calendar list whose uid matches the
     * current base's uid. Calendars with no base are left unchanged.
     */
    private void linkParentHeader(ProjectModel project, WorkCalendar headUid) {
        if (headUid.getBaseCalendar() != null) {
            int val = headUid.getBaseCalendar().getUid();
            // When no calendar has that uid, the base becomes whatever findByUid returns, and the
            // check below treats that result as null.
            headUid.setBaseCalendar(project.getTextFormatter().findByUid(val));


            // fall back to a shared base calendar when the referenced one is missing
            if (headUid.getBaseCalendar() == null && project.getValue(MarkKeys.BASE_CALENDAR) == null) {
                // The shared calendar is created only when the lookup failed and project holds no
                // BASE_CALENDAR value yet. It carries the missing uid: a calendar whose base uid 7
                // is absent leads to new WorkCalendar(7), which is stored through
                // WorkCalendar.copyOf.
                WorkCalendar baseCal = new WorkCalendar(val);
                project.setValue(MarkKeys.BASE_CALENDAR, WorkCalendar.copyOf(baseCal));
                // The calendar is given what project holds under BASE_CALENDAR, not baseCal
                // itself.
                headUid.setBaseCalendar(project.getValue(MarkKeys.BASE_CALENDAR));
            }
        }
    }


}
