package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.modules.cad.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaInputResolver;
import com.belvovio.comparison.internal.c.a.cd.f.collada.InputSemantic;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ValueParser;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.core.modules.cad.impl.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BoundElementHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.CountHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientedElementHolder;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.ColladaElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Wires;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.Dictionary2;

import java.util.Arrays;
import java.util.Objects;

/**
 * The wires importer.
 */
public class WiresImporter extends ElementImporter 
{
	/** 
	 Imports typology elements to shape group.
	 
	 @param element The element.
	 @param resultGroup The resulting group.
	 @param context The export context.
	 @param model The model.
	*/
	@Override
	public void importWires(ElementNode element, ShapeGroup resultGroup, ColladaExportContext context, Collada model)
	{
		if (model == null || model.getItems() == null)
		{
			return;
		}

		if (element == null || !TypeUtils.is(resultGroup, CadSettingsObject.class))
		{
			return;
		}

		// Retrieving the wires
		Wires wires = TypeUtils.getAs(element.getElement(), Wires.class);

		CountHolder count = TypeUtils.getAs(element, CountHolder.class);
		OrientedElementHolder oriented = TypeUtils.getAs(element, OrientedElementHolder.class);
		BoundElementHolder bound = TypeUtils.getAs(element, BoundElementHolder.class);

		if (wires == null || oriented == null || oriented.getOrientedElement() == null)
		{
			return;
		}

		// Resolve the primitive inputs
		Dictionary2 resolvedInputs = ColladaInputResolver.resolvePrimitiveInputs(wires.getCount(), wires.getInput(), wires.getEdgesCount(), wires.getPrimitives(), model);

		// Checking the required inputs
		if (!resolvedInputs.containsKey(EnumHelper.toString(InputSemantic.class, 5L)) || !resolvedInputs.containsKey(EnumHelper.toString(InputSemantic.class, 21L)))
		{
			return;
		}

		// Getting the resolved inputs along with the data
		String[][][] edgeInputs = (String[][][]) resolvedInputs.get_Item(EnumHelper.toString(InputSemantic.class, 5L));
		String[][][] orientationInputs = (String[][][]) resolvedInputs.get_Item(EnumHelper.toString(InputSemantic.class, 21L));
		int[] countData = ValueParser.parseInts(wires.getEdgesCount());

		// Checking numbers
		if (TypeUtils.toLong(Integer.valueOf(edgeInputs.length), 9) != wires.getCount() || TypeUtils.toLong(Integer.valueOf(orientationInputs.length), 9) != wires.getCount() || TypeUtils.toLong(Integer.valueOf(countData.length), 9) != wires.getCount())
		{
			return;
		}

		// Gathering the lines / splines data
		for (long index = 0; index < wires.getCount(); index++)
		{
			// If a single item is requested
			if (count != null && count.getCount() != -1 && (count.getCount()) != (int)(index))
			{
				continue;
			}

			// Retrieving the reference inputs
			String[][] polyEdges = edgeInputs[(int)(index)];
			String[][] orientations = orientationInputs[(int)(index)];
			int polyCount = countData[(int)(index)];

			// Checking lengths
			if (polyEdges.length != polyCount || orientations.length != polyCount)
			{
				continue;
			}

			// For each polygon index
			for (int edgeIndex = 0; edgeIndex < polyCount; edgeIndex++)
			{
				String[] edgeRef = polyEdges[edgeIndex];
				String[] typeRef = orientations[edgeIndex];

				if (edgeRef.length > 1 && typeRef.length > 0 && !Arrays.stream(OrientationTypes.values()).noneMatch(x -> Objects.equals(x.toString(), typeRef[0])))
				{
					OrientationTypes type = OrientationTypes.valueOf(typeRef[0]);

					// Parsing the edge number
					int[] edgeNumber = new int[]{ 0 };
					boolean isValid = NumberParser.tryParse(edgeRef[1], edgeNumber);

					int edge = edgeNumber[0];

					// Retrieving the edge
					if (isValid && !StringUtils.isNullOrEmpty(edgeRef[0]) && StringUtils.startsWith(edgeRef[0], "#"))
					{
						// Retrieving the identifier
						String edgeId = StringUtils.trim(edgeRef[0], new char[]{'#'});

						// Looking for the element and if it exists then traverse it
						if (model.hasElement(edgeId))
						{
							ColladaElement elem = model.getElement(edgeId);

							// Traverse the element
							if (elem != null)
							{
								// Retrieving the bound color
								Color2 direct = null;

								if (bound != null)
								{
									direct = bound.getBoundElement();
								}

								// Transforming the element into a node
								ElementNode traversed = elem.toNode(getTransform(element), direct, getCurves(element), oriented.getOrientedElement(), edge, type);

								if (traversed != null)
								{
									// Delegating to the node's importer
									ElementImporter importer = traversed.createProcessor();

									if (importer != null)
									{
										importer.importWires(traversed, resultGroup, context, model);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/** 
	 Resolves element endpoints.
	 
	 @param element The element.
	 @param model The model.
	 @param start The starting point.
	 @param end The end point.
	 @return True if the endpoints are resolved.
	*/
	@Override
	public boolean resolveEndpoints(ElementNode element, Collada model, Vector3D[] start, Vector3D[] end)
	{
		start[0] = null;
		end[0] = null;

		if (model == null || model.getItems() == null)
		{
			return false;
		}

		if (element == null)
		{
			return false;
		}

		// Retrieving the wires
		Wires wires = TypeUtils.getAs(element.getElement(), Wires.class);

		CountHolder count = TypeUtils.getAs(element, CountHolder.class);
		OrientedElementHolder oriented = TypeUtils.getAs(element, OrientedElementHolder.class);
		BoundElementHolder bound = TypeUtils.getAs(element, BoundElementHolder.class);

		if (wires == null || oriented == null || oriented.getOrientedElement() == null)
		{
			return false;
		}

		// Resolve the primitive inputs
		Dictionary2 resolvedInputs = ColladaInputResolver.resolvePrimitiveInputs(wires.getCount(), wires.getInput(), wires.getEdgesCount(), wires.getPrimitives(), model);

		// Checking the required inputs
		if (!resolvedInputs.containsKey(EnumHelper.toString(InputSemantic.class, 5L)) || !resolvedInputs.containsKey(EnumHelper.toString(InputSemantic.class, 21L)))
		{
			return false;
		}

		// Getting the resolved inputs along with the data
		String[][][] edgeInputs = (String[][][]) resolvedInputs.get_Item(EnumHelper.toString(InputSemantic.class, 5L));
		String[][][] orientationInputs = (String[][][]) resolvedInputs.get_Item(EnumHelper.toString(InputSemantic.class, 21L));
		int[] countData = ValueParser.parseInts(wires.getEdgesCount());

		// Checking numbers
		if (TypeUtils.toLong(Integer.valueOf(edgeInputs.length), 9) != wires.getCount() || TypeUtils.toLong(Integer.valueOf(orientationInputs.length), 9) != wires.getCount() || TypeUtils.toLong(Integer.valueOf(countData.length), 9) != wires.getCount())
		{
			return false;
		}

		// Gathering the lines / splines data
		for (long index = 0; index < wires.getCount(); index++)
		{
			// If a single item is requested
			if (count != null && count.getCount() != -1 && (count.getCount()) != (int)(index))
			{
				continue;
			}

			// Retrieving the reference inputs
			String[][] polyEdges = edgeInputs[(int)(index)];
			String[][] orientations = orientationInputs[(int)(index)];
			int polyCount = countData[(int)(index)];

			// Checking lengths
			if (polyEdges.length != polyCount || orientations.length != polyCount)
			{
				continue;
			}

			// For each polygon index
			for (int edgeIndex = 0; edgeIndex < polyCount; edgeIndex++)
			{
				String[] edgeRef = polyEdges[edgeIndex];
				String[] typeRef = orientations[edgeIndex];

				if (edgeRef.length > 1 && typeRef.length > 0 && !Arrays.stream(OrientationTypes.values()).noneMatch(x -> Objects.equals(x.toString(), typeRef[0])))
				{
					OrientationTypes type = OrientationTypes.valueOf(typeRef[0]);

					// Parsing the edge number
					int[] edgeNumber = new int[]{ 0 };
					boolean isValid = NumberParser.tryParse(edgeRef[1], edgeNumber);

					int edge = edgeNumber[0];

					// Retrieving the edge
					if (isValid && !StringUtils.isNullOrEmpty(edgeRef[0]) && StringUtils.startsWith(edgeRef[0], "#"))
					{
						// Retrieving the identifier
						String edgeId = StringUtils.trim(edgeRef[0], new char[]{'#'});

						// Looking for the element and if it exists then traverse it
						if (model.hasElement(edgeId))
						{
							ColladaElement elem = model.getElement(edgeId);

							// Traverse the element
							if (elem != null)
							{
								// Retrieving the bound color
								Color2 direct = null;

								if (bound != null)
								{
									direct = bound.getBoundElement();
								}

								// Transforming the element into a node
								ElementNode traversed = elem.toNode(getTransform(element), direct, getCurves(element), oriented.getOrientedElement(), edge, type);

								if (traversed != null)
								{
									// Delegating to the node's importer
									ElementImporter importer = traversed.createProcessor();

									if (importer != null)
									{
										Vector3D elemStart = null;
										Vector3D elemEnd = null;

										Vector3D[] traversedStart = new Vector3D[]{ elemStart };
										Vector3D[] traversedEnd = new Vector3D[]{ elemEnd };
										boolean resolvedTraversed = importer.resolveEndpoints(traversed, model, traversedStart, traversedEnd);

										elemStart = traversedStart[0];
										elemEnd = traversedEnd[0];

										// Checking the resolution
										if (resolvedTraversed)
										{
											if (start[0] == null && end[0] == null)
											{
												start[0] = elemStart;
												end[0] = elemEnd;
											}
											else
											{
												HomogeneousPoint currentStart = null;
												HomogeneousPoint currentEnd = null;

												HomogeneousPoint[] computedStart = new HomogeneousPoint[]{ currentStart };
												HomogeneousPoint[] computedEnd = new HomogeneousPoint[]{ currentEnd };
												ColladaGeometryUtils.computeBounds(new HomogeneousPoint[]
												{
													new HomogeneousPoint(start[0]),
													new HomogeneousPoint(end[0]),
													new HomogeneousPoint(elemStart),
													new HomogeneousPoint(elemEnd)
												}, computedStart, computedEnd);

												currentStart = computedStart[0];
												currentEnd = computedEnd[0];

												start[0] = new Vector3D(currentStart.getX(), currentStart.getY(), currentStart.getZ());
												end[0] = new Vector3D(currentEnd.getX(), currentEnd.getY(), currentEnd.getZ());
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return start[0] != null && end[0] != null;
	}
}
