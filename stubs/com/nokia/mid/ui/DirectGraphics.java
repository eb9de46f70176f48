/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no reachable registry serves. Written from
 * the game's calls: an image drawn flipped or turned, the anchor applying to the result.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics
{
  int FLIP_HORIZONTAL = 1;
  // turns count counter-clockwise, so 270 is a quarter turn clockwise
  int ROTATE_270 = 270;

  void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
