/*
 * Stand-in for the Nokia UI API's tone player, a device that is not rebuilt here: it keeps the tone
 * and lets the game's calls run, silent.
 */
package com.nokia.mid.sound;

public class Sound
{
  public static final int FORMAT_TONE = 1;

  private final byte[] data;

  public Sound(byte[] data, int type)
  {
    this.data = data;
  }

  public void play(int loop)
  {}

  public void stop()
  {}
}
