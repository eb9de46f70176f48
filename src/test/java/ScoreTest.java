/*
 * Checks the best score kept in record 1 of the record store Test. A game ending above it replaces
 * it and shows on the top score screen; a lower one leaves it unchanged. Each test derives its
 * scores from what is already stored, so the tests hold in either order and with older records
 * present.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScoreTest
{
  static AntiTerroristUnit game;

  @BeforeClass
  public static void start()
  {
    game = Phone.startAtMenu();
  }

  /** Record 1 of the record store "Test", or 0 while it has none. */
  static int stored()
  {
    final int[] best = new int[1];
    Phone.run(() ->
    {
      try
      {
        RecordStore store = RecordStore.openRecordStore("Test", true);
        // Only the first byte of record 1 is read.
        if (store.getNumRecords() > 0) best[0] = store.getRecord(1)[0];
        store.closeRecordStore();
      }
      catch (Exception e)
      {
        throw new AssertionError(e);
      }
    });
    return best[0];
  }

  static void finishAGameWith(final int kills)
  {
    Phone.newGame();
    Phone.run(() ->
    {
      game.score = kills;
      game.End();
    });
    Phone.waitFor(() -> Phone.current() == game.gameover);
    // The frame is painted after the game-over screen is shown, before the stored record is read.
    Phone.frame();
  }

  @Test
  public void aBetterScoreAtGameOverIsKeptAsRecordOneAndShownAsTopScore()
  {
    // Five above the stored best; slot 2 then takes the last life, so the game ends through play.
    final int best = stored() + 5;
    Phone.newGame();
    Phone.run(() ->
    {
      game.score = best;
      game.livesremained = 1;
    });
    Phone.stand(2);
    Phone.waitFor(() -> Phone.current() == game.gameover);
    Phone.frame();
    assertEquals(best, stored());

    Phone.press(Canvas.FIRE);
    Phone.waitFor(() -> game.screen == 2);
    Phone.select(5);
    Phone.press(Canvas.FIRE);
    Phone.waitFor(() -> game.screen == 5);
    assertTrue(Phone.frame().shows(best + " Kills"));
  }

  @Test
  public void aLowerScoreDoesNotReplaceTheBest()
  {
    // Two above the stored best, then one less than that, which must leave the higher value
    // stored.
    int best = stored() + 2;
    finishAGameWith(best);
    finishAGameWith(best - 1);
    assertEquals(best, stored());
  }
}
