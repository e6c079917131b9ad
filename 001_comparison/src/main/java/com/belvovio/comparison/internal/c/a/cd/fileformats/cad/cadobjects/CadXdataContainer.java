/*
 * Holds the extended data (XDATA) groups of a CAD object as a list of CadXdata, each a named group
 * of code values. readXdata builds that list from a run of codes 1000–1071. The lookup methods
 * then find a group by name, by the "ACAD" default that also matches unnamed groups, or by
 * application handle. getHyperlink and setHyperlink read and write the code 1000 value of a group
 * named "PE_URL". Every lookup walks the same lazily created list and disposes its iterator in a
 * finally block when the iterator is Disposable.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.vendor.imaging.cad.runtime.core.FormatHelper;
import com.belvovio.comparison.internal.vendor.imaging.cad.runtime.core.PublicApi;
import com.belvovio.comparison.internal.vendor.imaging.cad.runtime.core.StringHelper;
import com.belvovio.comparison.internal.vendor.imaging.cad.runtime.io.CodeReader;
import com.belvovio.comparison.internal.vendor.imaging.cad.runtime.types.TypeChecker;

import java.util.Iterator;
import java.util.List;

/**
 * Class that can contain Extended data (XDATA)
 */
@PublicApi
public class CadXdataContainer {
    /**
     * Null until first read through getXdataItems, or after a setter stores null; the getter then
     * creates a fresh empty list.
     */
    private ItemList<CadXdata> xdatas;

    public final List<CadXdata> getXdatas() {
        return ItemList.toJava(getXdataItems());
    }

    public final ItemList<CadXdata> getXdataItems() {
        if (this.xdatas == null) {
            // Created lazily with initial capacity 2, so getXdatas and the lookups never see a
            // null list.
            this.xdatas = new ItemList<CadXdata>(2);
        }

        return this.xdatas;
    }

    public final void setXdatas(List<CadXdata> value) {
        setXdataItems(ItemList.fromJava(value));
    }

    public final void setXdataItems(ItemList<CadXdata> value) {
        this.xdatas = value;
    }

    /**
     * Get Hyperlink string from XDATA
     */
    public final String getHyperlink() {
        Iterator<CadXdata> enumerator = this.getXdataItems().iterator();
        try {
            while (enumerator.hasNext()) {
                CadXdata item = enumerator.next();
                if ("PE_URL".equals(item.getName())) {
                    // Takes the first code 1000 value of the first "PE_URL" group found; any later
                    // group with that name is ignored.
                    CadCodeValue c = CadXdata.getFirstValue(item, 1000);
                    return c.getValue();
                }
            }
        } finally {
            // Also runs on the early return, so a Disposable iterator is released either way.
            if (TypeChecker.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        return null;

    }

    /**
     * Set Hyperlink string to XDATA. If there is no PE_URL XDATA, then creates new
     */
    public final void setHyperlink(String value) {
        boolean isfind = false;
        Iterator<CadXdata> enumerator = this.getXdataItems().iterator();
        try {
            while (enumerator.hasNext()) {
                CadXdata item = enumerator.next();
                // There is no break, so every group named "PE_URL" gets its first code 1000 value
                // replaced, not just the first group.
                if ("PE_URL".equals(item.getName())) {
                    CadCodeValue c = CadXdata.getFirstValue(item, 1000);
                    c.setValue(value);
                    isfind = true;
                }
            }
        } finally {
            if (TypeChecker.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        if (!isfind) {
            // Reached only when no group matched: a new "PE_URL" group with one code 1000 value is
            // appended, so a later getHyperlink returns it.
            CadXdata xdata = new CadXdata();
            xdata.setName("PE_URL");
            CadCodeValue ccv = new CadCodeValue(1000, value);
            xdata.getValueItems().addItem(ccv);
            this.getXdataItems().addItem(xdata);
        }
    }

    /**
     * Get XDATA for given Application name
     */
    public final CadXdata getData(String appName) {
        Iterator<CadXdata> enumerator = this.getXdataItems().iterator();
        try {
            while (enumerator.hasNext()) {
                CadXdata xData = enumerator.next();
                // Passing "ACAD" also matches a group whose name is null, which is how readXdata
                // stores values that arrive before any code 1001 name.
                if (StringHelper.areEqual(xData.getName(), appName) || ("ACAD".equals(appName) && xData.getName() == null)) {
                    return xData;
                }
            }
        } finally {
            if (TypeChecker.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        return null;
    }

    /**
     * Gets the ACAD data.
     */
    public final CadXdata getAcadData() {
        return this.getData("ACAD");
    }

    /**
     * Get XDATA for given Application handle
     */
    public final CadXdata getDataByAppId(String appId) {
        Iterator<CadXdata> enumerator = this.getXdataItems().iterator();
        try {
            while (enumerator.hasNext()) {
                CadXdata xData = enumerator.next();
                // The group's handle value is formatted with the "X" format string and compared as
                // text, so appId must be given in that same form.
                String hdl = FormatHelper.format((xData).appHandle.getHandleValue(), "X");
                if (StringHelper.areEqual(hdl, appId)) {
                    return xData;
                }
            }
        } finally {
            if (TypeChecker.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        return null;
    }

    /**
     * Consumes consecutive codes in the XDATA range, starting from value, which the caller has
     * already read. It returns the first code outside 1000–1071, so the caller can go on handling
     * it.
     */
    public final CadCodeValue readXdata(CodeReader reader, CadCodeValue value) {
        boolean firstApp = false;
        CadXdata xObj = new CadXdata();
        // Example: 1000 "a", 1001 "APP", 1040 2.0, then code 0 yields an unnamed group holding
        // "a", then a group "APP" holding the 1040 value, and code 0 is returned.
        while (value.getAttribute() >= 1000 && value.getAttribute() <= 1071) {
            switch (value.getAttribute()) {
                case 1000:
                    xObj.getValueItems().addItem(value);
                    break;
                case 1001:
                    // Values read before the first name sit in an unnamed group, which is stored
                    // once, and only if it is not empty.
                    if (!firstApp && xObj.getValueItems().size() > 0) {
                        // first xdata
                        this.getXdataItems().addItem(xObj);
                    }
                    firstApp = true;

                    xObj = new CadXdata();
                    xObj.setName(value.getStringValue());
                    // Named groups join the list as soon as they are created, so values read
                    // afterwards land in them with no further add; the code 1001 value itself is
                    // kept only as the name.
                    getXdataItems().addItem(xObj);
                    break;
                default:
                    xObj.getValueItems().addItem(value);
                    break;
            }

            value = reader.getFirstCode();
        }

        // Covers input with no code 1001 at all: the unnamed group collected so far is kept if it
        // has any values.
        if (!firstApp && xObj.getValueItems().size() > 0) {
            // single xdata no name
            this.getXdataItems().addItem(xObj);
        }

        return value;
    }
}
