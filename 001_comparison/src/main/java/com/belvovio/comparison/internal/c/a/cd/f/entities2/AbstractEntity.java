/*
 * Base for curve entities that are filled from two intermediate forms in a single createCurve
 * call. The first form gives fixed header fields; some are plain values, or, when negative,
 * references resolved through the EntityStore. The second form gives subclass data sized by
 * readSize, then two counted reference lists, and finally readData. Getters expose the parsed
 * fields under names that differ from the field names. setSegment links other entities later, and
 * equality rests only on entityId.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entities2;

import com.belvovio.comparison.internal.c.a.cd.f.common.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.DrawingContext;
import com.belvovio.comparison.internal.c.a.cd.f.entities.Annotation;
import com.belvovio.comparison.internal.imaging.iges.entities.BoundaryCurve;
import com.belvovio.comparison.internal.imaging.iges.entities.CompositeCurve;
import com.belvovio.comparison.internal.imaging.iges.entities.ConicCurve;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.CurveBase;
import com.belvovio.comparison.internal.imaging.iges.entities.CurveBase2;
import com.belvovio.comparison.internal.imaging.iges.entities.CurveBase3;
import com.belvovio.comparison.internal.imaging.iges.entities.CurveBase4;
import com.belvovio.comparison.internal.imaging.iges.entities.CurveBase5;
import com.belvovio.comparison.internal.imaging.iges.entities.CurveFlags;
import com.belvovio.comparison.internal.imaging.iges.entities.CurveSegment;
import com.belvovio.comparison.internal.imaging.iges.entities.NurbsCurve;
import com.belvovio.comparison.internal.imaging.iges.entities.OffsetCurve;
import com.belvovio.comparison.internal.imaging.iges.entities.Point3D;
import com.belvovio.comparison.internal.imaging.iges.entities.RuledSurface;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.FieldReadException;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.EntityStore;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

public abstract class AbstractEntity implements Curve2 {

	/**
	 * Set only when header field 3 is negative; otherwise lineWeight holds field 3 and this stays
	 * null.
	 */
	protected OffsetCurve lineType;

	/**
	 * createCurve uses the result as the form2 offset before the counted reference lists;
	 * EmptyEntity and SimpleEntity return 0.
	 */
	protected abstract int readSize(IntermediateForm form, FieldDecoder reader);

	/**
	 * Called last in createCurve, after every header field and reference list is set, so
	 * subclasses can rely on them.
	 */
	protected abstract void readData(IntermediateForm form);

	@Override
	public final int getType() {
		// level is the first two-digit group of header field 8.
		return this.level;
	}

	@Override
	public final int getKind() {
		// Holds header field 10 only when it is non-negative; otherwise it stays 0 and getPoint3D
		// returns the referenced entity.
		return this.styleId;
	}

	@Override
	public final Point3D getPoint3D() {
		return this.style;
	}

	@Override
	public final DrawingContext getCurveSpace() {
		return this.transform;
	}

	@Override
	public final CurveFlags getFlags() {
		return this.matrix;
	}

	@Override
	public final boolean isReversed() {
		// True once setSegment has added any entity with flag true.
		return this.children.size() > 0;
	}

	@Override
	public final int getDimension() {
		return this.lineWeight;
	}

	@Override
	public final OffsetCurve getSpline() {
		return this.lineType;
	}

	@Override
	public final int getStartIndex() {
		// colorId is header field 9, and layer below is the fourth status group.
		return this.colorId;
	}

	@Override
	public final int getEndIndex() {
		return this.layer;
	}

	@Override
	public final int getDegree() {
		// entityId is the index passed to createCurve, which is also the value equals and hashCode
		// use.
		return this.entityId;
	}

	@Override
	public final int getCount() {
		return this.countY;
	}

	@Override
	public final NurbsCurve getNurbsCurve() {
		return this.properties;
	}

	@Override
	public final CompositeCurve getCompositeCurve() {
		return this.transformation;
	}

	public static long pack(int high, int low) {
		// low is sign-extended before the add, so pack(0, 5) is 5 but pack(1, -1) is 4294967295.
		return (((long) high) << 32) + low;
	}

	public static long readId(IntermediateForm form, FieldDecoder reader) {
		long id = 0;
		// Field 0 fills the high 32 bits. Field 12 is optional, and a FieldReadException leaves
		// the low part 0; for example, field 0 = 3 with field 12 unreadable gives 12884901888.
		id = ((long) reader.getIntField(form, 0)) << 32;
		int low = 0;
		try {
			low = reader.getIntField(form, 12);
		} catch (FieldReadException e) {
		}

		id += low;
		return id;
	}

	@Override
	public final void setSegment(Curve2 entity, boolean flag) {
		if (entity == null) {
			throw new ArgumentNullException2("entity");
		}
		// flag true stores into children, which drives isReversed; false stores into
		// attachedEntities. An entity the list already contains is not added twice.
		ItemList<Curve2> list = flag ? this.children : this.attachedEntities;
		if (!list.containsItem(entity)) {
			list.addItem(entity);
		}
	}

	@Override
	public boolean equals(Object other) {
		if (TypeUtils.isInstance(other, Curve2.class)) {
			// Matches any Curve2 whose getDegree equals this entityId, even if the class differs.
			return NumberParser.areEqual(this.entityId, ((Curve2) other).getDegree());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return NumberParser.getHashCode(this.entityId);
	}

	@Override
	public final Curve2 createCurve(int index, IntermediateForm form1, IntermediateForm form2, FieldDecoder reader, EntityStore context, DrawingContext transform) {
		// A second call returns this unchanged, ignoring the new arguments.
		if (this.initialized) {
			return this;
		} else {
			this.initialized = true;
		}
		this.entityId = index;
		this.reader = reader;
		this.transform = transform;
		this.context = context;
		// Empty arrays keep these fields non-null when the form2 lists are skipped or hold no
		// items.
		this.segments = new CurveSegment[] {};
		this.associates = new RuledSurface[] {};
		this.texts = new CurveBase5[] {};
		this.attributes = new CurveBase4[] {};
		this.groups = new BoundaryCurve[] {};
		this.nameId = reader.getIntField(form1, 0);
		this.weight = 0;
		try {
			// Field 12 is optional, so a read failure leaves weight 0.
			this.weight = reader.getIntField(form1, 12);
		} catch (FieldReadException ex) {
			this.weight = 0;
		}

		this.drawParams = this.readOptionalReference(CurveBase3.class, form1, 2);
		// A negative value is a reference: resolveReference takes its absolute value, so -7 looks
		// up entity 7.
		int dimension = reader.getIntField(form1, 3);
		if (dimension >= 0) {
			this.lineWeight = dimension;
		} else {
			this.lineType = this.readOptionalReference(OffsetCurve.class, form1, 3);
		}

		// This local shadows the field. Field 4 feeds color or pattern, not this.weight.
		int weight = 0;
		try {
			weight = reader.getIntField(form1, 4);
		} catch (FieldReadException ex) {
			weight = 0;
		}

		if (weight >= 0) {
			this.color = weight;
		} else {
			this.pattern = this.readOptionalReference(ConicCurve.class, form1, 4);
		}

		this.transformation = readOptionalReference(CompositeCurve.class, form1, 5);
		this.properties = this.readOptionalReference(NurbsCurve.class, form1, 6);
		this.annotation = this.readOptionalReference(Annotation.class, form1, 7);
		{
			// The status field holds four two-digit numbers
			String source = reader.getStringField(form1, 8);
			// Each group gets a fresh {0} holder, so a group that tryParse does not fill reads as
			// 0, not as the previous group's value.
			int[] parsed = new int[] { 0 };
			NumberParser.tryParse(StringUtils.substring(source, 0, 2), parsed);
			this.level = parsed[0];
			parsed = new int[] { 0 };
			NumberParser.tryParse(StringUtils.substring(source, 2, 2), parsed);
			this.countY = parsed[0];
			parsed = new int[] { 0 };
			NumberParser.tryParse(StringUtils.substring(source, 4, 2), parsed);
			this.scaleId = parsed[0];
			parsed = new int[] { 0 };
			NumberParser.tryParse(StringUtils.substring(source, 6, 2), parsed);
			this.layer = parsed[0];
		}

		this.colorId = reader.getIntField(form1, 9);
		int kind = reader.getIntField(form1, 10);
		if (kind >= 0) {
			this.styleId = kind;
		} else {
			this.style = this.readOptionalReference(Point3D.class, form1, 10);
		}

		this.label = reader.getStringField(form1, 15);
		this.extra = reader.getIntField(form1, 16);
		// start begins at the subclass-sized prefix of form2.
		int start = this.readSize(form2, reader);
		ItemList<CurveSegment> segments = new ItemList<CurveSegment>();
		ItemList<CurveBase5> texts = new ItemList<CurveBase5>();
		ItemList<RuledSurface> associates = new ItemList<RuledSurface>();
		ItemList<BoundaryCurve> groups = new ItemList<BoundaryCurve>();
		ItemList<CurveBase4> attributes = new ItemList<CurveBase4>();
		// EmptyEntity skips both reference lists but still reaches readData.
		if (!(TypeUtils.isInstance(this, EmptyEntity.class))) {
			// The first count sits at start - 1, and its items follow. With readSize 0, the count
			// is field 1 and items start at field 2.
			start += 2;
			int is = 0;
			try {
				is = reader.getIntField(form2, start - 1);
			} catch (FieldReadException ex) {
				is = 0;
			}

			// One item may land in several lists if it has several of these types; items matching
			// none are dropped, and unresolved ones are skipped.
			for (int i = start; i < start + is; i++) {
				Curve2 item = this.readOptionalReference(CurveBase.class, form2, i);
				if (item != null) {
					if (TypeUtils.isInstance(item, CurveSegment.class)) {
						segments.addItem((CurveSegment) item);
					}
					if (TypeUtils.isInstance(item, CurveBase5.class)) {
						texts.addItem((CurveBase5) item);
					}
					if (TypeUtils.isInstance(item, RuledSurface.class)) {
						associates.addItem((RuledSurface) item);
					}

				}
			}
			this.segments = segments.toArray(new CurveSegment[] {});
			this.associates = associates.toArray(new RuledSurface[] {});
			this.texts = texts.toArray(new CurveBase5[] {});
			// The second list is read only when the first count is non-zero. Continuing the
			// example with count 3, items are fields 2 to 4, the second count is field 5, and its
			// items begin at field 6.
			if (is != 0) {
				start = (start + is) + 1;
				is = 0;
				try {
					is = reader.getIntField(form2, start - 1);
				} catch (FieldReadException ex) {
					is = 0;
				}
				for (int i = start; i < start + is; i++) {
					Curve2 item = this.readOptionalReference(CurveBase2.class, form2, i);
					if (item != null) {
						if (TypeUtils.isInstance(item, CurveBase4.class)) {
							attributes.addItem((CurveBase4) item);
						}
						if (TypeUtils.isInstance(item, BoundaryCurve.class)) {
							groups.addItem((BoundaryCurve) item);
						}

					}
				}
				this.attributes = attributes.toArray(new CurveBase4[] {});
				this.groups = groups.toArray(new BoundaryCurve[] {});
			}
			// If several attributes are CurveFlags, the last one becomes matrix.
			for (CurveBase4 attr : this.attributes) {
				if (TypeUtils.isInstance(attr, CurveFlags.class)) {
					this.matrix = (CurveFlags) attr;
				}
			}
		}
		// Runs even for EmptyEntity, whose readData does nothing.
		readData(form2);
		return this;
	}

	protected final <T extends Curve2> T readReference(Class<T> type, IntermediateForm form, int index) {
		// Passes true to EntityStore.getEntity, while readOptionalReference passes false;
		// otherwise the two resolve identically.
		return (T) resolveReference(type, this.context, this.reader, form, index, true);
	}

	private <T extends Curve2> T readOptionalReference(Class<T> type, IntermediateForm form, int index) {
		return (T) resolveReference(type, this.context, this.reader, form, index, false);
	}

	private <T extends Curve2> T resolveReference(Class<T> type, EntityStore context, FieldDecoder reader, IntermediateForm form, int index, boolean flag) {
		Curve2 item = null;
		// Returns null for an empty field, an unreadable field, the value 0, an unknown id or an
		// entity of the wrong type.
		if (!reader.isFieldEmpty(form, index, true)) {
			int id = 0;
			try {
				id = reader.getIntField(form, index);
			} catch (FieldReadException ex) {
				return null;
			}

			if (id != 0) {
				id = MathUtils.abs(id);
				Curve2 value = context.getEntity(id, this, flag);
				// A type mismatch gives null rather than a ClassCastException at the caller's
				// cast.
				if (value == null || !(TypeUtils.isInstance(value, type))) {
					item = null;
				} else {
					item = value;
				}

			}
		}
		return (T) item;
	}

	protected int level;

	protected int styleId;

	protected Point3D style;

	protected DrawingContext transform;

	protected CurveFlags matrix;

	protected int lineWeight;

	protected int colorId;

	protected int layer;

	protected int entityId;

	protected int countY;

	protected CompositeCurve transformation;

	protected NurbsCurve properties;

	protected Annotation annotation;

	protected boolean initialized;

	protected CurveBase3 drawParams;

	protected int color;

	protected ConicCurve pattern;

	protected int extra;

	protected String label;

	protected ItemList<Curve2> children = new ItemList<Curve2>();

	protected CurveSegment[] segments;

	protected RuledSurface[] associates;

	protected ItemList<Curve2> attachedEntities = new ItemList<Curve2>();

	protected CurveBase5[] texts;

	protected CurveBase4[] attributes;

	protected BoundaryCurve[] groups;

	private EntityStore context;

	protected FieldDecoder reader;

	protected int nameId;

	protected int weight;

	protected int scaleId;

}
