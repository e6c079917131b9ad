package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.hw.I;

class RgbColor
{
  public I color = new I();
  
  RgbColor(int red, int green, int blue)
  {
    I.ad(red, green, blue).a(color);
  }
  
  RgbColor(float gray)
  {
    // Scaling by 255 and adding 0.5 before truncation rounds to nearest, so gray 0.5 gives 128 for
    // each channel.
    I.ad((int)(gray * 255.0F + 0.5D), (int)(gray * 255.0F + 0.5D), (int)(gray * 255.0F + 0.5D)).a(color);
  }
  
  RgbColor(I source)
  {
    source.a(color);
  }
  
  final int red()
  {
    // Masking with 0xFF keeps each channel in the range 0 to 255.
    return color.m14() & 0xFF;
  }
  
  final int green()
  {
    return color.m15() & 0xFF;
  }
  
  final int blue()
  {
    return color.m16() & 0xFF;
  }
}
