/*
 * Parses a text-based CAD drawing from a stream of group-code/value pairs pulled one at a time
 * from a CadDrawingSink, building the header, symbol tables, blocks, entities, objects, thumbnail
 * and ACDS records that the getters expose. readSections drives the whole pass: it dispatches each
 * SECTION to a dedicated reader, and every reader consumes codes until its own end marker and
 * hands back or leaves the stream at the next unconsumed code. Each object read receives the
 * result of isDxfVersionSupported, so the header values already read affect how later sections are
 * parsed. Cross-references such as dimension blocks and underlay files are resolved only after all
 * sections are read. Objects whose type name is not recognised are reported through
 * unknownObjectEvent.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadregistry;

import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.imaging.ColorProvider;
import com.belvovio.comparison.internal.codec.errors.resource.ImageException;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.core.progress.ProgressListener;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadDrawingSink;
import com.belvovio.comparison.internal.c.a.cd.core.cadmodel.CadEntityCollection;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadObjectCollection;
import com.belvovio.comparison.internal.c.a.cd.core.cadmodel.PolylineMarker;
import com.belvovio.comparison.internal.c.a.cd.core.cadmodel.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.CadAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.KeyIndex;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.readers.BlockEntityReader;
import com.belvovio.comparison.internal.c.a.cd.core.readers.ClassEntityReader;
import com.belvovio.comparison.internal.c.a.cd.core.readers.ThumbnailReader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.LayoutSettings;
import com.belvovio.comparison.internal.c.a.cd.core.parameters.CadParameterFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadAcdsList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadAppIdDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadBlockDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadBlockRecordList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadClassList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDimensionDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadLayersList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadLayoutDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadLineTypesDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadStylesList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadUcsList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadViewList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadVportList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadAcdsTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadFileFormat;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadSectionType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadApplicationCodes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseAcds;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadClassEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadHeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSeqend;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadThumbnailImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadUnderlay;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadUnderlayDefinition;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadDoubleParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadAppIdTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadSymbolTableGroupCodes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadViewTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.c.a.cd.system.EventSource;
import com.belvovio.comparison.internal.c.a.cd.system.ListenerBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

/**
 * Holds all parsed state, so one instance reads one drawing, and readSections must run before the
 * getters return populated data.
 */
public class CadReader {
	private CadObjectCollection objects = new CadObjectCollection();
	private CadEntityCollection entities = new CadEntityCollection();
	private CadLayersList layers;
	private CadStylesList textStyles;
	private CadVportList viewports;
	private CadViewList views;
	private CadUcsList ucsList;
	private CadAcdsList acdsObjects = new CadAcdsList();
	private ProgressListener progressListener;
	private final CadDrawingSink reader;
	private CadDictionary rootDictionary;
	private CadLayoutDictionary layouts;
	private CadAppIdDictionary appIds;
	private CadHeader header;
	private CadBlockDictionary blockDictionary;
	private CadBlockRecordList blockRecords;
	private CadDimensionDictionary dimensionStyles;
	private CadClassList classes;
	private CadLineTypesDictionary lineTypes;
	private CadThumbnailImage thumbnail;
	private LayoutSettings context;	
	/**
	 * Threshold compared with the number taken from the ACADVER header value; versions below it
	 * count as supported in isVersionBelowLimit.
	 */
	private static int maxDxfVersion = 1012;

	/**
	 * Set by the event source's initializer below; readObjects calls it directly when an object
	 * type name cannot be parsed.
	 */
	CadReader.UnknownObjectListener unknownListener;
	/**
	 * Calls to the inner listener are not passed straight to subscribers: one UnknownObjectAction
	 * per registered listener is queued on asyncProcessor, and nothing is queued when no listener
	 * is registered.
	 */
	public final EventSource<CadReader.UnknownObjectListener> unknownObjectEvent = new EventSource<CadReader.UnknownObjectListener>() {
		{
			unknownListener = new CadReader.UnknownObjectListener() {

				@Override
				public void onUnknownObject(Object builder, String message) {
					if (hasListeners()) {
						for (CadReader.UnknownObjectListener listener : trigger()) {
							UnknownObjectAction action = new UnknownObjectAction();
							action.listener = listener;
							action.object = builder;
							action.name = message;
							asyncProcessor.addAction(action);
						}
					}
				}
			};
		}
	};

	/**
	 * The progress listener is taken from the color provider only when one is given; otherwise
	 * nextCodeValue reports no progress.
	 */
	public CadReader(InputSource2 source, CadFileFormat waterMark, LayoutSettings settings, ColorProvider colorProvider) {
		context = settings;
		reader = CadObjectReader.create(source, waterMark, settings);
		reader.close();
		layouts = new CadLayoutDictionary();
		if (colorProvider != null)
			setProgressListener(colorProvider.getProgressListener());
	}

	public final CadBlockRecordList getBlockRecords() {
		return blockRecords;
	}

	public final CadAppIdDictionary getAppIds() {
		return appIds;
	};

	public final CadDimensionDictionary getDimensionStyles() {
		return dimensionStyles;
	}

	public final CadEntityCollection getEntities() {
		return entities;
	}

	public final CadObjectCollection getObjects() {
		return objects;
	}

	public final CadThumbnailImage getThumbnail() {
		return thumbnail;
	}

	public final CadLayersList getLayers() {
		return layers;
	}

	public final CadStylesList getTextStyles() {
		return textStyles;
	}

	public final void setTextStyles(CadStylesList value) {
		textStyles = value;
	}

	public final CadBlockDictionary getBlockDictionary() {
		return blockDictionary;
	}

	public final CadClassList getClasses() {
		return classes;
	}

	public final CadLineTypesDictionary getLineTypes() {
		return lineTypes;
	}

	public final CadVportList getViewports() {
		return viewports;
	};

	public final void setViewports(CadVportList viewportList) {
		viewports = viewportList;
	};

	public final CadViewList getViews() {
		return views;
	};

	public final void setViews(CadViewList viewList) {
		views = viewList;
	}

	public final CadUcsList getUcsList() {
		return ucsList;
	}

	public final void setUcsList(CadUcsList value) {
		ucsList = value;
	}

	public final CadAcdsList getAcdsObjects() {
		return acdsObjects;
	}

	public final CadDictionary getRootDictionary() {
		return rootDictionary;
	}

	public final ProgressListener getProgressListener() {
		return progressListener;
	}

	private void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	/**
	 * Called once for every table entry, block, class, entity and object read, so its result
	 * depends on whether the header section came earlier in the stream.
	 */
	@CadAttribute(value = "OldOrDamaged")
	private boolean isDxfVersionSupported() {
		// With no header read yet, or no ACADVER entry in it, the method falls through and returns
		// true.
		if (header != null) {
			if (header.getAttributes().containsKey(CadHeaderAttribute.ACADVER)) {
				String str = ((CadStringParameter) header.getAttributes().get_Item(CadHeaderAttribute.ACADVER).get(0))
						.getValue();
				if (isVersionBelowLimit(str))
					return true;
				else
					return false;
			}
		}
		return true;
	}

	/**
	 * Drops the first two characters and parses the rest as an integer, for example "AC1009" gives
	 * 1009, which is below 1012, so the result is true.
	 */
	private static boolean isVersionBelowLimit(String acadVer) {
		String verName = StringUtils.substringFrom(acadVer, 2);
		int ver = 0;
		int[] parsed = { ver };
		boolean ret = !(NumberParser.tryParseInt(verName, parsed));
		ver = parsed[0];
		// A suffix that is not an integer stops parsing with an ImageException instead of using
		// the default of 0.
		if (ret)
			throw new ImageException("Wrong dxf version format.");
		return (boolean) (ver < maxDxfVersion);
	}

	/**
	 * Each section reader leaves the stream positioned inside or at the end of its section, and
	 * the trailing nextCodeValue then moves on to the next SECTION or EOF marker.
	 */
	public final void readSections() {
		CadCodeValue code = reader.getFirstCode();
		while (!"EOF".equals((String) code.getValue())) {
			if ("SECTION".equals((String) code.getValue())) {
				// The code after SECTION holds the section name, which is parsed into
				// CadSectionType and dispatched on its numeric value.
				CadCodeValue sectionName = reader.getFirstCode();
				switch ((int) EnumBase.parse(TypeUtils.getEnumInfo(CadSectionType.class),
						(String) sectionName.getValue())) {
				case 2:
					readHeader();
					break;
				case 32:
					readClasses(sectionName);
					break;
				case 4:
					readTables();
					break;
				case 8:
					readBlocks(sectionName);
					break;
				case 16:
					readEntities();
					// Owned entities can be attached only once the whole entity section is in the
					// list, because an owner must be found by handle.
					attachOwnedEntities();
					break;
				case 64:
					readObjects();
					objects.relinkDictionaryVars();
					break;
				case 128:
					readThumbnail();
					break;
				case 129:
					readAcdsSection(sectionName);
					break;
				// A section name that parses to a value not handled here aborts the whole read.
				default:
					throw new ImageException("Unknown Section");
				}
			}
			code = nextCodeValue();
		}
		// Runs after the loop so that blocks and objects from any section order are available when
		// entities are linked to them.
		resolveReferences();
	}

	/**
	 * Looks the block up by name in blockDictionary, which therefore has to exist by now whenever
	 * a dimension names a block.
	 */
	private void resolveDimensionBlock(CadDimensionBase dimension) {
		if (StringUtils.isNullOrEmpty(dimension.getBlockName()) == false)
			dimension.setBlock(blockDictionary.get_Item(dimension.getBlockName()));
	}

	/**
	 * Scans every object for underlay definitions and compares the underlay's handle with each
	 * value in their nested application code groups (groups, then code lists, then values). On a
	 * match it copies the definition's path and name, so a later matching definition overwrites an
	 * earlier one.
	 */
	private void resolveUnderlay(CadUnderlay cadUnderlay) {
		for (CadBaseObject cadBaseObject : getObjects()) {
			CadUnderlayDefinition cadUnderlayDefinition = TypeUtils.asType(cadBaseObject, CadUnderlayDefinition.class);
			if (cadUnderlayDefinition == null)
				continue;
			Iterator groupIterator = cadUnderlayDefinition.getApplicationCodesContainer().getCodes().values().iterator();
			try {
				while (groupIterator.hasNext()) {
					Iterator codeIterator = ((ItemList) groupIterator.next()).iterator();
					try {
						while (codeIterator.hasNext()) {
							Iterator valueIterator = ((CadApplicationCodes) codeIterator.next()).getValues().iterator();
							try {
								while (valueIterator.hasNext()) {
									CadCodeValue cadCodeValue = (CadCodeValue) valueIterator.next();
									if (StringUtils.isEqual(cadUnderlay.getObjectHandle(), cadCodeValue.getValue())) {
										cadUnderlay.setUnderlayPath(
												((CadUnderlayDefinition) cadBaseObject).getUnderlayPathAndFileName());
										cadUnderlay.setUnderlayName(((CadUnderlayDefinition) cadBaseObject).getUnderlayName());
									}
								}
							} finally {
								// Each iterator level is disposed in its own finally block when it
								// implements Disposable, including when a cast or lookup throws.
								if (TypeUtils.implementsType(valueIterator, Disposable.class))
									((Disposable) valueIterator).dispose();
							}
						}
					} finally {
						if (TypeUtils.implementsType(codeIterator, Disposable.class))
							((Disposable) codeIterator).dispose();
					}
				}
			} finally {
				if (TypeUtils.implementsType(groupIterator, Disposable.class))
					((Disposable) groupIterator).dispose();
			}
		}
	}

	/**
	 * Only dimension and underlay entities need linking; all other entity types are left as read.
	 */
	private void resolveReferences() {
		for (CadEntityBase entity : entities) {
			if (TypeUtils.isInstance(entity, CadDimensionBase.class)) {
				resolveDimensionBlock((CadDimensionBase) entity);
			} else if (TypeUtils.isInstance(entity, CadUnderlay.class)) {
				resolveUnderlay((CadUnderlay) entity);
			}
		}
	}

	public final CadHeader getHeader() {
		return header;
	}

	/**
	 * Header variables start with group code 9, and every following code up to the next 9 or 0
	 * becomes one of the variable's values. Reading DWGCODEPAGE or a version value of at least
	 * 1021 switches the sink's code page while reading, so later text is decoded with the new
	 * encoding.
	 */
	public final CadCodeValue readHeader() {
		boolean isReadCodePageOption = false;
		boolean isReadVersionValue = false;
		header = new CadHeader();
		CadCodeValue codeValue = nextCodeValue();
		while (!"ENDSEC".equals((String) codeValue.getValue())) {
			if (codeValue.getCode() == 9) {
				// The rewritten name no longer begins with a digit, which a Java enum constant
				// name cannot do.
				if (StringUtils.concat("$", "3DDWFPREC").equals((String) codeValue.getValue()))
					codeValue.setValue(StringUtils.concat("$", "WFPREC3DD"));

				if (StringUtils.contains((String) codeValue.getValue(), "DWGCODEPAGE"))
					isReadCodePageOption = true;

				if (StringUtils.contains((String) codeValue.getValue(), "ACADVER"))
					isReadVersionValue = true;

				// An unknown variable name makes valueOf throw. The catch below then skips one
				// code, and the loop skips its values through the non-9 branch.
				try {
					CadHeaderAttribute kay = CadHeaderAttribute
							.valueOf(StringUtils.substring((String) codeValue.getValue(), 0, 1));

					// Custom properties use their own key/value layout, so they are read
					// separately and the main loop continues with the next code.
					if (kay == CadHeaderAttribute.CUSTOMPROPERTYTAG) {
						readCustomProperty();
						codeValue = nextCodeValue();
						continue;
					}
					ItemList values = new ItemList<>();
					header.getAttributes().addItem(kay, values);
					boolean headerEnd = false;
					do {
						codeValue = nextCodeValue();
						// A code 9 or 0 ends this variable's values and is kept in codeValue, so
						// the outer loop inspects it without reading again.
						if (codeValue.getCode() == 9 || codeValue.getCode() == 0) {
							headerEnd = true;
							break;
						}
						values.addItem(CadParameterFactory.create(codeValue.getCode(), codeValue));

						// For example, "AC1021" becomes "1021", parses to 1021.0, and since
						// 1021.01 is at least 1021 the sink is switched to UTF-8. Values that fail
						// to parse leave the code page unchanged.
						if (isReadVersionValue) {
							try {
								String version = (String) codeValue.getValue();
								version = StringUtils.replace(StringUtils.replace(StringUtils.trim(version), "AC", ""),
										"MC", "");
								double versionId = 0;
								double[] parsedVersion = { versionId };
								boolean parsed = NumberUtils.tryParse(version, parsedVersion);
								versionId = parsedVersion[0];
								if (parsed && versionId + 0.01 >= 1021)
									reader.process(CodePage.Utf8);
							} catch (RuntimeException rex) {
							}
							isReadVersionValue = false;
						}

						// The value after DWGCODEPAGE is mapped to a CodePage and applied to both
						// the sink and the layout settings. The flag is cleared so only the first
						// value is used.
						if (isReadCodePageOption) {
							CodePage codePage = LayerSet.fromName(codeValue.getValue());
							reader.process(codePage);
							context.setOuterKind(codePage);

							isReadCodePageOption = false;
						}

					} while (!headerEnd);

					// An extents point given with only two values gets a third parameter of group
					// code 30 set to 0.0, so it always holds three entries.
					if (values.size() == 2 && (kay == CadHeaderAttribute.EXTMAX || kay == CadHeaderAttribute.EXTMIN)) {
						CadCodeValue val = new CadCodeValue(30, "0.0");
						CadDoubleParameter value = new CadDoubleParameter(30);
						value.setValue(0.0);
						values.addItem(value);
					}
				} catch (RuntimeException ex) {
					codeValue = nextCodeValue();
				}
			} else
				codeValue = nextCodeValue();
		}
		return codeValue;
	}

	/**
	 * Reads the key, then an attribute name that must parse to CUSTOMPROPERTY, then the value,
	 * which overwrites any earlier value under the same key.
	 */
	private void readCustomProperty() {
		String key = nextCodeValue().getValue();
		CadCodeValue codeValue = nextCodeValue();
		CadHeaderAttribute kay = CadHeaderAttribute.valueOf(StringUtils.substring(codeValue.getValue(), 0, 1));
		if (kay != CadHeaderAttribute.CUSTOMPROPERTY)
			throw new ImageException(StringUtils.concat("Unknown header attribute: ", (String) codeValue.getValue()));

		String value = nextCodeValue().getValue();
		header.getCustomProperties().set_Item(key, value);
	}

	/**
	 * Every code read through this method reports one progress step, so progress counts codes
	 * rather than objects.
	 */
	private CadCodeValue nextCodeValue() {
		if (getProgressListener() != null)
			getProgressListener().reportProgress();
		return reader.getFirstCode();
	}

	/**
	 * The position of each name in this list is the case number used in readTables, so reordering
	 * it changes the dispatch.
	 */
	private static final KeyIndex tableNames = new KeyIndex("APPID", "BLOCK_RECORD", "LAYER", "LTYPE", "STYLE",
			"DIMSTYLE", "VPORT", "VIEW", "UCS");

	/**
	 * Table header codes are read only when the dictionary is first created; a repeated APPID
	 * table adds entries to the existing dictionary.
	 */
	private void readAppIdTable(CadCodeValue cadCodeValue) {
		if (appIds == null) {
			appIds = new CadAppIdDictionary();
			cadCodeValue = readTableGroupCodes(appIds.getCadSymbolTableGroupCodes(), cadCodeValue);
		}

		while (!"ENDTAB".equals((String) cadCodeValue.getValue())) {
			boolean next = true;
			if ("APPID".equals((String) cadCodeValue.getValue())) {
				CadAppIdTableObject appId = new CadAppIdTableObject();
				// The object reader consumes the whole entry and returns the code after it, so
				// next is cleared to avoid skipping that code.
				cadCodeValue = CadObjectReader.read(appId, reader, isDxfVersionSupported());
				next = false;
				if (StringUtils.isNullOrEmpty(appId.getAppName()) == false) {
					// A later entry with the same application name replaces the earlier one, and
					// entries with an empty name are dropped.
					if (appIds.containsKey(appId.getAppName()))
						appIds.set_Item(appId.getAppName(), appId);
					else
						appIds.add(appId.getAppName(), appId);
				}
			}

			if (next)
				cadCodeValue = nextCodeValue();
		}
	}

	/**
	 * Block records are appended in file order without any check for duplicate names.
	 */
	private void readBlockRecordTable(CadCodeValue cadCodeValue) {
		if (blockRecords == null) {
			blockRecords = new CadBlockRecordList();
			cadCodeValue = readTableGroupCodes(blockRecords.getCadSymbolTableGroupCodes(), cadCodeValue);
		}

		while (!"ENDTAB".equals((String) cadCodeValue.getValue())) {
			boolean next = true;
			if ("BLOCK_RECORD".equals((String) cadCodeValue.getValue())) {
				CadBlockTableObject blockRecord = new CadBlockTableObject();
				cadCodeValue = CadObjectReader.read(blockRecord, reader, isDxfVersionSupported());

				next = false;
				blockRecords.addItem(blockRecord);
			}

			if (next)
				cadCodeValue = nextCodeValue();
		}
	}

	/**
	 * The section-name code passed in is checked first and then skipped, because it is neither
	 * BLOCK nor ENDSEC.
	 */
	private void readBlocks(CadCodeValue currentValue) {
		blockDictionary = new CadBlockDictionary();
		while (!"ENDSEC".equals(currentValue.getValue())) {
			if ("BLOCK".equals(currentValue.getValue())) {
				CadBlockEntity blockEntity = new CadBlockEntity();
				CadCodeValue cadCodeValue = nextCodeValue();
				// The block reader consumes codes from the sink itself, and readNext gives back
				// the first code after the block.
				BlockEntityReader dlg = new BlockEntityReader(reader, cadCodeValue);
				blockEntity.read(dlg, isDxfVersionSupported());
				currentValue = dlg.readNext();
				// When block names repeat, the first block read under that name is kept.
				if (!blockDictionary.containsKey(blockEntity.getName()))
					blockDictionary.add(blockEntity.getName(), blockEntity);
			} else
				currentValue = nextCodeValue();
		}
	}

	/**
	 * A new thumbnail is built on each pass, so when more than one image precedes ENDSEC only the
	 * last one is kept.
	 */
	private void readThumbnail() {
		CadCodeValue currentValue = nextCodeValue();

		while (!"ENDSEC".equals(currentValue.getValue())) {
			thumbnail = new CadThumbnailImage();
			ThumbnailReader dlg = new ThumbnailReader(reader, currentValue);
			thumbnail.read(dlg, isDxfVersionSupported());
			currentValue = dlg.readNext();
		}
	}

	/**
	 * Unlike the block reader, this reads past the section-name code before looking for CLASS
	 * entries.
	 */
	private void readClasses(CadCodeValue currentValue) {
		classes = new CadClassList();
		currentValue = nextCodeValue();
		while (!"ENDSEC".equals(currentValue.getValue())) {
			if ("CLASS".equals(currentValue.getValue())) {
				CadClassEntity cadClass = new CadClassEntity();
				ClassEntityReader dlg = new ClassEntityReader(reader, currentValue);
				cadClass.read(dlg, isDxfVersionSupported());
				currentValue = dlg.readNext();

				classes.addItem(cadClass);
			} else
				currentValue = nextCodeValue();
		}
	}

	private void readDimStyleTable(CadCodeValue val) {
		if (dimensionStyles == null) {
			dimensionStyles = new CadDimensionDictionary();
			val = readTableGroupCodes(dimensionStyles.getCadSymbolTableGroupCodes(), val);
		}

		while (!"ENDTAB".equals((String) val.getValue())) {
			boolean next = true;
			if ("DIMSTYLE".equals((String) val.getValue())) {
				CadDimensionStyleTable dimStyle = new CadDimensionStyleTable();
				val = CadObjectReader.read(dimStyle, reader, isDxfVersionSupported());
				next = false;
				// Unnamed styles are skipped without reading again, because val already holds the
				// code after the style.
				if (StringUtils.isNullOrEmpty(dimStyle.getStyleName()))
					continue;

				// When style names repeat, the first one read is kept.
				if (dimensionStyles.containsKey(dimStyle.getStyleName()) == false)
					dimensionStyles.add(dimStyle.getStyleName(), dimStyle);
			}

			if (next)
				val = nextCodeValue();
		}
	}

	/**
	 * The object reader both takes and returns the current code through entityCode. When it yields
	 * no entity, the codes are skipped up to the next one with attribute 0, where the next entity
	 * begins.
	 */
	private void readEntities() {
		CadCodeValue val = null;
		boolean isReading = true;
		while (isReading) {
			if (val == null)
				val = nextCodeValue();

			// A null code or ENDSEC ends the section, and the code that ended it is not consumed
			// further here.
			if (val == null || "ENDSEC".equals((String) val.getValue())) {
				isReading = false;
				continue;
			}

			CadEntityBase entity;
			CadCodeValue[] entityCode = { val };
			entity = CadObjectReader.read(reader, entityCode, isDxfVersionSupported(), false);
			val = entityCode[0];
			if (entity != null) {
				addEntity(entity);
			} else {
				val = nextCodeValue();
				while (val.getAttribute() != 0) {
					val = nextCodeValue();
				}
			}
		}
	}

	/**
	 * Vertices, and sequence ends with no soft owner, become children of the most recently added
	 * entity while the sink is a PolylineMarker. This requires at least one entity in the list
	 * already.
	 */
	private void addEntity(CadEntityBase entity) {
		if (TypeUtils.isInstance(reader, PolylineMarker.class)
				&& (TypeUtils.isInstance(entity, CadVertexBase.class)
						|| (TypeUtils.isInstance(entity, CadSeqend.class) && entity.getSoftOwner() == null))) {
			((CadEntityBase) getEntities().get_Item(getEntities().size() - 1)).getChildren().addItem(entity);
		} else {
			getEntities().addItem(entity);
		}
	}

	/**
	 * The layer table header is parsed here rather than only by readTableGroupCodes, so that code
	 * 102 groups are read with the most recent code 100 subclass name.
	 */
	private void readLayerTable(CadCodeValue val) {
		if (layers == null) {
			layers = new CadLayersList();
			val = nextCodeValue();
			String sybclass = StringUtils.EMPTY;
			while (val.getAttribute() != 0) {
				if (val.getAttribute() == 100) {
					sybclass = val.getValue();
				}
				if (val.getAttribute() == 102) {
					val = getLayers().getApplicationCodesContainer().read(reader, val, sybclass);
				} else {
					// Any other code is handed to readTableGroupCodes, which itself reads on to
					// the next code 0, so this loop then ends.
					val = readTableGroupCodes(getLayers().getCadSymbolTableGroupCodes(), val);
				}
			}
		}

		while (!"ENDTAB".equals((String) val.getValue())) {
			if ("LAYER".equals((String) val.getValue())) {
				CadLayerTable layer = new CadLayerTable();
				val = CadObjectReader.read(layer, reader, isDxfVersionSupported());
				// Layers with an empty name are dropped, while duplicates by name are all kept.
				if (StringUtils.isNullOrEmpty(layer.getName()) == false)
					layers.addItem(layer);
			} else
				val = nextCodeValue();
		}
	}

	private void readLineTypeTable(CadCodeValue val) {
		if (lineTypes == null) {
			lineTypes = new CadLineTypesDictionary();
			val = readTableGroupCodes(lineTypes.getCadSymbolTableGroupCodes(), val);
		}

		while (!"ENDTAB".equals((String) val.getValue())) {
			boolean next = true;
			if ("LTYPE".equals((String) val.getValue())) {
				CadLineTypeTableObject lineType = new CadLineTypeTableObject();
				val = CadObjectReader.read(lineType, reader, isDxfVersionSupported());
				next = false;
				if (StringUtils.isNullOrEmpty(lineType.getName()))
					continue;
				// Keys are normalized before the lookup and the insert, and the first line type
				// with a given key wins.
				if (!lineTypes.containsKey(StringUtils.normalizeKey(lineType.getName())))
					lineTypes.add(StringUtils.normalizeKey(lineType.getName()), lineType);
			}

			if (next)
				val = nextCodeValue();
		}
	}

	/**
	 * Consumes table header codes up to the first code with attribute 0 and returns that code
	 * unconsumed; codes not handled below are read past and ignored.
	 */
	private CadCodeValue readTableGroupCodes(CadSymbolTableGroupCodes table, CadCodeValue cadCodeValue) {
		while (cadCodeValue.getAttribute() != 0) {
			switch (cadCodeValue.getAttribute()) {
			case 5:
				table.init();
				table.setObjectHandle(cadCodeValue.getStringValue());
				cadCodeValue = nextCodeValue();
				break;
			case 100:
				String tableName = cadCodeValue.getStringValue();
				// Any subclass other than the generic symbol table claims every following code up
				// to the next 0 as raw entries of the table.
				if ("AcDbSymbolTable".equals(tableName) == false) {
					table.setSubClass(cadCodeValue.getStringValue());
					cadCodeValue = nextCodeValue();
					while (cadCodeValue.getAttribute() != 0) {
						table.getEntries().addItem(cadCodeValue);
						cadCodeValue = nextCodeValue();
					}
				} else
					cadCodeValue = nextCodeValue();
				break;
			case 102:
				cadCodeValue = table.getApplicationCodesContainer().read(reader, cadCodeValue, "");
				break;
			case 330:
				table.setSoftOwner(cadCodeValue.getStringValue());
				cadCodeValue = nextCodeValue();
				break;
			case 70:
				table.setMaxTableEntriesCount(cadCodeValue.getShortValue());
				cadCodeValue = nextCodeValue();
				break;
			case 360:
				table.setHardOwner(cadCodeValue.getStringValue());
				cadCodeValue = nextCodeValue();
				break;
			default:
				cadCodeValue = nextCodeValue();
				break;
			}
		}
		return cadCodeValue;
	}

	/**
	 * Each object starts at a code whose value is its type name. Names not in CadObjectTypeName
	 * are reported to the unknown-object listener and handled as NONE.
	 */
	private CadCodeValue readObjects() {
		boolean next = true;
		CadCodeValue cadCodeValue = null;
		while (next) {
			if (cadCodeValue == null)
				cadCodeValue = nextCodeValue();
			if (cadCodeValue == null) {
				break;
			}
			if ("ENDSEC".equals((String) cadCodeValue.getValue())) {
				next = false;
				continue;
			}
			CadObjectTypeName currentObject = CadObjectTypeName.NONE;
			try {
				currentObject = CadObjectTypeName.valueOf(cadCodeValue.getValue());
			} catch (IllegalArgumentException ex) {
				if (unknownListener != null) {
					unknownListener.onUnknownObject(this, cadCodeValue.getValue());
				}
			}

			// A null result means the type is not handled, and its codes are skipped up to the
			// next attribute-0 code.
			CadBaseObject objectBody = CadObjectRegistry.getObject(currentObject);
			if (objectBody != null) {
				cadCodeValue = CadObjectReader.read(objectBody, reader, isDxfVersionSupported());
				// Each following code 100 names a subclass; the registry object for it takes over
				// the fields read so far through copyFrom and then reads the rest. The loop stops
				// at the first name the registry does not know.
				while (cadCodeValue.getCode() == 100) {
					CadBaseObject subObject = CadObjectRegistry.getObjectByName(cadCodeValue.getValue());
					if (subObject == null)
						break;
					subObject.copyFrom(objectBody);
					cadCodeValue = CadObjectReader.read(subObject, reader, cadCodeValue.getValue(), 0,
							isDxfVersionSupported());
					objectBody = subObject;
				}

				// The first dictionary object read becomes the root dictionary.
				if (rootDictionary == null && TypeUtils.isInstance(objectBody, CadDictionary.class))
					rootDictionary = (CadDictionary) objectBody;
				// Layouts are also registered by name in the layout dictionary, as well as being
				// added to the object list.
				if (TypeUtils.isInstance(objectBody, CadLayout.class)) {
					CadLayout layout = (CadLayout) objectBody;
					layouts.addLayout(layout.getLayoutName(), layout);
				}

				objects.addItem(objectBody);
			} else {
				if (currentObject != CadObjectTypeName.NONE) {
					switch (currentObject) {
					// this is unknown object to parser
					}
				}
				cadCodeValue = nextCodeValue();
				while (cadCodeValue.getAttribute() != 0) {
					cadCodeValue = nextCodeValue();
				}
			}
		}

		return cadCodeValue;
	}

	private void readStyleTable(CadCodeValue cadCodeValue) {
		if (getTextStyles() == null) {
			setTextStyles(new CadStylesList());
			cadCodeValue = readTableGroupCodes(textStyles.getCadSymbolTableGroupCodes(), cadCodeValue);
		}

		while (!"ENDTAB".equals((String) cadCodeValue.getValue())) {
			boolean next = true;
			if ("STYLE".equals((String) cadCodeValue.getValue())) {
				CadStyleTableObject style = new CadStyleTableObject();
				cadCodeValue = CadObjectReader.read(style, reader, isDxfVersionSupported());
				next = false;
				getTextStyles().addItem(style);
			}

			if (next)
				cadCodeValue = nextCodeValue();
		}
	}

	/**
	 * Reads codes until ENDSEC. Each value found in tableNames starts that table's reader, which
	 * then consumes codes up to its ENDTAB.
	 */
	private void readTables() {
		do {
			CadCodeValue value = nextCodeValue();
			switch (tableNames.indexOf(value.getValue())) {
			case 0:
				readAppIdTable(value);
				break;
			case 1:
				readBlockRecordTable(value);
				break;
			case 2:
				readLayerTable(value);
				break;
			case 3:
				readLineTypeTable(value);
				break;
			case 4:
				readStyleTable(value);
				break;
			case 5:
				readDimStyleTable(value);
				break;
			case 6:
				readVportTable(value);
				break;
			case 7:
				readViewTable(value);
				break;
			case 8:
				readUcsTable(value);
				break;

			default:
				break;
			}
			// The ENDSEC check comes after the switch, so the code that ends the section is
			// consumed here and readSections reads on from the next one.
			if ("ENDSEC".equals((String) value.getValue()))
				break;
		} while (true);
	}

	private void readVportTable(CadCodeValue val) {
		if (getViewports() == null) {
			setViewports(new CadVportList());
			val = readTableGroupCodes(getViewports().getCadSymbolTableGroupCodes(), val);
		}

		while (!"ENDTAB".equals((String) val.getValue())) {
			boolean next = true;
			if ("VPORT".equals((String) val.getValue())) {
				CadVportTableObject viewport = new CadVportTableObject();
				val = CadObjectReader.read(viewport, reader, isDxfVersionSupported());
				next = false;
				// Viewports with an empty name are skipped, while unnamed views and UCS entries
				// below are kept.
				if (StringUtils.isNullOrEmpty(viewport.getName()))
					continue;

				viewports.addItem(viewport);
			}

			if (next)
				val = nextCodeValue();
		}
	}

	private void readViewTable(CadCodeValue val) {
		if (getViews() == null) {
			setViews(new CadViewList());
			val = readTableGroupCodes(getViews().getCadSymbolTableGroupCodes(), val);
		}

		while (!"ENDTAB".equals((String) val.getValue())) {
			boolean next = true;
			if ("VIEW".equals((String) val.getValue())) {
				CadViewTableObject view = new CadViewTableObject();
				val = CadObjectReader.read(view, reader, isDxfVersionSupported());
				next = false;
				views.addItem(view);
			}

			if (next)
				val = nextCodeValue();
		}
	}

	private void readUcsTable(CadCodeValue val) {
		if (getUcsList() == null) {
			setUcsList(new CadUcsList());
			val = readTableGroupCodes(getUcsList().getCadSymbolTableGroupCodes(), val);
		}

		while (!"ENDTAB".equals((String) val.getValue())) {
			boolean next = true;
			if ("UCS".equals((String) val.getValue())) {
				CadUcsTableObject ucs = new CadUcsTableObject();
				val = CadObjectReader.read(ucs, reader, isDxfVersionSupported());
				next = false;
				getUcsList().addItem(ucs);
			}

			if (next)
				val = nextCodeValue();
		}
	}

	/**
	 * Works like readObjects but with CadAcdsTypeName; unparsable names become NONE without
	 * notifying any listener.
	 */
	private void readAcdsSection(CadCodeValue cadCodeValue) {
		boolean next = true;

		while (next) {
			if (cadCodeValue == null)
				cadCodeValue = nextCodeValue();
			if (cadCodeValue == null) {
				break;
			}
			if ("ENDSEC".equals((String) cadCodeValue.getValue())) {
				next = false;
				continue;
			}

			CadAcdsTypeName currentAcds = CadAcdsTypeName.NONE;
			try {
				currentAcds = CadAcdsTypeName.valueOf(cadCodeValue.getValue());
			} catch (RuntimeException e) {
				currentAcds = CadAcdsTypeName.NONE;

			}
			// Unknown or unhandled types yield null, and their codes are then skipped up to the
			// next attribute-0 code.
			CadBaseAcds acdsObjectBody = CadObjectRegistry.getAcds(currentAcds);
			if (acdsObjectBody != null) {
				cadCodeValue = CadObjectReader.read(acdsObjectBody, reader, isDxfVersionSupported());
				acdsObjects.addItem(acdsObjectBody);
			} else {
				if (currentAcds != CadAcdsTypeName.NONE) {
				}
				cadCodeValue = nextCodeValue();
				while (cadCodeValue.getAttribute() != 0) {
					cadCodeValue = nextCodeValue();
				}
			}
		}
	}

	/**
	 * Only entities that carry a soft owner are indexed by handle, and an owner must come earlier
	 * in the list. Each match is moved under its owner and removed from the top-level list.
	 */
	private void attachOwnedEntities() {
		Dictionary2<String, CadEntityBase> ownerItems = new Dictionary2<String, CadEntityBase>();
		CadEntityBase entity;
		for (int i = 0; i < entities.size(); i++) {
			entity = entities.get_Item(i);
			if (StringUtils.isNullOrEmpty(entity.getSoftOwner()) == false) {
				if (ownerItems.containsKey(entity.getObjectHandle()) == false)
					ownerItems.addItem(StringUtils.normalizeKey(entity.getObjectHandle()), entity);
				if (ownerItems.containsKey(StringUtils.normalizeKey(entity.getSoftOwner()))) {
					ownerItems.get_Item(StringUtils.normalizeKey(entity.getSoftOwner())).getChildren().addItem(entity);
					entities.removeAt(i);
					// Steps the index back after removeAt so the entity that shifted into slot i
					// is not skipped.
					i--;
				}
			}
		}
		// The index is only a lookup aid for this pass, so it is cleared instead of being kept.
		ownerItems.clear();
	}

	/**
	 * Receives the sink and the unrecognised type name when readObjects meets an object type it
	 * cannot parse.
	 */
	public abstract static class UnknownObjectListener extends ListenerBase {
		public abstract void onUnknownObject(Object builder, String message);
	}
}
