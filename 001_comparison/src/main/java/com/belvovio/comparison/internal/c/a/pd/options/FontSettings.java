/*
 * Holds font-substitution options with fixed defaults: substitution off, a standard font used when
 * a font is missing, and only the first match replaced. It also owns a change event whose internal
 * handler forwards each notification to every registered handler.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.c.a.pd.internal.runtime.EventSource;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventArgs;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventHandler;

public final class FontSettings {

    /**
     * The anonymous subclass's initializer stores the forwarding handler into the outer
     * changeHandler field. That field has no initializer of its own, so the value set here during
     * construction stays in place.
     */
    final EventSource<EventHandler> changeEvent = new EventSource<EventHandler>() {{
        changeHandler = new EventHandler() {

            @Override
            public void handle(Object sender, EventArgs e) {
                for (EventHandler eventHandler : handlers) {
                    eventHandler.handle(sender, e);
                }
            }
        };
    }};
    private EventHandler changeHandler;
    private boolean enabled;
    private MissingFontAction missingFontAction;
    private ReplaceMode replaceMode;

    public FontSettings() {
        enabled = false;
        missingFontAction = MissingFontAction.UseStandardFont;
        replaceMode = ReplaceMode.ReplaceFirst;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public MissingFontAction getMissingFontAction() {
        return missingFontAction;
    }

    public ReplaceMode getReplaceMode() {
        return replaceMode;
    }

    /**
     * Each constant carries a fixed integer code, 0 to 2 in declaration order.
     */
    public enum MissingFontAction {
        ThrowException(0),
        UseStandardFont(1),
        ReplaceAnyway(2);

        private final int code;

        MissingFontAction(int val) {
            code = val;
        }
    }

    public enum ReplaceMode {
        ReplaceFirst(0),
        ReplaceAll(1);

        private final int code;

        ReplaceMode(int val) {
            code = val;
        }
    }

}
