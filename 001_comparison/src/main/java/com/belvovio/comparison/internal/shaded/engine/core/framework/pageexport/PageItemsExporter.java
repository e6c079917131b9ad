/*
 * Renders the pages of a DrawingPages document. getLayouts2 builds one layout entry per selected
 * page. createLayer gathers the items of a page into a CadSettingsObject. computeBounds reports a
 * page's extent from its width and height. The renderer base class ties these together by layout
 * index, so the indices chosen in getLayouts2 must be valid page indices for the other two
 * methods.
 */
package com.belvovio.comparison.internal.shaded.engine.core.framework.pageexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageLayoutEntry;
import com.belvovio.comparison.internal.shaded.engine.core.framework.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.drawing.pages.DrawingPages;

import java.util.Iterator;

public class PageItemsExporter extends CadPageRenderer {
  @Override
  protected int getOrientation() {
    return 1;
  }

  private DrawingPages getDocument() {
    return (DrawingPages) this.getDrawing();
  }

  public PageItemsExporter(Drawing drawing, int layers) {
    super(drawing, layers);
  }

  @Override
  public ItemList<PageLayoutEntry> getLayouts2(CadSettings settings) {
    ItemList<PageLayoutEntry> layouts = new ItemList<>();
    // With no page list in the settings, every page gets an entry sized from getPageBounds; with a
    // list, only the listed pages get entries, sized from each page's own width and height.
    if (settings.getTextStyles() == null || settings.getTextStyles().length == 0) {
      for (int i = 0; i < this.getDocument().getPages().length; i++) {
        layouts.addItem(new PageLayoutEntry(i, this.getPageBounds(this.getDrawing(), settings, i).getSize(), NumberParser.format(i)));
      }
    } else {
      ItemList<Integer> pageNunmbers = new ItemList<>();
      // All tokens are parsed before any entry is built, so one token that fails to parse makes
      // the method return null rather than a partial list; duplicates are kept, so "1","1" yields
      // two entries for page 1.
      for (String token : settings.getTextStyles()) {
        int[] parsed = {0};
        boolean condition = NumberParser.tryParse(token, parsed);
        if (!condition) return null;
        pageNunmbers.addItem(parsed[0]);
      }
      Iterator<Integer> items = pageNunmbers.iterator();
      try {
        while (items.hasNext()) {
          int i = TypeUtils.unbox(items.next(), int.class).intValue();
          // Indices are used as given and in list order: tokens "2","0" give page 2 then page 0,
          // and an index outside the pages array throws ArrayIndexOutOfBoundsException.
          layouts.addItem(new PageLayoutEntry(i, this.getDocument().getPages()[i].getWidth(), this.getDocument().getPages()[i].getHeight(), 0.0F, NumberParser.format(i)));
        }
      } finally {
        // The finally block disposes the iterator if it is Disposable, even when an index lookup
        // has thrown.
        if (TypeUtils.isAssignableTo(items, Disposable.class)) ((Disposable) items).dispose();
      }
    }
    return layouts;
  }

  @Override
  protected CadSettingsObject createLayer(int pageIndex) {
    CadSettingsObject layer = new CadSettingsObject();
    // Items are added in page order, from index 0 up to the page's item count.
    for (int j = 0; j < this.getDocument().getPages()[pageIndex].getItemCount(); j++) {
      layer.add(this.getDocument().getPages()[pageIndex].getItem(j));
    }
    return layer;
  }

  @Override
  protected boolean computeBounds(int layout, Vector3D[] minPoint, Vector3D[] maxPoint) {
    minPoint[0] = new Vector3D(0.0, 0.0);
    // Bounds start at the origin and span the page's width and height; the method always returns
    // true.
    maxPoint[0] = new Vector3D(this.getDocument().getPages()[layout].getWidth(), this.getDocument().getPages()[layout].getHeight());
    return true;
  }

  @Override public void applyStyle(LineCaps style) {
    // The cap style is set through a static setter on DashPatterns, so it is not stored in this
    // instance.
    DashPatterns.setCapSettings(style);
  }
}
