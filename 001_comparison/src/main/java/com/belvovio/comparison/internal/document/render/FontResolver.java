package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.FontFamilyValidator;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.StyleRegistry;
import com.belvovio.comparison.internal.document.render.core.fonts.FontTableEntry;
import com.belvovio.comparison.internal.document.render.core.fonts.SystemFontRegistry;
import com.belvovio.comparison.internal.document.render.core.imaging.GenericFamily;
import com.belvovio.comparison.internal.document.render.core.util.StringHelper;
import com.belvovio.comparison.internal.fontcache.AbstractFontCache;
import com.belvovio.comparison.internal.fontcache.DefaultFontCache;

import java.awt.Font;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * Resolves fonts from a main font cache, with a system font cache as fallback. Lookups by face and
 * style call a getTTFont method found by reflection on each cache's class.
 */
class FontResolver {
    private Method ttFontMethod;
    private Method systemTtFontMethod;
    private String lastResortFontName;
    private final AbstractFontCache fontsSubsystem;
    private final AbstractFontCache systemFontsSubsystem;

    public static final FontResolver createDefault() {
        return new FontResolver(DefaultFontCache.getDefault(), StyleRegistry.getPrimaryFactory());
    }

    /**
     * Initializes the resolver with the given font subsystem and system font
     * subsystem.
     *
     * @param fonts        the main font subsystem
     * @param systemFonts  the fallback subsystem for system fonts; its default font must be set
     */
    public FontResolver(AbstractFontCache fonts, AbstractFontCache systemFonts) {
        // Both caches are required. The system cache must also have a default font, because
        // findFont reads that default font's name without a null check.
        this.fontsSubsystem = fonts;
        if (this.fontsSubsystem == null) {
            throw new IllegalArgumentException("fontsSubsystem is null");
        } else {
            this.systemFontsSubsystem = systemFonts;
            if (this.systemFontsSubsystem == null) {
                throw new IllegalArgumentException("systemFontsSubsystem is null");
            } else {
                if (this.getSystemFontsSubsystem().getDefaultFont() == null) {
                    throw new IllegalArgumentException("DefaultFont for SystemFontsSubsystem object must be set");
                }

                // Both lookup methods are resolved once here. Construction throws RuntimeException
                // if either class hierarchy lacks getTTFont(String, int).
                this.ttFontMethod = findTtFontMethod(this.getFontsSubsystem());
                this.systemTtFontMethod = findTtFontMethod(this.getSystemFontsSubsystem());
            }
        }
    }

    /**
     * The subsystem used for resolving fonts.
     */
    public final AbstractFontCache getFontsSubsystem() {
        return this.fontsSubsystem;
    }

    /**
     * The subsystem for resolving system fallback fonts.
     */
    public final AbstractFontCache getSystemFontsSubsystem() {
        return this.systemFontsSubsystem;
    }


    /**
     * Finds a font by family name, falling back to the system font subsystem.
     * If the resolved font is a generic family, it is looked up again in the
     * system font subsystem by its family name.
     *
     * @param fontFamily the font family name
     * @param fontSize   the font size
     * @param fontStyle  the font style flags
     * @param unit       the measurement unit
     * @return metrics for the resolved font
     */
    public final TextMetrics resolveFont(String fontFamily, float fontSize, int fontStyle, int unit) {
        // The system cache is asked only when the main cache returns null.
        Font font = this.getFontsSubsystem().getFont(fontFamily);
        if (font == null) {
            font = this.getSystemFontsSubsystem().getFont(fontFamily);
        }

        // A generic family is replaced by the system cache's font for that family name.
        if (FontFamilyValidator.isGenericFamily(font)) {
            font = this.getSystemFontsSubsystem().getFont(font.getFamily());
        }

        return new TextMetrics(font, fontSize, fontStyle, unit);
    }

    /**
     * Resolves a font using unit 0.
     *
     * @return metrics for the resolved font
     */
    public final TextMetrics resolveFontPlain(String fontFamily, float fontSize, int fontStyle) {
        return this.resolveFont(fontFamily, fontSize, fontStyle, 0);
    }

    /**
     * Finds a font by face name and style using fallback logic across available
     * font subsystems. If no font is found, the default fonts and finally the
     * last resort font of the system font subsystem are tried.
     *
     * @param fontFace  the name or family of the font to find
     * @param unitsType the style flags (bold, italic, etc.)
     * @return the resolved font table entry
     */
    public final FontTableEntry findFont(String fontFace, int unitsType) {
        // The fallback order is: main cache by face, system cache by face, the main cache's
        // default font, the system cache's default font, then the last resort name. Any exception,
        // including a missing last resort field, ends in the registry fallback for the style.
        try {
            FontTableEntry font = this.findFontInFontsSubsystem(fontFace, unitsType);
            if (font != null) {
                // A main-cache font with the same face and style is returned at once; otherwise it
                // is weighed against the system cache result.
                if (Objects.equals(font.getFaceName(), fontFace) && font.getStyle() == unitsType) {
                    return font;
                }

                FontTableEntry systemFont = this.findFontInSystemFonts(fontFace, unitsType);
                if (systemFont != null) {
                    // A system font with the requested face is used, unless its style differs and
                    // the main font also has the requested face.
                    if (Objects.equals(systemFont.getFaceName(), fontFace)) {
                        if (systemFont.getStyle() != unitsType && Objects.equals(font.getFaceName(), fontFace)) {
                            return font;
                        }

                        return systemFont;
                    }

                    // A system font with a different face wins only when the main font misses both
                    // face and style and the system font has the requested style.
                    if (!Objects.equals(font.getFaceName(), fontFace) && font.getStyle() != unitsType && systemFont.getStyle() == unitsType) {
                        return systemFont;
                    }

                    return font;
                }

                // With no system candidate, the partial main-cache match is kept.
                return font;
            }

            font = this.findFontInSystemFonts(fontFace, unitsType);
            if (font != null) {
                return font;
            }

            if (this.getFontsSubsystem().getDefaultFont() != null) {
                font = this.findFontInFontsSubsystem(this.getFontsSubsystem().getDefaultFont().getName(), unitsType);
                if (font != null) {
                    return font;
                }
            }

            font = this.findFontInSystemFonts(this.getSystemFontsSubsystem().getDefaultFont().getName(), unitsType);
            if (font != null) {
                return font;
            }

            return this.findFontInSystemFonts(this.getLastResortFontName(), unitsType);
        } catch (Exception exc) {
            // This also catches the RuntimeException wrappers thrown by the reflective lookups.
            return SystemFontRegistry.getInstance().getFallbackFont(unitsType);
        }
    }

    public final FontTableEntry findFontForRun(GenericFamily family, int style) {
        return this.findFont(family.getName(), style);
    }

    /**
     * The name is read by reflection from a LastResortFontName field anywhere in the system
     * cache's class chain, then cached. A null or empty value is read again on the next call.
     */
    public String getLastResortFontName() {
        if (!StringHelper.isNullOrEmpty(this.lastResortFontName)) {
            return this.lastResortFontName;
        }
        Class svcType = this.getSystemFontsSubsystem().getClass();

        while(svcType != null) {
            try {
                Field field = svcType.getDeclaredField("LastResortFontName");
                field.setAccessible(true);
                this.lastResortFontName = (String) field.get(this.getSystemFontsSubsystem());
                return this.lastResortFontName;
            } catch (NoSuchFieldException | IllegalAccessException exc) {
                svcType = svcType.getSuperclass();
            }
        }

        // Reached only when no class in the chain declares a readable field of that name.
        throw new RuntimeException("Unable to initialize DocumentContext");
    }

    /**
     * Walks the declared methods up the superclass chain, so a non-public getTTFont in a base
     * class is found; setAccessible makes it callable.
     */
    private static Method findTtFontMethod(AbstractFontCache service) {
        if (service == null) {
            return null;
        } else {
            Class svcType = service.getClass();

            while(svcType != null) {
                try {
                    Method method = svcType.getDeclaredMethod("getTTFont", String.class, Integer.TYPE);
                    method.setAccessible(true);
                    return method;
                } catch (NoSuchMethodException exc) {
                    svcType = svcType.getSuperclass();
                }
            }

            throw new RuntimeException("Unable to initialize DocumentContext");
        }
    }

    /**
     * Checked reflection exceptions are wrapped as RuntimeException, which findFont turns into the
     * registry fallback.
     */
    private FontTableEntry findFontInFontsSubsystem(String fontFaceName, int unitsType) {
        try {
            return (FontTableEntry)this.ttFontMethod.invoke(this.getFontsSubsystem(), fontFaceName, unitsType);
        } catch (IllegalAccessException exc) {
            throw new RuntimeException(exc);
        } catch (InvocationTargetException exc) {
            throw new RuntimeException(exc);
        }
    }

    private FontTableEntry findFontInSystemFonts(String fontFaceName, int unitsType) {
        try {
            return (FontTableEntry)this.systemTtFontMethod.invoke(this.getSystemFontsSubsystem(), fontFaceName, unitsType);
        } catch (IllegalAccessException exc) {
            throw new RuntimeException(exc);
        } catch (InvocationTargetException exc) {
            throw new RuntimeException(exc);
        }
    }
}
