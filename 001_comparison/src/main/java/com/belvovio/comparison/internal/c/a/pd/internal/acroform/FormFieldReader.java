/*
 * Converts the form fields of a PDF document into a tree of FieldEntry records and writes such a
 * tree back. collectFields reads either the XFA template XML, when the form has an XFA packet
 * root, or the AcroForm field hierarchy; collectField does the same for one field, scoped within
 * its form. fillFieldNames walks the entries, joins their names with dots and reports which names
 * exist. It then writes the values into the matching AcroForm fields or, for dynamic forms, into
 * the XFA data. Text for single-line fields is flattened by normalizeFieldText on the way back.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.acroform;

import com.belvovio.comparison.internal.pdf.PushButtonField;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.RadioButtonField;
import com.belvovio.comparison.internal.pdf.FormField;
import com.belvovio.comparison.internal.pdf.FormFieldCollection;
import com.belvovio.comparison.internal.pdf.FormType;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.TextWidget;
import com.belvovio.comparison.internal.pdf.ChildNode;
import com.belvovio.comparison.internal.c.a.pd.internal.formfields.XfaBinding;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlAttribute2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNodeList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ReadOnlyList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class FormFieldReader {
	/**
	 * Returns an empty list when the document or its AcroForm is missing. An XFA form with a
	 * packet root is read from the children of its root node with an empty base name, so top-level
	 * paths get no prefix. Any other form is read from its AcroForm fields without a scope.
	 */
	static Iterable<FieldEntry> collectFields(Document2 pdfDocument)
    {
        if (pdfDocument == null || pdfDocument.getAcroForm() == null)
            return new ItemList<FieldEntry>();

        if (pdfDocument.getAcroForm().getXfaForm() != null && pdfDocument.getAcroForm().getXfaForm().getPacketRoot() != null)
        {
            XmlNodeList nodes;

            nodes = pdfDocument.getAcroForm().getXfaForm().getRootNode().getChildNodes();
            return collectFieldsFromNodes(nodes, StringFormatter.Empty, pdfDocument);
        }
        else
            return collectFieldEntries(pdfDocument.getAcroForm());
    }
	
    /**
     * Only a RadioButtonField that PdfBridge reports as a checkbox qualifies; getFieldValueText
     * and applyFieldEntry then use its checked state instead of its text.
     */
    public static boolean isCheckBoxField(FormField field)
    {
        return TypeHelper.isInstance(field, RadioButtonField.class) && PdfBridge.isCheckBox((RadioButtonField) field);
    }
    
    /**
     * When the field's document has an AcroForm, the whole form is scanned with the field as
     * scope, so the first result is the top-level entry on the path to it: its outermost enclosing
     * group, or the field itself at top level. Otherwise the lone field is read unscoped. Returns
     * null when nothing was collected.
     */
    static FieldEntry collectField(FormField field)
    {
        ItemList<FieldEntry> fields;
        if (PdfBridge.getFieldDocument(field) != null && PdfBridge.getFieldDocument(field).getAcroForm() != null)
            fields = collectFieldEntriesScoped(PdfBridge.getFieldDocument(field).getAcroForm(), field);
        else
        {
            ItemList<ChildNode> nodeList = new ItemList<ChildNode>();
            nodeList.addItem(field);
            fields = collectFieldEntries(nodeList);
        }

        if (fields == null || fields.size() == 0)
            return null;

        return fields.get(0);
    }
    
    private static ItemList<FieldEntry> collectFieldEntries(Iterable<ChildNode> fields)
    {
        return collectFieldEntriesScoped(fields, null);
    }
    
    /**
     * Builds one entry per field and recurses into groups with the same scope. With a null scope
     * every field except push buttons gets a value; with a scope, only that field gets one and
     * only groups leading to it survive. For example, with scope b inside group g, g is returned
     * with child b, while a sibling leaf a is dropped for having no value.
     */
    private static ItemList<FieldEntry> collectFieldEntriesScoped(Iterable<ChildNode> fields, FormField scope)
    {
        FieldEntry field;
        ItemList<FieldEntry> fieldsList = new ItemList<FieldEntry>();

        for (FormField srcField : (Iterable<FormField>) (Iterable) fields)
        {
            if (TypeHelper.isInstance(srcField, PushButtonField.class))
                continue;

            field = new FieldEntry();
            field.setName(srcField.getPartialName());
            // The page index is read only when the field belongs to a document and has an engine
            // dictionary.
            if (PdfBridge.getFieldDocument(srcField) != null && srcField.getEngineDict() != null)
                field.setPageIndex(srcField.getPageIndex());

            // Flags are kept as a one-element array; applyFieldEntry reads back slot 0.
            field.setFlags(new Integer[] { Integer.valueOf(srcField.getFlags()) });

            if (srcField.isGroup())
            {
                field.setChildren(collectFieldEntriesScoped(srcField, scope));
            }
            else if (scope == null || scope == srcField)
            {
                // getFieldValueText never returns null, so a leaf in scope always passes the
                // emptiness check below.
                field.setValue(getFieldValueText(srcField));
            }

            // Drops leaves that are out of scope and groups whose children were all dropped.
            if (field.getValue() == null && (field.getChildren() == null || field.getChildren().size() == 0))
                continue;

            // Try to extract information from XFA
            if (PdfBridge.getFieldDocument(srcField) != null
                    && PdfBridge.getFieldDocument(srcField).getAcroForm() != null
                    && PdfBridge.getFieldDocument(srcField).getAcroForm().getFormType() == FormType.Static
                    && !StringFormatter.equals(field.getValue(), PdfBridge.getFieldDocument(srcField).getAcroForm().getXfaForm().get_Item(srcField.getFullName())))
            {
                // For static forms, the XFA data keyed by the field's full name replaces the
                // AcroForm value when the two differ, but only for the scoped field or during
                // unscoped reads.
                if (scope == null || srcField == scope)
                    field.setValue(PdfBridge.getFieldDocument(srcField).getAcroForm().getXfaForm().get_Item(srcField.getFullName()));
            }

            // With a scope, only the scoped field itself and groups holding kept children are
            // added.
            if (scope != null && (srcField == scope || (field.getChildren() != null && field.getChildren().size() > 0)))
                fieldsList.addItem(field);
            else if (scope == null)
                fieldsList.addItem(field);
        }

        return fieldsList;
    }
    
    /**
     * Recursively reads XFA template nodes. Each named field, subform or exclusion group becomes
     * indexed instances name[0], name[1] and so on, with dotted paths built from baseName. For
     * baseName form1 and name Addr, instance 0 is named Addr[0] with path form1.Addr[0]. Elements
     * of any other kind are transparent: their children are read under the same base name and
     * merged into this level.
     */
    private static ItemList<FieldEntry> collectFieldsFromNodes(XmlNodeList arrayTypeValOfNum, String baseName, Document2 pdfDocument)
    {
        int i;
        String xfaXName = null;
        FieldEntry field;
        ItemList<FieldEntry> fields = new ItemList<FieldEntry>();
        Iterator iterator = arrayTypeValOfNum.iterator();
        try {
            while (iterator.hasNext())
            {
                XmlNode node = (XmlNode) iterator.next();

                // Only process element nodes
                if (node.getNodeType() != 1)
                    continue;

                // Descend into nodes that are neither fields, subforms nor exclusion groups
                if (!"field".equals(node.getLocalName())
                        && !"subform".equals(node.getLocalName())
                        && !"exclGroup".equals(node.getLocalName()))
                {
                    fields.addRange(collectFieldsFromNodes(node.getChildNodes(), baseName, pdfDocument));

                    continue;
                }

                i = 0;
                xfaXName = null;
                String xfaFullName = null;
                // An unnamed node keeps the parent's path, so children of an unnamed subform are
                // addressed as if they sat directly in the parent.
                String xfaObjName = baseName;

                if (node.getAttributes() != null && node.getAttributes().getAttribute("name") != null)
                    xfaXName = node.getAttributes().getAttribute("name").getValue();
                // Index 0 always yields an entry, even when the XFA form has no such key. Later
                // indexes continue only while the XFA form has a key for the path, capped at 1000.
                // An unnamed node stops at index 1, giving exactly one entry with no name.
                do
                {
                    field = new FieldEntry();
                    if (xfaXName != null)
                    {
                        xfaFullName = StringFormatter.format("{0}[{1}]", new Object[] { xfaXName, Integer.valueOf(i) });

                        xfaObjName = StringFormatter.isNullOrEmpty(baseName)
                            ? xfaFullName
                            : StringFormatter.format("{0}.{1}", new Object[] { baseName, xfaFullName });
                    }

                    // Enumerate further indexes as long as the named entry exists
                    if (i > 0 && (xfaXName == null || !PdfBridge.hasKey(pdfDocument.getAcroForm().getXfaForm(), xfaObjName)))
                        break;

                    // The name holds only the indexed local part; fillFieldNamesUnder rebuilds the
                    // dotted path from the nesting.
                    if (xfaXName != null)
                        field.setName(xfaFullName);

                    if ("subform".equals(node.getLocalName()))
                    {
                        // Children are read with this instance's path as their base.
                        field.setChildren(collectFieldsFromNodes(node.getChildNodes(), xfaObjName, pdfDocument));
                    }
                    else if ("field".equals(node.getLocalName()) || "exclGroup".equals(node.getLocalName()))
                    {
                        // Attempt to extract value
                        String xfaValue = pdfDocument.getAcroForm().getXfaForm().get_Item(xfaObjName);
                        // A missing or empty XFA value leaves the entry's value null, so an
                        // unnamed or unfilled field entry has no value.
                        if (!StringFormatter.equals(xfaValue, StringFormatter.Empty) && xfaValue != null)
                            field.setValue(xfaValue);
                    }

                    if (xfaXName != null)
                    {
                        // The AcroForm field with the same dotted path, if any, supplies the page
                        // index and flags; unmatched entries get neither.
                        FormField fieldX = TypeHelper.cast(pdfDocument.getAcroForm().getFieldByName(xfaObjName), FormField.class);
                        if (fieldX != null)
                        {
                            if (PdfBridge.getFieldDocument(fieldX) != null && fieldX.getEngineDict() != null)
                                field.setPageIndex(fieldX.getPageIndex());

                            field.setFlags(new Integer[] { Integer.valueOf(fieldX.getFlags()) });
                        }
                    }

                    fields.addItem(field);
                }
                while (++i < 1000);
            }
        }
        finally {
            // The iterator is disposed when it implements Disposable, even if reading throws.
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        // A single unnamed entry with children, such as an unnamed root subform, is replaced by
        // its children, so the caller sees the named entries directly.
        if (fields.size() == 1 && StringFormatter.isNullOrEmpty(fields.get_Item(0).getName()) &&
            fields.get_Item(0).getChildren() != null && fields.get_Item(0).getChildren().size() > 0)
            return fields.get_Item(0).getChildren();

        return fields;
    }
    
    private static String getFieldValueText(FormField field)
    {
        // Checkboxes give Yes when checked and Off otherwise; other fields give their value, or an
        // empty string when it is null.
        return isCheckBoxField(field) ? TypeHelper.cast(field, RadioButtonField.class).getChecked() ? "Yes" : "Off" : field.getValue() != null ? field.getValue() : StringFormatter.Empty;
    }
    
    /**
     * Starts with no base name, so top-level entry names serve as full names.
     */
    static void fillFieldNames(ReadOnlyList<FieldEntry> fields, Document2 pdfDocument, IGenericList<String> namesFound, IGenericList<String> namesNotFound)
    {
        fillFieldNamesUnder(fields, pdfDocument, namesFound, namesNotFound, null);
    }
    
    /**
     * Resolves each entry's dotted full name and records it in namesFound or namesNotFound,
     * handling children before their parent. Forms that are not dynamic copy the entry into the
     * matching AcroForm field. Dynamic forms write into the XFA data whether or not the name was
     * found.
     */
    static void fillFieldNamesUnder(ReadOnlyList<FieldEntry> fields, Document2 pdfDocument, IGenericList<String> namesFound, IGenericList<String> namesNotFound, String baseFieldName)
    {
        FormFieldCollection srcFields = pdfDocument.getAcroForm();
        if (srcFields == null)
        {
            // Without an AcroForm, every entry at this level is reported missing and its children
            // are not visited.
            Iterator iterator = fields.iterator();
            try {
                while (iterator.hasNext())
                    namesNotFound.addItem(((FieldEntry) iterator.next()).getName());
            }
            finally {
                if (TypeHelper.isInstance(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }

            return;
        }

        Iterator iterator = fields.iterator();
        try {
            while (iterator.hasNext())
            {
                FieldEntry field = (FieldEntry) iterator.next();
                // An empty base uses the entry's own name, and an empty entry name reuses the
                // base; otherwise the two are joined with a dot. For example, base form1 and name
                // Addr[0] give form1.Addr[0].
                String fullName = StringFormatter.isNullOrEmpty(baseFieldName) ? field.getName() : StringFormatter.isNullOrEmpty(field.getName()) ? baseFieldName : StringFormatter.format("{0}.{1}", new Object[] { baseFieldName, field.getName() });
                if (field.getChildren() != null && field.getChildren().size() > 0)
                    fillFieldNamesUnder(field.getChildren(), pdfDocument, namesFound, namesNotFound, fullName);

                if (srcFields.getFormType() != FormType.Dynamic)
                {
                    FormField existsField = TypeHelper.cast(pdfDocument.getAcroForm().getFieldByName(fullName),
                            FormField.class);

                    if (existsField == null)
                        namesNotFound.addItem(fullName);
                    else
                    {
                        namesFound.addItem(fullName);
                        // Only fields found by their full name receive the entry's value and
                        // flags.
                        applyFieldEntry(existsField, field);
                    }
                }
                else
                {
                    // In a dynamic form, existence is judged only by the presence of an XFA named
                    // value.
                    if (PdfBridge.getNamedValueAlt(pdfDocument.getAcroForm().getXfaForm(), fullName) != null)
                        namesFound.addItem(fullName);
                    else
                        namesNotFound.addItem(fullName);

                    // Multiline fields keep their line breaks; other fields have them flattened
                    // first.
                    boolean isMultiline = isMultilineField(pdfDocument, fullName);
                    if (isMultiline)
                        setFieldValue(pdfDocument, fullName, field.getValue());
                    else
                        setFieldValue(pdfDocument, fullName, normalizeFieldText(field.getValue(), true));
                }
            }
        }
        finally {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }
    
    /**
     * Writes the value into the XFA data under the full name. It then also writes into the bound
     * element under the binding's value text, but only when the binding, its element and that text
     * all exist.
     */
    private static void setFieldValue(Document2 pdfDocument, String fullName, String value)
    {
        pdfDocument.getAcroForm().getXfaForm().set_Item(fullName, value);

        // Also apply the text to the bound node
        XfaBinding binding = pdfDocument.getAcroForm().getXfaForm().getFieldNode(fullName);
        if (binding == null || binding.getElement() == null)
            return;

        String lookupValue = binding.getValueText();
        if (lookupValue == null)
            return;

        PdfBridge.setNamedString(binding.getElement(), lookupValue, value);
    }
    
    /**
     * A checkbox is checked unless the value is null or trims to Off. A multiline text widget gets
     * the raw value, and any other field gets the text with line breaks flattened.
     */
    static void applyFieldEntry(FormField field, FieldEntry fields)
    {
        if (isCheckBoxField(field))
        {
            TypeHelper.cast(field, RadioButtonField.class).setChecked(fields.getValue() != null && !"Off".equals(StringFormatter.trim(fields.getValue())));
        }
        else if (TypeHelper.isInstance(field, TextWidget.class) && TypeHelper.cast(field, TextWidget.class).getMultiline())
            field.setValue(fields.getValue());
        else
            field.setValue(normalizeFieldText(fields.getValue(), true));

        // Flags are copied only when slot 0 holds a value; collection fills it from the source
        // field.
        if (fields.getFlagsArray()[0] != null)
            field.setFlags(fields.getFlagsArray()[0]);
    }
    
    /**
     * True only when the template node has a ui/textEdit child, resolved with the form's namespace
     * table, whose multiLine attribute is exactly 1. Any missing step gives false.
     */
    private static boolean isMultilineField(Document2 pdfDocument, String fullName)
    {
        XmlNode fieldNode = pdfDocument.getAcroForm().getXfaForm().getNodeByName(fullName);
        if (fieldNode == null)
            return false;

        XmlNode textEdit = fieldNode.selectSingleNode("tpl:ui/tpl:textEdit", pdfDocument.getAcroForm().getXfaForm().getNamespaces());
        if (textEdit == null)
            return false;

        XmlAttribute2 multiline = textEdit.getAttributes().getAttribute("multiLine");
        if (multiline == null)
            return false;

        return "1".equals(multiline.getValue());
    }
    
    /**
     * Removes CR and LF characters. With skipInitialLineBreaks, the next non-space character after
     * a run of breaks is preceded by one space, while a following space is kept as it is.
     * Examples: "a\r\nb" gives "a b", "a\n b" gives "a b", "a\n" gives "a", and "\nx" gives " x".
     * Without the flag, "a\nb" gives "ab". Null or empty input gives an empty string.
     */
    private static String normalizeFieldText(String text, boolean skipInitialLineBreaks)
    {
        if (StringFormatter.isNullOrEmpty(text))
            return StringFormatter.Empty;

        TextBuilder sb = new TextBuilder(text.length());
        // Drop line breaks; when requested, a break before other text becomes a single space
        boolean escapeMode = false;
        for (int i = 0; i < text.length(); ++i)
        {
            char ch = text.charAt(i);
            switch (ch)
            {
                case '\r':
                    escapeMode = true;
                    break;
                case '\n':
                    escapeMode = true;
                    break;
                // A space clears the pending break, so no second space is inserted after it.
                case ' ':
                    escapeMode = false;
                    sb.append(ch);
                    break;
                default:
                    if (escapeMode && skipInitialLineBreaks)
                        sb.append(' ');
                    escapeMode = false;
                    sb.append(ch);
                    break;
            }
        }

        return sb.toString();
    }
}
