/*
 * Derives a one-flag settings object from an image. createSettings marks it enabled when the image
 * casts to CmykImage and that image reports a CMYK profile, and leaves it disabled otherwise. The
 * nested Settings class is a small value holder whose copy, Clone and equality methods all work
 * from that single flag.
 */
package com.belvovio.comparison.internal.imaging.formats;

import com.belvovio.comparison.internal.imaging.core.cmyk.CmykImage;
import com.belvovio.comparison.internal.imaging.core.common.DataObject;
import com.belvovio.comparison.internal.imaging.core.common.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public final class ImageSettings
{
    private ImageSettings()
    {
    }

    public static ImageSettings.Settings createSettings(Image image)
    {
        ImageSettings.Settings settings = new ImageSettings.Settings();
        CmykImage cmykImage = TypeUtils.castTo(image, CmykImage.class);
        // When the cast gives null, the flag keeps the field's default of false.
        if (cmykImage != null)
        {
            settings.setEnabled(cmykImage.hasCmykProfile());
        }
        return settings;
    }

    static class Settings extends DataObject
    {
        public boolean getEnabled()
        {
            return this.enabled;
        }

        public void setEnabled(boolean value)
        {
            this.enabled = value;
        }

        private boolean enabled;

        /**
         * Copies only the flag into an existing instance; copy and CloneTo both build on this.
         */
        public void copyTo(ImageSettings.Settings target)
        {
            target.enabled = this.enabled;
        }

        public ImageSettings.Settings copy()
        {
            ImageSettings.Settings result = new ImageSettings.Settings();
            this.copyTo(result);
            return result;
        }

        private boolean hasSameState(ImageSettings.Settings other)
        {
            return other.enabled == this.enabled;
        }

        @Override
        public boolean equals(Object obj)
        {
            // Null is never equal and the same reference always is; any other Settings is equal
            // when its flag matches.
            if (ObjectUtils.referenceEquals((ImageSettings.Settings)null, obj))
            {
                return false;
            }
            else if (ObjectUtils.referenceEquals((ImageSettings.Settings)this, obj))
            {
                return true;
            }
            else
            {
                return !(obj instanceof ImageSettings.Settings) ? false : this.hasSameState((ImageSettings.Settings)obj);
            }
        }

        @Override
        public int hashCode()
        {
            return super.hashCode();
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        @Override
        public void CloneTo(Object obj)
        {
            // An argument that is not a Settings makes the cast throw ClassCastException.
            copyTo((ImageSettings.Settings)obj);
        }

        Settings()
        {
        }
    }
}
