/*
 * Reads form field values out of one PDF document into a tree of FieldEntry objects and writes
 * such a tree back into another document's form. AcroForm widgets are walked recursively,
 * recording partial name, page index, flags and value, with checkboxes stored as "Yes" or "Off".
 * XFA forms are read from the template XML instead, and repeated fields and subforms are expanded
 * by instance index. Filling builds each entry's dotted full name, writes non-dynamic forms
 * through widgets and dynamic forms through the XFA data, and sorts every name into a matched list
 * or an unmatched list.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.acroform;

import com.belvovio.comparison.internal.pdf.annotations.ExcludedField;
import com.belvovio.comparison.internal.pdf.annotations.PdfDocument;
import com.belvovio.comparison.internal.pdf.annotations.ExportableAnnotation;
import com.belvovio.comparison.internal.pdf.annotations.AnnotationFieldWidget;
import com.belvovio.comparison.internal.pdf.annotations.PdfForm;
import com.belvovio.comparison.internal.pdf.annotations.FormType;
import com.belvovio.comparison.internal.pdf.annotations.PdfInternals;
import com.belvovio.comparison.internal.pdf.annotations.Annotation;
import com.belvovio.comparison.internal.pdf.annotations.AnnotationObject;
import com.belvovio.comparison.internal.c.a.s.c.elements.TextField;
import com.belvovio.comparison.internal.c.a.pd.internal.xfa.XfaFieldBinding;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNodeList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IEnumerable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;

import java.util.Iterator;

public class FormFieldValues {
	/**
	 * Returns an empty list when there is no document or form; XFA forms are read from the
	 * template's child nodes starting with an empty parent name, other forms from the form's own
	 * widget tree.
	 */
	static Iterable<FieldEntry> collectFieldEntries(PdfDocument var_aU) {
		if (var_aU == null || var_aU.getForm() == null) {
			return new ItemList<FieldEntry>();
		}
		if (var_aU.getForm().isXfaForm()) {
			return collectFieldEntriesForNodes(var_aU.getForm().getXfa().getTemplate().getChildNodes(),
					StringConstants.EMPTY, var_aU);
		} else {
			return collectFieldEntriesFromNodes(var_aU.getForm());
		}
	}

	/**
	 * Builds the entry for one widget. A widget without a document or form is wrapped in a
	 * one-item list and read on its own. Otherwise the whole form is walked with this widget as
	 * the target, so only the target gets a value and only the groups leading to it survive. The
	 * result is the first top-level entry, or null when nothing was found.
	 */
	static FieldEntry collectFieldEntry(AnnotationFieldWidget widget) {
		ItemList<FieldEntry> fields;
		if (PdfInternals.getDocument((Annotation) widget) == null
				|| PdfInternals.getDocument((Annotation) widget).getForm() == null) {
			ItemList widgets = new ItemList();
			widgets.addItem(widget);
			fields = collectFieldEntriesFromNodes(widgets);
		} else {
			fields = collectFieldEntriesFromNodes(PdfInternals.getDocument((Annotation) widget).getForm(),
					widget);
		}
		if (fields == null || fields.size() == 0)
			return null;
		return fields.get(0);
	}

	private static ItemList<FieldEntry> collectFieldEntriesFromNodes(
			Iterable<AnnotationObject> targetNodes) {
		return collectFieldEntriesFromNodes(targetNodes, null);
	}

	private static ItemList<FieldEntry> collectFieldEntriesFromNodes(
			Iterable<AnnotationObject> targetNodes,
			AnnotationFieldWidget targetWidget) {
		ItemList<FieldEntry> result = new ItemList<FieldEntry>();
		// Each node is treated as an AnnotationFieldWidget, and a group widget is itself iterated
		// to reach its children.
		for (AnnotationFieldWidget widget : (Iterable<AnnotationFieldWidget>) (Iterable) targetNodes) {
			if (ElementCast.isInstance(widget, ExcludedField.class)) {
				continue;
			}
			FieldEntry entry = new FieldEntry();
			entry.setName(widget.getPartialName());
			if ((PdfInternals.getDocument((Annotation) widget) != null)
					&& (widget.getEngineDict() != null)) {
				entry.setPageIndex(widget.getPageIndex());
			}
			// Flags are kept as a one-element array, and applyFieldEntry reads index 0.
			entry.setFlags(new Integer[] { Integer.valueOf(widget.getFlags()) });
			if (widget.isGroup()) {
				// Groups never get a value of their own; the target is passed down so the
				// recursion filters the same way.
				entry.setChildren(collectFieldEntriesFromNodes(widget, targetWidget));
			} else {
				// With a target set, every other leaf keeps a null value and is dropped by the
				// check below.
				if (targetWidget == null || targetWidget == widget) {
					entry.setValue(getFieldValue(widget));
				}
			}
			// getFieldValue never returns null, so without a target every leaf is kept, while
			// groups with no surviving children are dropped.
			if (entry.getValue() != null
					|| (entry.getChildren() != null && entry.getChildren().size() != 0)) {
				// test for static form
				if (PdfInternals.getDocument((Annotation) widget) != null
						&& PdfInternals.getDocument((Annotation) widget).getForm() != null
						&& (PdfInternals.getDocument((Annotation) widget).getForm().getFormType() == FormType.Static)
						&& (!StringConstants.equals(entry.getValue(),
								PdfInternals.getDocument((Annotation) widget).getForm().getXfa()
										.get_Item(widget.getFullName())))
						&& (targetWidget == null || widget == targetWidget)) {
					// For static forms the XFA data value replaces the widget value whenever the
					// two differ.
					entry.setValue(PdfInternals.getDocument((Annotation) widget).getForm().getXfa()
							.get_Item(widget.getFullName()));
				}
				// With a target, only the target itself or a group that still has children after
				// filtering is added.
				if (targetWidget != null
						&& (widget == targetWidget || (entry.getChildren() != null && entry
								.getChildren().size() > 0))) {
					result.addItem(entry);
				} else if (targetWidget == null) {
					result.addItem(entry);
				}
			}
		}
		return result;
	}

	/**
	 * Walks XFA template nodes. Field, subform and exclGroup elements become entries, and other
	 * elements are searched for nested ones under the same parent name.
	 */
	private static ItemList<FieldEntry> collectFieldEntriesForNodes(
			XmlNodeList nodes, String parentFieldPartialName, PdfDocument pdf) {
		ItemList<FieldEntry> result = new ItemList<FieldEntry>();
		Iterator iterator = nodes.iterator();
		try {
			while (iterator.hasNext()) {
				XmlNode node = (XmlNode) iterator.next();
				// Only element nodes are considered; type 1 is the element node type in DOM
				// numbering.
				if (node.getNodeType() != 1) {
					continue;
				}
				if ("field".equals(node.getName())
						|| "subform".equals(node.getName())
						|| "exclGroup".equals(node.getName())) {
					int i = 0;
					String partialName = null;
					String name = null;
					// An unnamed node shares its parent's full name.
					String fullName = parentFieldPartialName;
					if (node.getAttributes() != null
							&& node.getAttributes().getNamedItem("name") != null) {
						partialName = node.getAttributes().getNamedItem("name").getValue();
					}
					// Emits one entry per instance index. For parent "form1[0]" and partial name
					// "addr", index 1 gives name "addr[1]" and full name "form1[0].addr[1]". Index
					// 0 is always emitted; later indices only while the XFA data has that field,
					// up to 999.
					do {
						FieldEntry entry = new FieldEntry();
						if (partialName != null) {
							name = StringConstants.format("{0}[{1}]", new Object[] {
									partialName, Integer.valueOf(i) });
							fullName = StringConstants.isNullOrEmpty(parentFieldPartialName) ? name
									: StringConstants.format("{0}.{1}", new Object[] {
											parentFieldPartialName, name });
						}
						// An unnamed node fails this test for any index above 0, so it yields
						// exactly one entry.
						if (i <= 0
								|| (partialName != null && PdfInternals.hasField(pdf.getForm().getXfa(), fullName))) {
							if (partialName != null) {
								entry.setName(name);
							}
							if ("subform".equals(node.getName())) {
								entry.setChildren(collectFieldEntriesForNodes(
										node.getChildNodes(), fullName, pdf));
							} else if ("field".equals(node.getName())
									|| "exclGroup".equals(node.getName())) {
								String value = pdf.getForm().getXfa().get_Item(
										fullName);
								// check whether field has been set to blank string or
								// null value, then ignore it
								if (true == StringConstants.equals(value,
										StringConstants.EMPTY) || value == null) {

								} else {
									entry.setValue(value);
								}
							}
							if (partialName != null) {
								// The widget, when present, supplies the page index and flags;
								// without one the entry keeps the FieldEntry defaults for them.
								AnnotationFieldWidget widget = ElementCast.cast(pdf.getForm().getField(fullName),
										AnnotationFieldWidget.class);
								if (widget != null) {
									if (PdfInternals.getDocument((Annotation) widget) != null
											&& widget.getEngineDict() != null) {
										entry.setPageIndex(widget.getPageIndex());
									}
									entry.setFlags(new Integer[] { Integer.valueOf(widget.getFlags()) });
								}
							}
							result.addItem(entry);
						} else {
							break;
						}
					} while (++i < 1000);
				} else {
					// descend into other container elements
					result.addRange(collectFieldEntriesForNodes(node.getChildNodes(),
							parentFieldPartialName, pdf));
				}
			}
		} finally {
			// The iterator is disposed even when the walk throws.
			if (ElementCast.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		// A lone unnamed wrapper with children is replaced by its children, so it does not add a
		// level to the tree.
		if (result.size() == 1
				&& StringConstants.isNullOrEmpty(result.get_Item(0)
						.getName())
				&& result.get_Item(0).getChildren() != null
				&& result.get_Item(0).getChildren().size() > 0) {
			return result.get_Item(0).getChildren();
		} else {
			return result;
		}
	}

	/**
	 * Checkboxes map to "Yes" or "Off"; other widgets give their value, or an empty string instead
	 * of null.
	 */
	private static String getFieldValue(AnnotationFieldWidget widget) {
		if (isCheckBoxField(widget)) {
			return ElementCast.cast(widget, ExportableAnnotation.class)
					.getChecked() ? "Yes" : "Off";
		} else {
			return widget.getValue() != null ? widget.getValue()
					: StringConstants.EMPTY;
		}
	}

	/**
	 * Starts filling at the top level, with no parent name.
	 */
	static void fillFieldValues(
			IEnumerable<FieldEntry> fieldEntries,
			PdfDocument pdf,
			IGenericList<String> fieldsFromSource,
			IGenericList<String> fieldsFromDestination) {
		fillFieldValuesInGroup(fieldEntries, pdf, fieldsFromSource,
				fieldsFromDestination, null);
	}

	static void fillFieldValuesInGroup(
			IEnumerable<FieldEntry> fieldEntries,
			PdfDocument pdf,
			IGenericList<String> fieldsFromSource,
			IGenericList<String> fieldsFromDestination, String parentName) {
		PdfForm form = pdf.getForm();

		// Without a form only the top-level names are recorded as unmatched; children are not
		// visited.
		if (form == null) {
			Iterator iterator = fieldEntries.iterator();
			try {
				while (iterator.hasNext()) {
					fieldsFromDestination.addItem(((FieldEntry) iterator.next()).getName());
				}
			} finally {
				if (ElementCast.isInstance(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}
			return;
		}

		Iterator iterator = fieldEntries.iterator();
		try {
			while (iterator.hasNext()) {
				FieldEntry fieldEntry = (FieldEntry) iterator.next();
				// For parent "form1[0]" and entry "addr[0]" the full name is "form1[0].addr[0]".
				// An unnamed entry takes its parent's name, and a top-level entry uses its own
				// name.
				String fullName = StringConstants.isNullOrEmpty(parentName) ? fieldEntry
						.getName()
						: (StringConstants.isNullOrEmpty(fieldEntry.getName()) ? parentName
								: StringConstants.format("{0}.{1}", new Object[] {
										parentName, fieldEntry.getName() }));
				// Children are filled first, and then the group's own full name is also looked up
				// and recorded.
				if (fieldEntry.getChildren() != null
						&& fieldEntry.getChildren().size() > 0) {
					fillFieldValuesInGroup(fieldEntry.getChildren(), pdf,
							fieldsFromSource, fieldsFromDestination, fullName);
				}
				if (form.getFormType() != FormType.Dynamic) {
					AnnotationFieldWidget widget = ElementCast.cast(pdf.getForm().getField(fullName),
							AnnotationFieldWidget.class);
					// only if this field does not exist on the target
					if (widget == null) {
						// fieldsFromDestination collects names the target form lacks, and
						// fieldsFromSource collects names that matched.
						fieldsFromDestination.addItem(fullName);
					} else {
						// mark target field as used
						fieldsFromSource.addItem(fullName);

						// set field values
						applyFieldEntry(widget, fieldEntry);
					}
				} else {
					// fill form field
					if (PdfInternals.findField(pdf.getForm().getXfa(), fullName) != null) {
						// mark target field as used
						fieldsFromSource.addItem(fullName);
					} else {
						fieldsFromDestination.addItem(fullName);
					}
					// In dynamic forms the value is written even when the field was not found, and
					// multiline fields keep their line breaks.
					if (true == isMultiLineField(pdf, fullName)) {
						setFieldValue(pdf, fullName,
								fieldEntry.getValue());
					} else {
						setFieldValue(pdf, fullName,
								normalizeFieldText(fieldEntry.getValue(), true));
					}
				}
			}
		} finally {
			if (ElementCast.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * Writes the value into the XFA data by name. When a binding with a node and a full name
	 * exists, the value is also written into that bound node under the binding's own full name.
	 */
	private static void setFieldValue(PdfDocument pdf, String fullName,
			String value) {
		pdf.getForm().getXfa().set_Item(fullName, value);
		XfaFieldBinding node = pdf.getForm().getXfa().getFieldBinding(fullName);
		if ((node == null) || (node.getNode() == null)) {
			return;
		}
		String xfaFullName = node.getFullName();
		if (xfaFullName == null) {
			return;
		}
		PdfInternals.setNodeValue(node.getNode(), xfaFullName, value);
	}

	/**
	 * A checkbox is checked unless the value is null or trims to "Off". Multiline text fields take
	 * the value unchanged, and other widgets get it flattened to one line. Stored flags then
	 * overwrite the widget's flags.
	 */
	static void applyFieldEntry(AnnotationFieldWidget widget, FieldEntry fieldEntry) {
		if ((isCheckBoxField(widget))) {
			ElementCast.cast(widget, ExportableAnnotation.class)
					.setChecked(fieldEntry.getValue() != null
							&& !"Off".equals(StringConstants.trim(fieldEntry.getValue())));
		} else if (ElementCast.isInstance(widget, TextField.class)
				&& true == ElementCast.cast(widget, TextField.class)
						.getMultiline()) {
			widget.setValue(fieldEntry.getValue());
		} else {
			widget.setValue(normalizeFieldText(fieldEntry.getValue(), true));
		}
		if (fieldEntry.getFlags()[0] != null)
			widget.setFlags(fieldEntry.getFlags()[0]);
	}

	/**
	 * Returns true only when the template field has a ui/textEdit element whose multiLine
	 * attribute is exactly "1"; a missing node, element or attribute gives false.
	 */
	private static boolean isMultiLineField(PdfDocument pdf, String fieldName) {
		XmlNode fieldNode = pdf.getForm().getXfa().getFieldNode(fieldName);
		if (fieldNode == null) {
			return false;
		}
		XmlNode textEdit = fieldNode.selectSingleNode("tpl:ui/tpl:textEdit",
				pdf.getForm().getXfa().getNamespaceManager());
		if (textEdit == null) {
			return false;
		}
		XmlAttribute multiLine = textEdit.getAttributes().getNamedItem(
				"multiLine");
		if (multiLine == null) {
			return false;
		}
		if ("1".equals(multiLine.getValue())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Drops carriage returns and line feeds. When replaceNewLine is set, a run of breaks becomes
	 * one space before the next non-space character. For example "a\r\nb" becomes "a b", while
	 * "a\n b" becomes "a b" with no doubled space because the existing space clears the flag.
	 * Trailing breaks vanish, and null or empty input gives an empty string.
	 */
	private static String normalizeFieldText(String text, boolean replaceNewLine) {
		if (StringConstants.isNullOrEmpty(text)) {
			return StringConstants.EMPTY;
		}

		// remove line breaks
		boolean after = false;
		TextBuilder sb = new TextBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '\r':
				after = true;
				break;
			case '\n':
				after = true;
				break;
			case ' ':
				after = false;
				sb.append(c);
				break;
			default:
				if (after == true && replaceNewLine == true) {
					sb.append(' ');
				}
				after = false;
				sb.append(c);
				break;
			}
		}

		return sb.toString();
	}

	// check whether field is checkbox or not
	public static boolean isCheckBoxField(AnnotationFieldWidget widget) {
		// A widget counts as a checkbox only if it is an ExportableAnnotation and
		// PdfInternals.isCheckBox accepts it.
		return ElementCast.isInstance(widget, ExportableAnnotation.class)
				&& PdfInternals
						.isCheckBox((ExportableAnnotation) widget);
	}
}
