/*
 * An OpcPackage that sorts presentation parts as they load. loadParts passes each part to
 * registerPart, which files it by content type into the slide master, slide layout, drawing, theme
 * and image lists or into single-part fields. It then settles the theme: with no themed parts it
 * looks for a part at a fixed path, and with several it moves a non-variant one to the front.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.a.a.PartIterable;
import com.belvovio.comparison.internal.c.a.s.c.M.LoadModes;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.kC.ImageResource;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class PresentationRelationships extends OpcPackage {
    private ItemList<PackagePart2> slideLayouts = new ItemList<PackagePart2>();
    public final PackagePart2[] getSlideLayouts() {
        return slideLayouts.toArray(new PackagePart2[0]);
    }

    private ItemList<PackagePart2> slideMasters = new ItemList<PackagePart2>();

    private ItemList<PackagePart2> images = new ItemList<PackagePart2>();
    private ItemList<PackagePart2> drawings = new ItemList<PackagePart2>();

    private ItemList<PackagePart2> themes = new ItemList<PackagePart2>();
    /**
     * Returns the list field itself, so any change a caller makes is seen by this package.
     */
    public final ItemList<PackagePart2> getThemes() {
        return themes;
    }

    /**
     * Set only by loadParts, and only when no part was registered as a theme; otherwise it stays
     * null.
     */
    private PackagePart2 theme;
    public final PackagePart2 getTheme() {
        return theme;
    }

    private PackagePart2 presentationPart;
    public final PackagePart2 getPresentationPart() {
        return presentationPart;
    }

    private PackagePart2 documentPropertiesPart;
    public final PackagePart2 getDocumentPropertiesPart() {
        return documentPropertiesPart;
    }

    public PresentationRelationships() {
        initialize();
    }

    public PresentationRelationships(ImageResource stream, boolean closeStream) {
        loadPartWithFlag(stream, closeStream, LoadModes.DEFAULT);
    }

    @Override
    public void loadParts(PartIterable<PackagePart2> parts) {
        // Every part is registered first, so the theme list is complete before the fallback and
        // the reordering below read it.
        Iterator<PackagePart2> it = parts.getIterator();
        try {
            while (it.hasNext()) {
                PackagePart2 part = it.next();
                registerPart(part);
            }

        } finally {
            if (TypeChecks.canCast(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }

        if (themes.size() == 0) {
            // This scan takes a second iterator from the same parts, so it relies on the iterable
            // allowing repeated iteration.
            Iterator<PackagePart2> for_itr = parts.getIterator();
            try {
                while (for_itr.hasNext()) {
                    PackagePart2 part = for_itr.next();
                    // The name must match exactly; the first matching part wins and the loop
                    // stops.
                    if ("/theme/theme/theme1.xml".equals(part.getPartName())) {
                        theme = part;
                        break;
                    }
                }

            } finally {
                if (TypeChecks.canCast(for_itr, Disposable.class)) {
                    ((Disposable)for_itr).dispose();
                }
            }
        }

        // Move the first entry whose name does not match "variant" to the front
        else if (themes.size() > 1) {
            // Example: for [variant1, t2, variant3], at i=1 t2 is inserted at 0, giving [t2,
            // variant1, t2, variant3], and removeAt(2) drops the old copy. At i=0 the insert and
            // the remove cancel out.
            for (int i = 0; i < themes.size(); i++) {
                if (StringUtil.contains((themes.get_Item(i)).getPartName(), "variant") == false) {
                    themes.insertItem(0, themes.get_Item(i));
                    themes.removeAt(i + 1);

                    break;
                }
            }
        }
    }

    @Override
    public void registerPart(PackagePart2 part) {
        if (TypeChecks.isInstanceOf(part.getContentType(), PresentationNamespacePart.class)) {
            // The index is the position of the content-type string in slidePartKinds: 0 slide
            // master, 1 slide layout, 2 drawing; any other result files nothing.
            switch (slidePartKinds.indexOf(part.getContentType().getContentType())) {
                case 0:
                    slideMasters.addItem(part);
                    break;
                case 1:
                    slideLayouts.addItem(part);
                    break;
                case 2:
                    drawings.addItem(part);
                    break;

                default:
                    break;

            }
            // This is checked apart from the switch, so one part can land in both a slide list and
            // the theme list.
            if (TypeChecks.isInstanceOf(part.getContentType(), ThemeCarrier.class)) {
                themes.addItem(part);
            }
        } else if (TypeChecks.isInstanceOf(part.getContentType(), ImagePart.class)) {
            images.addItem(part);
        } else if (TypeChecks.isInstanceOf(part.getContentType(), VbaProjectPart.class)) {
            presentationPart = part;
        } else if (TypeChecks.isInstanceOf(part.getContentType(), VbaProjectSignaturePart.class)) {
            documentPropertiesPart = part;
        } else if (part.getContentType() == null) {
            part.setContentType(new UnknownPart());
        }
    }

    private static final NameIndex slidePartKinds = new NameIndex(new String[]{"application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml", "application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml", "application/vnd.openxmlformats-officedocument.vmlDrawing"});

}
