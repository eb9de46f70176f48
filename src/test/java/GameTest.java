/*
 * Plays one game instance, started once at the menu, through emulator key events, and checks its
 * state fields, drawn strings and pixels. Before each test, Phone.newGame ends the game and starts
 * a new one through the game-over and Play Again screens. Every terrorist slot's show and chance
 * flags are then cleared, so only slots a test stands up with Phone.stand can act. The helpers
 * nextLevel, shootAStandingTerrorist and blastTwoAtTheDrum build shared scenes. Field writes go
 * through Phone.run, which queues them on the event thread between the game's own updates and
 * paints.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import com.nokia.mid.ui.FullCanvas;

import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest
{
  static final int RED = 0xff0000;
  /**
   * The quotes the level test expects nextLevel to read from an intermission; each one drawn must
   * be among these and must differ from the one before it.
   */
  static final List<String> LINES = Arrays.asList("I love the way you Reload!", "The party isn't over baby!",
      "Hotshot I'll be gunning for ", "I promise you a backrub");
  /**
   * Shared by every test in the class, because start launches the emulator only once.
   */
  static AntiTerroristUnit game;

  @BeforeClass
  public static void start()
  {
    game = Phone.startAtMenu();
  }

  /** A new game, in which no terrorist may appear by chance. */
  @Before
  public void newGame()
  {
    Phone.newGame();
    Phone.run(() ->
    {
      // Covers slots 0 to 14, so a slot left on show by the previous test is hidden as well as
      // kept from appearing.
      for (int i = 0; i < 15; i++)
      {
        game.ter[i].sflag = false;
        game.ter[i].chance = false;
      }
    });
  }

  /** Kills enough for the intermission, then 0 goes on to the next level. */
  static String nextLevel()
  {
    // Writing 15 into noofkilled is enough for the game's own update to open the intermission,
    // which is detected when slevelcounter becomes 1.
    Phone.run(() -> game.noofkilled = 15);
    Phone.waitFor(() -> game.slevelcounter == 1);
    Phone.Frame intermission = Phone.frame();
    assertTrue(intermission.shows("Press 0 To Continue"));
    Phone.key(Canvas.KEY_NUM0);
    // The frame is captured before 0 is pressed, and the second string drawn on it is taken as the
    // quote.
    return intermission.texts.get(1);
  }

  @Test
  public void upDownMoveTheCrosshairWithinTheScreenAndLeftRightScrollTheRoom()
  {
    // The waits need aim.y to land exactly on 0 and then on game.h; if it never does,
    // Phone.waitFor fails after twenty seconds.
    Phone.hold(Phone.code(Canvas.UP));
    Phone.waitFor(() -> game.aim.y == 0);
    Phone.release(Phone.code(Canvas.UP));
    Phone.hold(Phone.code(Canvas.DOWN));
    Phone.waitFor(() -> game.aim.y == game.h);
    Phone.release(Phone.code(Canvas.DOWN));

    Phone.hold(Phone.code(Canvas.RIGHT));
    Phone.waitFor(() -> game.xscreen1 < -20);
    Phone.release(Phone.code(Canvas.RIGHT));
    // After scrolling right, the second background copy is expected 770 pixels to the right of the
    // first.
    assertEquals(game.xscreen1 + 770, game.xscreen2);
    Phone.hold(Phone.code(Canvas.LEFT));
    Phone.waitFor(() -> game.xscreen1 > 0);
    Phone.release(Phone.code(Canvas.LEFT));
    // After scrolling back left past 0, the copies have traded places, and the second sits 770
    // pixels to the left of the first.
    assertEquals(game.xscreen1 - 770, game.xscreen2);
  }

  /** Aims at the body of slot 2, standing at the start of level 1, and fires. */
  static Phone.Tone shootAStandingTerrorist()
  {
    // The Tone replaces the game's hit sound so that the caller can count its plays; aim.x keeps
    // its centred start value.
    Phone.Tone hit = new Phone.Tone();
    Phone.run(() ->
    {
      game.opponethits = hit;
      game.aim.y = 170;
    });
    Phone.stand(2);
    Phone.press(Canvas.FIRE);
    return hit;
  }

  @Test
  public void fireSpendsABulletAndDropsTheStandingTerroristUnderTheCrosshair()
  {
    Phone.Tone hit = shootAStandingTerrorist();
    // Level 1 starts with six bullets, so one shot leaves 5, and status 0 marks slot 2 as dropped.
    assertEquals(5, game.bullets);
    assertEquals(0, game.ter[2].status);
    assertEquals(1, game.score);
    assertEquals(1, hit.plays);
    assertTrue(Phone.frame().shows("Kills : 1"));
  }

  @Test
  public void soundOffFlipsTheLabelAndStartsNoTone()
  {
    // The left soft key opens the menu, where entry 4 toggles sound: game.sound goes from 0 to 1
    // and the label from Sound(on) to Sound(off).
    Phone.key(FullCanvas.KEY_SOFTKEY1);
    Phone.waitFor(() -> game.screen == 2);
    Phone.select(4);
    assertTrue(Phone.frame().shows("Sound(on)"));
    Phone.press(Canvas.FIRE);
    Phone.waitFor(() -> game.sound == 1);
    assertTrue(Phone.frame().shows("Sound(off)"));
    Phone.select(1);
    Phone.press(Canvas.FIRE);
    Phone.waitFor(() -> Phone.current() == game.gameCanvas);

    // With sound off, a kill still scores, but the hit tone is never played.
    Phone.Tone hit = shootAStandingTerrorist();
    assertEquals(1, game.score);
    assertEquals(0, hit.plays);

    // Sound is switched back on because later tests share this game instance.
    Phone.key(FullCanvas.KEY_SOFTKEY1);
    Phone.waitFor(() -> game.screen == 2);
    Phone.select(4);
    Phone.press(Canvas.FIRE);
    Phone.waitFor(() -> game.sound == 0);
    assertTrue(Phone.frame().shows("Sound(on)"));
  }

  @Test
  public void sevenReloadsSixBulletsOnlyWhenTheGunIsEmpty()
  {
    // One shot first, so that 7 pressed with 5 bullets left is seen not to reload.
    Phone.press(Canvas.FIRE);
    Phone.key(Canvas.KEY_NUM7);
    assertEquals(5, game.bullets);
    for (int i = 0; i < 6; i++)
      Phone.press(Canvas.FIRE);
    assertEquals(0, game.bullets);
    boolean shown = false;
    boolean hidden = false;
    // Over 13 frames, the Reload prompt must be drawn in some and missing from others while the
    // gun is empty.
    for (int i = 0; i < 13; i++)
    {
      if (Phone.frame().shows("Reload ")) shown = true;
      else hidden = true;
    }
    assertTrue(shown && hidden);
    // With the gun empty, 7 now refills it to six.
    Phone.key(Canvas.KEY_NUM7);
    assertEquals(6, game.bullets);
  }

  @Test
  public void shootingTheDrumExplodesItTakesALifeAndKillsTheTerroristsAtIt()
  {
    Phone.run(() ->
    {
      // These scroll and aim values put the first drum under the crosshair, with slot 7 standing
      // at it.
      game.xscreen1 = -500;
      game.xscreen2 = 270;
      game.aim.y = 150;
    });
    Phone.stand(7);
    Phone.frame();
    Phone.press(Canvas.FIRE);
    assertEquals(4, game.livesremained);
    assertEquals(0, game.ter[7].status);
    assertEquals(1, game.score);
    assertEquals(0xff8000, Phone.frame().pixel(75, 135));
    // fcylb1 must come back to -1 before the second shot, and that shot must not take another
    // life.
    Phone.waitFor(() -> game.fcylb1 == -1);
    Phone.press(Canvas.FIRE);
    assertEquals(4, game.livesremained);

    Phone.run(() ->
    {
      // Scrolling to xscreen1 -10 and painting once are expected to set fcylb1 to 0.
      game.xscreen1 = -10;
      game.xscreen2 = 760;
    });
    Phone.frame();
    assertEquals(0, game.fcylb1);
  }

  /** Fires at the first drum with slots 7 and 8 standing at it, at 14 kills in the level. */
  static void blastTwoAtTheDrum(final int score)
  {
    // With 14 kills, the two deaths in the blast make 16, one past fifteen. With a score argument
    // of 59, the total reaches 61, past sixty.
    Phone.run(() ->
    {
      game.xscreen1 = -525;
      game.xscreen2 = 245;
      game.aim.y = 150;
      game.noofkilled = 14;
      game.score = score;
    });
    Phone.stand(7);
    Phone.stand(8);
    Phone.frame();
    Phone.press(Canvas.FIRE);
    assertEquals(16, game.noofkilled);
  }

  @Test
  public void aBlastThatKillsTwoPastTheFifteenthOrSixtiethKillStillEndsTheLevelOrTheGame()
  {
    // The first blast ends level 1, and 0 passes the intermission. The second blast must then open
    // the game-over screen with Good Job! and all 61 kills.
    blastTwoAtTheDrum(0);
    Phone.waitFor(() -> game.slevelcounter == 1);
    Phone.key(Canvas.KEY_NUM0);
    blastTwoAtTheDrum(59);
    Phone.waitFor(() -> Phone.current() == game.gameover);
    Phone.Frame over = Phone.frame();
    assertTrue(over.shows("Good Job!"));
    assertTrue(over.shows("Kills : 61"));
  }

  @Test
  public void theTimerGoesOnTickingThroughTheChangeToTheLabRoom()
  {
    nextLevel();
    nextLevel();
    // the change that 0 makes at the end of level 2, repeated while the timer ticks
    Phone.run(() ->
    {
      // changeto3 runs over and over for a full second on the event thread; afterwards, holding
      // RIGHT must still scroll the room.
      long end = System.currentTimeMillis() + 1000;
      while (System.currentTimeMillis() < end)
        game.changeto3();
    });
    Phone.hold(Phone.code(Canvas.RIGHT));
    Phone.waitFor(() -> game.xscreen1 < 0);
    Phone.release(Phone.code(Canvas.RIGHT));
  }

  @Test
  public void anExplosionThatTakesTheLastLifeEndsTheGameWithoutItsKills()
  {
    nextLevel();
    nextLevel();
    Phone.run(() ->
    {
      // Written as 100 - 779 so that the two copies stand 779 apart; slot 0 stands under aim.y 170
      // with one life left.
      game.xscreen1 = 100 - 779;
      game.xscreen2 = 100;
      game.aim.y = 170;
      game.livesremained = 1;
      game.score = 3;
    });
    Phone.stand(0);
    Phone.press(Canvas.FIRE);
    Phone.waitFor(() -> Phone.current() == game.gameover);
    // Kills stays at 3: the blast's kill is not added when it takes the last life.
    assertTrue(Phone.frame().shows("Kills : 3"));
  }

  @Test
  public void aStandingTerroristShootsBackAndTakesALife()
  {
    // No key is pressed. Slot 2 standing is enough for it to fire, so flashcount rises, one life
    // goes, who names slot 2 and the shot tone plays once. When flashcount falls back to 0, the
    // shooter is hidden.
    Phone.Tone shot = new Phone.Tone();
    Phone.run(() -> game.userhits = shot);
    Phone.stand(2);
    Phone.waitFor(() -> game.flashcount > 0);
    assertEquals(4, game.livesremained);
    assertEquals(2, game.who);
    assertEquals(1, shot.plays);
    Phone.waitFor(() -> game.flashcount == 0);
    assertFalse(game.ter[2].sflag);
  }

  @Test
  public void aHitShowsTheMuzzleFlashThenRedOnTheSecondAndFourthFramesThenHidesTheShooter()
  {
    Phone.stand(2);
    // All four paints run inside one event-thread task, so the game cannot paint in between. From
    // flashcount 1, pixel 150,60 must be red on paints 2 and 4 only, and the first paint shows
    // pale yellow at 45,132. After the fourth paint, flashcount is 0 and slot 2 is hidden.
    Phone.run(() ->
    {
      game.who = 2;
      game.flashcount = 1;
      boolean[] red = new boolean[4];
      for (int i = 0; i < 4; i++)
      {
        Phone.Frame frame = new Phone.Frame();
        frame.paint(game.gameCanvas);
        red[i] = frame.pixel(150, 60) == RED;
        if (i == 0) assertEquals(0xffff80, frame.pixel(45, 132));
      }
      assertArrayEquals(new boolean[] {false, true, false, true}, red);
      assertEquals(0, game.flashcount);
      assertFalse(game.ter[2].sflag);
    });
  }

  @Test
  public void fifteenKillsOpenTheIntermissionAndZeroGoesOnUpToLevelFour()
  {
    // 0 pressed during play, outside an intermission, must leave the level at 1.
    Phone.key(Canvas.KEY_NUM0);
    assertEquals(1, game.level);
    String line = null;
    // Each of levels 2 to 4 must start with no kills and five lives; on level 3, the colour at
    // 150,60 is also checked.
    for (int level = 2; level <= 4; level++)
    {
      String next = nextLevel();
      assertTrue(LINES.contains(next));
      assertNotEquals(line, next);
      line = next;
      assertEquals(level, game.level);
      assertEquals(0, game.noofkilled);
      assertEquals(5, game.livesremained);
      if (level == 3) assertEquals(0x2c4a46, Phone.frame().pixel(150, 60));
    }
    // Fifteen kills on level 4 with a score of 60 must open the game-over screen with Good Job!,
    // not another intermission.
    Phone.run(() ->
    {
      game.noofkilled = 15;
      game.score = 60;
    });
    Phone.waitFor(() -> Phone.current() == game.gameover);
    Phone.Frame over = Phone.frame();
    assertTrue(over.shows("Good Job!"));
    assertTrue(over.shows("Kills : 60"));
  }

  @Test
  public void rightSoftKeyFreezesTheGameUntilPressedAgainAndHidingTheGamePausesIt() throws Exception
  {
    // While paused, holding RIGHT for 1.5 seconds must neither scroll the room nor let slot 2
    // fire. Once unpaused, the shot comes and a life goes.
    Phone.stand(2);
    Phone.key(FullCanvas.KEY_SOFTKEY2);
    assertTrue(Phone.frame().shows("PAUSED"));
    Phone.hold(Phone.code(Canvas.RIGHT));
    try
    {
      // longer than the 11 ticks after which a standing terrorist shoots
      Thread.sleep(1500);
    }
    catch (InterruptedException e)
    {
      throw new AssertionError(e);
    }
    Phone.release(Phone.code(Canvas.RIGHT));
    assertEquals(5, game.livesremained);
    assertEquals(0, game.xscreen1);
    Phone.key(FullCanvas.KEY_SOFTKEY2);
    Phone.waitFor(() -> game.livesremained == 4);

    // Showing another screen over the game sets checkPause; on return, PAUSED is shown until the
    // right soft key is pressed again.
    Phone.run(() -> Phone.display().setCurrent(new Form("call")));
    Phone.waitFor(() -> game.checkPause);
    Phone.run(() -> Phone.display().setCurrent(game.gameCanvas));
    assertTrue(Phone.frame().shows("PAUSED"));
    Phone.key(FullCanvas.KEY_SOFTKEY2);
    assertFalse(game.checkPause);

    // a call: the host pauses the MIDlet, then starts it again
    MIDletAccess host = MIDletBridge.getMIDletAccess(game);
    host.pauseApp();
    host.startApp();
    // The empty run lets events queued by startApp finish before the checks: the game canvas is
    // current again, screen is 10 and no life was lost.
    Phone.run(() -> {});
    assertSame(game.gameCanvas, Phone.current());
    assertEquals(10, game.screen);
    assertEquals(4, game.livesremained);
  }

  @Test
  public void leftSoftKeyOpensTheMenuWhereContinue2playResumesTheSameGame()
  {
    // One shot before opening the menu, so the count of 5 after Continue2play shows that the same
    // game went on.
    Phone.press(Canvas.FIRE);
    Phone.key(FullCanvas.KEY_SOFTKEY1);
    Phone.waitFor(() -> game.screen == 2);
    Phone.select(1);
    // The chosen entry is drawn in this red.
    assertEquals(0xf30a14, Phone.frame().colourOf("Continue2play"));
    Phone.press(Canvas.FIRE);
    Phone.waitFor(() -> Phone.current() == game.gameCanvas);
    assertEquals(5, game.bullets);
  }

  @Test
  public void losingTheLastLifeShowsMissionFailedAndTheLeftSoftKeyReturnsToTheMenu()
  {
    // With one life left, slot 2's shot ends the game. The game-over frame reports the score set
    // here, and the left soft key there leads to a menu whose first entry reads Play Again.
    Phone.run(() ->
    {
      game.livesremained = 1;
      game.score = 7;
    });
    Phone.stand(2);
    Phone.waitFor(() -> Phone.current() == game.gameover);
    Phone.Frame over = Phone.frame();
    assertTrue(over.shows("Mission Failed."));
    assertTrue(over.shows("Kills : 7"));
    Phone.key(FullCanvas.KEY_SOFTKEY1);
    Phone.waitFor(() -> game.screen == 2);
    assertTrue(Phone.frame().shows("Play Again"));
  }

  @Test
  public void backgroundCopiesLeapfrogByTheTileWidthOfTheLevel()
  {
    // Runs on the event thread so that the game's timer cannot move the copies between calls. On
    // level 1, movebgr takes -768 and 2 to 766 and -4, with fscreen1 0 and fscreen2 1, and movebgl
    // restores both exactly. On level 3, the same step takes -775 and 4 to 777 and -2. level is
    // set back to 1 before those asserts, so a failing check cannot leave level 3 behind for later
    // tests.
    Phone.run(() ->
    {
      game.xscreen1 = -768;
      game.xscreen2 = 2;
      game.movebgr();
      assertEquals(766, game.xscreen1);
      assertEquals(-4, game.xscreen2);
      assertEquals(0, game.fscreen1);
      assertEquals(1, game.fscreen2);
      game.movebgl();
      assertEquals(-768, game.xscreen1);
      assertEquals(2, game.xscreen2);
      game.level = 3;
      game.xscreen1 = -775;
      game.xscreen2 = 4;
      game.movebgr();
      game.level = 1;
      assertEquals(777, game.xscreen1);
      assertEquals(-2, game.xscreen2);
    });
  }

  @Test
  public void aGapInTheSpriteIsAMissAndMirroredType7UsesTheFlippedGap()
  {
    Phone.run(() ->
    {
      // These two terrorist objects stay outside ter, and shoot is called on them directly.
      AntiTerroristUnit.terrorist three = game.new terrorist(3, 1);
      AntiTerroristUnit.terrorist seven = game.new terrorist(7, 0);
      three.sflag = true;
      seven.sflag = true;
      // 30,5 lies in type 3's gap (17..34) and clear of the flipped one (6..23)
      game.aim.x = 30;
      game.aim.y = 5;
      game.shoot(three);
      game.shoot(seven);
      // status 1 means still standing: at 30,5, type 3 survives and type 7 drops.
      assertEquals(1, three.status);
      assertEquals(0, seven.status);
      // Type 7 is stood up again so the second aim can test it; at 10,5, the outcome reverses.
      seven.status = 1;
      game.aim.x = 10;
      game.shoot(three);
      game.shoot(seven);
      assertEquals(0, three.status);
      assertEquals(1, seven.status);
    });
  }
}
