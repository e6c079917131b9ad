/*
 * Checks a producer string and the shape of a text box's content, then flattens lists in which
 * every entry is a list holding exactly one item, and that item has exactly one paragraph or list
 * child. isSimpleList only reports whether that shape holds and returns false on any mismatch.
 * unwrapListItems enforces the same shape by throwing LicenseException and returns the inner
 * children in input order.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.DrawShape2;
import com.belvovio.comparison.internal.spreadsheet.model.ListElement;
import com.belvovio.comparison.internal.spreadsheet.model.OutlineStyle;
import com.belvovio.comparison.internal.spreadsheet.model.TextBox;
import com.belvovio.comparison.internal.core.office.shapes.net.system.ArgumentValueException;
import com.belvovio.comparison.internal.core.office.shapes.net.system.LicenseException;
import com.belvovio.comparison.internal.core.office.shapes.net.system.NullArgumentException;
import com.belvovio.comparison.internal.core.office.shapes.net.system.StringUtil;

class ListValidator
{
    public static boolean isOpenOffice(String product) {
        // A null or empty producer string counts as a match here.
        if (StringUtil.isNullOrEmpty(product)) {
            return true;
        }
        // Matches when either marker occurs anywhere in the string, not only at its start.
        if (!StringUtil.contains(product, "OpenOffice/4") && !StringUtil.contains(product, "OpenOffice.org_project/4")) {
            return false;
        }
        return true;
    }
    
    public static boolean isOpenOffice680(String product) {
        if (StringUtil.contains(product, "OpenOffice.org_project/680m")) {
            return true;
        }
        return false;
    }
    
    public static boolean isSimpleList(DrawShape2 frameElementData, TextBox textBoxElement, String meta) {
        if (frameElementData == null) {
            throw new NullArgumentException("frameElementData");
        }
        if (textBoxElement == null) {
            throw new NullArgumentException("textBoxElement");
        }
        // The frame's user-transformed and presentation-class values must equal these exact
        // constants before the producer or the content is inspected.
        if (frameElementData.getUserTransformed() != 1) {
            return false;
        }
        if (frameElementData.getPresentationClass() != 2) {
            return false;
        }
        // Together with the next check, this requires a non-empty producer that contains the 680m
        // marker and neither of the two markers tested by isOpenOffice; an empty meta string fails
        // here because isOpenOffice returns true for it.
        if (isOpenOffice(meta)) {
            return false;
        }
        if (!isOpenOffice680(meta)) {
            return false;
        }
        // An empty text box is rejected so that the loop below cannot accept it vacuously.
        if (textBoxElement.getChildren().length == 0) {
            return false;
        }
        for (final ChildElement element : textBoxElement.getChildren()) {
            if (!"list".equals(element.getName())) {
                return false;
            }
            // The cast assumes every "list" child carries a ListElement; any other data type
            // throws ClassCastException.
            final ListElement listElement = (ListElement)element.getData();
            if (listElement.getItems().length != 1) {
                return false;
            }
            final OutlineStyle listItemElement = listElement.getItems()[0];
            if (listItemElement.getChildren().length != 1) {
                return false;
            }
            if (!"p".equals(listItemElement.getChildren()[0].getName()) && !"list".equals(listItemElement.getChildren()[0].getName())) {
                return false;
            }
        }
        return true;
    }
    
    public static ChildElement[] unwrapListItems(ChildElement[] elementsList) {
        if (elementsList == null) {
            throw new NullArgumentException("elementsList");
        }
        // An empty array is rejected with ArgumentValueException rather than producing an empty
        // result.
        if (elementsList.length == 0) {
            throw new ArgumentValueException("elementsList");
        }
        // The capacity matches the input because each accepted element contributes exactly one
        // child.
        final ItemList<ChildElement> result = new ItemList<ChildElement>(elementsList.length);
        for (final ChildElement element : elementsList) {
            if (!"list".equals(element.getName())) {
                throw new LicenseException();
            }
            final ListElement listElement = (ListElement)element.getData();
            if (listElement.getItems().length != 1) {
                throw new LicenseException();
            }
            final OutlineStyle listItemElement = listElement.getItems()[0];
            if (listItemElement.getChildren().length != 1) {
                throw new LicenseException();
            }
            if (listItemElement.getChildren().length != 1) {
                throw new LicenseException();
            }
            if (!"p".equals(listItemElement.getChildren()[0].getName()) && !"list".equals(listItemElement.getChildren()[0].getName())) {
                throw new LicenseException();
            }
            // A nested list that is returned in place of its wrapper first takes the wrapper's
            // style name, so that name is not lost when the wrapper is dropped.
            if ("list".equals(listItemElement.getChildren()[0].getName())) {
                ((ListElement)listItemElement.getChildren()[0].getData()).setStyleName(listElement.getStyleName());
            }
            result.addItem(listItemElement.getChildren()[0]);
        }
        return result.toArray(new ChildElement[0]);
    }
}
