/*
 * Follows a fresh start: loading screen 0 with its bar filling, title screen 1 playing the intro
 * tone once, and FIRE after introStep reaches 5 opening the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest
{
  @Test
  public void loadingBarFillsThenTitlePlaysTheIntroToneAndFireOpensTheMenu()
  {
    AntiTerroristUnit game = Phone.start();
    Phone.Tone intro = new Phone.Tone();
    // The tone is set right after start, before the title screen, so the intro's single play is
    // counted.
    game.intros = intro;
    Phone.waitFor(() -> Phone.current() == game.intro);
    assertEquals(0, game.screen);
    Phone.waitFor(() -> game.count >= 3);
    Phone.Frame loading = Phone.frame();
    // the black fill grows over the red bar: black at its left end, red beyond the fill
    assertEquals(0x000000, loading.pixel(40, 165));
    assertEquals(0xff0000, loading.pixel(142, 165));

    Phone.waitFor(() -> game.screen == 1);
    assertEquals(1, intro.plays);
    Phone.waitFor(() -> game.introStep == 5);
    Phone.press(Canvas.FIRE);
    Phone.waitFor(() -> game.screen == 2);
    assertTrue(Phone.frame().shows("Start2play"));
  }
}
