/*
 * Checks that level 1 starts the same from the first menu and from Play Again after a game over:
 * level 1, five lives, six bullets, a centred crosshair and no kills.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class NewGameTest
{
  static AntiTerroristUnit game;

  static void assertFreshLevelOne()
  {
    Phone.waitFor(() -> Phone.current() == game.gameCanvas);
    assertEquals(1, game.level);
    assertEquals(5, game.livesremained);
    assertEquals(6, game.bullets);
    assertEquals(game.w / 2, game.aim.x);
    assertEquals(game.h / 2, game.aim.y);
    assertTrue(Phone.frame().shows("Kills : 0"));
  }

  @Test
  public void start2playAndPlayAgainAfterAGameOverOpenLevelOneAfresh()
  {
    game = Phone.startAtMenu();
    Phone.press(Canvas.FIRE);
    assertFreshLevelOne();

    // UP moves the crosshair, FIRE spends a bullet, and score and lives are then changed, so the
    // second check shows that each is reset.
    Phone.press(Canvas.UP);
    Phone.press(Canvas.FIRE);
    Phone.run(() ->
    {
      game.score = 9;
      game.livesremained = 2;
      game.End();
    });
    Phone.press(Canvas.FIRE);
    Phone.waitFor(() -> game.screen == 2);
    assertSame(game.intro, Phone.current());
    assertTrue(Phone.frame().shows("Play Again"));
    Phone.press(Canvas.FIRE);
    assertFreshLevelOne();
  }
}
