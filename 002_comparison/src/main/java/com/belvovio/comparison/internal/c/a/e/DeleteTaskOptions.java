/*
 * Registers a FlaggedEnum, not a SimpleEnum, with two constants valued 0 and 1. Their names come
 * from StringDecoder, and the type is marked deprecated.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
* Provides values to control task deletion properties
*/
@Deprecated
public final class DeleteTaskOptions extends com.belvovio.comparison.internal.c.a.e.system.Enum {

  static {
    register(new FlaggedEnum(DeleteTaskOptions.class, Integer.class) {

      {
        addConstant(StringDecoder.decode(new byte[]{}), 0L);
        addConstant(StringDecoder.decode(new byte[]{}), 1L);
      }
    });
  }

  private DeleteTaskOptions() {
  }

}
