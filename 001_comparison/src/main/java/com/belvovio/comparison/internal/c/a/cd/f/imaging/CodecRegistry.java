/*
 * Runs one registrar's registration routine, chosen by a digit from 0 to 7 in case order. 0 runs
 * CadRendererRegistrar.registerAll, 5 runs ImageHandlerRegistrar.registerHandlers, and so on.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

public final class CodecRegistry {
   
   public static void initialize(int digitVal)
   {
        // There is no default branch, so any other value, negatives included, returns without
        // registering anything.
        switch (digitVal)
        {
            case 0:
                CadRendererRegistrar.registerAll();
                break;
            case 1:
                LoaderRegistrar.registerAll();
                break;
            case 2:
                DrawContextRegistrar.registerAll();
                break;
            case 3:
                ExporterRegistrar.registerAll();
                break;
            case 4:
                EstimatorRegistrar.registerAll();
                break;
            case 5:
                ImageHandlerRegistrar.registerHandlers();
                break;
            case 6:
                ConverterRegistrar.registerAll();
                break;
            case 7:
                OptionsRegistrar.registerAll();
                break;
        }
    }
}
