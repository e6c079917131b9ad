/*
 * Walks one scene-graph node and hands each of its children to that child's own processor, either
 * to import wires into a shared buffer or to merge bounds into one start/end pair. Both public
 * methods follow the same path. They first fold the node's own transform items into the transform
 * obtained from getTransform, then visit instance geometries, instance nodes and direct child
 * nodes in that order. Each child is converted with the accumulated transform, so deeper levels
 * see the combined placement. Children whose conversion or processor is null are skipped.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.shaded.lib.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.lib.cad.core.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.InstanceGeometry;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.InstanceNode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Node;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

/**
 * Import processor for scene graph nodes.
 */
public class SceneBounds extends ElementImporter
{

	/** 
	 Imports the geometry referenced by a scene node, including nested instances and child nodes.
	 
	 @param node The node to import.
	 @param buffer Buffer to store imported wires.
	 @param shared Shared temp data.
	 @param collada Collada model.
	*/
	@Override
	public void importWires(ElementNode node, ShapeGroup buffer, ColladaExportContext shared, Collada collada)
	{
		// Every guard must pass or the call does nothing. In particular, a buffer that is not a
		// CadSettingsObject stops the import even when the node and model are valid.
		if (collada != null && collada.getItems() != null && node != null && TypeUtils.isInstance(buffer, CadSettingsObject.class))
		{
			// The wrapped element may be of another type. When it is not a Node there is nothing
			// to walk, so the method returns.
			Node currentNode = TypeUtils.as(node.getElement(), Node.class);
			if (currentNode == null)
			{
				return;
			}

			// The node's own transform items are applied on top of the inherited transform before
			// any child is converted. Reversing this would place children without this node's
			// placement.
			Transform2 accumulatedTransform = getTransform(node);
			if (currentNode.getTransformItems() != null)
			{
				accumulatedTransform = ColladaGeometryUtils.applyTransforms(currentNode.getTransformItems(), accumulatedTransform);
			}
			// Instance geometries are visited first, then instance nodes, then direct child nodes.
			// Each group is skipped when its list is null.
			if ((currentNode.getInstanceGeometry() != null))
			{
				for (InstanceGeometry instanceGeometry : currentNode.getInstanceGeometry())
				{
					ElementNode currentInstance = null;
					// The child is built with the accumulated transform. Its processor therefore
					// receives a node that already carries this level's placement rather than
					// re-deriving it.
					currentInstance = instanceGeometry.toElementNode(accumulatedTransform);
					if (currentInstance != null)
					{
						ElementImporter importHandler = currentInstance.createProcessor();
						if (importHandler != null)
						{
							// The same buffer, shared data and model are passed down, so every
							// descendant appends into one buffer.
							importHandler.importWires(currentInstance, buffer, shared, collada);
						}
					}
				}
			}

			// Instance nodes refer to other nodes. They are dispatched exactly like geometry
			// instances, through whatever processor the converted node creates.
			if (currentNode.getInstanceNode() != null)
			{
				for (InstanceNode instanceNodeItem : currentNode.getInstanceNode())
				{
					ElementNode nodeReference = null;
					nodeReference = instanceNodeItem.toElementNode(accumulatedTransform);
					if (nodeReference != null)
					{
						ElementImporter importHandler = nodeReference.createProcessor();
						if (importHandler != null)
						{
							importHandler.importWires(nodeReference, buffer, shared, collada);
						}
					}
				}
			}

			// Direct child nodes go through the same conversion and dispatch. This is how nesting
			// deeper than one level is reached.
			if (currentNode.getNodes() != null)
			{
				for (Node nodeReference : currentNode.getNodes())
				{
					ElementNode refNode = null;
					refNode = nodeReference.toElementNode(accumulatedTransform);
					if (refNode != null)
					{
						ElementImporter importHandler = refNode.createProcessor();
						if (importHandler != null)
						{
							importHandler.importWires(refNode, buffer, shared, collada);
						}
					}
				}
			}
		}
	}

	/** 
	 Collects the combined bounds of the geometry referenced by the given scene node.
	 
	 @param node Scene node to scan.
	 @param collada Collada file object-model.
	 @param start Receives the start point of the bounds.
	 @param end Receives the end point of the bounds.
	 @return true if both points were found.
	*/
	@Override
	public boolean resolveEndpoints(ElementNode node, Collada collada, Vector3D[] start, Vector3D[] end)
	{
		// Both outputs are cleared before any check. A false return therefore always leaves nulls,
		// and the arrays must be non-null with at least one slot, or this write fails.
		start[0] = null;
		end[0] = null;
		// Unlike importWires, there is no buffer type check here. Only the model, its items and
		// the node are required.
		if (collada != null && collada.getItems() != null && node != null)
		{
			Node currentNode = TypeUtils.as(node.getElement(), Node.class);
			if (currentNode == null)
			{
				return false;
			}

			// This repeats the transform accumulation of importWires, so bounds are measured in
			// the same placement that importing would use.
			Transform2 accumulatedTransform = getTransform(node);
			if (currentNode.getTransformItems() != null)
			{
				accumulatedTransform = ColladaGeometryUtils.applyTransforms(currentNode.getTransformItems(), accumulatedTransform);
			}
			if ((currentNode.getInstanceGeometry() != null))
			{
				for (InstanceGeometry instanceGeometry : currentNode.getInstanceGeometry())
				{
					ElementNode currentInstance = null;
					currentInstance = instanceGeometry.toElementNode(accumulatedTransform);
					if (currentInstance != null)
					{
						ElementImporter importHandler = currentInstance.createProcessor();
						if (importHandler != null)
						{
							Vector3D[] itemStart = new Vector3D[] {null}, itemEnd = new Vector3D[] {null};
							// Each child writes into fresh single-slot arrays. Its result is only
							// merged when it reports success, so a child that finds nothing cannot
							// erase bounds already gathered.
							boolean hasBounds = importHandler.resolveEndpoints(currentInstance, collada, itemStart, itemEnd);
							Vector3D newItemStart = itemStart[0], newItemEnd = itemEnd[0];
							if (hasBounds)
							{
								// The first successful child seeds the running pair directly. For
								// example, if the first geometry returns true and the second
								// returns false, the result is exactly the first geometry's pair.
								if (start[0] == null && end[0] == null)
								{
									start[0] = newItemStart;
									end[0] = newItemEnd;
								}
								else
								{
									// merge the bounds found so far with the bounds of this item
									HomogeneousPoint[] mergedStart = new HomogeneousPoint[] {null}, mergedEnd = new HomogeneousPoint[] {null};
									// The running start and end plus the child's start and end are
									// passed as four points. The computed start and end replace
									// the running pair, so each merge covers all children seen so
									// far.
									ColladaGeometryUtils.computeBounds(new HomogeneousPoint[] {new HomogeneousPoint(start[0]), new HomogeneousPoint(end[0]), new HomogeneousPoint(newItemStart), new HomogeneousPoint(newItemEnd)}, mergedStart, mergedEnd);
									HomogeneousPoint boundsStart = mergedStart[0], boundsEnd = mergedEnd[0];
									// Only X, Y and Z are read back from the homogeneous results
									// to build the output vectors.
									start[0] = new Vector3D(boundsStart.getX(), boundsStart.getY(), boundsStart.getZ());
									end[0] = new Vector3D(boundsEnd.getX(), boundsEnd.getY(), boundsEnd.getZ());
								}
							}
						}
					}
				}
			}

			// augmenting size by scene nodes
			if (currentNode.getInstanceNode() != null)
			{
				// Instance nodes add to the same running pair, seeding it when no geometry
				// instance produced bounds.
				for (InstanceNode instanceNodeItem : currentNode.getInstanceNode())
				{
					ElementNode nodeReference = null;
					nodeReference = instanceNodeItem.toElementNode(accumulatedTransform);
					if (nodeReference != null)
					{
						ElementImporter importHandler = nodeReference.createProcessor();
						if (importHandler != null)
						{
							Vector3D[] itemStart = new Vector3D[] {null}, itemEnd = new Vector3D[] {null};
							boolean hasBounds = importHandler.resolveEndpoints(nodeReference, collada, itemStart, itemEnd);
							Vector3D newItemStart = itemStart[0], newItemEnd = itemEnd[0];
							if (hasBounds)
							{
								// The same seed-or-merge rule as for geometry instances applies,
								// so the order of groups does not change which children
								// contribute.
								if (start[0] == null && end[0] == null)
								{
									start[0] = newItemStart;
									end[0] = newItemEnd;
								}
								else
								{
									HomogeneousPoint[] mergedStart = new HomogeneousPoint[] {null}, mergedEnd = new HomogeneousPoint[] {null};
									ColladaGeometryUtils.computeBounds(new HomogeneousPoint[] {new HomogeneousPoint(start[0]), new HomogeneousPoint(end[0]), new HomogeneousPoint(newItemStart), new HomogeneousPoint(newItemEnd)}, mergedStart, mergedEnd);
									HomogeneousPoint boundsStart = mergedStart[0], boundsEnd = mergedEnd[0];
									start[0] = new Vector3D(boundsStart.getX(), boundsStart.getY(), boundsStart.getZ());
									end[0] = new Vector3D(boundsEnd.getX(), boundsEnd.getY(), boundsEnd.getZ());
								}
							}
						}
					}
				}
			}

			// Direct child nodes are the last group merged into the running pair.
			if (currentNode.getNodes() != null)
			{
				for (Node nodeReference : currentNode.getNodes())
				{
					ElementNode refNode = null;
					refNode = nodeReference.toElementNode(accumulatedTransform);
					if (refNode != null)
					{
						ElementImporter importHandler = refNode.createProcessor();
						if (importHandler != null)
						{
							Vector3D[] itemStart = new Vector3D[] {null}, itemEnd = new Vector3D[] {null};
							boolean hasBounds = importHandler.resolveEndpoints(refNode, collada, itemStart, itemEnd);
							Vector3D newItemStart = itemStart[0], newItemEnd = itemEnd[0];
							if (hasBounds)
							{
								if (start[0] == null && end[0] == null)
								{
									start[0] = newItemStart;
									end[0] = newItemEnd;
								}
								else
								{
									HomogeneousPoint[] mergedStart = new HomogeneousPoint[] {null}, mergedEnd = new HomogeneousPoint[] {null};
									ColladaGeometryUtils.computeBounds(new HomogeneousPoint[] {new HomogeneousPoint(start[0]), new HomogeneousPoint(end[0]), new HomogeneousPoint(newItemStart), new HomogeneousPoint(newItemEnd)}, mergedStart, mergedEnd);
									HomogeneousPoint boundsStart = mergedStart[0], boundsEnd = mergedEnd[0];
									start[0] = new Vector3D(boundsStart.getX(), boundsStart.getY(), boundsStart.getZ());
									end[0] = new Vector3D(boundsEnd.getX(), boundsEnd.getY(), boundsEnd.getZ());
								}
							}
						}
					}
				}
			}

			// Success means at least one child produced both points. A node with no children, or
			// only children that report false, returns false with both outputs null.
			return start[0] != null && end[0] != null;
		}

		// A null model, null item list or null node ends here, with the outputs already cleared
		// above.
		return false;
	}
}
