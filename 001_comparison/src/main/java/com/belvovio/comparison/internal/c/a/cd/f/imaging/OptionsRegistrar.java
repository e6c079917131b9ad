/*
 * Registers two options factories with OptionsRegistry; because the lookup scans newest first,
 * CadR2018OptionsFactory, added second, is checked first for any format that both factories list.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.c.a.cd.f.cadexport.DxfCadR11OptionsFactory;

@TypeMarker
public class OptionsRegistrar {
    static void registerAll() {
        OptionsRegistry.register(new DxfCadR11OptionsFactory());
        OptionsRegistry.register(new com.belvovio.comparison.internal.c.a.cd.f.cadexport.CadR2018OptionsFactory());
    }
}
