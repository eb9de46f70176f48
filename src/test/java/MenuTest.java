/*
 * Drives the menu of one game started once at the menu: moving the choice with UP and DOWN, the
 * colour that marks the chosen entry, and each entry whose screen FIRE opens and FIRE closes. RED
 * marks the chosen entry and YELLOW the others.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest
{
  static final int RED = 0xf30a14;
  static final int YELLOW = 0xffcc00;
  static AntiTerroristUnit game;

  @BeforeClass
  public static void start()
  {
    game = Phone.startAtMenu();
  }

  @Test
  public void sevenEntriesTheChosenInRedWrappingBothWays()
  {
    // From entry 1, UP wraps to 7 and DOWN from 7 back to 1; one string is drawn for each of the
    // seven entries.
    Phone.select(1);
    Phone.press(Canvas.UP);
    assertEquals(7, game.menuEntry);
    Phone.Frame menu = Phone.frame();
    assertEquals(7, menu.texts.size());
    assertEquals(RED, menu.colourOf("Exit"));
    assertEquals(YELLOW, menu.colourOf("Start2play"));
    Phone.press(Canvas.DOWN);
    assertEquals(1, game.menuEntry);
    assertEquals(RED, Phone.frame().colourOf("Start2play"));
    Phone.press(Canvas.DOWN);
    assertEquals(RED, Phone.frame().colourOf("Game2play"));
  }

  /** FIRE on the given entry shows its screen with the text line; FIRE again goes back. */
  static void opensAndReturns(int entry, String line)
  {
    Phone.select(entry);
    Phone.press(Canvas.FIRE);
    // Any screen other than 2 counts as the entry's own screen, and the line must then be drawn on
    // it.
    Phone.waitFor(() -> game.screen != 2);
    assertTrue(Phone.frame().shows(line));
    Phone.press(Canvas.FIRE);
    Phone.waitFor(() -> game.screen == 2);
    assertTrue(Phone.frame().shows("Start2play"));
  }

  @Test
  public void game2playTellsTheStory()
  {
    // Each test leaves the menu showing again, so the tests can run in any order on the shared
    // game.
    opensAndReturns(2, "the force and you are now called ");
  }

  @Test
  public void how2playTellsTheKeys()
  {
    opensAndReturns(3, "7 to Reload the gun.");
  }

  @Test
  public void topScoreShowsZeroKillsOnAFirstRun()
  {
    opensAndReturns(5, "0 Kills");
  }

  @Test
  public void aboutNamesTheStudio()
  {
    opensAndReturns(6, "Copyright \u00a9 Sample Studio Ltd.");
  }
}
