/*
 * Stand-in for the Nokia UI API's tone player, a device that is not rebuilt here: it takes the tone
 * and lets the game's calls run, silent.
 */
package com.nokia.mid.sound;

public class Sound
{
  public static final int FORMAT_TONE = 1;

  public Sound(byte[] data, int type)
  {}

  public void play(int loop)
  {}

  public void stop()
  {}
}
