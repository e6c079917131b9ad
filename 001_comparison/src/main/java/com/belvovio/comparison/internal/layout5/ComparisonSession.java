/*
 * Keeps the state of one comparison session between a ComparisonElement document and an optional
 * TextRun revision, and derives segment lists and work-time values from it. Most properties live
 * in a typed slot map keyed by bytes, but keys 2 and 3 are routed to the document and revision
 * fields, and an options-level override hook is asked before the slots on every read and write. A
 * CalendarRule tree is built lazily from the document, the revision, the options or a default, and
 * then wrapped with the date overlay. The segment list comes either from the stored insertion,
 * deletion and moved paths or from range queries that computeItems answers by kind byte. A
 * listener attached to the current list clears every cached path and buffer whenever that list
 * changes.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.errors.ArgumentNullException;
import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.Array;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.Bound;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.FilterPredicate;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.Guid;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.ItemList;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.Measure;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.ObjUtil;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.Platform;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;

import java.util.Iterator;
import java.util.Objects;

/**
 * Acts as a leaf TreeNode (no children) and as a hyperlink target whose link, target and tooltip
 * are stored as ordinary slot values.
 */
public class ComparisonSession extends ValueAccessor<Byte> implements TreeNode, Named, HyperlinkTarget {
	/**
	 * Built on first use by getTree and dropped by clearTree, so any change that affects the
	 * calendar only has to null this field.
	 */
	private CalendarRule tree;
	private byte[] sourceBytes;
	/**
	 * Read and written only through copy(), so this field is never handed out or stored as the
	 * caller's own object.
	 */
	private ItemList<Guid> changeSet = new ItemList<Guid>();
	private boolean needsRefresh;
	/**
	 * Set to true by itemsListener each time the segment list reports a change.
	 */
	private boolean frozen;
	/**
	 * Set to false by the default constructor and set to true by write whenever slot key 52 is
	 * stored directly rather than taken by an override.
	 */
	private boolean skipLayout;
	private DocumentContext options;
	private double scale;
	private TextRun revision;
	private ComparisonElement document;
	private Guid defaultGuid = new Guid();
	private DateSeriesCache overlay;
	/**
	 * The four byte caches and sourceBytes are passed together to PathParser.save, filled by
	 * restoreBuffers, and nulled by itemsListener and by the matching path setters.
	 */
	private byte[] insertionsCache;
	private byte[] deletionsCache;
	private byte[] movedCache;
	private byte[] outputCache;
	private AnnotationList annotations;
	/**
	 * Backing store for every property whose key is neither 2 nor 3 and that the options overrides
	 * do not claim.
	 */
	private final TypedSlotMap<Byte> slots;
	/**
	 * Resolved lazily by getPageSet from the revision's revisions and then kept until setPageSet
	 * replaces it.
	 */
	private Revision pageSet;
	private NodeList2 markers;
	private PathBuilder insertionPath;
	private PathBuilder deletionPath;
	private PathBuilder movedPath;
	/**
	 * Cached only by getLayoutCacheOrCreate, rebuildTree and setLayoutCache; getLayoutCache builds
	 * a fresh solver result without storing it.
	 */
	private PairList layoutCache;
	/**
	 * Built lazily by getItems; while it is null, computeItems cannot answer from an existing list
	 * and works from paths or tracing instead.
	 */
	private SegmentList segmentList;
	/**
	 * Created once per session and attached to whatever list setItems installs, so a change to
	 * that list invalidates this session's derived data.
	 */
	private Runnable itemsListener;

	/**
	 * Chains to the default constructor first so the slot map and default values exist before the
	 * options are stored.
	 */
	ComparisonSession(DocumentContext options) {
		this();
		this.setOptions(options);
	}

	/**
	 * A null document is rejected at once, since every date copied below is read from it.
	 */
	ComparisonSession(ComparisonElement document, TextRun revision) {
		this();
		if (document == null) {
			throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
		}

		// Each session built from a document starts with a change set holding one freshly
		// generated Guid.
		this.setChangeSet(new ItemList<Guid>(Guid.newGuid().asArray()));
		this.setOptions(document.getContext());
		this.setDocument(document);
		this.setRevision(revision);
		// The first-line number is seeded as zero through the options' number factory, with format
		// code 4.
		this.setValueAs(FormattedNumber.class, FieldTags.firstLine.key(),
				this.getOptions().createNumber(0.0, (byte) 4).copy());
		// Container documents take both left and right items from dateTag17, and leave
		// alignmentCount, leftValue and rightValue at whatever the default constructor or
		// initDefaults set.
		if (document.isContainer()) {
			this.setValueAs(DateTime.class, FieldTags.originItem.key(), document.getDate(TypeTags.dateTag12).copy());
			this.setValueAs(DateTime.class, FieldTags.leftItem.key(), document.getDate(TypeTags.dateTag17).copy());
			this.setValueAs(DateTime.class, FieldTags.rightItem.key(), document.getDate(TypeTags.dateTag17).copy());
		} else {
			this.setValueAs(DateTime.class, FieldTags.originItem.key(), document.getDate(TypeTags.dateTag12).copy());
			// A positive integerTag50 means the document carries its own alignment data, so the
			// count and the four left and right dates are copied as they stand.
			if (document.get(TypeTags.integerTag50.key()).intValue() > 0) {
				this.setValueAs(Integer.class, FieldTags.alignmentCount.key(),
						(Integer) document.get(TypeTags.integerTag50.key()));
				this.setValueAs(DateTime.class, FieldTags.leftValue.key(), document.getDate(TypeTags.dateTag54).copy());
				this.setValueAs(DateTime.class, FieldTags.rightValue.key(), document.getDate(TypeTags.dateTag55).copy());
				this.setValueAs(DateTime.class, FieldTags.leftItem.key(), document.getDate(TypeTags.dateTag17).copy());
				this.setValueAs(DateTime.class, FieldTags.rightItem.key(), document.getDate(TypeTags.dateTag18).copy());
			} else {
				// Without alignment data, the left and right items both take one end date:
				// dateTag12 when dateTag17 equals MIN_VALUE, and otherwise dateTag18. Both left
				// and right values are reset to MIN_VALUE.
				DateTime endDate = (DateTime.areEqual(document.getDate(TypeTags.dateTag17), DateTime.MIN_VALUE)
						? document.getDate(TypeTags.dateTag12)
						: document.getDate(TypeTags.dateTag18)).copy();
				this.setValueAs(DateTime.class, FieldTags.leftValue.key(), DateTime.MIN_VALUE.copy());
				this.setValueAs(DateTime.class, FieldTags.rightValue.key(), DateTime.MIN_VALUE.copy());
				this.setValueAs(DateTime.class, FieldTags.leftItem.key(), endDate.copy());
				this.setValueAs(DateTime.class, FieldTags.rightItem.key(), endDate.copy());
			}
		}

		// The end item always comes from dateTag13, whichever branch ran above.
		this.setValueAs(DateTime.class, FieldTags.endItem.key(), document.getDate(TypeTags.dateTag13).copy());
	}

	ComparisonSession() {
		// Created before any setValueAs call below, because those values are stored in this map.
		this.slots = new TypedSlotMap<Byte>(OdfParseException.class);
		// resets every cached path and buffer when the segment list changes
		this.itemsListener = new Runnable() {
			@Override
			public void run() {
				// Runs on every change of the attached list. It marks the session frozen and then
				// drops all byte caches, all three paths, the overlay and the source bytes, so the
				// next query rebuilds them from the list.
				ComparisonSession.this.setFrozen(true);
				ComparisonSession.this.setInsertionsCache(null);
				ComparisonSession.this.setDeletionsCache(null);
				ComparisonSession.this.setMovedCache(null);
				ComparisonSession.this.setOutputCache(null);
				ComparisonSession.this.setDeletions(null);
				ComparisonSession.this.setInsertions(null);
				ComparisonSession.this.setMovedItems(null);
				ComparisonSession.this.setOverlay(null);
				ComparisonSession.this.setSourceBytes(null);
			}
		};
		// A display mode of 0 is one of the two values that isUnsetMode treats as unset.
		this.setValueAs(Integer.class, FieldTags.displayMode.key(), 0);
		this.setSkipLayout(false);
		this.setValueAs(DateTime.class, FieldTags.createdDate.key(), DateTime.now().copy());
		// Units of 1.0 make getStatusText compute a percentage of 100, which adds no prefix text.
		this.setValueAs(Double.class, FieldTags.units.key(), 1.0);
		this.setValueAs(Double.class, FieldTags.rateFactor.key(), 1.0);
		this.setValueAs(Boolean.class, FieldTags.enabledFlag.key(), true);
	}

	/**
	 * Needs a non-null document; the revision is optional and is unlinked only when present.
	 */
	final void detachListeners() {
		this.getDocument().getSessions().removeItem(this);
		TextRun revision = this.getRevision();
		if (revision != null) {
			revision.getSessions().removeItem(this);
		}

	}

	/**
	 * Appends each annotation's built result to the list and skips annotations whose result is
	 * null.
	 */
	private void collectAnnotationItems(SegmentList items) {
		for (int i = 0; i < this.annotationCount(); ++i) {
			if (this.getAnnotations().getItemAt(i).buildResult() != null) {
				items.appendFrom(this.getAnnotations().getItemAt(i).buildResult());
			}
		}

	}

	/**
	 * Creates the overlay on first use, then drops the tree so the next getTree rebuilds it and
	 * applyOverlay wraps it with the new entry.
	 */
	final void setOverlayEntry(DateTime start, ItemList2 value) {
		if (this.getOverlay() == null) {
			this.setOverlay(new DateSeriesCache());
		}

		this.getOverlay().putEntry(start.copy(), value);
		this.clearTree();
	}

	/**
	 * Same lazy overlay creation as setOverlayEntry; the tree is cleared so the filled range takes
	 * effect on the next getTree.
	 */
	final void fillOverlayRange(DateTime start, DateTime end) {
		if (this.getOverlay() == null) {
			this.setOverlay(new DateSeriesCache());
		}

		this.getOverlay().fillRange(start.copy(), end.copy());
		this.clearTree();
	}

	/**
	 * Builds a new solver result on every call; nothing is cached here.
	 */
	private PairList createLayoutEngine() {
		return new SegmentSolver(this).buildSegments();
	}

	/**
	 * If either the deletion or insertion path is stored, the segments are expanded from the
	 * stored paths; otherwise they are computed from the session's dates. Annotation segments are
	 * appended last when asked for.
	 */
	final void populate(SegmentList items, boolean includeAnnotations) {
		if (this.hasDeletionsOrInsertions()) {
			this.applyInsertionItems(items);
		} else {
			this.applyItems(items);
		}

		if (includeAnnotations) {
			this.collectAnnotationItems(items);
		}

	}

	/**
	 * Resets the left and right values to MIN_VALUE, the four numbers to zero through the options'
	 * formatter, both measures, both ratios and the alignment count, so a later applyItems or
	 * computeItems starts from an empty state.
	 */
	final void initDefaults() {
		this.setValueAs(DateTime.class, FieldTags.leftValue.key(), DateTime.MIN_VALUE.copy());
		this.setValueAs(DateTime.class, FieldTags.rightValue.key(), DateTime.MIN_VALUE.copy());
		this.setValueAs(FormattedNumber.class, FieldTags.targetNumber.key(),
				this.getOptions().numberOf(Bound.ZERO.copy()).copy());
		this.setValueAs(FormattedNumber.class, FieldTags.remainingNumber.key(),
				this.getOptions().numberOf(Bound.ZERO.copy()).copy());
		this.setValueAs(FormattedNumber.class, FieldTags.secondaryNumber.key(),
				this.getOptions().numberOf(Bound.ZERO.copy()).copy());
		this.setValueAs(FormattedNumber.class, FieldTags.tertiaryNumber.key(),
				this.getOptions().numberOf(Bound.ZERO.copy()).copy());
		this.setValueAs(Measure.class, FieldTags.primaryMeasure.key(),
				(new Measure(StringDecoder.decode(new byte[]{}))).copy());
		this.setValueAs(Measure.class, FieldTags.secondaryMeasure.key(),
				(new Measure(StringDecoder.decode(new byte[]{}))).copy());
		this.setValueAs(Double.class, FieldTags.primaryRatio.key(), 0.0);
		this.setValueAs(Double.class, FieldTags.secondaryRatio.key(), 0.0);
		this.setValueAs(Integer.class, FieldTags.alignmentCount.key(), 0);
	}

	/**
	 * Two sessions match only when both have no revision or both have one. With revisions, the
	 * other's revision must match this one and the documents must be equal by Objects.equals, so
	 * two null documents count as equal.
	 */
	public final boolean isSameAs(ComparisonSession other) {
		if (other == null) {
			return false;
		} else {
			TextRun revision = this.getRevision();
			TextRun otherRevision = other.getRevision();
			if (revision == null && otherRevision != null) {
				return false;
			} else if (revision != null && otherRevision == null) {
				return false;
			} else if (otherRevision != null) {
				return otherRevision.matches(revision) && Objects.equals(this.getDocument(), other.getDocument());
			} else {
				return Objects.equals(this.getDocument(), other.getDocument());
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Anything that is not a ComparisonSession is cast to null, and isSameAs returns false for
		// null.
		return this.isSameAs(Iterables.castOrNull(obj, ComparisonSession.class));
	}

	/**
	 * For kind 81, only kind 1 and 2 segments lying wholly inside the range are kept, each
	 * re-tagged as kind 81. A segment from 10:00 to 12:00 passes for the range 09:00 to 12:00 but
	 * not for 10:30 to 12:00. Other kinds are filtered by PairMatcher.
	 */
	private static ItemCollection<Segment> selectItems(SegmentList items, DateTime start, DateTime end, byte kind) {
		ItemCollection result = new ItemCollection();
		if (kind == 81) {
			Iterator iterator = items.iterator();

			try {
				while (iterator.hasNext()) {
					Segment segment = (Segment) iterator.next();
					if ((segment.getKind() == 1 || segment.getKind() == 2)
							&& (!DateTime.lessThan(segment.getStart(), start))
							&& (!DateTime.greaterThan(segment.getFinish(), end))) {
						result.addItem(Segment.withKind(segment, (byte) 81));
					}
				}
			} finally {
				// The iterator is disposed in finally so a closeable iterator is released even if
				// a cast or comparison throws.
				if (Iterables.isInstance(iterator, CloseableIterator.class)) {
					((CloseableIterator) iterator).dispose();
				}

			}
		} else {
			result = ValueHelper.filter(items, new PairMatcher(kind, start.copy(), end.copy()));
		}

		return result;
	}

	/**
	 * All three bounds are computed before the switch, so each call reads the revision source,
	 * deleted source and deleted record even when the chosen kind uses only one of them.
	 */
	private ItemAccess<Segment> itemsFor(DateTime start, DateTime end, byte kind) {
		Bound deletionBound = this.getRevisionSource().toBound().copy();
		Bound insertionBound = this.getDeletedSource().toBound().copy();
		Bound movedBound = this.getDeletedRecord().toBound().copy();
		switch (kind) {
			case 1:
				// In percent mode (revision kind 0) the trace is scaled by the units value;
				// otherwise the deleted-record bound is used.
				Bound scaleBound = this.isPercentMode()
						? Bound.fromValue(this.getValue(FieldTags.units).doubleValue())
						: movedBound.copy();
				// Kind 1 never starts before the right item: a start of day 3 with a right item of
				// day 5 becomes day 5, and a start of day 7 stays day 7.
				DateTime rightDate = DateTime.lessThan(start,
						this.getDateAs(DateTime.class, FieldTags.rightItem.key()).copy())
						? this.getDateAs(DateTime.class, FieldTags.rightItem.key()).copy()
						: start.copy();
				ComparisonElement listElement = this.getDocument();
				// When the document's listTag14 value is elapsed, the trace runs from the start
				// with no end date; otherwise it is bounded by the end.
				if (listElement != null && listElement.getValue(TypeTags.listTag14).isElapsed()) {
					return PathTracer.traceFrom(this, rightDate.copy(), scaleBound.copy(), kind);
				}

				return PathTracer.traceBetween(this, rightDate.copy(), end.copy(), scaleBound.copy(), kind);
			case 2:
				return PathTracer.traceBetween(this, start.copy(), end.copy(), insertionBound.copy(), kind);
			case 3:
				// Kind 3 is traced from the start for the remaining-number bound, with the flag
				// argument false, and ignores the end date.
				return PathTracer.traceFromFlagged(this, start.copy(), this.getValue(FieldTags.remainingNumber).toBound(),
						kind, false);
			case 6:
				return PathTracer.traceRange(this, start.copy(), end.copy(), insertionBound.copy(), kind);
			case 81:
				return PathTracer.traceBetween(this, start.copy(), end.copy(), deletionBound.copy(), (byte) 81);
			case 82:
				return PathTracer.traceRange(this, start.copy(), end.copy(), deletionBound.copy(), (byte) 82);
			default:
				// Kinds with no tracer are answered by a range selection on the full segment list,
				// which builds that list if needed.
				return this.getItems().selectRange(kind, start.copy(), end.copy());
		}
	}

	/**
	 * Appends the segments of one kind in the range to the given collection, reading them from the
	 * stored paths through a fresh adapter; unknown kinds add nothing.
	 */
	private void applyRange(DateTime start, DateTime end, byte kind, ItemCollection<Segment> items) {
		Object o = null;
		switch (kind) {
			case 1: {
				PathBuilder path = this.getDeletions();
				CurveBuilder.collectRange(this.createAdapter(), start.copy(), end.copy(), path, (byte) 1, items);
				return;
			}
			case 2: {
				PathBuilder path = this.getInsertions();
				CurveBuilder.collectRange(this.createAdapter(), start.copy(), end.copy(), path, (byte) 2, items);
				return;
			}
			case 3: {
				PathBuilder path = this.getMovedItems();
				// Kind 3 reads the moved path but passes segment kind 2 to the collector.
				CurveBuilder.collectRange(this.createAdapter(), start.copy(), end.copy(), path, (byte) 2, items);
				return;
			}
			case 6: {
				CurveBuilder.SegmentHandler handler = new CurveBuilder.SegmentHandler() {
					@Override
					public String getDelegateId() {
						return StringDecoder.decode(new byte[]{});
					}

					@Override
					public void handle(Source4 source, PathBuilder path, byte segmentKind, ItemCollection<Segment> collected) {
						CurveBuilder.collect(source, path, segmentKind, collected);
					}
				};
				// Kind 6 is collected only from the insertion path, through a handler that
				// forwards each segment to CurveBuilder.collect.
				CurveBuilder.collectWithHandler(this.createAdapter(), this.getInsertions(), start.copy(), end.copy(),
						handler, (byte) 6, items);
				return;
			}
			case 81:
				// Kind 81 walks the combined record from createIteratorRecord(true), which can
				// include the gap between the left and right items built by createDiffRecord.
				CurveBuilder.collectFromRecord(this.createAdapter(), this.createIteratorRecord(true),
						(byte) 81, start.copy(), end.copy(), items);
				return;
			case 82: {
				CurveBuilder.SegmentHandler handler = new CurveBuilder.SegmentHandler() {
					@Override
					public String getDelegateId() {
						return StringDecoder.decode(new byte[]{});
					}

					@Override
					public void handle(Source4 source, PathBuilder path, byte segmentKind, ItemCollection<Segment> collected) {
						CurveBuilder.collect(source, path, segmentKind, collected);
					}
				};
				// Kind 82 collects the insertion path first and then the deletion path into the
				// same collection, so insertions come first in the result.
				CurveBuilder.collectWithHandler(this.createAdapter(), this.getInsertions(), start.copy(), end.copy(),
						handler, (byte) 82, items);
				CurveBuilder.collectWithHandler(this.createAdapter(), this.getDeletions(), start.copy(), end.copy(),
						handler, (byte) 82, items);
				return;
			}
			default:
				return;
		}
	}

	/**
	 * When the session is traceable, the answer is filtered from the existing segment list;
	 * otherwise itemsFor runs with tree caching switched on for the duration of the trace and off
	 * afterwards.
	 */
	private SegmentList resolveItems(DateTime start, DateTime end, byte kind) {
		ItemAccess itemAccess;
		if (PathTracer.isTraceable(this)) {
			itemAccess = selectItems(this.getItems(), start.copy(), end.copy(), kind);
		} else {
			this.getTree().setCaching(true);
			itemAccess = this.itemsFor(start.copy(), end.copy(), kind);
			this.getTree().setCaching(false);
		}

		return new BoundedContext(this, itemAccess);
	}

	@Override
	public final <T> T getValue(PropertyKey<T, Byte> key) {
		TypeKey eh = key.getTypeKey();
		return (T) eh.toJava(this.read(eh));
	}

	@Override
	final <T> T read(TypeKey<T, Byte, ?> eh) {
		if (eh.getKey().byteValue() == 2) {
			return (T) this.getDocument();
		} else if (eh.getKey().byteValue() == 3) {
			return (T) this.getRevision();
		} else {
			// A one-element array serves as the out parameter for tryReadOverride.
			Object[] output = new Object[]{null};
			boolean overridden = this.tryReadOverride(eh.getKey().byteValue(), output);
			Object overrideVal = output[0];
			return overridden ? (T) overrideVal : this.slots.getValue(eh);
		}
	}

	Measure getPrimaryMeasure() {
		return this.getDecimalAs(Measure.class, FieldTags.primaryMeasure.key());
	}

	void setPrimaryMeasure(Measure value) {
		this.setValueAs(Measure.class, FieldTags.primaryMeasure.key(), value.copy());
	}

	final byte[] getSourceBytes() {
		return this.sourceBytes;
	}

	private void setSourceBytes(byte[] value) {
		this.sourceBytes = value;
	}

	Measure getSecondaryMeasure() {
		return this.getDecimalAs(Measure.class, FieldTags.secondaryMeasure.key());
	}

	@ColorScheme
	public final FormattedNumber getRemainingNumber() {
		return this.readAs(FormattedNumber.class, FieldTags.remainingNumber.key());
	}

	DateTime getLeftValue() {
		return this.getDateAs(DateTime.class, FieldTags.leftValue.key());
	}

	@ColorScheme
	public final FormattedNumber getTargetNumber() {
		return this.readAs(FormattedNumber.class, FieldTags.targetNumber.key());
	}

	@ColorScheme
	public final void setTargetNumber(FormattedNumber value) {
		this.setValueAs(FormattedNumber.class, FieldTags.targetNumber.key(), value.copy());
	}

	/**
	 * A stored insertion path is walked directly. Without one, the kind 2 segments of the full
	 * list are filtered lazily and walked against the tree.
	 */
	final ValueRange getInsertionIterable() {
		if (this.getInsertions() != null) {
			return new SegmentCursor2(this.getInsertions());
		} else {
			Iterable iterable = IterableUtils.filter(this.getItems(), new FilterPredicate() {
				public boolean test(Segment value) {
					return value.getKind() == 2;
				}

				@Override
				public boolean match(Object o) {
					return this.test((Segment) o);
				}
			});
			return new EdgeIterator2(this.getTree(), iterable.iterator());
		}
	}

	/**
	 * Starts from a copy of the target number. Only when there is no revision and the revision
	 * reference is zero, the copy gets the options' formatter and then a document format:
	 * listTag59 when listTag16 is non-zero, otherwise listTag56.
	 */
	FormattedNumber getDeletedSource() {
		FormattedNumber target = ((FormattedNumber) this.readAs(FormattedNumber.class, FieldTags.targetNumber.key()))
				.copy();
		if (this.getRevision() == null && Bound.areEqual(
				((FormattedNumber) this.readAs(FormattedNumber.class, FieldTags.revisionRef.key())).toBound(), Bound.ZERO)) {
			ComparisonElement document = this.getDocument();
			this.getOptions().getFormatter().applyFormatTo(target);
			if (document != null) {
				document.get((!document.get(TypeTags.listTag16.key()).isZero()
						? TypeTags.listTag59
						: TypeTags.listTag56).key()).applyFormatTo(target);
			}
		}

		return target;
	}

	final CalendarRule getTree() {
		// Builds the tree from the current options on first access, so callers never see a null
		// tree unless initTree sets none.
		if (this.tree == null) {
			this.initTree(this.getOptions());
		}

		return this.tree;
	}

	/**
	 * Non-null rules pass through applyOverlay, so the stored tree may be an overlay wrapper
	 * rather than the rule given.
	 */
	final void setTree(CalendarRule value) {
		if (value == null) {
			this.tree = null;
		} else {
			this.tree = this.applyOverlay(value);
		}

	}

	/**
	 * Counts without creating the list, unlike getAnnotations.
	 */
	final int annotationCount() {
		return this.annotations == null ? 0 : this.annotations.size();
	}

	/**
	 * Creates the annotation list lazily with this session as its owner.
	 */
	public final AnnotationList getAnnotations() {
		return this.annotations == null
				? (this.annotations = new AnnotationList(this))
				: this.annotations;
	}

	final void setAnnotations(AnnotationList value) {
		this.annotations = value;
	}

	final PairList getLayoutCache() {
		return this.layoutCache == null ? this.createLayoutEngine() : this.layoutCache;
	}

	/**
	 * Clears the out slot first, so a failed or skipped lookup leaves null. Without options it
	 * returns false and the slot map is used.
	 */
	final boolean tryReadOverride(byte key, Object[] value) {
		value[0] = null;
		return this.getOptions() != null && this.getOptions().getOverrides().tryRead(this, key, value);
	}

	/**
	 * The document calendar wins when the document's calendar flags are both set or when no
	 * revision calendar exists. If the flags are not both set and a revision calendar exists, the
	 * two are merged. Otherwise the revision calendar is used, falling back to the options'
	 * default calendar and then to a created default rule.
	 */
	final void initTree(DocumentContext documentOptions) {
		CalendarRule nullTree = this.getNullTree();
		CalendarRule revisionTree = this.findRevisionTree(documentOptions);
		if (nullTree != null && (BooleanPair.isBoth(this.getDocument().getCalendarFlags()) || revisionTree == null)) {
			this.setTree(nullTree);
		} else if (nullTree != null && !BooleanPair.isBoth(this.getDocument().getCalendarFlags())) {
			this.setTree(mergeRules(nullTree, revisionTree));
		} else {
			CalendarRule current = revisionTree;
			if ((current == null || current.isEmpty()) && documentOptions != null) {
				current = documentOptions.get(TypeCodes.defaultCalendar.key());
			}

			if (current == null) {
				current = CalendarRule.createDefaultRule();
			}

			// A revision calendar whose parent id is below -1 is replaced by the options' default
			// calendar, or by a created default rule, but only when options are given.
			if (current.getParent() != null && current.getParent().getId() < -1 && documentOptions != null) {
				CalendarRule fallback = documentOptions.get(TypeCodes.defaultCalendar.key());
				if (fallback == null) {
					fallback = CalendarRule.createDefaultRule();
				}

				current = fallback;
			}

			this.setTree(current);
		}
	}

	/**
	 * With left set, the left item after the origin and the right item after the left item, the
	 * work duration between left and right becomes a one-link path between the insertion and
	 * deletion paths. For example, left at day 2 and right at day 4 with two working days between
	 * them gives a gap of two days. A zero duration, or any other case, just chains the two paths.
	 */
	private ValueRange createDiffRecord(boolean left) {
		if (left && !DateTime.lessOrEqual(this.getLeftItem(), this.getOriginItem())
				&& !DateTime.lessOrEqual(this.getRightItem(), this.getLeftItem())) {
			Bound dateTimeDifference = this.getTree()
					.getWorkDuration(this.getLeftItem(), this.getRightItem());
			if (Bound.greaterThan(dateTimeDifference.copy(), Bound.ZERO.copy())) {
				PathBuilder path = new PathBuilder();
				path.getChildren().addItem(new LinkShape(dateTimeDifference.copy(), this.getLeftItem(),
						Bound.ZERO.copy(), 0.0D));
				path.getValue().setFillBrush(this.getLeftItem());
				path.getValue().setPageSettings(dateTimeDifference.copy());
				path.getValue().setPageSettings(dateTimeDifference.copy());
				return new SegmentIterator(this.getInsertions(), path, this.getDeletions());
			} else {
				return new SegmentIterator(this.getInsertions(), this.getDeletions());
			}
		} else {
			return new SegmentIterator(this.getInsertions(), this.getDeletions());
		}
	}

	/**
	 * Copies the revision reference and applies the document's listTag14 format only when the
	 * document is synced. Requires a non-null document.
	 */
	final FormattedNumber getRecordAfterEdit() {
		FormattedNumber target = ((FormattedNumber) this.readAs(FormattedNumber.class, FieldTags.revisionRef.key()))
				.copy();
		if (this.getDocument().isSynced()) {
			this.getDocument().get(TypeTags.listTag14.key()).applyFormatTo(target);
		}

		return target;
	}

	Measure getCostMeasure() {
		return this.getDecimalAs(Measure.class, FieldTags.costMeasure.key());
	}

	@ColorScheme
	public final int getPageIndex() {
		return (Integer) this.readAs(Integer.class, FieldTags.pageIndex.key());
	}

	/**
	 * Resolved only when a revision exists and nothing is cached yet. It first searches by page
	 * index and origin date, then looks up by index, and finally loads revision 0. Without a
	 * revision it returns whatever setPageSet stored.
	 */
	final Revision getPageSet() {
		TextRun revision = this.getRevision();
		if (this.pageSet == null && revision != null) {
			this.pageSet = Revision.find(revision.getRevisions(),
					((Integer) this.readAs(Integer.class, FieldTags.pageIndex.key())).intValue(),
					this.getDateAs(DateTime.class, FieldTags.originItem.key()).copy());
			if (this.pageSet == null) {
				this.pageSet = revision.getRevisions().getByIndex(this.getPageIndex());
			}

			if (this.pageSet == null) {
				this.pageSet = Revision.load(this.getRevision().getRevisions(), 0);
			}

			return this.pageSet;
		}

		return this.pageSet;
	}

	final void setPageSet(Revision value) {
		this.pageSet = value;
	}

	@ColorScheme
	public final FormattedNumber getFontRevision() {
		return this.readAs(FormattedNumber.class, FieldTags.fontRevision.key());
	}

	@Override
	public final NodeList2 getBounds() {
		// Returns the marker list, created lazily with this session as owner.
		return this.markers == null ? (this.markers = new NodeList2(this)) : this.markers;
	}

	public final void setMarkers(NodeList2 value) {
		this.markers = value;
	}

	/**
	 * Counts markers without creating the list.
	 */
	final int getMarkerCount() {
		return this.markers == null ? 0 : this.markers.size();
	}

	DateTime getEndItem() {
		return this.getDateAs(DateTime.class, FieldTags.endItem.key());
	}

	void setEndItem(DateTime value) {
		this.setValueAs(DateTime.class, FieldTags.endItem.key(), value.copy());
	}

	/**
	 * The stored list is never returned as is; callers get the result of copy().
	 */
	ItemList<Guid> getChangeSet() {
		return this.changeSet.copy();
	}

	void setChangeSet(ItemList<Guid> value) {
		this.changeSet = value.copy();
	}

	@Override
	@ColorScheme
	public final void setHyperlink(String value) {
		this.setValueAs(String.class, FieldTags.hyperlink.key(), value);
	}

	@Override
	@ColorScheme
	public final void setTarget(String value) {
		this.setValueAs(String.class, FieldTags.hyperlinkTarget.key(), value);
	}

	@Override
	@ColorScheme
	public final void setTooltip(String value) {
		this.setValueAs(String.class, FieldTags.hyperlinkTooltip.key(), value);
	}

	/**
	 * Returns the first rule when both arguments are the same object. When both can use the simple
	 * cache, a rule with every day set yields the other rule. Otherwise a new rule with id -200
	 * merges the week groups flag by flag.
	 */
	private static CalendarRule mergeRules(CalendarRule primaryTree, CalendarRule revisionTree) {
		if (ObjUtil.referenceEquals(primaryTree, revisionTree)) {
			return primaryTree;
		} else if (primaryTree.canUseSimpleCache() && revisionTree.canUseSimpleCache()) {
			if (primaryTree.isAllDaysSet()) {
				return revisionTree;
			} else if (revisionTree.isAllDaysSet()) {
				return primaryTree;
			} else {
				// An id of -200 is below zero, so applyOverlay later returns this merged rule
				// without wrapping it in an overlay.
				CalendarRule mergedTree = new CalendarRule(-200);

				for (int monthOfInterest : BitFlagSet.allFlags) {
					ItemList2 primaryGroups = primaryTree.getWeekGroups(monthOfInterest);
					ItemList2 secondaryGroups = revisionTree.getWeekGroups(monthOfInterest);
					mergedTree.getWeekRules().addItem(new NumberingInstance(monthOfInterest,
							ItemList2.merge(primaryGroups, secondaryGroups)));
				}

				return mergedTree;
			}
		} else {
			// Rules that cannot use the simple cache are combined lazily as a Concatenation rather
			// than merged.
			return new Concatenation(primaryTree, revisionTree);
		}
	}

	@Override
	public final Iterable<TreeNode> getChildren() {
		// Always an empty iterable, matching hasChildren returning false.
		return Array.asIterable(new TreeNode[0]);
	}

	@ColorScheme
	public final FormattedNumber getFirstLine() {
		return this.readAs(FormattedNumber.class, FieldTags.firstLine.key());
	}

	@ColorScheme
	public final void setFirstLine(FormattedNumber value) {
		this.setValueAs(FormattedNumber.class, FieldTags.firstLine.key(), value.copy());
	}

	/**
	 * Ratio of the revision source to the work duration from origin to end on the current tree.
	 */
	final double getSimilarity() {
		Bound durationBetween = this.getTree()
				.getWorkDuration(this.getDateAs(DateTime.class, FieldTags.originItem.key()).copy(),
						this.getDateAs(DateTime.class, FieldTags.endItem.key()).copy()).copy();
		return DurationUtils.ratio(this.getRevisionSource().copy().toBound().copy(), durationBetween.copy());
	}

	/**
	 * Same ratio as getSimilarity, returned together with the duration, the origin and the
	 * revision source bound as one LinkShape.
	 */
	final LinkShape getSimilarityRecord() {
		Bound durationBetween = this.getTree()
				.getWorkDuration(this.getDateAs(DateTime.class, FieldTags.originItem.key()).copy(),
						this.getDateAs(DateTime.class, FieldTags.endItem.key()).copy()).copy();
		FormattedNumber basePublication = this.getRevisionSource().copy();
		double ratio = DurationUtils.ratio(basePublication.toBound().copy(), durationBetween.copy());
		return new LinkShape(durationBetween.copy(), this.getDateAs(DateTime.class, FieldTags.originItem.key()).copy(),
				basePublication.toBound().copy(), ratio);
	}

	@Override
	@ColorScheme
	public final String getName() {
		return this.readAs(String.class, FieldTags.name.key());
	}

	public final DocumentContext getOptions() {
		return this.options;
	}

	final void setOptions(DocumentContext value) {
		this.options = value;
	}

	@ColorScheme
	public final int getAlignmentCount() {
		return (Integer) this.readAs(Integer.class, FieldTags.alignmentCount.key());
	}

	final double getScale() {
		return this.scale;
	}

	final void setScale(double value) {
		this.scale = value;
	}

	Measure getRateMeasure() {
		return this.getDecimalAs(Measure.class, FieldTags.rateMeasure.key());
	}

	@ColorScheme
	public final FormattedNumber getWidthSetting() {
		return this.readAs(FormattedNumber.class, FieldTags.widthSetting.key());
	}

	@ColorScheme
	public final FormattedNumber getHeightSetting() {
		return this.readAs(FormattedNumber.class, FieldTags.heightSetting.key());
	}

	final ValueRange getDeletedIterable() {
		if (this.getDeletions() != null) {
			return new SegmentCursor2(this.getDeletions());
		} else {
			Iterable iterable = IterableUtils.filter(this.getItems(), new FilterPredicate() {
				public boolean test(Segment value) {
					return value.getKind() == 1;
				}

				@Override
				public boolean match(Object o) {
					return this.test((Segment) o);
				}
			});
			return new EdgeIterator2(this.getTree(), iterable.iterator());
		}
	}

	/**
	 * Same pattern as getDeletedSource but based on the height setting, with listTag65 or
	 * listTag63. The zero test here uses isZero on the revision reference instead of a Bound
	 * comparison.
	 */
	private FormattedNumber getDeletedRecord() {
		FormattedNumber target = ((FormattedNumber) this.readAs(FormattedNumber.class, FieldTags.heightSetting.key()))
				.copy();
		if (this.getRevision() == null && ((FormattedNumber) this.readAs(FormattedNumber.class, FieldTags.revisionRef.key()))
				.isZero()) {
			ComparisonElement document = this.getDocument();
			this.getOptions().getFormatter().applyFormatTo(target);
			if (document != null) {
				document.get((!document.get(TypeTags.listTag16.key()).isZero()
						? TypeTags.listTag65
						: TypeTags.listTag63).key()).applyFormatTo(target);
			}
		}

		return target;
	}

	public final TextRun getRevision() {
		return this.revision;
	}

	public final void setRevision(TextRun value) {
		this.revision = value;
	}

	DateTime getRightItem() {
		return this.getDateAs(DateTime.class, FieldTags.rightItem.key());
	}

	void setRightItem(DateTime value) {
		this.setValueAs(DateTime.class, FieldTags.rightItem.key(), value.copy());
	}

	/**
	 * Without a stored path, a new chain is built from the kind 2 segments on every call; the
	 * result is not stored.
	 */
	final PathBuilder getInsertionsOrFallback() {
		return this.getInsertions() != null ? this.getInsertions() : this.getInsertionsOnly();
	}

	final PathBuilder getDeletionsOrFallback() {
		return this.getDeletions() != null ? this.getDeletions() : this.getDeletionsOnly();
	}

	final PathBuilder getInsertions() {
		return this.insertionPath;
	}

	/**
	 * Changing the path drops the matching byte cache; restoreSets assigns the field directly to
	 * avoid this.
	 */
	final void setInsertions(PathBuilder value) {
		this.insertionPath = value;
		this.setInsertionsCache(null);
	}

	final PathBuilder getDeletions() {
		return this.deletionPath;
	}

	final void setDeletions(PathBuilder value) {
		this.deletionPath = value;
		this.setDeletionsCache(null);
	}

	final PathBuilder getMovedItems() {
		return this.movedPath;
	}

	private void setMovedItems(PathBuilder value) {
		this.movedPath = value;
		this.setMovedCache(null);
	}

	/**
	 * Counts sessions on the document whose revision has kind 1 and returns the first of them only
	 * when exactly one exists. With two such sessions the result is null, and findRevisionTree
	 * falls back to the options' calendar.
	 */
	private static TextRun findSingleRevision(ComparisonElement document) {
		int revisionCount = 0;
		TextRun revision = null;
		Iterator iterator = document.getSessions().iterator();

		try {
			while (iterator.hasNext()) {
				ComparisonSession session = (ComparisonSession) iterator.next();
				if (session.getRevision() != null && session.getRevision().getKind() == 1) {
					++revisionCount;
					if (revision == null) {
						revision = session.getRevision();
					}
				}
			}
		} finally {
			if (iterator != null) {
				((CloseableIterator) iterator).dispose();
			}

		}

		return revisionCount == 1 ? revision : null;
	}

	/**
	 * Sorts kind 2 segments and kind 1 segments separately with the same comparator, then returns
	 * the kind 2 ones followed by the kind 1 ones. All other kinds are dropped: for kinds 2,1,3,2
	 * the result holds both kind 2 segments, then the kind 1 segment.
	 */
	final ItemCollection<Segment> getSortedItems() {
		ItemCollection insertions = new ItemCollection();
		ItemCollection deletions = new ItemCollection();
		Iterator iterator = this.getItems().iterator();

		try {
			while (iterator.hasNext()) {
				Segment item = (Segment) iterator.next();
				switch (item.getKind()) {
					case 1:
						deletions.addItem(item);
						break;
					case 2:
						insertions.addItem(item);
				}
			}
		} finally {
			if (Iterables.isInstance(iterator, CloseableIterator.class)) {
				((CloseableIterator) iterator).dispose();
			}

		}

		ItemOrderComparator comparator = new ItemOrderComparator();
		insertions.sort(comparator);
		deletions.sort(comparator);
		insertions.addRange(deletions);
		return insertions;
	}

	/**
	 * Unlike getLayoutCache, this stores the newly built result so later calls reuse it.
	 */
	final PairList getLayoutCacheOrCreate() {
		return this.layoutCache == null ? (this.layoutCache = this.createLayoutEngine()) : this.layoutCache;
	}

	final void setLayoutCache(PairList value) {
		this.layoutCache = value;
	}

	/**
	 * MIN_VALUE passes through unchanged. A negative font-revision bound subtracts working time
	 * and leaves the result as it falls. A zero or positive bound adds working time and then
	 * aligns the result to working time.
	 */
	final DateTime normalizeBound(DateTime original) {
		if (DateTime.areEqual(original, DateTime.MIN_VALUE)) {
			return DateTime.MIN_VALUE.copy();
		} else {
			Bound pageBound = ((FormattedNumber) this.readAs(FormattedNumber.class, FieldTags.fontRevision.key())).toBound()
					.copy();
			if (pageBound.totalValue() < 0.0D) {
				return this.getTree().subtractWorking(original.copy(), pageBound.copy());
			} else {
				DateTime calculated = this.getTree().addWorking(original.copy(), pageBound.copy());
				return this.getTree().alignToWorkingTime(calculated.copy());
			}
		}
	}

	/**
	 * Takes the earliest start and the latest finish over the kind 1 and 2 segments, writing into
	 * the two window dates in place. With no such segment the result stays inverted, from
	 * MAX_VALUE to MIN_VALUE.
	 */
	final CellRange buildNormalizedPair() {
		DateTime windowStart = DateTime.MAX_VALUE.copy();
		DateTime windowEnd = DateTime.MIN_VALUE.copy();
		Iterator iterator = this.getItems().iterator();

		try {
			while (iterator.hasNext()) {
				Segment item = (Segment) iterator.next();
				if (item.getKind() == 1 || item.getKind() == 2) {
					if (DateTime.lessThan(item.getStart(), windowStart)) {
						item.getStart().copyTo(windowStart);
					}

					if (DateTime.greaterThan(item.getFinish(), windowEnd)) {
						item.getFinish().copyTo(windowEnd);
					}
				}
			}
		} finally {
			if (Iterables.isInstance(iterator, CloseableIterator.class)) {
				((CloseableIterator) iterator).dispose();
			}

		}

		return new CellRange(windowStart.copy(), windowEnd.copy());
	}

	DateTime getOriginItem() {
		return this.getDateAs(DateTime.class, FieldTags.originItem.key());
	}

	void setOriginItem(DateTime value) {
		this.setValueAs(DateTime.class, FieldTags.originItem.key(), value.copy());
	}

	DateTime getLeftItem() {
		return this.getDateAs(DateTime.class, FieldTags.leftItem.key());
	}

	void setLeftItem(DateTime value) {
		this.setValueAs(DateTime.class, FieldTags.leftItem.key(), value.copy());
	}

	public final ComparisonElement getDocument() {
		return this.document;
	}

	public final void setDocument(ComparisonElement value) {
		this.document = value;
	}

	final DateSeriesCache getOverlay() {
		return this.overlay;
	}

	final void setOverlay(DateSeriesCache value) {
		this.overlay = value;
	}

	/**
	 * Maps the kind to an annotation index, or to the fallback index when the mapping gives -1. It
	 * then keeps the segments of exactly that kind, lying wholly inside the range, from each
	 * annotation with that index.
	 */
	private void collectMatching(DateTime start, DateTime end, byte kind, ItemCollection<Segment> items) {
		int annotationIndex = ByteCodec.toAnnotationIndex(kind);
		int index = annotationIndex > -1 ? annotationIndex : ByteCodec.toFallbackIndex(kind);
		Iterator iterator = this.getAnnotations().iterator();

		try {
			while (iterator.hasNext()) {
				ChartSeries shape = (ChartSeries) iterator.next();
				if (shape.buildResult() != null && shape.getIndex() == index) {
					Iterator segmentIterator = shape.buildResult().iterator();

					try {
						while (segmentIterator.hasNext()) {
							Segment item = (Segment) segmentIterator.next();
							if (kind == item.getKind()
									&& DateTime.greaterOrEqual(item.getStart(), start.copy())
									&& DateTime.lessOrEqual(item.getFinish(), end.copy())) {
								items.addItem(item);
							}
						}
					} finally {
						if (segmentIterator instanceof CloseableIterator) {
							((CloseableIterator) segmentIterator).dispose();
						}

					}
				}
			}
		} finally {
			if (iterator instanceof CloseableIterator) {
				((CloseableIterator) iterator).dispose();
			}

		}
	}

	/**
	 * The list is populated before setItems installs it, so the nested computeItems calls made
	 * during population see no segment list and compute from paths or tracing rather than
	 * filtering an unfinished list.
	 */
	public final SegmentList getItems() {
		if (this.segmentList != null) {
			return this.segmentList;
		} else {
			SegmentList segmentList = new BoundedContext(this);
			this.populate(segmentList, true);
			this.setItems(segmentList);
			return segmentList;
		}
	}

	/**
	 * Detaches the listener from the old list first, so later changes to that list no longer reset
	 * this session.
	 */
	public final void setItems(SegmentList value) {
		if (this.segmentList != null) {
			this.segmentList.setListener((Runnable) null);
		}

		this.segmentList = value;
		if (this.segmentList != null) {
			this.segmentList.setListener(this.itemsListener);
		}

	}

	/**
	 * Answers one kind in a range. Non-range kinds are filtered from an existing list. Otherwise
	 * non-annotation kinds are clamped to the origin and end items, and the result is traced when
	 * no paths are stored, or collected from the paths and annotations.
	 */
	SegmentList computeItems(DateTime start, DateTime end, byte kind) {
		DateTime start1;
		ItemCollection items;
		boolean annotationsOnly;
		while (true) {
			// Range kinds 81, 82 and 6 are always recomputed, because their segments are not
			// stored in the list under those kinds.
			if (this.segmentList != null && !isRangeMode(kind)) {
				return new BoundedContext(this,
						ValueHelper.filter(this.segmentList, new PairMatcher(kind, start.copy(), end.copy())));
			}

			start1 = start.copy();
			items = new ItemCollection();
			if (this.getTree() == null) {
				if (this.getRevision() == null && this.getDocument() == null) {
					return new BoundedContext(this);
				}

				this.initTree(this.getOptions());
			}

			annotationsOnly = ByteCodec.isAnnotationKind(kind);
			if (!annotationsOnly) {
				// Clamping example: a request from day 1 to day 30 with origin day 5 and end day
				// 20 becomes day 5 to day 20.
				start1 = DateRangeUtil.later(start1.copy(),
						this.getDateAs(DateTime.class, FieldTags.originItem.key()).copy());
				end = DateRangeUtil.earlier(end.copy(),
						this.getDateAs(DateTime.class, FieldTags.endItem.key()).copy());
			}

			// The loop runs at most twice. Kind -1 is clamped once, its clamped start is written
			// back into start, and the loop repeats as kind 81.
			if (kind != -1) {
				break;
			}

			// kind -1 is resolved again as the combined kind 81
			start1.copyTo(start);
			kind = 81;
		}

		// Only non-annotation kinds with neither path stored reach the tracer; annotation kinds
		// always go through the stored paths and annotations.
		if (!annotationsOnly && this.getInsertions() == null && this.getDeletions() == null) {
			return this.resolveItems(start1.copy(), end.copy(), kind);
		}

		// Caching is switched on only around path collection and the annotation scan, and off
		// again before the result is wrapped.
		this.getTree().setCaching(true);
		this.applyRange(start1.copy(), end.copy(), kind, items);
		if (annotationsOnly) {
			this.collectMatching(start1.copy(), end.copy(), kind, items);
		}

		this.getTree().setCaching(false);
		return new BoundedContext(this, items);
	}

	/**
	 * Kinds 1 and 3 sum the deletion and moved paths. Kind 2 adds the moved sum to the insertion
	 * sum. Kind 81 is kind 2 minus kind 1: 5 hours of kind 2 and 3 hours of kind 1 give 2 hours.
	 * Other kinds come from a matching annotation or are zero.
	 */
	Bound computeValue(DateTime start, DateTime end, byte kind) {
		switch (kind) {
			case 1:
				return PathUtil.sumDuration(this.getDeletions(), this.getItems(), kind, this.getTree(), start.copy(),
						end.copy());
			case 2:
				return Bound.add(PathUtil.sumDuration(this.getInsertions(), this.getItems(), kind, this.getTree(),
						start.copy(), end.copy()), PathUtil.sumDuration(this.getMovedItems(), this.getItems(), (byte) 3,
						this.getTree(), start.copy(), end.copy()));
			case 3:
				return PathUtil.sumDuration(this.getMovedItems(), this.getItems(), kind, this.getTree(), start.copy(),
						end.copy());
			case 81:
				return this.computeValue(start.copy(), end.copy(), (byte) 2)
						.subtract(this.computeValue(start.copy(), end.copy(), (byte) 1).copy());
			default:
				Bound result = new Bound();
				// The holder starts as a new Bound, but tryComputeValue resets it to zero before
				// any return, so an unresolved kind reads zero there too.
				Bound[] resultHolder = new Bound[]{result};
				boolean resolved = this.tryComputeValue(start.copy(), end.copy(), kind, resultHolder);
				Bound resolvedValue = resultHolder[0].copy();
				return resolved ? resolvedValue : Bound.ZERO;
		}
	}

	@ColorScheme
	public final int getColorIndex() {
		return (Integer) this.readAs(Integer.class, FieldTags.colorIndex.key());
	}

	/**
	 * Without a revision the text is empty. Revision kind 1 shows units as a whole percentage only
	 * when it is not 100: units 0.5 give 50. Kind 2 shows the cost only when it is above zero.
	 * Other kinds show units together with the revision label, using empty text when the label is
	 * null.
	 */
	final String getStatusText() {
		String prefix = EmptyValues.EMPTY;
		TextRun revision = this.getRevision();
		if (revision == null) {
			return prefix;
		}

		if (((Integer) revision.readAs(Integer.class, PropertyNames.kind.key())).intValue() == 1) {
			int percentage = Iterables.castToInt(Double.valueOf(((Double) this.readAs(Double.class,
					FieldTags.units.key())).doubleValue() * 100.0), 14);
			if (percentage != 100) {
				prefix = EmptyValues.format(StringDecoder.decode(new byte[]{}),
						new Object[]{Integer.valueOf(percentage)});
			}
		} else if (((Integer) revision.readAs(Integer.class, PropertyNames.kind.key())).intValue() == 2) {
			if (Measure.greaterThan(this.getDecimalAs(Measure.class, FieldTags.costMeasure.key()),
					Iterables.castToMeasure(Integer.valueOf(0), 9))) {
				String location = EmptyValues.format(this.getDocument().getContext().getMeasureFormat(),
						new Object[]{this.getDecimalAs(Measure.class, FieldTags.costMeasure.key()).copy()});
				prefix = EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{location});
			}
		} else {
			String author = revision.readAs(String.class, PropertyNames.label.key());
			if (author == null) {
				author = EmptyValues.EMPTY;
			}

			prefix = EmptyValues.format(StringDecoder.decode(new byte[]{}),
					new Object[]{this.readAs(Double.class, FieldTags.units.key()), author});
		}

		return prefix;
	}

	@ColorScheme
	public final FormattedNumber getRevisionRef() {
		return ((FormattedNumber) this.readAs(FormattedNumber.class, FieldTags.revisionRef.key())).copy();
	}

	final byte[] getInsertionsCache() {
		return this.insertionsCache;
	}

	private void setInsertionsCache(byte[] value) {
		this.insertionsCache = value;
	}

	@ColorScheme
	public final int getDisplayMode() {
		return (Integer) this.readAs(Integer.class, FieldTags.displayMode.key());
	}

	final byte[] getDeletionsCache() {
		return this.deletionsCache;
	}

	private void setDeletionsCache(byte[] value) {
		this.deletionsCache = value;
	}

	/**
	 * The pending record is the combined record without the left-to-right gap link.
	 */
	final ValueRange getPendingRecord() {
		return this.createIteratorRecord(false);
	}

	/**
	 * The gap-aware diff record needs both paths and at least one insertion child. With a deletion
	 * path alone, that path is walked. Otherwise, including when only an insertion path is stored,
	 * the kind 1 and 2 segments of the full list are walked.
	 */
	final ValueRange createIteratorRecord(boolean includeIntermediate) {
		if (this.getDeletions() != null && this.getInsertions() != null
				&& this.getInsertions().childCount() > 0) {
			return this.createDiffRecord(includeIntermediate);
		} else if (this.getDeletions() != null) {
			return new SegmentCursor2(this.getDeletions());
		} else {
			Iterable iterable = IterableUtils.filter(this.getItems(), new FilterPredicate() {
				public boolean test(Segment item) {
					return item.getKind() == 1 || item.getKind() == 2;
				}

				@Override
				public boolean match(Object o) {
					return this.test((Segment) o);
				}
			});
			return new EdgeIterator2(this.getTree(), iterable.iterator());
		}
	}

	final byte[] getMovedCache() {
		return this.movedCache;
	}

	private void setMovedCache(byte[] value) {
		this.movedCache = value;
	}

	/**
	 * Normally the stored revision reference. With no revision and a zero reference, the
	 * document's listTag16 value is used unless it is zero, in which case listTag14 is used.
	 */
	final FormattedNumber getRevisionSource() {
		FormattedNumber revisionNumber = this.readAs(FormattedNumber.class, FieldTags.revisionRef.key());
		if (this.getRevision() == null && Bound
				.areEqual(((FormattedNumber) this.readAs(FormattedNumber.class, FieldTags.revisionRef.key())).toBound(),
						Bound.ZERO.copy())) {
			ComparisonElement document = this.getDocument();
			if (document != null) {
				FormattedNumber disposition = document.readAs(FormattedNumber.class,
						TypeTags.listTag16.key());
				revisionNumber = disposition.isZero()
						? ((FormattedNumber) document
						.readAs(FormattedNumber.class, TypeTags.listTag14.key())).copy()
						: disposition.copy();
			}
		}

		return revisionNumber;
	}

	final byte[] getOutputCache() {
		return this.outputCache;
	}

	private void setOutputCache(byte[] value) {
		this.outputCache = value;
	}

	/**
	 * A new adapter each call; it reads the session's live tree, origin and color index rather
	 * than copies taken now.
	 */
	final Source4 createAdapter() {
		return new Source4Impl();
	}

	@Override
	public final boolean hasChildren() {
		return false;
	}

	private boolean hasDeletionsOrInsertions() {
		return this.getDeletions() != null || this.getInsertions() != null;
	}

	/**
	 * Mixes only the document and the revision, the same fields isSameAs compares. With seed 17
	 * the base is 544; a document hash of 0 and no revision give 544 * 31 = 16864.
	 */
	@Override
	public int hashCode() {
		int seed = 17;
		int base = seed * 31 + seed;
		int documentHash = 0;
		ComparisonElement document = this.getDocument();
		if (document != null) {
			documentHash = document.hashCode();
		}

		int result = base * 31 + documentHash;
		TextRun revision = this.getRevision();
		if (revision != null) {
			result = result * 31 + revision.hashCode();
		}

		return result;
	}

	/**
	 * Filters the full segment list, building it if needed, and chains the kept segments on the
	 * current tree.
	 */
	final PathBuilder collectItems(Predicate2<Segment> predicate) {
		return this.buildPath(ValueHelper.filter(this.getItems(), predicate));
	}

	private PathBuilder buildPath(Iterable<Segment> items) {
		return PathRouter.buildChain(items, this.getTree());
	}

	final PathBuilder getInsertionsOnly() {
		return this.collectItems(new Predicate2() {
			public boolean test(Segment x) {
				return x.getKind() == 2;
			}

			@Override
			public boolean match(Object o) {
				return this.test((Segment) o);
			}
		});
	}

	final PathBuilder getInsertionsAndDeletions() {
		return this.collectItems(new Predicate2() {
			public boolean test(Segment x) {
				return x.getKind() == 1 || x.getKind() == 2;
			}

			@Override
			public boolean match(Object o) {
				return this.test((Segment) o);
			}
		});
	}

	final PathBuilder getDeletionsOnly() {
		return this.collectItems(new Predicate2() {
			public boolean test(Segment x) {
				return x.getKind() == 1;
			}

			@Override
			public boolean match(Object o) {
				return this.test((Segment) o);
			}
		});
	}

	/**
	 * True only when the stored alignment count is exactly 100.
	 */
	final boolean isFullScale() {
		return ((Integer) this.readAs(Integer.class, FieldTags.alignmentCount.key())).intValue() == 100;
	}

	/**
	 * Page mode means a revision of kind 2; isPercentMode tests kind 0, and allowsEdit accepts
	 * kind 1 or no revision.
	 */
	final boolean isPageMode() {
		TextRun revision = this.getRevision();
		return revision != null
				&& ((Integer) revision.readAs(Integer.class, PropertyNames.kind.key())).intValue() == 2;
	}

	/**
	 * Display modes 0 and -1 both count as unset.
	 */
	final boolean isUnsetMode() {
		int mode = (Integer) this.readAs(Integer.class, FieldTags.displayMode.key());
		return mode == 0 || mode == -1;
	}

	private static boolean isRangeMode(byte kind) {
		return kind == 81 || kind == 82 || kind == 6;
	}

	final boolean isPercentMode() {
		TextRun revision = this.getRevision();
		return revision != null
				&& ((Integer) revision.readAs(Integer.class, PropertyNames.kind.key())).intValue() == 0;
	}

	final boolean isNeedsRefresh() {
		return this.needsRefresh;
	}

	final void setNeedsRefresh(boolean value) {
		this.needsRefresh = value;
	}

	final boolean hasItemList() {
		return this.segmentList != null;
	}

	private void setFrozen(boolean value) {
		this.frozen = value;
	}

	/**
	 * True only with a revision whose flag pair is disabled and a non-null document; recomputeEnd
	 * and recomputeStart then ask PathTracer for the duration.
	 */
	final boolean needsRevisionLookup() {
		TextRun revision = this.getRevision();
		return revision != null && !((BooleanPair) revision
				.readAs(BooleanPair.class, PropertyNames.flagPair.key())).isEnabled()
				&& this.getDocument() != null;
	}

	/**
	 * Like needsRevisionLookup, but also requires revision kind 1.
	 */
	final boolean isDocumentPageMode() {
		TextRun revision = this.getRevision();
		if (revision == null) {
			return false;
		} else {
			return this.getDocument() != null
					&& !((BooleanPair) revision.readAs(BooleanPair.class, PropertyNames.flagPair.key())).isEnabled()
					&& ((Integer) revision.readAs(Integer.class, PropertyNames.kind.key())).intValue() == 1;
		}
	}

	final boolean allowsEdit() {
		TextRun revision = this.getRevision();
		return revision == null || ((Integer) revision.readAs(Integer.class, PropertyNames.kind.key())).intValue() == 1;
	}

	final boolean isSkipLayout() {
		return this.skipLayout;
	}

	final void setSkipLayout(boolean value) {
		this.skipLayout = value;
	}

	/**
	 * Collects deletions as kind 1, insertions as kind 2 and moved items as kind 3 with tree
	 * caching on. It then folds contained moved durations into the insertions before adding the
	 * three groups in that order.
	 */
	private void applyInsertionItems(SegmentList items) {
		this.getTree().setCaching(true);
		ItemCollection deletions = new ItemCollection();
		CurveBuilder.collect(this.createAdapter(), this.getDeletions(), (byte) 1, deletions);
		ItemCollection insertions = new ItemCollection();
		CurveBuilder.collect(this.createAdapter(), this.getInsertions(), (byte) 2, insertions);
		ItemCollection movedItems = new ItemCollection();
		CurveBuilder.collect(this.createAdapter(), this.getMovedItems(), (byte) 3, movedItems);
		this.getTree().setCaching(false);
		this.adjustEndpoints(insertions, movedItems);
		items.addAllSilently(insertions);
		items.addAllSilently(deletions);
		items.addAllSilently(movedItems);
	}

	/**
	 * Display mode 8 adds nothing to the list. Otherwise missing left and right items are derived
	 * first, and then kind 2 is computed from origin to the left item, kind 1 from the right item
	 * to end, and kind 3 over the whole span.
	 */
	private void applyItems(SegmentList items) {
		if (this.getTree() == null) {
			this.initTree(this.getDocument().getContext());
		}

		if (((Integer) this.readAs(Integer.class, FieldTags.displayMode.key())).intValue() != 8) {
			DateTime rightClamp = this.getDateAs(DateTime.class, FieldTags.leftItem.key()).copy();
			// A left item of MIN_VALUE is treated as unset and becomes the origin plus the
			// document's listTag56 duration in working time, with zero when there is no document.
			// The result is stored back.
			if (DateTime.areEqual(rightClamp, DateTime.MIN_VALUE)) {
				ComparisonElement document = this.getDocument();
				Bound delta = (document == null ? Bound.ZERO : document
						.get(TypeTags.listTag56.key()).toBound()).copy();
				this.getTree()
						.addWorking(this.getDateAs(DateTime.class, FieldTags.originItem.key()).copy(), delta.copy())
						.copyTo(rightClamp);
				this.setValueAs(DateTime.class, FieldTags.leftItem.key(), rightClamp.copy());
			}

			if (DateTime.areEqual(this.getDateAs(DateTime.class, FieldTags.rightItem.key()), DateTime.MIN_VALUE)) {
				// A right item of MIN_VALUE takes the left item, moved to the next working day's
				// start when the left item falls at the end of a working day.
				DateTime candidateDate = (this.getTree().isEndOfWorkingDay(rightClamp.copy())
						? this.getTree().getNextWorkingDayStart(rightClamp.copy())
						: rightClamp).copy();
				this.setValueAs(DateTime.class, FieldTags.rightItem.key(), candidateDate.copy());
			}

			SegmentList insertions = this.computeItems(
					this.getDateAs(DateTime.class, FieldTags.originItem.key()).copy(),
					rightClamp.copy(), (byte) 2);
			SegmentList deletions = this.computeItems(
					this.getDateAs(DateTime.class, FieldTags.rightItem.key()).copy(),
					this.getDateAs(DateTime.class, FieldTags.endItem.key()).copy(),
					(byte) 1);
			SegmentList moved = this.computeItems(
					this.getDateAs(DateTime.class, FieldTags.originItem.key()).copy(),
					this.getDateAs(DateTime.class, FieldTags.endItem.key()).copy(),
					(byte) 3);
			items.appendFrom(insertions);
			items.appendFrom(deletions);
			items.appendFrom(moved);
		}
	}

	/**
	 * Rebuilds the layout cache from the anchor and clears the document's pair list, so it is
	 * rebuilt from the new layout.
	 */
	final void rebuildTree(DateTime anchor) {
		this.setLayoutCache(new SegmentSolver(this).buildFrom(anchor.copy()));
		if (this.getDocument() != null) {
			this.getDocument().setPairList((PairList) null);
		}

	}

	/**
	 * Hands all five byte buffers, which may be null after an invalidation, to PathParser together
	 * with the options and this session.
	 */
	final void saveState() {
		PathParser.save(this.getOptions(), this, this.getInsertionsCache(), this.getDeletionsCache(),
				this.getMovedCache(), this.getOutputCache(), this.getSourceBytes());
	}

	final void rebuildItemList() {
		SegmentList segmentList = new BoundedContext(this);
		this.populate(segmentList, true);
		this.setItems(segmentList);
	}

	/**
	 * Does nothing when no overlay exists. Unlike the other overlay methods it does not clear the
	 * tree.
	 */
	final void removeOverlayEntry(DateTime date) {
		if (this.getOverlay() != null) {
			this.getOverlay().removeEntry(date.copy());
		}
	}

	final void clearTree() {
		this.tree = null;
	}

	final void clearItemList() {
		this.setItems((SegmentList) null);
	}

	/**
	 * Skipped in display mode 8, the same mode in which applyItems builds nothing. Clearing the
	 * list first detaches the listener, and the path setters then drop their byte caches.
	 */
	final void resetCaches() {
		if (((Integer) this.readAs(Integer.class, FieldTags.displayMode.key())).intValue() != 8) {
			this.setItems((SegmentList) null);
			this.setDeletions((PathBuilder) null);
			this.setInsertions((PathBuilder) null);
			this.setMovedItems((PathBuilder) null);
			this.setOverlay((DateSeriesCache) null);
		}
	}

	@Override
	public final <T> void setValue(PropertyKey<T, Byte> key, T value) {
		TypeKey eh = key.getTypeKey();
		this.write(eh, eh.fromJava(value));
	}

	@Override
	final <T> void write(TypeKey<T, Byte, ?> eh, T value) {
		// Keys 2 and 3 update the document and revision fields but still fall through to the
		// override hook and slot map, unlike read, which returns those fields at once.
		if (eh.getKey().byteValue() == 2) {
			this.setDocument((ComparisonElement) value);
		}

		if (eh.getKey().byteValue() == 3) {
			this.setRevision((TextRun) value);
		}

		if (!this.tryWriteOverride(eh.getKey().byteValue(), value)) {
			this.slots.setValue(eh, value);
			// Key 52 turns on skipLayout only when the value is stored in the slots, not when an
			// override takes it.
			if (eh.getKey().byteValue() == 52) {
				this.setSkipLayout(true);
			}

		}
	}

	private boolean tryWriteOverride(byte key, Object value) {
		return this.getOptions() != null && this.getOptions().getOverrides().tryWrite(this, key, value);
	}

	final <T> void storeTypedValue(Class<T> type, PropertyKey<T, Byte> key, T value) {
		this.slots.putTypedValue(type, key.key(), value);
	}

	/**
	 * With an elapsed listTag14 value, the end is the origin plus that span. Otherwise it returns
	 * without change when editing is not allowed, or adds working time from the origin using
	 * either the traced duration or listTag14.
	 */
	final void recomputeEnd() {
		DateTime end = new DateTime();
		FormattedNumber recordAfterEdit = this.getDocument().get(TypeTags.listTag14.key()).copy();
		if (recordAfterEdit.isElapsed()) {
			DateTime.add(this.getDateAs(DateTime.class, FieldTags.originItem.key()), recordAfterEdit.toBound())
					.copyTo(end);
		} else {
			if (!this.allowsEdit()) {
				return;
			}

			Bound duration = this.needsRevisionLookup() ? PathTracer.computeDuration(this) : recordAfterEdit.toBound();
			end = this.getTree().addWorking(this.getDateAs(DateTime.class, FieldTags.originItem.key()).copy(),
					duration.copy());
		}

		this.setValueAs(DateTime.class, FieldTags.endItem.key(), end.copy());
	}

	/**
	 * Uses the private setters directly, so no listener runs and the paths are left as they are.
	 */
	final void restoreBuffers(byte[] insertionsCache, byte[] deletionsCache, byte[] movedCache, byte[] outputCache,
							  byte[] sourceBytes) {
		this.setOutputCache(outputCache);
		this.setInsertionsCache(insertionsCache);
		this.setDeletionsCache(deletionsCache);
		this.setMovedCache(movedCache);
		this.setSourceBytes(sourceBytes);
	}

	/**
	 * Assigns the path fields directly instead of calling setInsertions and the other setters,
	 * which would null the matching byte caches; buffers set by restoreBuffers therefore survive.
	 */
	final void restoreSets(PathBuilder insertions, PathBuilder deletions, PathBuilder movedItems,
						   DateSeriesCache overlay) {
		this.insertionPath = insertions;
		this.deletionPath = deletions;
		this.movedPath = movedItems;
		this.setOverlay(overlay);
	}

	/**
	 * Has an effect only when a layout cache has been stored.
	 */
	final void updateLayoutCache(DateTime end) {
		if (this.layoutCache != null) {
			this.layoutCache.setLastEnd(end.copy());
		}

	}

	/**
	 * Mirror of recomputeEnd: subtracts the same duration from the end item and stores the result
	 * as the origin.
	 */
	final void recomputeStart() {
		DateTime start = new DateTime();
		FormattedNumber recordAfterEdit = this.getDocument().get(TypeTags.listTag14.key()).copy();
		if (recordAfterEdit.isElapsed()) {
			DateTime.subtract(this.getDateAs(DateTime.class, FieldTags.endItem.key()), recordAfterEdit.toBound())
					.copyTo(start);
		} else {
			if (!this.allowsEdit()) {
				return;
			}

			Bound duration = this.needsRevisionLookup() ? PathTracer.computeDuration(this) : recordAfterEdit.toBound();
			start = this.getTree().subtractWorking(this.getDateAs(DateTime.class, FieldTags.endItem.key()).copy(),
					duration.copy());
		}

		this.setValueAs(DateTime.class, FieldTags.originItem.key(), start.copy());
	}

	final void clearOutputCache() {
		this.setOutputCache(null);
	}

	final void setDisplayMode(int value) {
		// The guard is opened on the options around the write and closed by try-with-resources
		// even if the write throws.
		try (CloseableGuard guard = new CloseableGuard(this.getOptions())) {
			this.setValueAs(Integer.class, FieldTags.displayMode.key(), Integer.valueOf(value));
		}
	}

	@Override
	public String toString() {
		return EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{this.getDocument(),
				Platform.newLine(), StringDecoder.decode(new byte[]{}) + this.getRevision(),
				EmptyValues.concat(new Object[]{StringDecoder.decode(new byte[]{}),
						this.readAs(FormattedNumber.class, FieldTags.revisionRef.key()),
						StringDecoder.decode(new byte[]{})})});
	}

	/**
	 * Annotation key -1 means the kind has no annotation. In every case the holder is reset to
	 * zero before returning, and it holds the annotation's summed duration only when true is
	 * returned.
	 */
	private boolean tryComputeValue(DateTime start, DateTime end, byte kind, Bound[] deltaHolder) {
		int key = ByteCodec.toAnnotationKey(kind);
		deltaHolder[0] = Bound.ZERO.copy();
		if (key == -1) {
			return false;
		} else {
			ChartSeries shape = this.getAnnotations().findById(key);
			if (shape == null) {
				return false;
			} else {
				deltaHolder[0] = PathUtil.sumDuration(shape.getPath(), shape.buildResult(), kind, this.getTree(),
						start.copy(), end.copy());
				return true;
			}
		}
	}

	private CalendarRule findRevisionTree(DocumentContext options) {
		TextRun revision = this.getRevision();
		if (revision == null) {
			return null;
		} else if (((Integer) revision.readAs(Integer.class, PropertyNames.kind.key())).intValue() == 0) {
			TextRun singleRevision = findSingleRevision(this.getDocument());
			return singleRevision != null
					? singleRevision.getCalendar()
					: options.readAs(CalendarRule.class, TypeCodes.defaultCalendar.key());
		} else {
			return revision.readAs(CalendarRule.class, PropertyNames.calendar.key());
		}
	}

	/**
	 * An elapsed document duration selects the shared default calendar. Otherwise it is the
	 * document's calendarTag72 rule, which may be null.
	 */
	private CalendarRule getNullTree() {
		ComparisonElement document = this.getDocument();
		if (document == null) {
			return null;
		} else if (document.getDurationNumber().isElapsed()) {
			return CalendarRule.getDefault();
		} else {
			CalendarRule script = document.get(TypeTags.calendarTag72.key());
			if (script != null) {
				return script;
			} else {
				return null;
			}
		}
	}

	/**
	 * Copies the second sequence into a candidate list first. Every segment of the first sequence
	 * whose label is non-empty gains the duration of each labelled candidate lying wholly inside
	 * it: a 9:00 to 17:00 segment lasting 8 hours that contains a 2-hour candidate from 10:00 to
	 * 12:00 ends with 10 hours.
	 */
	private void adjustEndpoints(NodeSequence<Segment> source, NodeSequence<Segment> insertions) {
		ItemCollection candidates = new ItemCollection(insertions);
		Iterator iterator = source.iterateAll();

		try {
			while (iterator.hasNext()) {
				Segment insertion = (Segment) iterator.next();
				Iterator candidateIterator = candidates.iterateItems();

				try {
					while (candidateIterator.hasNext()) {
						Segment deletion = (Segment) candidateIterator.next();
						if (DateTime.greaterOrEqual(deletion.getStart(), insertion.getStart())
								&& DateTime.lessOrEqual(deletion.getFinish(), insertion.getFinish())
								&& !EmptyValues.isNullOrEmpty(deletion.getLabel())
								&& !EmptyValues.isNullOrEmpty(insertion.getLabel())) {
							insertion.setDuration(Bound.add(insertion.getDuration(), deletion.getDuration()).copy().copy());
						}
					}
				} finally {
					if (Iterables.isInstance(candidateIterator, CloseableIterator.class)) {
						((CloseableIterator) candidateIterator).dispose();
					}

				}
			}
		} finally {
			if (Iterables.isInstance(iterator, CloseableIterator.class)) {
				((CloseableIterator) iterator).dispose();
			}

		}

	}

	/**
	 * Wraps the rule only when the overlay exists, is non-empty and the rule id is zero or above,
	 * so merged rules with id -200 stay unwrapped.
	 */
	private CalendarRule applyOverlay(CalendarRule baseTree) {
		return this.getOverlay() != null && !this.getOverlay().isEmpty() && baseTree.getId() >= 0
				? CalendarRule.createOverlay(baseTree, this.getOverlay())
				: baseTree;
	}

	/**
	 * Adapter handed to CurveBuilder that reads the session's tree, origin item and color index
	 * live on each call.
	 */
	private class Source4Impl implements Source4 {
		@Override
		public final CalendarRule getContext() {
			return ComparisonSession.this.getTree();
		}

		@Override
		public Object getValue() {
			return ComparisonSession.this;
		}

		@Override
		public DateTime getFormat() {
			return ComparisonSession.this.getOriginItem();
		}

		@Override
		public int getKind() {
			return ComparisonSession.this.getColorIndex();
		}

	}
}
