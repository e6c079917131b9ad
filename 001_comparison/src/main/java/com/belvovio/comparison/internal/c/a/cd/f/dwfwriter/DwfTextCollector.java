package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.drawing.path.GlyphsElement;
import com.belvovio.comparison.internal.drawing.drawable.GroupDrawable;
import com.belvovio.comparison.internal.drawing.drawable.PathDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.PointDrawable;
import com.belvovio.comparison.internal.cad.geometry.solids.SurfaceBase;
import com.belvovio.comparison.internal.c.a.cd.core.text.TextNormalizer;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.text.DwfWhipText;

import java.util.Iterator;

/**
 Collects distinct, non-empty text strings from visited drawables.
*/
public class DwfTextCollector extends DwfWhipVisitor {

    private ItemList<String> strings;

    public DwfTextCollector(ItemList<String> strings) {
        this.strings = strings;
    }

    @Override
    public void visitText(DwfWhipText data) {
        if (data == null) {
            return;
        }
        String matchingText = StringUtils.trim(TextNormalizer.normalize(TextNormalizer.fromAscii(data.getText().getAsciiString())), new char[]{'\u0000'});
        if (StringUtils.isEmpty(matchingText)) {
            return;
        }

        if (!strings.containsItem(matchingText)) {
            strings.addItem(matchingText);
        }
    }

    @Override
    public void visitLabel(PointDrawable data) {
        if (data == null) {
            return;
        }
        SurfaceBase surface = TypeUtils.as(data.getDataObject(), SurfaceBase.class);
        if (surface == null) {
            return;
        }
        String matchingText = StringUtils.trim(TextNormalizer.normalize(TextNormalizer.fromAscii(surface.getLabel())), new char[]{'\u0000'});
        if (StringUtils.isEmpty(matchingText)) {
            return;
        }
        if (!strings.containsItem(matchingText)) {
            strings.addItem(matchingText);
        }
    }

    @Override
    public void visitItem(PathDrawable data) {
        if (data == null) {
            return;
        }
        GlyphsElement element = TypeUtils.as(data.getElement(), GlyphsElement.class);
        if (element == null) {
            return;
        }
        String matchingText = StringUtils.trim(TextNormalizer.normalize(TextNormalizer.fromAscii(element.getUnicodeString())), new char[]{'\u0000'});
        if (StringUtils.isEmpty(matchingText)) {
            return;
        }
        if (!strings.containsItem(matchingText)) {
            strings.addItem(matchingText);
        }
    }

    @Override
    public void visitDrawables(GroupDrawable data) {
        if (data == null) {
            return;
        }
        Iterator iterator = data.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                DwfWhipDrawable currentDrawable = (DwfWhipDrawable) iterator.next();
                currentDrawable.a(this);
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
