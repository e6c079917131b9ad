/*
 * Maps the six CSS system font keywords (caption, icon, menu, message-box, small-caption and
 * status-bar) to platform font values from SystemFonts. Each entry is a Lazy around a supplier, so
 * the constructor only registers suppliers and calls no SystemFonts getter itself. Callers check a
 * keyword with hasFont before fetching it with getFont.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.delegates.Lazy;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.delegates.ValueSupplier;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.drawing.FontValue;
import com.belvovio.comparison.internal.shaded.vendor.html.engine.system.lang.drawing.SystemFonts;

public class SystemFontRegistry {
    private KeywordMap<Lazy<FontValue>> systemFonts = new KeywordMap<>(Lazy.class);

    public SystemFontRegistry() {
        // invoke is the ValueSupplier entry point. It simply forwards to create, widening the
        // FontValue to Object.
        systemFonts.put("caption", new Lazy<>(new ValueSupplier() {
            public FontValue create() {
                return SystemFonts.getCaption();
            }

            @Override
            public Object invoke() {
                return create();
            }
        }));
        systemFonts.put("icon", new Lazy<>(new ValueSupplier() {
            public FontValue create() {
                return SystemFonts.getIcon();
            }

            @Override
            public Object invoke() {
                return create();
            }
        }));
        systemFonts.put("menu", new Lazy<>(new ValueSupplier() {
            public FontValue create() {
                return SystemFonts.getMenu();
            }

            @Override
            public Object invoke() {
                return create();
            }
        }));
        systemFonts.put("message-box", new Lazy<>(new ValueSupplier() {
            public FontValue create() {
                return SystemFonts.getMessageBox();
            }

            @Override
            public Object invoke() {
                return create();
            }
        }));
        systemFonts.put("small-caption", new Lazy<>(new ValueSupplier() {
            public FontValue create() {
                return SystemFonts.getSmallCaption();
            }

            @Override
            public Object invoke() {
                return create();
            }
        }));
        systemFonts.put("status-bar", new Lazy<>(new ValueSupplier() {
            public FontValue create() {
                return SystemFonts.getStatusBar();
            }

            @Override
            public Object invoke() {
                return create();
            }
        }));
    }

    public boolean hasFont(String name) {
        // Returns true only for keys the constructor registered.
        return systemFonts.containsKey(name);
    }

    public FontValue getFont(String name) {
        // Looks the entry up and unwraps it without a null check, so a name for which hasFont is
        // false must not reach this call.
        return systemFonts.get(name).getValue();
    }
}
