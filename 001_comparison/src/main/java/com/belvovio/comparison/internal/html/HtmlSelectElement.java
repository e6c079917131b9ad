/*
 * Models a select element: its option children are gathered by building a fresh "OPTION" list on
 * each call to getOptionElements, and length, value and selection operate on that list. The
 * selected index is a field kept in step by setValue, setSelectedIndex and setLength, so code that
 * changes options directly can leave it stale. The remaining properties map straight onto
 * attributes.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.shaded.vendor.html.collections.NamespaceAttributeList;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.TopologyRasterizer;
import com.belvovio.comparison.internal.core.markup.html.support.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.markup.html.support.platform.system.Disposable;
import com.belvovio.comparison.internal.core.markup.html.support.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.markup.html.support.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.markup.html.support.platform.system.collections.generic.NodeIterator;

import java.util.Iterator;

@Internal
@Exposed
public class HtmlSelectElement extends HtmlElement {
    /**
     * Caches the result of the first ancestor lookup in getOptions; it stays null until a lookup
     * finds an ancestor.
     */
    private HtmlFormElement optionsCollection;
    /**
     * Minus one means no selection; valid values run from 0 to getLength() - 1.
     */
    private int selectedIndex = -1;

    public HtmlSelectElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
    }

    @Exposed
    public String getType() {
        // The type string depends only on whether the multiple attribute is present.
        return isMultiple() ? "select-multiple" : "select-one";
    }

    @Exposed
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Exposed
    public void setSelectedIndex(int selectedIndex) {
        // Any index outside the current option range clears the selection; with 3 options, index 3
        // or -2 both store -1.
        if ((selectedIndex < 0) || (selectedIndex > getLength() - 1)) {
            this.selectedIndex = -1;
        }
        else {
            this.selectedIndex = selectedIndex;
        }
    }

    @Exposed
    public String getValue() {
        // Walks the options in document order and returns the text of the first selected one, or
        // the empty string when none is selected.
        NodeIterator iterator = getOptionElements().nodeIterator();
        try {
            while (iterator.hasNext()) {
                OptionElement option = (OptionElement)iterator.next();
                if (option.isSelected()) {
                    return option.getTextContent();
                }
            }
        }
        finally {
            // The iterator is disposed in finally so it is released even if a cast or call throws
            // mid-walk.
            if (iterator != null) {
                iterator.dispose();
            }
        }
        return StringUtils.EMPTY;
    }

    @Exposed
    public void setValue(String value) {
        // First clears every option's selected flag, then rewinds the same iterator to look for a
        // match.
        NodeIterator iterator = getOptionElements().nodeIterator();
        try {
            while (iterator.hasNext()) {
                ((OptionElement)iterator.next()).setSelected(false);
            }
            iterator.reset();
            int i = 0;
            int j = -1;
            while (iterator.hasNext()) {
                OptionElement option = (OptionElement)iterator.next();
                // Matches on the option's text content, not on any value attribute; only the first
                // option with equal text is selected, and selectedIndex becomes its position or -1
                // if nothing matched.
                if (StringUtils.areEqual(option.getTextContent(), value)) {
                    j = i;
                    option.setSelected(true);
                    break;
                }
                i++;
            }
            selectedIndex = j;
        }
        finally {
            if (iterator != null) {
                iterator.dispose();
            }
        }
    }

    @Exposed
    public int getLength() {
        return getOptionElements().getLength();
    }

    @Exposed
    public void setLength(int value) {
        // Setting the current length is a no-op, and a negative length is clamped to 0, which
        // removes every option.
        if (value == getOptionElements().getLength()) {
            return;
        }
        if (value < 0) {
            value = 0;
        }
        if (value < getOptionElements().getLength()) {
            // Shrinking: with 5 options and value 2, the first two are skipped and the last three
            // collected.
            NodeIterator iterator = getOptionElements().nodeIterator();
            ElementList toRemove = new ElementList<>();
            // keep the first 'value' options, collect the rest
            while (iterator.hasNext()) {
                if (value == 0) {
                    toRemove.addItem(iterator.next());
                }
                else {
                    iterator.next();
                    value--;
                }
            }
            // Removal happens after the walk, so the option iterator is not read while children
            // are being removed.
            Iterator removeIterator = toRemove.getItemIterator();
            try {
                while (removeIterator.hasNext()) {
                    removeChild((Node2)removeIterator.next());
                }
            }
            finally {
                if (TypeUtils.isInstance(removeIterator, Disposable.class)) {
                    ((Disposable)removeIterator).dispose();
                }
            }
            // Clears the selection if the selected option was among those removed.
            if (selectedIndex >= getLength()) {
                selectedIndex = -1;
            }
        }
        else {
            // Growing appends blank OPTION elements; with 2 options and value 5 the loop runs
            // three times.
            for (int i = value - getOptionElements().getLength(); i != 0; i--) {
                appendChild(getOwnerDocument().createElement("OPTION"));
            }
        }
    }

    @Exposed
    @TopologyRasterizer
    public HtmlFormElement getOptions() {
        // The lookup is repeated on each call while it keeps returning null, and cached once it
        // finds a form ancestor.
        if (optionsCollection == null) {
            optionsCollection = findAncestor(HtmlFormElement.class);
        }
        return optionsCollection;
    }

    @Exposed
    public NodeListView getOptionElements() {
        // A new list object is built on every call, so methods above that call this several times
        // get separate lists.
        return new NamespaceAttributeList(this, "OPTION");
    }

    @Exposed
    public boolean getDisabled() {
        return hasAttribute("disabled");
    }

    @Exposed
    public void setDisabled(boolean value) {
        setBooleanAttribute("disabled", value);
    }

    /**
     * Get a value indicating whether multiple selection is enabled.
     */
    @Exposed
    public boolean isMultiple() {
        return hasAttribute("multiple");
    }

    @Exposed
    public void setMultiple(boolean value) {
        setBooleanAttribute("multiple", value);
    }

    @Exposed
    public String getName() {
        return getAttributeOrDefault("name", StringUtils.EMPTY);
    }

    @Exposed
    public void setName(String value) {
        setAttribute("name", value);
    }

    @Exposed
    public int getSize() {
        // Size and tab index read as 0 when the attribute is absent.
        return getIntAttribute("size", 0);
    }

    @Exposed
    public void setSize(int value) {
        setIntAttribute("size", value);
    }

    @Exposed
    public int getTabIndex() {
        return getIntAttribute("tabindex", 0);
    }

    @Exposed
    public void setTabIndex(int value) {
        setIntAttribute("tabindex", value);
    }
}
