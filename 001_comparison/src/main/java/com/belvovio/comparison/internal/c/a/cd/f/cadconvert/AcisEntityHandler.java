/*
 * Turns CAD entities that carry ACIS solid-model data into vector paths, min/max extents and
 * per-face bounding boxes. Each public entry first calls loadAcisData, which, for AC1027 and
 * AC1032 drawings with no stored ACIS or proprietary bytes, may rebuild the ACIS bytes from a
 * string held in the drawing's ACDS records. buildGraphics and collectBoundingBoxes then walk the
 * entity's ACIS object dictionary twice: the first pass prepares and resolves every record, and
 * the second lets each Collector gather its face ids and hands each face to the resolver the
 * registry returns for it. getBounds reduces the built path to a min/max pair, and subclasses hook
 * in through prepareEntity and createTransform.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.cad.brep.topology.CadObjectRecord;
import com.belvovio.comparison.internal.cad.brep.topology.Collector;
import com.belvovio.comparison.internal.cad.brep.topology.Face;
import com.belvovio.comparison.internal.vendor.imaging.cad.engine.conversion.ArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.vendor.imaging.cad.engine.drawing.Color2;
import com.belvovio.comparison.internal.vendor.imaging.cad.engine.drawing.ColorFill;
import com.belvovio.comparison.internal.vendor.imaging.cad.engine.geometry.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.vendor.imaging.cad.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.engine.system.ValueSink;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadAcadVersion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntitySpaceMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcdsRecord;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseAcds;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectWithAcisData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

public abstract class AcisEntityHandler extends CadEntityHandlerBase {
	@Override
	public PathElement buildGraphics(CadEntityBase entity, CadImageRenderer renderer, DimensionParams dimensionParams) {
		// This cast sits outside the try block, so a non-ACIS entity raises ClassCastException
		// instead of returning null.
		CadObjectWithAcisData objectWithAcis = (CadObjectWithAcisData)entity;
		// This runs before the dictionary is read, so any ACIS bytes rebuilt from ACDS records are
		// already on the entity.
		loadAcisData(entity, renderer.getCadImage());
		Dictionary2 acisObjects = objectWithAcis.getAcisObjects();
		if (acisObjects == null) {
			return null;
		}
		CompositePath compositePath;
		// With dimension parameters the result is a dashed path built from them; otherwise it is a
		// plain empty CompositePath.
		if (dimensionParams != null) {
			compositePath = DashPatterns.createDashedPath(dimensionParams, renderer);
		}
		else {
			compositePath = new CompositePath();
		}
		compositePath.setFill(new ColorFill(Color2.defaultColor));
		try {
			Transform2 viewTransform = renderer.computeTransform();
			// When both the renderer and the entity are in paper space, the renderer's transform
			// is discarded and replaced by a plain scale that mirrors Y.
			if ((renderer.spaceMode == CadEntitySpaceMode.PaperSpace)
				&& (entity.getSpaceMode() == CadEntitySpaceMode.PaperSpace)) {
				viewTransform = Transform2.scale(1.0, -1.0, 1.0);
			}
			// The ACIS transform is computed once here and shared by every face drawn below.
			Transform2 acisTransform = this.createTransform(acisObjects);
			// First pass: every record is prepared and resolved against the full dictionary before
			// any Collector runs.
			Dictionary2.DictionaryIterator enumerator = acisObjects.iterator();
			try {
				while (enumerator.hasNext()) {
					KeyValuePair2 current = enumerator.nextEntry();
					this.prepareEntity((CadObjectRecord)current.getValue(), entity);
					((CadObjectRecord)current.getValue()).resolve(acisObjects);
				}
			}
			finally
			{
				// The iterator is disposed only when it is Disposable, and the finally block does
				// this even if resolution throws.
				if (TypeUtils.canCast(enumerator, Disposable.class)) {
					enumerator.dispose();
				}
			}
			// Second pass; it starts only after the first pass has resolved every record.
			enumerator = acisObjects.iterator();
			try
			{
				while (enumerator.hasNext()) {
					KeyValuePair2 current = enumerator.nextEntry();
					// Only Collector entries produce geometry; the other records are reached only
					// as lookup targets by face id.
					if (TypeUtils.isInstance(current.getValue(), Collector.class)) {
						Collector collector = (Collector)current.getValue();
						collector.collect(acisObjects);
						// One slot per face id, so results keep the collector's face order even
						// when some faces fail.
						CompositePath[] pathArray = new CompositePath[collector.getFaceIds().size()];
						for (int i = 0; i < collector.getFaceIds().size(); i++) {
							// A face whose lookup or resolver throws leaves its slot null, so one
							// bad face does not drop the rest of the solid.
							try {
								Face face = (Face)acisObjects.get_Item(collector.getFaceIds().get_Item(i));
								// The registry picks a resolver per face; the surface argument is
								// null here and quality comes from the renderer.
								pathArray[i] = EntityRendererRegistry.getRenderer(face).resolveGraphics(face, acisObjects, viewTransform, acisTransform, null, renderer, dimensionParams, renderer.getQuality());
							}
							catch (RuntimeException ex) {
							}
						}
						// Null slots and paths with no elements are skipped, so the composite gets
						// only faces that drew something.
						for (int j = 0; j < collector.getFaceIds().size(); j++) {
							if ((pathArray[j] != null) && (pathArray[j].getCount() > 0)) {
								compositePath.add(pathArray[j]);
							}
						}
					}
				}
			}
			finally
			{
				if (TypeUtils.canCast(enumerator, Disposable.class)) {
					enumerator.dispose();
				}
			}
			return compositePath;
		}
		catch (RuntimeException ex) {
			// Any other runtime failure during either pass discards the partly built path and
			// reports no graphic.
			return null;
		}
	}

	/**
	 * Walks the dictionary like buildGraphics, but it takes the view transform from
	 * CadViewTransforms and has no paper-space override and no per-face catch.
	 */
	private ItemList<Vector3D[]> collectBoundingBoxes(CadEntityBase entity, CadImageRenderer renderer, DimensionParams dimensionParams) {
		CadObjectWithAcisData objectWithAcis = (CadObjectWithAcisData)entity;
		loadAcisData(entity, renderer.getCadImage());
		Dictionary2 acisObjects = objectWithAcis.getAcisObjects();
		if (acisObjects == null) {
			return null;
		}
		ItemList<Vector3D[]> list = new ItemList<Vector3D[]>();
		try {
			Transform2 viewTransform = CadViewTransforms.getViewTransform(renderer);
			Transform2 acisTransform = this.createTransform(acisObjects);
			Iterator iterator = acisObjects.iterator();
			try {
				while (iterator.hasNext()) {
					KeyValuePair2 entry = (KeyValuePair2)iterator.next();
					this.prepareEntity((CadObjectRecord)entry.getValue(), entity);
					((CadObjectRecord)entry.getValue()).resolve(acisObjects);
				}
			}
			finally {
				if (TypeUtils.canCast(iterator, Disposable.class)) {
					((Disposable)iterator).dispose();
				}
			}
			iterator = acisObjects.iterator();
			try {
				while (iterator.hasNext()) {
					KeyValuePair2 entry = (KeyValuePair2)iterator.next();
					if (TypeUtils.isInstance(entry.getValue(), Collector.class)) {
						Collector collector = (Collector)entry.getValue();
						collector.collect(acisObjects);
						ItemList<Vector3D[]> itemList = new ItemList<Vector3D[]>();
						for (int i = 0; i < collector.getFaceIds().size(); i++) {
							Face face = (Face)acisObjects.get_Item(collector.getFaceIds().get_Item(i));
							// A throw from any face reaches the outer catch, so the whole method
							// returns null rather than a partial list.
							itemList = EntityRendererRegistry.getRenderer(face).resolveBoundingBoxes(face, acisObjects, viewTransform, acisTransform, null, renderer, dimensionParams, renderer.getQuality());
							// A resolver may return null for a face; such faces add no boxes.
							if (itemList != null) {
								list.addRange(itemList);
							}
						}
					}
				}
			}
			finally {
				if (TypeUtils.canCast(iterator, Disposable.class)) {
					((Disposable)iterator).dispose();
				}
			}
			return list;
		}
		catch (RuntimeException ex) {
			return null;
		}
	}

	/**
	 * Only acts when the entity has neither ACIS nor proprietary data and the header has ACADVER
	 * set to AC1027 or AC1032; otherwise it returns without changes.
	 */
	private static void loadAcisData(CadEntityBase entity, CadImage image) {
		CadObjectWithAcisData objectWithAcis = (CadObjectWithAcisData)entity;
		if ((objectWithAcis.getAcisData() == null) && (objectWithAcis.getProprietaryData() == null) && ((image.getHeader() != null) && (image.getHeader().getAttributes().containsKey(CadHeaderAttribute.ACADVER)) && ((image.getHeader().getAcadVersion() == CadAcadVersion.AC1027) || (image.getHeader().getAcadVersion() == CadAcadVersion.AC1032)))) {
			// An empty type means no matching string has been found yet.
			String type = StringUtils.EMPTY;
			if (image.getCadAcds() != null) {
				Iterator iterator = ((Iterable<CadBaseAcds>)image.getCadAcds()).iterator();
				acdsLoop:
				while (iterator.hasNext()) {
					CadBaseAcds baseAcds = (CadBaseAcds)iterator.next();
					// Once a string is found, the remaining records are still iterated but no
					// longer read.
					if ((TypeUtils.isInstance(baseAcds, CadAcdsRecord.class)) && (StringUtils.isNullOrEmpty(type))) {
						Iterator xdataIterator = ((CadAcdsRecord)baseAcds).getXdataContainer().getXdata().iterator();
						try {
							// a 320 value naming another handle skips the record; otherwise the first 310 value is taken
							CadXdata next;
							do {
								if (!xdataIterator.hasNext()) {
									// A record whose xdata runs out before a 310 value leaves type
									// unchanged and moves on to the next record.
									continue acdsLoop;
								}
								next = (CadXdata)xdataIterator.next();
								// Only the first code value of each xdata entry is checked.
								if ((((CadCodeValue)next.getCodeValues().get_Item(0)).getCode() == 320)
									&& !StringUtils.areEqual(((CadCodeValue)next.getCodeValues().get_Item(0)).getValue(), entity.getObjectHandle())) {
									continue acdsLoop;
								}
							} while (((CadCodeValue)next.getCodeValues().get_Item(0)).getCode() != 310);
							type = ((CadCodeValue)next.getCodeValues().get_Item(0)).getValue();
						}
						finally {
							if (TypeUtils.canCast(xdataIterator, Disposable.class)) {
								((Disposable)xdataIterator).dispose();
							}
						}
					}
				}
			}
			// If no record produced a string, the ACIS data stays null.
			if (!StringUtils.isNullOrEmpty(type)) {
				// two characters of the string make one byte
				ItemList itemList = new ItemList();
				// Steps two characters at a time, so a 6-character string yields 3 entries.
				for (int i = 0; i < type.length(); i += 2) {
					itemList.addItem(ValueSink.parseByte(StringUtils.substring(type, i, 2), 0x203));
				}
				objectWithAcis.setAcisData(ArrayConverter.toByteArray(itemList));
			}
		}
	}
	@Override
	public ItemList<Vector3D> getBounds(CadEntityBase entity, CadImageRenderer renderer) {
		// Bounds come from the built path with no dimension parameters; an entity that builds no
		// graphic has no bounds.
		CompositePath graphicsPath = (CompositePath)this.buildGraphics(entity, renderer, null);
		if (graphicsPath == null) {
			return null;
		}
		// min starts at Double.MAX_VALUE and max at its negative, so the first point checked
		// replaces both.
		Vector3D min = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
		Vector3D max = new Vector3D(-1.7976931348623157E308, -1.7976931348623157E308, -1.7976931348623157E308);
		// One-element arrays let the transform call replace min and max, which are read back just
		// after.
		Vector3D[] minHolder = new Vector3D[] { min };
		Vector3D[] maxHolder = new Vector3D[] { max };
		graphicsPath.transform(minHolder, maxHolder, null, false);
		min = minHolder[0];
		max = maxHolder[0];
		// A NaN in any of the six coordinates counts as unusable extents, and the method returns
		// null.
		if ((NumberUtils.isNaN(min.getX())) || (NumberUtils.isNaN(min.getY())) || (NumberUtils.isNaN(min.getZ())) || (NumberUtils.isNaN(max.getX())) || (NumberUtils.isNaN(max.getY())) || (NumberUtils.isNaN(max.getZ()))) {
			return null;
		}
		// The result always holds exactly two points, min first and max second.
		ItemList<Vector3D> itemList = new ItemList<Vector3D>();
		itemList.addItem(min);
		itemList.addItem(max);
		return itemList;
	}
	@Override
	public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase entity, CadImageRenderer renderer) {
		// Null from collectBoundingBoxes (no ACIS objects or a failure) passes straight to the
		// caller.
		ItemList<Vector3D[]> itemList = this.collectBoundingBoxes(entity, renderer, null);
		if (itemList == null) {
			return null;
		}
		return itemList;
	}

	/**
	 * Called once for each record, just before that record is resolved; the default does nothing.
	 */
	protected void prepareEntity(CadObjectRecord record, CadEntityBase entity) {
	}

	/**
	 * Called once per graphics or bounding-box build, and the result is passed to every face's
	 * resolver.
	 */
	protected Transform2 createTransform(Dictionary2<Integer, CadObjectRecord> acisObjects) {
		return new Transform2();
	}
}
