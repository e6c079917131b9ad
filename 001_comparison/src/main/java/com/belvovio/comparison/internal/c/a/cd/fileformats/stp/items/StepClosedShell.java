package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.lang.ItemCallback;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.parser.ParserContext;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.parser.ResolvedItem;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.reflection.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.external.vendor.cad.runtime.values.Value;
import com.belvovio.comparison.internal.c.a.cd.f.value.ValueConverter;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;

import java.util.Iterator;
import java.util.List;

/**
 * Class closed_shell.
 */
@SuppressWarnings("squid:S1845")
public class StepClosedShell extends StepConnectedFaceSet {
	/**
	 * Field faces
	 */
	private List<StepRepresentationItem> faces;

	/**
	 * getter - faces field.
	 *
	 * @return Returns the list of {@link StepRepresentationItem}s contained in the shell.
	 */
	public final List<StepRepresentationItem> getFaces() {
		return faces;
	}

	/**
	 * setter - faces field.
	 *
	 * @param value list of {@link StepRepresentationItem}.
	 */
	public final void setFaces(List<StepRepresentationItem> value) {
		// Stores the given list itself without a null check; getReferencedItems and toRecords
		// iterate it, so it must be non-null by then.
		this.faces = value;
	}

	@Override
	public StepItemType getItemType() {
		return StepItemType.ClosedShell;
	}

	/**
	 * Initializes a new instance of the {@link StepClosedShell} class.
	 */
	public StepClosedShell() {
		// Faces stay null until setFaces is called.
		super(StringUtils.EMPTY);
	}

	/**
	 * Initializes a new instance of the {@link StepClosedShell} class.
	 *
	 * @param name     Name of an item.
	 * @param faces    List of items.
	 */
	public StepClosedShell(String name, List<StepRepresentationItem> faces) {
		// Converts the Java list to an ItemList before delegating.
		this(name, ItemList.fromJava(faces));
	}

	/**
	 * Initializes a new instance of the {@link StepClosedShell} class.
	 *
	 * @param name     Name of an item.
	 * @param faces    List of items.
	 */
	StepClosedShell(String name, ItemList<StepRepresentationItem> faces) {
		super(name);
		setFaces(faces);
	}

	@Override
	public List<StepRepresentationItem> getReferencedItems() {
		// Builds a new list, so adding to or removing from the result does not change the faces
		// list.
		ItemList<StepRepresentationItem> result = new ItemList<StepRepresentationItem>();
		Iterator<StepRepresentationItem> iterator = getFaces().iterator();
		try {
			while (iterator.hasNext()) {
				result.add(iterator.next());
			}
		} finally {
			// release the iterator if it holds resources
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		return result;
	}

	@Override
	public List<Value> toRecords(StepFileWriter writer) {
		ItemList<Value> values = new ItemList<Value>();
		Iterator<Value> iterator = super.toRecords(writer).iterator();
		try {
			while (iterator.hasNext()) {
				values.add(iterator.next());
			}
		} finally {
			// release the iterator if it holds resources
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		// All faces are written as one nested list of references after the inherited values. An
		// empty faces list writes an empty list.
		ItemList<Value> list = new ItemList<Value>();
		for (StepRepresentationItem item : getFaces()) {
			list.add(writer.toReference(item));
		}
		values.add(new ListValue(list));
		return values;
	}

	/**
	 * Creates step item from list.
	 *
	 * @param context    The context.
	 * @param listValues The list of values
	 * @return New {@link StepClosedShell} instance.
	 */
	@SuppressWarnings("synthetic-access")
	static StepClosedShell createFromSyntaxList_internalized(final ParserContext context, ListValue listValues) {
		final StepClosedShell[] stepClosedShell = { new StepClosedShell() };
		// Expects two values: the name and a list of face references.
		ValueConverter.checkListSize(listValues, 2);
		stepClosedShell[0].setName(ValueConverter.asString(listValues.getItems().get(0)));
		ListValue listOfValues = ValueConverter.asList(listValues.getItems().get(1));
		// The list is filled with nulls first so each callback can set its own index. This keeps
		// faces in file order whatever order the references resolve in, and set needs the slot to
		// exist.
		ItemList<StepRepresentationItem> items = new ItemList<StepRepresentationItem>();
		for (int i = 0; i < listOfValues.getItems().size(); i++) {
			items.add(null);
		}
		stepClosedShell[0].setFaces(items);
		for (int i = 0; i < listOfValues.getItems().size(); i++) {
			// A per-iteration copy of the index for the callback to capture.
			@SuppressWarnings("hiding") final int i2 = i;
			context.resolve(listOfValues.getItems().get(i2), new ItemCallback<ResolvedItem>() {
				@Override
				public void accept(ResolvedItem resolved) {
					stepClosedShell[0].getFaces().set(i2, resolved.getItemOf(StepRepresentationItem.class));
				}
			});
		}
		return stepClosedShell[0];
	}
}
