/*
 * Reads a project store stage by stage. Each override follows the same pattern: it opens a set of
 * entries under one storage directory, pairs per-key property tables with a record index, walks
 * the keys, builds one object per key with a parser, and registers the result on the shared task
 * list. process stores the task and resource property bags that the field-definition, task-map,
 * calendar-style and resource stages later read through getTaskData. Several stages choose their
 * parser from the project application info value; values 4 and 5 select alternate readers.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.engine.formats.project.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.engine.formats.project.system.collections.IndexTable;
import com.belvovio.comparison.internal.engine.formats.project.system.collections.KeyIterator;
import com.belvovio.comparison.internal.engine.formats.project.system.collections.MapEntry;
import com.belvovio.comparison.internal.engine.formats.project.system.collections.NodeLookup;
import com.belvovio.comparison.internal.engine.formats.project.system.collections.ObjectList;
import com.belvovio.comparison.internal.engine.formats.project.system.conversion.BitUtils;
import com.belvovio.comparison.internal.engine.formats.project.system.errors.MissingEntryException;
import com.belvovio.comparison.internal.engine.formats.project.system.text.ProgressLabels;
import com.belvovio.comparison.internal.engine.formats.project.system.text.StringUtils;

/**
 * Subclass of ProjectReaderBase that supplies concrete readers for each stage. The base class
 * decides when each stage is called.
 */
class DocumentComparisonStages
	extends ProjectReaderBase
{
	/**
	 * The two stream setters run before super.process(), so both directories are set before the
	 * base processing starts. The task and resource bags are built only after it has finished.
	 */
	@Override
	protected void process()
	{
		this.setFieldNameStream((StorageDirectory) this.getTaskNameField().getEntry(StringDecoder.decode(new byte[]{})));
		this.setAliasStream((StorageDirectory) this.getTaskNameField().getEntry(StringDecoder.decode(new byte[]{})));
		super.process();
		this.setTaskData(new PropertyBag2(this.loadEntryData(this.getFieldsTable(), this.entryName)));
		this.setResourceData(new PropertyBag2(this.loadEntryData(this.getOutlineCodeField(), this.entryName)));
		// Caches each bag's record map so later stages can look up per-key tables directly.
		this.setTaskRecords(this.getTaskData().getRecords());
		this.setResourceRecords(this.getResourceData().getRecords());
	}

	/**
	 * Wraps the current task list in a new TaskWriter each time it is called.
	 */
	@Override
	protected TaskWriter createTaskWriter()
	{
		return new TaskWriter(this.getTaskList());
	}

	/**
	 * Despite its name, this stage builds WorkCalendar objects. It reads them from the task-field
	 * directory, sorts them by UID and registers them as a Tasks collection.
	 */
	@Override
	protected void readTasks()
	{
		// Both streams come from the same directory. The pair yields a map from record key to that
		// record's property table.
		final PropertyPair records = new PropertyPair
		(
			this.openEntryStream(this.getTaskFieldA(), StringDecoder.decode(new byte[]{})),
			this.openEntryStream(this.getTaskFieldA(), StringDecoder.decode(new byte[]{}))
		);
		// Joins an index stream with loaded entry data into parallel index and data maps keyed by
		// record key. The width argument here is 10.
		final RecordIndex recordIndex = new RecordIndex
		(
			this.openEntryStream(this.getTaskFieldA(), StringDecoder.decode(new byte[]{})),
			this.loadEntryData(this.getTaskFieldA(), StringDecoder.decode(new byte[]{})),
			10
		);
		final BasicRecordReader recordReader = new BasicRecordReader();
		// Iteration is driven by the index map's keys, so a key that appears only in the property
		// pair never produces a calendar.
		final KeyIterator iterator = recordIndex.getIndexMap().keyIterator();
		final ObjectList<WorkCalendar> workCalendarList = new ObjectList<WorkCalendar>();
		while (iterator.hasNext())
		{
			final int key = (((MapEntry<Integer, byte[]>) iterator.next()).getKey());
			// Negative keys are skipped entirely: they are not parsed, added or logged.
			if (key >= 0)
			{
				final WorkCalendar workCalendar = new WorkCalendar();
				// A key with no property table gets an empty HashLookupTable instead of null. The
				// parser also receives a snapshot of the task list's entries at this moment.
				recordReader.parse(workCalendar,
					records.getRecords().containsKey(key) ? records.getRecords().get(key) : new HashLookupTable(),
					recordIndex.getIndexMap().get(key),
					recordIndex.getDataMap().get(key),
					this.getTaskList().getEntries().snapshot()
				);
				// When a calendar's base calendar has the calendar's own UID, the base is
				// renumbered to 1. For example, a calendar with UID 7 whose base also reports UID
				// 7 ends up with a base of UID 1.
				if ((null != workCalendar.getBaseCalendar()) && workCalendar.getBaseCalendar().getUid() == workCalendar.getUid())
				{
					workCalendar.getBaseCalendar().setUid(1);
				}
				workCalendarList.add(workCalendar);
				this.getProjectInfo().logProgress(StringUtils.join(new String[]{
					ProgressLabels.getLabel(),
					StringUtils.format(StringConstants.calendarReadFormat, new Object[]{BitUtils.encode(workCalendar.getUid())})
				}));
			}
		}
		// Sorting happens after every key has been read, so the registered order follows UID, not
		// index-map order.
		workCalendarList.sort(new UidComparator());
		this.getTaskList().register(new Tasks(workCalendarList, this.getTaskList()));
	}

	/**
	 * Reads field aliases and definitions from the task property bag, then builds a resource
	 * catalog from the resource-field directory. Progress messages bracket each half.
	 */
	@Override
	protected void readFieldDefinitions()
	{
		this.getProjectInfo().logProgress(StringUtils.join(new String[]{ProgressLabels.getLabel(), StringConstants.fieldReadStarted}));
		final FieldRegistry fieldRegistry = new FieldRegistry();
		// Aliases are loaded twice, once per record key, with the second argument numbering the
		// set as 1 and then 2. The field records below follow the same two-step numbering.
		fieldRegistry.loadAliases(this.getTaskList(), this.getTaskData().getRecords().get(1048577), 1048577, 1);
		fieldRegistry.loadAliases(this.getTaskList(), this.getTaskData().getRecords().get(1048578), 1048578, 2);
		fieldRegistry.loadFieldRecords(this.getTaskList(), this.getTaskData(), 393217, 1);
		fieldRegistry.loadFieldRecords(this.getTaskList(), this.getTaskData(), 393218, 2);
		// Runs after both alias and field-record passes, so the definitions are loaded once both
		// sets are in the registry.
		fieldRegistry.loadFieldDefinitions(this.getTaskList(), this.getTaskData());
		this.getProjectInfo().logProgress(StringUtils.join(new String[]{ProgressLabels.getLabel(), StringConstants.fieldReadFinished}));
		this.getProjectInfo().logProgress(StringUtils.join(new String[]{ProgressLabels.getLabel(), StringConstants.fieldListReadStarted}));
		final PropertyPair records = new PropertyPair
		(
			this.openEntryStream(this.getResourceFieldA(), StringDecoder.decode(new byte[]{})),
			this.openEntryStream(this.getResourceFieldA(), StringDecoder.decode(new byte[]{}))
		);
		final RecordIndex recordIndex = new RecordIndex
		(
			this.openEntryStream(this.getResourceFieldA(), StringDecoder.decode(new byte[]{})),
			this.loadEntryData(this.getResourceFieldA(), StringDecoder.decode(new byte[]{})),
			10
		);
		// The parser combines three sources: the task bag's records, the resource-field property
		// tables, and the record index map. Its output is wrapped in a ResourceCatalog.
		final FieldListParser fieldListParser = new FieldListParser(this.getTaskList());
		this.getTaskList().register(new ResourceCatalog
		(
			fieldListParser.readFields
			(
				this.getTaskData().getRecords(),
				records.getRecords(),
				recordIndex.getIndexMap()
			)
		));
		this.getProjectInfo().logProgress(StringUtils.join(new String[]{ProgressLabels.getLabel(), StringConstants.fieldListReadFinished}));
	}

	/**
	 * Builds the map from record key to RevisionNode. Every key in the record index produces one
	 * node, whichever loader fills it.
	 */
	@Override
	protected HashLookupTable<Integer, RevisionNode> createTaskMap()
	{
		final HashLookupTable taskMap = new HashLookupTable();
		this.getProjectInfo().logProgress(StringUtils.join(new String[]{ProgressLabels.getLabel(), StringConstants.taskReadStarted}));
		final PropertyPair records = new PropertyPair
		(
			this.openEntryStream(this.getCalendarNameField(), StringDecoder.decode(new byte[]{})),
			this.openEntryStream(this.getCalendarNameField(), StringDecoder.decode(new byte[]{}))
		);
		this.getProjectInfo().logProgress(StringUtils.join(new String[]{ProgressLabels.getLabel(), StringConstants.taskPropertiesRead}));
		this.getProjectInfo().logProgress(StringUtils.join(new String[]{ProgressLabels.getLabel(), StringConstants.taskDataReadStarted}));
		// This index uses width 47, unlike the value 10 used by the other directories.
		final RecordIndex recordIndex = new RecordIndex
		(
			this.openEntryStream(this.getCalendarNameField(), StringDecoder.decode(new byte[]{})),
			this.loadEntryData(this.getCalendarNameField(), StringDecoder.decode(new byte[]{})),
			47
		);
		this.getProjectInfo().logProgress(StringUtils.join(new String[]{ProgressLabels.getLabel(), StringConstants.taskDataRead}));
		final KeyIterator iterator = recordIndex.getIndexMap().keyIterator();
		// Application info 4 takes the filter-adapter path; any other value uses one shared
		// SimpleItemLoader. For example, info 5 falls through to the else branch.
		if (this.getTaskList().getSettings().getProjectApplicationInfo() == 4)
		{
			// The adapter is registered on the task list before any task is read, even if it later
			// reports itself unsupported.
			final ProjectFilter projectFilter = new ProjectFilterAdapter(this.getTaskData());
			this.getTaskList().register(projectFilter);
			while (iterator.hasNext())
			{
				final int value = (((MapEntry<Integer, byte[]>) iterator.next()).getKey());
				this.getProjectInfo().logProgress(StringUtils.join(new String[]{ProgressLabels.getLabel(), StringUtils.format(StringConstants.taskReadFormat, new Object[]{BitUtils.encode(value)})}));
				final RevisionNode task = new RevisionNode();
				final IndexTable mapper = records.getRecords().containsKey(value) ? records.getRecords().get(value) : new HashLookupTable();
				// Checked per record. When unsupported, a new ItemLoader is built for each record
				// instead of sharing one across the loop.
				if (projectFilter.isSupported())
				{
					projectFilter.applyTo(value, task, mapper, recordIndex.getIndexMap().get(value), recordIndex.getDataMap().get(value), null, null, this.getTaskList(), null);
				}
				else
				{
					final ItemLoader itemLoader = new ItemLoader(this.getTaskList());
					itemLoader.load(task, new RecordBinding(recordIndex.getDataMap().get(value), recordIndex.getIndexMap().get(value), mapper), this.getTaskData().getResult());
				}
				// Keys come from the index map, so each key is put once, and an existing entry for
				// the same key would be replaced.
				taskMap.put(value, task);
				// The completion message reports the task's integerProperty0 attribute, not the
				// record key logged when the read started.
				this.getProjectInfo().logProgress(StringUtils.join(new String[]{ProgressLabels.getLabel(), StringUtils.format(StringConstants.taskReadFinishedFormat, new Object[]{BitUtils.encode(task.getAttribute(AttrKeys.integerProperty0))})}));
			}
		}
		else
		{
			// One loader instance serves every record in this branch.
			final SimpleItemLoader simpleItemLoader = new SimpleItemLoader(this.getTaskList());
			while (iterator.hasNext())
			{
				final int value = (((MapEntry<Integer, byte[]>) iterator.next()).getKey());
				this.getProjectInfo().logProgress(StringUtils.join(new String[]{ProgressLabels.getLabel(), StringUtils.format(StringConstants.taskReadFormat, new Object[]{BitUtils.encode(value)})}));
				final RevisionNode task = new RevisionNode();
				final IndexTable mapper = records.getRecords().containsKey(value) ? records.getRecords().get(value) : new HashLookupTable();
				simpleItemLoader.load(task, new RecordBinding(recordIndex.getDataMap().get(value), recordIndex.getIndexMap().get(value), mapper), this.getTaskData().getResult());
				taskMap.put(value, task);
				this.getProjectInfo().logProgress(StringUtils.join(new String[]{ProgressLabels.getLabel(), StringUtils.format(StringConstants.taskReadFinishedFormat, new Object[]{BitUtils.encode(task.getAttribute(AttrKeys.integerProperty0))})}));
			}
		}
		return taskMap;
	}

	/**
	 * Returns a SimpleLayoutPass bound to the task list and the supplied key-to-node map.
	 */
	@Override
	protected SortedInserter createTaskReader(final IndexTable<Integer, RevisionNode> map)
	{
		return new SimpleLayoutPass(this.getTaskList(), map);
	}

	/**
	 * The base write runs first. Only after it returns are the task list's child-node index
	 * entries cleared.
	 */
	@Override
	protected void writeTasks(final HashLookupTable<Integer, RevisionNode> taskMap)
	{
		super.writeTasks(taskMap);
		this.getTaskList().getIndexing().getChildNodes().clearAll();
	}

	/**
	 * Reads links between the nodes in taskMap from the link directory and adds the qualifying
	 * ones to the task list.
	 */
	@Override
	protected void readTaskMap(final HashLookupTable<Integer, RevisionNode> taskMap)
	{
		final RecordIndex recordIndex = new RecordIndex
		(
			this.openEntryStream(this.getLinkField(), StringDecoder.decode(new byte[]{})),
			this.loadEntryData(this.getLinkField(), StringDecoder.decode(new byte[]{})),
			10
		);
		final LinkReader linkReader = new LinkReader();
		final KeyIterator iterator = recordIndex.getIndexMap().keyIterator();
		while (iterator.hasNext())
		{
			final int key = (((MapEntry<Integer, byte[]>) iterator.next()).getKey());
			final byte[] bytes = recordIndex.getIndexMap().get(key);
			// Records with no index bytes, or fewer than 18 (0x12) index bytes, are skipped
			// without creating a Link.
			if ((null != bytes) && (bytes.length >= 0x12))
			{
				// Each link starts with null endpoints and is filled by the reader, which resolves
				// nodes through taskMap.
				final Link link = new Link(null, null, 2);
				linkReader.read(link, null, bytes, recordIndex.getDataMap().get(key), taskMap);
				// A link is kept only when its source node was resolved and that node's
				// integerProperty0 is above zero. Links with no source, or with a zero or negative
				// value, are dropped.
				if ((link.getFrom() != null) && (link.getFrom().getAttribute(AttrKeys.integerProperty0) > 0))
				{
					this.getTaskList().getLinks().add(link);
				}
			}
		}
	}

	/**
	 * Despite its name, this stage builds Calculation objects from the stream-table directory and
	 * registers them as an ActivityList. An OutlineBinder over the task data is registered first.
	 */
	@Override
	protected void readCalendars()
	{
		final PropertyPair records = new PropertyPair
		(
			this.openEntryStream(this.getStreamTable(), StringDecoder.decode(new byte[]{})),
			this.openEntryStream(this.getStreamTable(), StringDecoder.decode(new byte[]{}))
		);
		// This index uses width 37.
		final RecordIndex recordIndex = new RecordIndex
		(
			this.openEntryStream(this.getStreamTable(), StringDecoder.decode(new byte[]{})),
			this.loadEntryData(this.getStreamTable(), StringDecoder.decode(new byte[]{})),
			37
		);
		final KeyIterator iterator = recordIndex.getIndexMap().keyIterator();
		// Application info 5 selects the extended parser; every other value uses the plain
		// CalculationParser.
		final CalculationParser calculationParser = (this.getTaskList().getSettings().getProjectApplicationInfo() == 5) ? new ExtendedCalculationParser(this.getTaskList()) : new CalculationParser(this.getTaskList());
		final OutlineBinder outlineBinder = new OutlineBinder(this.getTaskData());
		this.getTaskList().register(outlineBinder);
		final NodeLookup<Calculation> activityList = new ObjectList<Calculation>();
		while (iterator.hasNext())
		{
			final int key = (((MapEntry<Integer, byte[]>) iterator.next()).getKey());
			final Calculation calculation = new Calculation();
			final IndexTable mapper = records.getRecords().containsKey(key) ? records.getRecords().get(key) : new HashLookupTable();
			final byte[] bytes2 = recordIndex.getDataMap().get(key);
			// The parser receives the property table, then the index bytes, then the data bytes.
			calculationParser.populate(calculation, mapper, recordIndex.getIndexMap().get(key), bytes2);
			activityList.add(calculation);
			this.getProjectInfo().logProgress(StringUtils.join(new String[]{ProgressLabels.getLabel(), StringUtils.format(StringConstants.calculationReadFormat, new Object[]{BitUtils.encode(calculation.getAttribute(FieldKey.integerProperty1))})}));
		}
		this.getTaskList().register(new ActivityList(activityList, this.getTaskList()));
	}

	/**
	 * Builds WorkResource objects, each linked to the task list and able to refer to nodes in
	 * taskMap. They are sorted with IndexOrderComparator and registered as an ItemList.
	 */
	@Override
	protected void readResources(final HashLookupTable<Integer, RevisionNode> taskMap)
	{
		final PropertyPair records = new PropertyPair
		(
			this.openEntryStream(this.getResourceFieldB(), StringDecoder.decode(new byte[]{})),
			this.openEntryStream(this.getResourceFieldB(), StringDecoder.decode(new byte[]{}))
		);
		// A sized index takes two numeric arguments (34 and 142) instead of the single width used
		// elsewhere.
		final SizedRecordIndex recordIndex = new SizedRecordIndex
		(
			this.openEntryStream(this.getResourceFieldB(), StringDecoder.decode(new byte[]{})),
			this.loadEntryData(this.getResourceFieldB(), StringDecoder.decode(new byte[]{})),
			34,
			142
		);
		final KeyIterator iterator = recordIndex.getIndexMap().keyIterator();
		// The axis writer is registered on the task list before the loop, whichever branch then
		// runs.
		final AxisWriter axisWriter = new AxisRecordWriter(this.getTaskData());
		this.getTaskList().register(axisWriter);
		final ObjectList<WorkResource> resourceList = new ObjectList<WorkResource>();
		if (this.getTaskList().getSettings().getProjectApplicationInfo() == 4)
		{
			final FormatWriterB formatWriter = new FormatWriterB(this.getTaskList());
			while (iterator.hasNext())
			{
				final int key = (((MapEntry<Integer, byte[]>) iterator.next()).getKey());
				final WorkResource resource = new WorkResource();
				resource.setProject(this.getTaskList());
				final byte[] bytes2 = recordIndex.getDataMap().get(key);
				final byte[] bytes3 = recordIndex.getIndexMap().get(key);
				final IndexTable mapper = records.getRecords().containsKey(key) ? records.getRecords().get(key) : new HashLookupTable();
				// Checked per record. Note the argument order: the axis writer takes data bytes
				// before index bytes, while FormatWriterB takes index bytes before data bytes.
				if (axisWriter.isEnabled())
				{
					axisWriter.writeRecord(key, resource, bytes2, bytes3, null, mapper, this.getTaskList(), taskMap);
				}
				else
				{
					formatWriter.write(resource, mapper, bytes3, bytes2, null, taskMap);
				}
				resourceList.add(resource);
			}
		}
		else
		{
			// This branch passes the property table exactly as looked up for the key, without the
			// empty-table substitution used above.
			final FieldWriter fieldWriter = new FieldWriter(this.getTaskList());
			while (iterator.hasNext())
			{
				final int key = (((MapEntry<Integer, byte[]>) iterator.next()).getKey());
				final WorkResource resource = new WorkResource();
				resource.setProject(this.getTaskList());
				fieldWriter.write
				(
					resource,
					records.getRecords().get(key),
					recordIndex.getIndexMap().get(key),
					recordIndex.getDataMap().get(key),
					null,
					taskMap
				);
				resourceList.add(resource);
			}
		}
		// Sorting happens after all resources are read, so registration order does not depend on
		// key order.
		resourceList.sort(new IndexOrderComparator());
		this.getTaskList().register(new ItemList(resourceList, this.getTaskList()));
	}

	/**
	 * Reads the flag entry from the task-name directory and, when the flag is set, builds the
	 * ProjectSource.
	 */
	@Override
	protected void readExceptions()
	{
		PropertyBag2 propertyBag = null;
		// A missing entry ends the stage quietly, leaving the loaded flag and project source
		// unchanged.
		try
		{
			propertyBag = new PropertyBag2(super.openEntryStream(this.getTaskNameField(), StringDecoder.decode(new byte[]{})));
		}
		catch (final MissingEntryException ex)
		{
			return;
		}
		// Without the flag key the stage returns before setLoaded, so the flag keeps whatever
		// value it already had.
		if (!propertyBag.getRecords().containsKey(893386752))
		{
			return;
		}
		// bit 6 of the flag byte tells whether the project source has to be read
		this.setLoaded((BitUtils.getBit(ByteReader.readByte((propertyBag).getRecords().get(893386752)), 6) & 0x1) != 0x0);
		if (this.isLoaded())
		{
			// The source is built from the store, a single byte read from one key and a byte array
			// from another, all in the same bag.
			final byte readByte = ByteReader.readByte((propertyBag).getRecords().get(893386759));
			final byte[] array = (propertyBag).getRecords().get(893386756);
			this.setProjectSource(new ProjectSource(this.getTaskList().getStore(), readByte, array));
			// Checked only after the source has been set. An invalid outline table then aborts
			// loading with ProjectLoadException.
			if (!this.getOutlineTable().isValid())
			{
				throw new ProjectLoadException(StringDecoder.decode(new byte[]{}));
			}
		}
	}

	/**
	 * Parses one ReportItem per index key and appends it to the task list's report items, using
	 * the calendar map during parsing.
	 */
	@Override
	protected void readAssignments()
	{
		// Unlike the earlier stages, entry names here come from the reader's own name fields
		// rather than inline decodes.
		final RecordIndex recordIndex = new RecordIndex(this.openEntryStream(this.getFieldDescriptorA(), this.dataEntryName), this.loadEntryData(this.getFieldDescriptorA(), this.extraEntryName), 10);
		final PropertyPair orLayout = new PropertyPair(this.openEntryStream(this.getFieldDescriptorA(), this.indexEntryName), this.openEntryStream(this.getFieldDescriptorA(), this.sizeEntryName));
		final KeyIterator iterator = (recordIndex.getIndexMap()).keyIterator();
		final ReportItemParser itemParser = new DocumentFieldsReader();
		while (iterator.hasNext())
		{
			final int key = (((MapEntry<Integer, byte[]>) iterator.next()).getKey());
			final byte[] bytes = (recordIndex.getDataMap()).get(key);
			final byte[] bytes2 = (recordIndex.getIndexMap()).get(key);
			final ReportItem task = itemParser.parse(bytes, bytes2, (orLayout.getRecords()).containsKey(key) ? (orLayout.getRecords()).get(key) : new HashLookupTable(), this.getCalendarMap());
			// The key becomes the item's UID after parsing, replacing any UID the parser set.
			task.setUid(key);
			// The owner binding keeps the raw data bytes, index bytes and property table so the
			// item can be tied back to its record.
			task.setOwner(new RecordBinding(bytes, bytes2, (orLayout.getRecords()).get(key)));
			(this.getTaskList().getReportItems()).add(task);
		}
	}

	/**
	 * Loads one ReportFilter per key and sorts it into one of two lists on the task list by its
	 * filter type.
	 */
	@Override
	protected void readCostRates()
	{
		// This index is built with a boolean flag instead of a numeric width.
		final RecordIndex recordIndex = new RecordIndex(this.openEntryStream(this.getCostRateA(), this.dataEntryName), this.loadEntryData(this.getCostRateA(), this.extraEntryName), true);
		final PropertyPair orLayout = new PropertyPair(this.openEntryStream(this.getCostRateA(), this.indexEntryName), this.openEntryStream(this.getCostRateA(), this.sizeEntryName));
		final KeyIterator iterator = (recordIndex.getIndexMap()).keyIterator();
		final ObjectRecordLoader filterLoader = new StandardEncryptionInfoFactory(this.getTaskList());
		while (iterator.hasNext())
		{
			final int key = (((MapEntry<Integer, byte[]>) iterator.next()).getKey());
			final ReportFilter recordFilter = filterLoader.load((recordIndex.getDataMap()).get(key), (recordIndex.getIndexMap()).get(key), (orLayout.getRecords()).containsKey(key) ? (orLayout.getRecords()).get(key) : new HashLookupTable());
			// Only filter type 1 goes to the record filters. Every other type, including 0, goes
			// to the other filters.
			if (recordFilter.getFilterType() == 1)
			{
				(this.getTaskList().getRecordFilters()).add(recordFilter);
			}
			else
			{
				(this.getTaskList().getOtherFilters()).add(recordFilter);
			}
		}
	}

	/**
	 * Reads grid sections from the working-time directory and appends them to the task list's
	 * calculations.
	 */
	@Override
	protected void readWorkingTimes()
	{
		final RecordStore recordStore = new RecordStore(this.openEntryStream(this.getWorkingTimeA(), this.dataEntryName), this.loadEntryData(this.getWorkingTimeA(), this.extraEntryName));
		final PropertyPair orLayout = new PropertyPair(this.openEntryStream(this.getWorkingTimeA(), this.indexEntryName), this.openEntryStream(this.getWorkingTimeA(), this.sizeEntryName));
		// Iteration follows the record store's keys, and each key's bytes come from that store.
		final KeyIterator iterator = (recordStore.getRecords()).keyIterator();
		final GridSectionReader sectionReader = new GridSectionReaderImpl();
		while (iterator.hasNext())
		{
			final int key = (((MapEntry<Integer, byte[]>) iterator.next()).getKey());
			final byte[] bytes = (recordStore.getRecords()).get(key);
			// Unlike the other stages, a key with no property table is skipped rather than given
			// an empty table.
			final IndexTable mapper = (orLayout.getRecords()).containsKey(key) ? (orLayout.getRecords()).get(key) : null;
			if (mapper != null)
			{
				final GridSection entry = sectionReader.read(null, bytes, mapper);
				(this.getTaskList().getCalculations()).add(entry);
			}
		}
	}

	/**
	 * Parses one RecordResult per key and routes it by status: status 0 goes to the resource
	 * lists, any other status to the other lists.
	 */
	@Override
	protected void readViews()
	{
		final RecordIndex recordIndex = new RecordIndex(this.openEntryStream(this.getViewField(), this.dataEntryName), this.loadEntryData(this.getViewField(), this.extraEntryName), true);
		final PropertyPair orLayout = new PropertyPair(this.openEntryStream(this.getViewField(), this.indexEntryName), this.openEntryStream(this.getViewField(), this.sizeEntryName));
		final KeyIterator iterator = (recordIndex.getIndexMap()).keyIterator();
		final RecordReaderBase recordReader = new SimpleRecordReader();
		while (iterator.hasNext())
		{
			final int key = (((MapEntry<Integer, byte[]>) iterator.next()).getKey());
			final IndexTable mapper = (orLayout.getRecords()).containsKey(key) ? (orLayout.getRecords()).get(key) : new HashLookupTable();
			final RecordResult set = recordReader.parse((byte[])(recordIndex.getDataMap()).get(key), (byte[])(recordIndex.getIndexMap()).get(key), mapper, this.getCalendarMap());
			if (set.getStatus() == 0)
			{
				(this.getTaskList().getResourceLists()).add(set);
			}
			else
			{
				(this.getTaskList().getOtherResourceLists()).add(set);
			}
		}
	}

	/**
	 * Builds value sets from the value-set directory. Iteration runs over the property tables' own
	 * keys, because this stage has no record index.
	 */
	@Override
	protected void readFilters()
	{
		final PropertyPair orLayout = new PropertyPair(this.openEntryStream(this.getValueSetField(), this.indexEntryName), this.openEntryStream(this.getValueSetField(), this.sizeEntryName));
		// When key 1 is present, its table's entry 1 is passed to readProjectDates. Key 1 is still
		// turned into a value set by the loop below as well.
		if ((orLayout.getRecords()).containsKey(1))
		{
			this.readProjectDates((orLayout.getRecords()).get(1).get(1));
		}
		for (int index : orLayout.getRecords().keySet())
		{
			final IndexTable mapper = (orLayout.getRecords()).containsKey(index) ? (orLayout.getRecords()).get(index) : null;
			if (mapper != null)
			{
				// A new factory is created for each key, and the set's id is then set to that key.
				final ValueSet valueSet = new ValueSetFactory().create(mapper);
				valueSet.setId(index);
				(this.getTaskList().getValueSets()).add(valueSet);
			}
		}
	}

	/**
	 * Left empty, so nothing is read at this stage.
	 */
	@Override
	protected void readTableDefinitions()
	{
	}

	/**
	 * Left empty, so nothing is read at this stage.
	 */
	@Override
	protected void readGroupDefinitions()
	{
	}

	/**
	 * Left empty, so nothing is read at this stage.
	 */
	@Override
	protected void readFilterDefinitions()
	{
	}

	/**
	 * Adds no behaviour of its own and only delegates to the base post-processing.
	 */
	@Override
	protected void postProcess()
	{
		super.postProcess();
	}
}
