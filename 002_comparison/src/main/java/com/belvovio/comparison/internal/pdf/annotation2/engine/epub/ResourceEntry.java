package com.belvovio.comparison.internal.pdf.annotation2.engine.epub;

import com.belvovio.comparison.internal.pdf.annotation2.engine.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.FileSpec;
import com.belvovio.comparison.internal.pdf.annotation2.engine.runtime.FontStyleSet;

/**
 * Элемент дерева ресурсов epub: имя и поток с содержимым
 */
public class ResourceEntry extends ClearStateOp {
    private FileSpec stream = null;

    /**
     * Returns the Stream field
     */
    public FileSpec getStream() {
        return stream;
    }

    /**
     * Assigns the Stream field
     */
    public void setStream(FileSpec value) {
        stream = value;
    }

    /**
     * resolvePath depends on this order: index 0 is "..", which climbs to the parent, and index 1
     * is ".", which stays put.
     */
    private static final FontStyleSet dotNames = new FontStyleSet("..", ".");

    /**
     * Конструктор
     */
    public ResourceEntry(String displayName, ResourceEntry parent) {
        // The new entry is not added to the parent's children here; resolvePath does that itself.
        super();
        this.setName(displayName);
        this.setParent(parent);
    }

    /**
     * Находит элемент по относительному пути, создавая недостающие
     */
    public ResourceEntry resolvePath(String path) {
        // Both separator styles are accepted, so "a\\b" and "a/b" resolve alike. For example,
        // "../img/a.png" from a "text" entry climbs to the parent, then enters or creates "img",
        // then "a.png".
        String[] levels = StringUtils.split(path, new char[]{'\\', '/'}, (short) 1);
        // A path with no segments yields null rather than this entry.
        if (levels.length == 0) {
            return (null);
        }
        ClearStateOp rez = this;
        // проходим по всем частям пути
        for (int i = 0; i < levels.length && rez != null; i++) {
            switch (dotNames.indexOf(levels[i])) {
                case (0): // ..
                    rez = rez.getParent();
                    break;
                case (1): // .
                    break;
                default: // имя папки
                    ClearStateOp ne = rez.findChild(levels[i]);
                    // если элемента с таким именем не существует, то создадим его
                    if (ne == null) {
                        // The cast assumes every node reached from a ResourceEntry is itself a
                        // ResourceEntry.
                        ne = new ResourceEntry(levels[i], (ResourceEntry) rez);
                        rez.getChildren().addItem(ne);
                    }

                    rez = ne;
                    break;
            }
        }
        return ((ResourceEntry) rez);
    }
}
