package com.belvovio.comparison.internal.c.a.cd.options;

import com.belvovio.comparison.internal.cadcore.common.DelegateBase;
import com.belvovio.comparison.internal.cadcore.common.collections.generic.HashDictionary;
import com.belvovio.comparison.internal.cadcore.common.io.DataStream;
import com.belvovio.comparison.internal.cadcore.fileformats.ObserverPoint;
import com.belvovio.comparison.internal.cadcore.fileformats.shx.ShxCodePage;
import com.belvovio.comparison.internal.cadcore.common.collections.generic.ItemList;

import java.util.List;

/**
 * Represents the layout options of a document.
 */
public class DocumentOptions extends PageLayoutBase implements com.belvovio.comparison.internal.cadcore.system.contracts.DocumentContract {
    /**
     Gets the observer point.
     <value>
     The observer point.
     </value>
    */

    public ObserverPoint getObserverPoint() {
        return observerPoint;
    }

    private ObserverPoint observerPoint;
    /**
     Gets a value indicating whether this option is enabled.
     <value>
     __true__ if enabled; otherwise, __false__.
     </value>
    */

    public boolean isEnabled() {
        return enabled;
    }

    private boolean enabled;
    /**
     Gets a list of strings.
     <value>
     A list of strings.
     </value>
    */

    public List<String> getStringsAsList() {
        // Converts the current strings through ItemList.toJava.
        return ItemList.toJava(getStrings());
    }

    public ItemList<String> getStrings() {
        return strings;
    }

    private ItemList<String> strings;

    /**
     Gets the names.
     <value>
     The names.
     </value>
     */

    public String[] getNames() {
        return names;
    }

    private String[] names;
    /**
     Gets the page index.
     <value>
     The page index.
     </value>
    */

    public int getPageIndex() {
        return pageIndex;
    }

    private int pageIndex;
    /**
     Gets the number of columns.
     <value>
     The column count.
     </value>
    */

    public int getColumnCount() {
        return columnCount;
    }

    private int columnCount;
    /**
    Gets a value indicating whether the document has a header.
     <value>
     __true__ if the document has a header; otherwise, __false__.
     </value>
    */

    public boolean hasHeader() {
        return hasHeader;
    }

    private boolean hasHeader;
    /**
     Gets the title.
     <value>
     The title.
     </value>
    */

    public String getTitle() {
        return title;
    }

    private String title;

    /**
     Gets the resolution options.
     <value>
     The resolution options.
     </value>
    */

    public final ResolutionOptions getLayout2() {
        return layout2;
    }

    private ResolutionOptions layout2;

    /**
     Gets the line cap options.
     <value>
     The line cap options.
     </value>
    */
    public LineCapOptions getSettings() {
        return settings;
    }

    private LineCapOptions settings;

    /**
     * Callback run with an ItemHolder. Subclasses supply execute.
     */
    public static abstract class ActionCallback extends DelegateBase {
        public abstract void execute(ItemHolder holder);
    }

    /**
     * Public and mutable. It stays null unless a caller assigns it.
     */
    public ActionCallback handler;

    /**
     Gets a value indicating whether this instance is locked.
     <value>
     __true__ if locked; otherwise, __false__.
     </value>
    */


    public final boolean isLocked() {
        return isLocked;
    }

    private boolean isLocked;

    /**
     Gets the values.
     <value>
     The values.
     </value>
    */

    public final String[] getValues() {
        return values;
    }

    private String[] values;


    public final HashDictionary<String, DataStream> getLookup() {
        return lookup;
    }

    private HashDictionary<String, DataStream> lookup;


    public final List<ShxCodePage> getCodePages() {
        return codePages;
    }

    private List<ShxCodePage> codePages;
    /**
    Gets the current code page index.
    */

    public final int getCodePageIndex() {
        return codePageIndex;
    }

    private int codePageIndex;

    /**
     * Returns the scale factor.
     *
     * @return The scale factor.
     */
    public float getScaleFactor() {
        return scaleFactor;
    }

    private float scaleFactor;

    /**
     Initializes a new instance of the {@link DocumentOptions }
     class.
    */
    public DocumentOptions() {
        // settings, title, names, values, lookup and codePages are left null, so their getters
        // return null until something assigns them.
        this.scaleFactor = 0.9948F;
        this.enabled = true;
        this.observerPoint = new ObserverPoint();
        this.pageIndex = 0;
        this.columnCount = 0;
        this.strings = new ItemList<String>();
        this.hasHeader = false;
        this.settings = null;
        this.layout2 = new ResolutionOptions();
        this.codePageIndex = 0;
    }
}
