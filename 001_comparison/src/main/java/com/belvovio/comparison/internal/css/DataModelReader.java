/*
 * Turns a dataModel XML element into a DataModel object holding points, connections, whole-shape
 * formatting, background and extensions. The static entry point builds one reader instance around
 * the shared read context. Each private method consumes the element the XML reader is positioned
 * on by looping readChild over that element's children. Every switch maps a local name to its
 * position in ELEMENT_NAMES and hands known children to a dedicated method or a sibling reader
 * such as FillReader or ShapePropertiesReader; unknown children go to skipElement so the stream
 * stays in step. Points may arrive either as plain pt elements or wrapped in AlternateContent with
 * Choice and Fallback branches.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;

final class DataModelReader extends DmlReaderBase
{

	/**
	 * Shared read context; every method goes back to it for the current XML reader, the settings
	 * and the owner.
	 */
	private DmlReadContext reader;

	/**
	 * Within this class, instances are created only inside readDataModel, one per dataModel
	 * element.
	 */
	private DataModelReader(DmlReadContext reader)
	{
		this.reader = reader;
	}

	/**
	 * Returns null when the current element's local name is not dataModel, before any child is
	 * read. Otherwise children are handled in document order, and a child that appears twice
	 * replaces the earlier value, since each case calls a plain setter.
	 */
	static DataModel readDataModel(DmlReadContext reader) throws Exception
	{
		DmlXmlReader xmlReader = reader.getXmlReader();

		if (!"dataModel".equals(xmlReader.getLocalName()))
			return null;

		DataModelReader dataReader = new DataModelReader(reader);

		DataModel model = new DataModel();

		while (xmlReader.readChild("dataModel"))
		{
			// Case labels are positions in ELEMENT_NAMES, not free constants; a name with no
			// matching case falls to default and is skipped.
			switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName()))
			{
				case 0: // ptLst
					model.setPoints(dataReader.readPoints());
					break;
				case 1: // cxnLst
					model.setConnections(dataReader.readConnections());
					break;
				case 2: // whole
					model.setWhole(dataReader.readWhole());
					break;
				case 3: // bg
					model.setBackground(dataReader.readBackground());
					break;
				case 4: // extLst
					model.setExtensions(ExtensionListReader.read(reader));
					break;
				default:
					skipElement(xmlReader);
			}
		}

		return model;
	}

	/**
	 * Builds a background from bg children. effectLst and effectDag go to the same EffectsReader
	 * call and differ only in the third argument. All six fill names share one call to FillReader,
	 * so telling them apart is left to it. A later effect or fill element overwrites an earlier
	 * one.
	 */
	private DataModelBackground readBackground() throws Exception
	{
		DataModelBackground background = new DataModelBackground();
		while (reader.getXmlReader().readChild("bg"))
		{
			switch (ELEMENT_NAMES.indexOf(reader.getXmlReader().getLocalName()))
			{
				case 11: // effectLst
					background.setEffects(EffectsReader.read(reader, false, false));
					break;
				case 12: // effectDag
					background.setEffects(EffectsReader.read(reader, false, true));
					break;
				case 5: // noFill
				case 6: // solidFill
				case 7: // gradFill
				case 8: // blipFill
				case 9: // pattFill
				case 10: // grpFill
					background.setFill(FillReader.read(reader));
					break;
				default:
					skipElement(reader.getXmlReader());
			}
		}

		return background;
	}

	/**
	 * Same loop as the background, but for the whole element: ln supplies the outline and no fill
	 * is read.
	 */
	private DataModelWhole readWhole() throws Exception
	{
		DataModelWhole whole = new DataModelWhole();
		while (reader.getXmlReader().readChild("whole"))
		{
			switch (ELEMENT_NAMES.indexOf(reader.getXmlReader().getLocalName()))
			{
				case 11: // effectLst
					whole.setEffects(EffectsReader.read(reader, false, false));
					break;
				case 12: // effectDag
					whole.setEffects(EffectsReader.read(reader, false, true));
					break;
				case 13: // ln
					whole.setOutline(OutlineReader.read(reader));
					break;
				default:
					skipElement(reader.getXmlReader());
			}
		}

		return whole;
	}

	/**
	 * Collects every cxn child in order. A matched case continues past the skip at the bottom of
	 * the loop, while anything else falls out of the switch and is skipped there. An empty cxnLst
	 * yields an empty array rather than null.
	 */
	private Connection[] readConnections()
	{
		ArrayList<Connection> connections = new ArrayList<Connection>();
		while (reader.getXmlReader().readChild("cxnLst"))
		{
			switch (ELEMENT_NAMES.indexOf(reader.getXmlReader().getLocalName()))
			{
				case 14: // cxn
					ListUtil.add(connections, readConnection());
					continue;
				default:
					break;
			}
			skipElement(reader.getXmlReader());
		}
		return (Connection[]) connections.toArray(new Connection[0]);
	}

	/**
	 * Reads one cxn from its attributes, using defaults when they are absent: type falls back to
	 * parOf, the two transition ids to "0", srcOrd and destOrd to 0, and presId to an empty
	 * string.
	 */
	private Connection readConnection()
	{
		Connection connection = new Connection();
		connection.setModelId(DataModelConverter.parseModelId(reader.getXmlReader().getAttribute("modelId", "")));
		connection.setType(DataModelConverter.parseConnectionType(reader.getXmlReader().getAttribute("type", "parOf")));
		connection.setSourceId(DataModelConverter.parseModelId(reader.getXmlReader().getAttribute("srcId", "")));
		connection.setDestinationId(DataModelConverter.parseModelId(reader.getXmlReader().getAttribute("destId", "")));
		connection.setSourceOrder(reader.getXmlReader().getIntAttribute("srcOrd", 0));
		connection.setDestinationOrder(reader.getXmlReader().getIntAttribute("destOrd", 0));
		connection.setParentTransitionId(DataModelConverter.parseModelId(reader.getXmlReader().getAttribute("parTransId", "0")));
		connection.setSiblingTransitionId(DataModelConverter.parseModelId(reader.getXmlReader().getAttribute("sibTransId", "0")));
		connection.setPresentationId(reader.getXmlReader().getAttribute("presId", ""));
		return connection;
	}

	/**
	 * Accepts two shapes of point: a bare pt read directly, and an AlternateContent wrapper that
	 * readPoint turns into a single point carrying both branches. Both land in one list in
	 * document order, and an empty ptLst gives an empty array.
	 */
	private DataModelPoint[] readPoints() throws Exception
	{
		ArrayList<DataModelPoint> points = new ArrayList<DataModelPoint>();
		while (reader.getXmlReader().readChild("ptLst"))
		{
			switch (ELEMENT_NAMES.indexOf(reader.getXmlReader().getLocalName()))
			{
				case 15: // pt
					ListUtil.add(points, readPointNode());
					continue;
				case 16: // AlternateContent
					ListUtil.add(points, readPoint());
					continue;
				default:
					break;
			}
			skipElement(reader.getXmlReader());
		}

		return (DataModelPoint[]) points.toArray(new DataModelPoint[0]);
	}

	private DataModelPoint readPoint() throws Exception
	{
		DataModelPoint point = new DataModelPoint();

		// Copies each attribute of the AlternateContent element into the point's map, keyed as
		// prefix:localName when a prefix exists; for example, prefix p with name n is stored under
		// p:n.
		while (reader.getXmlReader().moveToNextAttribute(false))
		{
			String name = StringChecks.hasChars(reader.getXmlReader().getPrefix())
					? StringFormatter.format("{0}:{1}",
							reader.getXmlReader().getPrefix(), reader.getXmlReader().getLocalName())
					: reader.getXmlReader().getLocalName();

			TypeCast.put(point.getAlternateContentAttributes(), name, reader.getXmlReader().getValue());
		}
		// Returns the reader from the attributes to the element itself so the readChild loop below
		// can walk its children.
		reader.getXmlReader().moveToElement();

		while (reader.getXmlReader().readChild("AlternateContent"))
		{
			switch (ELEMENT_NAMES.indexOf(reader.getXmlReader().getLocalName()))
			{
				case 17: // Choice
				{
					readAlternateChoice(point);
					break;
				}
				case 18: // Fallback
				{
					readAlternateFallback(point);
					break;
				}
				default:
					skipElement(reader.getXmlReader());
			}
		}

		return point;
	}

	/**
	 * Replaces any earlier fallback with a fresh point before reading, so only the last Fallback
	 * element's content is kept; a pt inside it fills that separate point.
	 */
	private void readAlternateFallback(DataModelPoint point) throws Exception
	{
		point.setFallback(new DataModelPoint());
		while (reader.getXmlReader().readChild("Fallback"))
		{
			switch (ELEMENT_NAMES.indexOf(reader.getXmlReader().getLocalName()))
			{
				case 15: // pt
				{
					readPointBody(point.getFallback());
					continue;
				}
				default:
					break;
			}

			skipElement(reader.getXmlReader());
		}
	}

	/**
	 * Records the Choice element's attributes in the choice map, then reads the pt inside Choice
	 * straight into the outer point, so the Choice content becomes the point's primary data.
	 * Several pt children would all write into that one object, each re-setting its ids and type.
	 */
	private void readAlternateChoice(DataModelPoint point) throws Exception
	{
		while (reader.getXmlReader().moveToNextAttribute(false))
		{
			String name = StringChecks.hasChars(reader.getXmlReader().getPrefix())
					? StringFormatter.format("{0}:{1}",
							reader.getXmlReader().getPrefix(), reader.getXmlReader().getLocalName())
					: reader.getXmlReader().getLocalName();

			TypeCast.put(point.getChoiceAttributes(), name, reader.getXmlReader().getValue());
		}
		reader.getXmlReader().moveToElement();

		while (reader.getXmlReader().readChild("Choice"))
		{
			switch (ELEMENT_NAMES.indexOf(reader.getXmlReader().getLocalName()))
			{
				case 15: // pt
				{
					readPointBody(point);
					continue;
				}
				default:
					break;
			}

			skipElement(reader.getXmlReader());
		}
	}

	private DataModelPoint readPointNode() throws Exception
	{
		DataModelPoint point = new DataModelPoint();

		readPointBody(point);

		return point;
	}

	/**
	 * Takes modelId, type (default node) and cxnId (default "0") from the current pt element
	 * before its children are read. The children then fill in the extensions, the property set,
	 * the shape properties and the text body.
	 */
	private void readPointBody(DataModelPoint point) throws Exception
	{
		point.setModelId(DataModelConverter.parseModelId(reader.getXmlReader().getAttribute("modelId", "")));
		point.setType(DataModelConverter.parsePointType(reader.getXmlReader().getAttribute("type", "node")));
		point.setConnectionId(DataModelConverter.parseModelId(reader.getXmlReader().getAttribute("cxnId", "0")));

		while (reader.getXmlReader().readChild("pt"))
		{
			switch (ELEMENT_NAMES.indexOf(reader.getXmlReader().getLocalName()))
			{
				case 4: // extLst
					point.setExtensions(ExtensionListReader.read(reader));
					break;
				case 21: // prSet
					point.setPropertySet(readPointProperties());
					break;
				case 19: // spPr
					// The ShapeProperties object is created with the context owner and attached to
					// the point first; ShapePropertiesReader then fills it in place.
					point.setShapeProperties(new ShapeProperties(reader.getOwner()));
					ShapePropertiesReader.read(reader, point.getShapeProperties());
					break;
				case 20: // t
					point.setTextBody(new TextBody());
					TextBodyReader.read(reader, point.getTextBody(), "t");
					break;
				default:
					skipElement(reader.getXmlReader());
			}
		}
	}

	/**
	 * Each known prSet attribute is stored in a fixed slot of the attribute collection equal to
	 * its ELEMENT_NAMES position minus 22; for example, presName at position 23 goes to slot 1,
	 * and custRadScaleInc at 49 goes to slot 27. Values are typed per slot as strings, integers,
	 * booleans or measures converted by parseIntValue.
	 */
	private PointPropertySet readPointProperties()
	{
		PointPropertySet props = new PointPropertySet();
		// Attributes are read first, while the reader is still on prSet itself; unrecognised ones
		// are passed to skipAttribute.
		while (reader.getXmlReader().nextAttribute())
		{
			switch (ELEMENT_NAMES.indexOf(reader.getXmlReader().getLocalName()))
			{
				case 22: // presAssocID
					props.getAttributes().set(0, DataModelConverter.parseModelId(reader.getXmlReader().getValue()));
					continue;
				case 23: // presName
					props.getAttributes().set(1, reader.getXmlReader().getValue());
					continue;
				case 24: // presStyleLbl
					props.getAttributes().set(2, reader.getXmlReader().getValue());
					continue;
				case 25: // presStyleIdx
					props.getAttributes().set(3, reader.getXmlReader().getIntValue());
					continue;
				case 26: // presStyleCnt
					props.getAttributes().set(4, reader.getXmlReader().getIntValue());
					continue;
				case 27: // loTypeId
					props.getAttributes().set(5, reader.getXmlReader().getValue());
					continue;
				case 28: // loCatId
					props.getAttributes().set(6, reader.getXmlReader().getValue());
					continue;
				case 29: // qsTypeId
					props.getAttributes().set(7, reader.getXmlReader().getValue());
					continue;
				case 30: // qsCatId
					props.getAttributes().set(8, reader.getXmlReader().getValue());
					continue;
				case 31: // csTypeId
					props.getAttributes().set(9, reader.getXmlReader().getValue());
					continue;
				case 32: // csCatId
					props.getAttributes().set(10, reader.getXmlReader().getValue());
					continue;
				case 33: // coherent3DOff
					props.getAttributes().set(11, reader.getXmlReader().getBoolValue());
					continue;
				case 34: // phldrT
					props.getAttributes().set(12, reader.getXmlReader().getValue());
					continue;
				case 35: // phldr
					props.getAttributes().set(13, reader.getXmlReader().getBoolValue());
					continue;
				case 36: // custAng
					props.getAttributes().set(14, reader.getXmlReader().getIntValue());
					continue;
				case 37: // custFlipVert
					props.getAttributes().set(15, reader.getXmlReader().getBoolValue());
					continue;
				case 38: // custFlipHor
					props.getAttributes().set(16, reader.getXmlReader().getBoolValue());
					continue;
				case 39: // custSzX
					props.getAttributes().set(17, reader.getXmlReader().getIntValue());
					continue;
				case 40: // custSzY
					props.getAttributes().set(18, reader.getXmlReader().getIntValue());
					continue;
				case 41: // custScaleX
					// The scale, linear-factor and radial-scale values go through measure parsing,
					// unlike custSzX, custSzY and custAng, which use getIntValue.
					props.getAttributes().set(19, parseIntValue(reader.getXmlReader().getValue()));
					continue;
				case 42: // custScaleY
					props.getAttributes().set(20, parseIntValue(reader.getXmlReader().getValue()));
					continue;
				case 43: // custT
					props.getAttributes().set(21, reader.getXmlReader().getBoolValue());
					continue;
				case 44: // custLinFactX
					props.getAttributes().set(22, parseIntValue(reader.getXmlReader().getValue()));
					continue;
				case 45: // custLinFactY
					props.getAttributes().set(23, parseIntValue(reader.getXmlReader().getValue()));
					continue;
				case 46: // custLinFactNeighborX
					props.getAttributes().set(24, parseIntValue(reader.getXmlReader().getValue()));
					continue;
				case 47: // custLinFactNeighborY
					props.getAttributes().set(25, parseIntValue(reader.getXmlReader().getValue()));
					continue;
				case 48: // custRadScaleRad
					props.getAttributes().set(26, parseIntValue(reader.getXmlReader().getValue()));
					continue;
				case 49: // custRadScaleInc
					props.getAttributes().set(27, parseIntValue(reader.getXmlReader().getValue()));
					continue;
				default:
					break;
			}

			skipAttribute(reader.getXmlReader());
		}

		// Only presLayoutVars and style children are read, each by a reader given the raw XML
		// reader rather than the context.
		while (reader.getXmlReader().readChild("prSet"))
		{
			switch (ELEMENT_NAMES.indexOf(reader.getXmlReader().getLocalName()))
			{
				case 50: // presLayoutVars
					props.setLayoutVariables(LayoutVariablesReader.read(reader.getXmlReader()));
					continue;
				case 51: // style
					props.setStyle(ShapeStyleReader.read(reader.getXmlReader(), reader.getSettings()));
					continue;
				default:
					break;
			}

			skipElement(reader.getXmlReader());
		}

		return props;
	}

	/**
	 * Parses the text as a measure under the context settings, converts it to internal units and
	 * narrows the result to int with DoubleUtils.toInt.
	 */
	private int parseIntValue(String value)
	{
		final double measure = MeasureConverter.parseMeasure(value,
				reader.getSettings());

		return DoubleUtils.toInt(MeasureConverter.toInternal(measure));
	}

	/**
	 * Order is significant: every case label in this class is an index into this table, so
	 * inserting, removing or reordering a name shifts the meaning of each later case. Positions 22
	 * to 49 are prSet attributes, looked up through the same table as the element names.
	 */
	private static final KeywordTable ELEMENT_NAMES = new KeywordTable(
			"ptLst", "cxnLst", "whole", "bg", "extLst",
			"noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill",
			"effectLst", "effectDag", "ln", "cxn", "pt",
			"AlternateContent", "Choice", "Fallback",
			"spPr", "t", "prSet", "presAssocID",
			"presName", "presStyleLbl", "presStyleIdx",
			"presStyleCnt", "loTypeId", "loCatId",
			"qsTypeId", "qsCatId", "csTypeId", "csCatId",
			"coherent3DOff", "phldrT", "phldr", "custAng",
			"custFlipVert", "custFlipHor", "custSzX", "custSzY", "custScaleX", "custScaleY",
			"custT", "custLinFactX", "custLinFactY", "custLinFactNeighborX", "custLinFactNeighborY", "custRadScaleRad", "custRadScaleInc",
			"presLayoutVars", "style");
}
