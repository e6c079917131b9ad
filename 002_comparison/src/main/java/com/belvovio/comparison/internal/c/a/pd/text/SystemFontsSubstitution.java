/*
 * Supplies a lazily resolved default font. On first use, getDefaultFont asks FontRepository for
 * Times New Roman; if that lookup throws FontNotFoundException, it logs the exception and uses
 * Arial. The result is cached for every later call.
 */
package com.belvovio.comparison.internal.c.a.pd.text;

import com.belvovio.comparison.internal.c.a.pd.Font;
import com.belvovio.comparison.internal.c.a.pd.FontRepository;
import com.belvovio.comparison.internal.c.a.pd.exceptions.FontNotFoundException;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class SystemFontsSubstitution extends FontSubstitution {
    private static final Logger logger = Logger.getLogger(SystemFontsSubstitution.class.getName());

    private int fontCategories;
    /**
     * volatile, so a thread that reads a non-null value outside the lock also sees the Font
     * assigned under it.
     */
    private volatile Font defaultFont;
    private Object lock = new Object();

    public int getFontCategories() {
        return fontCategories;
    }

    static {
        // Records are not passed to parent handlers, so the fallback message appears only on
        // handlers attached to this logger.
        logger.setUseParentHandlers(false);
    }

    public Font getDefaultFont() {
        if (defaultFont == null) {
            synchronized (lock) {
                if (defaultFont == null) {
                    try {
                        defaultFont = FontRepository.findFont("Times New Roman");
                    } catch (FontNotFoundException e) {
                        logger.log(Level.INFO, "Exception occur", e);
                        defaultFont = FontRepository.findFont("Arial");
                    }
                }
            }
        }
        return defaultFont;
    }
}
