/*
 * Resolves label and value texts for comparison elements from their attributes, falling back to
 * the document's list numbering when that numbering restarts. readLabel and readValue make sure
 * the document is ready and release the caller's UpdateGuard in finally, so the guard is released
 * even when resolution throws. updateTexts takes its own guard and writes a resolved label
 * attribute onto every element in the tree. readText rebuilds the document once when the key
 * attribute is missing or empty.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout5.system.bitops.Iterables;
import com.belvovio.comparison.internal.core.engine.layout5.system.util.CloseableIterator;
import com.belvovio.comparison.internal.core.engine.layout5.system.util.EmptyValues;

import java.util.Iterator;

final class TextPropertyResolver
{
    /**
     * Returns the element's numbering text when numbering exists and restarts; otherwise the
     * fallback comes back unchanged.
     */
    private static String resolveText(ComparisonElement element, DocumentContext document, String fallback)
    {
        ListNumbering numbering = document.getListNumbering();
        if (numbering != null && numbering.isRestarts())
        {
            fallback = document.getListNumbering().fromNode(element).toString();
        }
        return fallback;
    }

    /**
     * Returns the raw key when numbering is absent or does not restart; otherwise it returns the
     * text of the numbering entry at the key path, or null when no entry matches.
     */
    private String resolveProperty(DocumentContext document, ComparisonElement element)
    {
        String key = TextPropertyResolver.readText(document, element);
        ListNumbering numbering = document.getListNumbering();
        if (numbering == null || !numbering.isRestarts())
        {
            return key;
        }
        LabeledText label = document.getListNumbering().fromPath(key);
        return label == null ? null : label.toString();
    }

    static String readText(DocumentContext document, ComparisonElement element)
    {
        String text = element.getAttribute(TypeTags.stringTag9.getName());
        if (EmptyValues.isNullOrEmpty(text))
        {
            document.rebuild();
            // A second empty read after rebuild is returned as is, with no further retry.
            text = element.getAttribute(TypeTags.stringTag9.getName());
        }
        return text;
    }

    final String readLabel(UpdateGuard guard, ComparisonElement element)
    {
        try
        {
            DocumentContext document = element.getContext();
            document.ensureReady();
            String label = element.findAttribute(TypeTags.stringTag7.getName(), false);
            String value = element.getAttribute(TypeTags.stringTag8.getName());
            // With both label and value empty, the label is resolved through the key path; with
            // only the label empty, the element's numbering text is used; a non-empty label is
            // returned untouched.
            if (EmptyValues.isNullOrEmpty(label) && EmptyValues.isNullOrEmpty(value))
            {
                label = this.resolveProperty(document, element);
            }
            else if (EmptyValues.isNullOrEmpty(label))
            {
                label = TextPropertyResolver.resolveText(element, document, label);
            }
            return label;
        }
        finally
        {
            guard.release();
        }
    }

    /**
     * A non-empty value attribute wins; otherwise the value is the numbering entry's value at the
     * key path, or null when numbering is absent, does not restart or has no entry.
     */
    final String readValue(UpdateGuard guard, ComparisonElement element)
    {
        try
        {
            DocumentContext document = element.getContext();
            document.ensureReady();
            String result = element.getAttribute(TypeTags.stringTag8.getName());
            if (EmptyValues.isNullOrEmpty(result))
            {
                String key = TextPropertyResolver.readText(document, element);
                ListNumbering numbering = document.getListNumbering();
                if (numbering == null || !numbering.isRestarts())
                {
                    result = null;
                }
                else
                {
                    LabeledText value = document.getListNumbering().fromPath(key);
                    result = value == null ? null : value.getValueOrDefault();
                }
            }
            return result;
        }
        finally
        {
            guard.release();
        }
    }

    /**
     * Overwrites every element's label attribute with resolveProperty's result, which may be the
     * raw key or null; the guard is released only after the iterator has been disposed.
     */
    final void updateTexts(DocumentContext document)
    {
        UpdateGuard guard = document.beginUpdate();
        try
        {
            document.ensureReady();
            Iterator iterator = document.getElementTree().iterateAll().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ComparisonElement element = (ComparisonElement) iterator.next();
                    element.setAttribute(TypeTags.stringTag7.getName(), this.resolveProperty(document, element));
                }
            }
            finally
            {
                if (Iterables.isInstance(iterator, CloseableIterator.class))
                {
                    ((CloseableIterator) iterator).dispose();
                }
            }
        }
        finally
        {
            guard.release();
        }
    }

}
