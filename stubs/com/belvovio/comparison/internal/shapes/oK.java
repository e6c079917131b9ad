// Stand-in for the presentation engine's enumeration of the dash style of a line (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

public final class oK extends EngineEnum {
    static {
        register(oK.class, -1, "NotDefined", "Solid", "Dot", "Dash", "LargeDash", "DashDot", "LargeDashDot", "LargeDashDotDot", "SystemDash", "SystemDot", "SystemDashDot", "SystemDashDotDot", "Custom");
    }

    private oK() {
    }
}
