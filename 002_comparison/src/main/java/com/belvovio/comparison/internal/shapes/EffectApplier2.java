/*
 * Passes text locks between a lockable picture and a PictureLocks extension list through
 * LockCopier: applyEffects copies them in and does nothing on a null list, while applyEffect saves
 * them out and needs a LockablePictureImpl, since it casts.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.PictureLocks;

class EffectApplier2 {
    public static void applyEffects(LockablePicture lockablePicture, PictureLocks extensionList) {
        if (extensionList == null) return;
        LockCopier.copyTextLocks(lockablePicture, extensionList);
    }

    public static void applyEffect(LockablePicture lockablePicture,
                                   PictureLocks.ExtensionListFactory lockingExtensionListFactory) {
        LockCopier.saveTextLocks((LockablePictureImpl) lockablePicture, lockingExtensionListFactory);
    }
}
