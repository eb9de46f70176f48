/*
 * Stand-in for the Nokia UI API's FullCanvas, which no reachable registry serves. Written from the
 * game's calls: a Canvas that takes the whole screen, and the soft key codes that its key handlers
 * compare with (MicroEmulator's soft buttons send -6 and -7).
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
  public static final int KEY_SOFTKEY1 = -6;
  public static final int KEY_SOFTKEY2 = -7;

  protected FullCanvas()
  {
    // full screen from the start: subclasses read getWidth and getHeight in their constructors
    setFullScreenMode(true);
  }
}
