/*
 * Reads a stored project into a ProjectModel. visit binds the model and source, then writeProject
 * runs a fixed sequence of abstract section readers supplied by subclasses and concrete helpers,
 * appending a progress line to the project info text between steps. Subclasses must set the task
 * and resource property bags before the steps that read them. One task map from createTaskMap is
 * passed through writeTasks, readTaskMap and writeTaskMap in that order. Runtime failures come
 * back either as a StateException or wrapped together with the progress text gathered so far.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.system.collections.IndexTable;
import com.belvovio.comparison.internal.fields.system.io.ByteSource;
import com.belvovio.comparison.internal.fields.system.io.MemoryByteSource;
import com.belvovio.comparison.internal.fields.system.lang.IntParser;
import com.belvovio.comparison.internal.fields.system.lang.StringUtils;
import com.belvovio.comparison.internal.fields.system.lang.SystemEnvironment;
import com.belvovio.comparison.internal.fields.system.text.TextBuilder;
import java.util.Iterator;

abstract class ProjectReaderBase extends ProjectBase implements Visitor {
	/**
	 * Must be set by a subclass before writeTaskTable or writeProjectProperties runs, because both
	 * call getRecords on it without a null check.
	 */
	private PropertyBag2 taskData;
	/**
	 * Read by readBaseCalendar, which takes record 54525952 from it, so it must be set before that
	 * step.
	 */
	private PropertyBag2 resourceData;

	protected PropertyBag2 getTaskData() {
		return taskData;
	}

	protected void setTaskData(PropertyBag2 value) {
		taskData = value;
	}

	protected PropertyBag2 getResourceData() {
		return resourceData;
	}

	protected void setResourceData(PropertyBag2 value) {
		resourceData = value;
	}

	/**
	 * The model and source are bound first because writeProject reads them through the base class
	 * getters. A StateException is rethrown as a new StateException carrying only its message,
	 * which drops the cause. Any other runtime failure is wrapped in LinkDetailException with the
	 * current project info text, so the message shows which log lines were reached before the
	 * failure.
	 */
	@Override
	public void visit(ProjectModel model, ByteSource file) {
		bindSource(model, file);

		try {
			writeProject();
		} catch (RuntimeException e) {
			if (BitUtils.isInstance(e, StateException.class)) {
				throw new StateException(e.getMessage());
			}

			throw new LinkDetailException(StringConstants.text35, e, getProjectInfo().toString());
		}

	}

	/**
	 * Wraps the entry's raw buffer with no decryption, unlike loadEntryData. The entry must be a
	 * LookupByteBuffer, or the cast throws ClassCastException.
	 */
	static ByteSource openEntryStream(StorageDirectory archive, String entryName) {
		byte[] bytes = ((LookupByteBuffer) archive.getEntry(entryName)).getBuffer();
		return new MemoryByteSource(bytes, false);
	}

	/**
	 * Passes the same storage entry buffer to two readers in turn, first the rate table writer and
	 * then the property reader, and places a log line before and after them.
	 */
	protected void writeCalendarSections() {
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text28}));
		(new RateTablePropertyWriter()).writeProperties(getTaskList(),
				((LookupByteBuffer) getProjectStorage().getEntry("")).getBuffer());
		(new PropertyReader()).readProperties(getTaskList(), ((LookupByteBuffer) getProjectStorage().getEntry("")).getBuffer());
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text29}));
	}

	/**
	 * Uses the writer built by the subclass on the records of the task bag, so taskData must be
	 * set first.
	 */
	protected void writeTaskTable() {
		TaskWriter writer = createTaskWriter();
		writer.write(getTaskData().getRecords());
	}

	protected abstract TaskWriter createTaskWriter();

	protected abstract void readTasks();

	protected abstract void readResources();

	/**
	 * writeProject creates one map here and passes that same instance to writeTasks, readTaskMap
	 * and writeTaskMap.
	 */
	protected abstract HashLookupTable<Integer, RevisionNode> createTaskMap();

	protected abstract SortedInserter createTaskReader(IndexTable<Integer, RevisionNode> taskMap);

	protected abstract void readTaskMap(HashLookupTable<Integer, RevisionNode> taskMap);

	protected abstract void readCalendars();

	protected abstract void writeTaskMap(HashLookupTable<Integer, RevisionNode> taskMap);

	protected abstract void readExceptions();

	protected abstract void readAssignments();

	protected abstract void readCostRates();

	protected abstract void readWorkingTimes();

	protected abstract void readViews();

	protected abstract void readFilters();

	protected abstract void readHeaderSections();

	protected abstract void readFieldSections();

	protected abstract void readSummarySections();

	/**
	 * Builds a reader over the map and runs read once.
	 */
	protected void writeTasks(HashLookupTable<Integer, RevisionNode> taskMap) {
		createTaskReader(taskMap).read();
	}

	/**
	 * Decryption applies only when the project is encrypted and a cipher is present. In that case
	 * the props entry goes through decryptProps, the block entry through decryptBlocks, and every
	 * other entry through decrypt. Example: an encrypted project asking for blockEntryName gets a
	 * source over decryptBlocks(data). When either condition fails, the raw buffer is wrapped
	 * unchanged.
	 */
	protected ByteSource loadEntryData(StorageDirectory archive, String entryName) {
		byte[] data = ((LookupByteBuffer) archive.getEntry(entryName)).getBuffer();
		// encrypted projects decode some entries with a dedicated cipher routine
		return (ByteSource) (isEncrypted() && getCipher() != null
				? (StringUtils.isEqual(entryName, propsEntryName) ? new MemoryByteSource(getCipher().decryptProps(data))
						: (StringUtils.isEqual(entryName, blockEntryName) ? new MemoryByteSource(getCipher().decryptBlocks(data))
								: new MemoryByteSource(getCipher().decrypt(data), false)))
				: new MemoryByteSource(data, false));
	}

	/**
	 * Runs the header, field and summary readers in that fixed order.
	 */
	protected void readBaseSections() {
		readHeaderSections();
		readFieldSections();
		readSummarySections();
	}

	/**
	 * Does nothing when the source has no record 71303169. Otherwise it hands that record's bytes,
	 * the task list and the caller's index to the processor.
	 */
	protected void writeBinaryField(AlternateStreamTable source, int index, FieldProcessor processor) {
		if (source.getRecords().containsKey(Integer.valueOf(71303169))) {
			processor.process(getTaskList(), (byte[]) source.getRecords().get(Integer.valueOf(71303169)), index);
		}

	}

	/**
	 * Reads resource record 54525952 through EntryTableReader. The reader shares the reader
	 * context and the project info log.
	 */
	protected void readBaseCalendar() {
		(new EntryTableReader((byte[]) getResourceData().getRecords().get(Integer.valueOf(54525952)), getReaderContext(),
				getProjectInfo())).readEntries();
	}

	/**
	 * Data that is null or shorter than 12 bytes is ignored. Each date block is optional: block
	 * 641728554 sets the creation date and block 641728555 sets the modification date. Each is
	 * read as a date at offset 0 of its block and copied before it is stored.
	 */
	protected void readProjectDates(byte[] data) {
		if (data != null && data.length >= 12) {
			BlockTableReader reader = new BlockTableReader(new MemoryByteSource(data));
			DataBlock creation = reader.getRecords().containsKey(Integer.valueOf(641728554))
					? (DataBlock) reader.getRecords().get(Integer.valueOf(641728554))
					: null;
			if (creation != null) {
				getTaskList().setValue(PropertyKeys.creationDate,
						ByteReader.readDate(creation.getData(), 0).copy());
			}

			DataBlock modification = reader.getRecords().containsKey(Integer.valueOf(641728555))
					? (DataBlock) reader.getRecords().get(Integer.valueOf(641728555))
					: null;
			if (modification != null) {
				getTaskList().setValue(PropertyKeys.modificationDate,
						ByteReader.readDate(modification.getData(), 0).copy());
			}

		}
	}

	private void writeProject() {
		// Creates a new log and lookup table on each call, so nothing is carried over from an
		// earlier visit.
		setLog(new TextBuilder());
		setLookupTable(new HashLookupTable(16));
		getProjectInfo().appendLine(StringUtils.format(StringConstants.text45, new Object[]{ProductInfo.ASSEMBLY_VERSION}));
		// Logs the file format and application info of the task list's current span.
		getProjectInfo()
				.appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(),
						StringUtils.format(StringConstants.text1,
								new Object[]{BitUtils.box(Integer.valueOf(getTaskList().getCurrentSpan().getProjectFileFormat())),
										BitUtils.box(Integer.valueOf(getTaskList().getCurrentSpan().getProjectApplicationInfo()))})}));
		// Exceptions are read before prepare and before the task table is written.
		readExceptions();
		prepare();
		writeTaskTable();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text2}));
		readTasks();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text4}));
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text5}));
		// View settings and options are applied before calendars are resolved and named.
		writeViewSettings();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text6}));
		resolveTaskCalendars();
		nameUnnamedCalendars();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text56}));
		writeProjectProperties();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text57}));
		readResources();
		writeCustomFields();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text11}));
		// The same map instance passes through the three task map steps below.
		HashLookupTable taskMap = createTaskMap();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text14}));
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text15}));
		writeTasks(taskMap);
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text16}));
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text17}));
		readTaskMap(taskMap);
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text18}));
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text21}));
		readCalendars();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text23}));
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text24}));
		writeTaskMap(taskMap);
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text25}));
		// The core sections are followed by filters, calendar sections, the finishing steps and
		// then extended attributes.
		writeCoreSections();
		readFilters();
		writeCalendarSections();
		finishProject();
		// Failures in this last section are swallowed inside readExtendedAttributes, so the
		// closing log line is still written.
		readExtendedAttributes();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text32}));
	}

	/**
	 * One LinkReader reads two optional property entries in order: 37753744 with the flag false,
	 * then 37753768 with the flag true. Either entry may be absent.
	 */
	private void writeCustomFields() {
		LinkReader customFieldWriter = new LinkReader();
		if (getProperties().containsKey(Integer.valueOf(37753744))) {
			customFieldWriter.read(getTaskList(), (byte[]) getProperties().get(Integer.valueOf(37753744)), false);
		}

		if (getProperties().containsKey(Integer.valueOf(37753768))) {
			customFieldWriter.read(getTaskList(), (byte[]) getProperties().get(Integer.valueOf(37753768)), true);
		}

	}

	/**
	 * Runs the header, base calendar, assignments, cost rates, working times and views in that
	 * order, placing log lines before and after each one.
	 */
	private void writeCoreSections() {
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text42}));
		writeHeader();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text43}));
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text54}));
		readBaseCalendar();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text30}));
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text46}));
		readAssignments();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text47}));
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text48}));
		readCostRates();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text49}));
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text50}));
		readWorkingTimes();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text51}));
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text52}));
		readViews();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text53}));
	}

	private void writeHeader() {
		// TaskReader2 receives this whole reader, not only the model.
		new TaskReader2().load(this);
	}

	/**
	 * The task list properties are replaced only when task record 37753739 exists. Otherwise the
	 * existing properties are kept.
	 */
	private void writeProjectProperties() {
		SequenceParser parser = new SequenceParser();
		if (getTaskData().getRecords().containsKey(Integer.valueOf(37753739))) {
			getTaskList().setProperties(
					parser.parse((byte[]) getTaskData().getRecords().get(Integer.valueOf(Integer.valueOf(37753739)))));
		}

	}

	/**
	 * Settings come from the property table and are applied before the options from the option
	 * table.
	 */
	private void writeViewSettings() {
		(new ProjectSettingsApplier()).applySettings(getTaskList(), getProperties());
		(new ProjectOptionsApplier()).applyOptions(getTaskList(), getOptions());
	}

	/**
	 * Computes resource start and finish, sorts the activities, fills in empty linked-object
	 * names, runs the operation, applies the current span and runs the schedule. Then each
	 * resource ref is bound to its resource. Timeline flags are applied last, and only when view
	 * settings exist, because applyTaskFlags calls getMarkers on them.
	 */
	private void finishProject() {
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text31}));
		getTaskList().calcResourceStartFinish();
		getTaskList().getActivityList().sort(new StackOrderComparator());
		restoreStartDates();
		getTaskList().runOperation();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text37}));
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text40}));
		applyCurrentSpan();
		getProjectInfo().appendLine(StringUtils.concat(new String[]{SystemEnvironment.newLine(), StringConstants.text41}));
		getTaskList().runSchedule();
		applyResourceCalendars();
		if (getTaskList().getViewSettings() != null) {
			applyTaskFlags();
		}

	}

	/**
	 * finish is called after accept, on the same processor.
	 */
	private void applyCurrentSpan() {
		Sink calculator = CalculationFactory.createSheetProcessor();
		calculator.accept(getTaskList());
		calculator.finish();
	}

	/**
	 * Each resource ref gets the cost-table entry looked up by its own id.
	 */
	private void applyResourceCalendars() {
		Iterator iterator = getTaskList().getResourceRefs().iterator();

		while (iterator.hasNext()) {
			ResourceRef ref = (ResourceRef) iterator.next();
			ref.setResource(getTaskList().getCostTable().getByKey(ref.getId()));
		}

	}

	/**
	 * Each marker's value is looked up among the root task's child nodes. Markers with no matching
	 * node are skipped, and matching nodes get the marker's enabled state as their timeline
	 * display value.
	 */
	private void applyTaskFlags() {
		Iterator iterator = getTaskList().getViewSettings().getMarkers().iterator();

		while (iterator.hasNext()) {
			TimelineSettings.TimelineMarker marker = (TimelineSettings.TimelineMarker) iterator.next();
			RevisionNode node = getTaskList().getRootTask().getChildNodes().findById(marker.getValue());
			if (node != null) {
				node.setValue(PropertyKeys2.timelineDisplay, Boolean.valueOf(marker.isEnabled()));
			}
		}

	}

	/**
	 * A calendar with no base gets the default calendar only if needsBaseCalendar is true. It also
	 * takes the base's working days when its own are not defined.
	 */
	private void resolveTaskCalendars() {
		Iterator<WorkCalendar> iterator = getTaskList().getTextFormatter().iterator();

		while (iterator.hasNext()) {
			WorkCalendar calendar = (WorkCalendar) iterator.next();
			if (calendar.getBaseCalendar() == null) {
				if (calendar.needsBaseCalendar()) {
					calendar.setBaseCalendar(getTaskList().getValue(PropertyKeys.defaultCalendar));
					if (!calendar.getWorkingDays().isDefined()) {
						calendar.setWorkingDays(calendar.getBaseCalendar().getWorkingDays());
					}
				}
			} else if (calendar.getBaseCalendar().getUid() >= -1) {
				// A base with uid -1 or higher is replaced by the calendar found by that uid in
				// the same collection. A uid of -2 or lower keeps the existing base object.
				calendar.setBaseCalendar(getTaskList().getTextFormatter().findByUid(calendar.getBaseCalendar().getUid()));
			}
		}

	}

	/**
	 * Renames only calendars that are base calendars, have a usage count of zero or less, and have
	 * either a null or empty name or a name equal to the decoded prefix while not being the
	 * default calendar. Each such calendar gets the prefix followed by the next value of a counter
	 * seeded with 1.
	 */
	private void nameUnnamedCalendars() {
		Counter calendarNumber = new Counter(1);
		for (WorkCalendar calendar : getTaskList().getTextFormatter()) {
			if (!StringUtils.isNullOrEmpty(calendar.getName()) && (!StringDecoder.decode(new byte[]{}).equals(calendar.getName())
					|| calendar.equals(getTaskList().getValue(PropertyKeys.defaultCalendar))) || calendar.getUsageCount() > 0
					|| !calendar.isBaseCalendar()) {
				continue;
			}

			calendar.setName(StringUtils.concat(new String[]{StringDecoder.decode(new byte[]{}), IntParser.toString(calendarNumber.next())}));
		}
	}

	/**
	 * For each activity whose linked object exists but has a null or empty name, copies the
	 * activity's display name onto the linked object. Activities with no linked object are
	 * skipped.
	 */
	void restoreStartDates() {
		Iterator iterator = getTaskList().getActivityList().iterator();

		while (iterator.hasNext()) {
			Calculation calculation = (Calculation) iterator.next();
			if (calculation.load(FieldKey.linkedObject) != null
					&& StringUtils.isNullOrEmpty(calculation.load(FieldKey.linkedObject).getName())) {
				calculation.load(FieldKey.linkedObject).setName(calculation.load(FieldKey.displayName));
			}
		}

	}

	/**
	 * Reads nothing when the root storage has no extended entry. The entry, when present, is cast
	 * to StorageDirectory before TableResolver runs on it with the task list's property bag.
	 */
	protected void readExtendedAttributes() {
		StorageDirectory storage = (StorageDirectory) getRootStorage().getEntry(extendedEntryName);
		if (storage != null) {
			try {
				(new TableResolver(storage, getTaskList().getPropertyBag())).run();
			} catch (RuntimeException e) {
				// failures in this optional section are ignored
			}
		}

	}
}
