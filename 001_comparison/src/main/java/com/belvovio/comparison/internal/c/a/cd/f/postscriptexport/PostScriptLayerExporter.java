/*
 * Renders the pages of a PostScriptImage as CAD layers. getLayouts2 chooses which pages become
 * layouts: either every page in order, or only the pages named in the settings' text-style list,
 * each paired with a computed page size. computeBounds reports a page's extent through one-element
 * output arrays. createLayer gives the renderer a copy of a page's children that is separate from
 * the source page. The drawing passed to the constructor must be a PostScriptImage, because every
 * accessor casts it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.postscriptexport;

import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageLayoutEntry;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.CadException;
import com.belvovio.comparison.internal.c.a.cd.core.serialization.OdfParseException;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.postscript.PostScriptImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3D;

public class PostScriptLayerExporter extends CadPageRenderer {
    public PostScriptLayerExporter(Drawing dfImage, int pageNumber) {
        super(dfImage, pageNumber);
    }

    /**
     * Throws ClassCastException when the drawing is not a PostScriptImage.
     */
    private PostScriptImage getImage() {
        return (PostScriptImage) getDrawing();
    }

    @Override
    public ItemList<PageLayoutEntry> getLayouts2(CadSettings options) {
        ItemList<PageLayoutEntry> result = new ItemList<>();
        // With no text styles given, one layout is made per page and named by its index: three
        // pages give entries (0,"0"), (1,"1") and (2,"2").
        if (options.getTextStyles() == null) {
            int pageCount = getImage().getPages().length;
            for (int i = 0; i < pageCount; i++) {
                result.addItem(new PageLayoutEntry(i, computePageSize(getImage(), options, i).getSize(), NumberParser.intToString(i)));
            }
        } else {
            // Holds page indexes as strings, so a requested name can be resolved to its page
            // position by indexOf.
            ItemList<String> originalOrder = new ItemList<>();
            for (int i = 0; i < getImage().getPages().length; i++) {
                originalOrder.addItem(NumberParser.intToString(i));
            }

            for (int i = 0; i < options.getTextStyles().length; i++) {
                // Requested names are matched against the page index strings. For styles {"2","0"}
                // the entries are (2,"0") and (0,"1"), so the layout name is the position in the
                // request, not the page index.
                int seekIndex = originalOrder.indexOf(options.getTextStyles()[i]);
                result.addItem(new PageLayoutEntry(seekIndex, computePageSize(getImage(), options, seekIndex).getSize(), NumberParser.intToString(i)));
                // result starts empty and gains one entry per pass, so item i is the entry just
                // added. A page index of -1 marks a name that matched no page and aborts the whole
                // call.
                if (result.get_Item(i).getPageIndex() == -1) {
                    throw new CadException(StringUtils.concat(new String[]{"Layer ", options.getTextStyles()[i], " not exists"}));
                }
            }
        }
        return result;
    }

    @Override
    public void applyStyle(LineCaps cap) {
        DashPatterns.setCapSettings(cap);
    }

    @Override
    protected boolean computeBounds(int pageNumber, Vector3D[] min, Vector3D[] max) {
        // Seeds min with the largest values and max with the smallest, so the page transform
        // starts from inverted extremes.
        min[0] = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
        max[0] = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
        // The arrays act as out-parameters: the result is read back from element 0, and true is
        // returned whatever the page contains.
        getImage().getPages()[pageNumber].transform(min, max, null, false);
        return true;
    }

    @Override
    protected CadSettingsObject createLayer(int pageNumber) {
        CadSettingsObject layer = new CadSettingsObject();
        Page2 page = getImage().getPages()[pageNumber];
        // Copy the page by writing it to a stream and reading it back
        Page2 nPage;
        MemoryStream ms = new MemoryStream();
        try {
            OdfParseException parser = new OdfParseException();
            parser.init(ms, page);
            // Rewinds to the start so the read sees the bytes just written.
            ms.seek(0L, 0);
            nPage = (Page2) parser.read(ms);
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }

        // Walks the children from last to first, so the layer receives them in reverse order; the
        // render frame, when one is set, is advanced once per child.
        for (int i = nPage.childCount() - 1; i >= 0; i--) {
            if (getRenderFrame() != null) {
                getRenderFrame().advance();
            }
            layer.addChild(nPage.getChild(i));
        }
        return layer;
    }

    @Override
    protected int getOrientation() {
        return 1;
    }
}
