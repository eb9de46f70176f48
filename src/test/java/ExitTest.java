/*
 * Checks that FIRE on the seventh menu entry ends the game: the emulator's current MIDlet stops
 * being the instance that was started at the menu.
 */
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
  @Test
  public void fireOnExitEndsTheMidlet()
  {
    AntiTerroristUnit game = Phone.startAtMenu();
    Phone.select(7);
    Phone.press(Canvas.FIRE);
    Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != game);
    assertNotSame(game, MIDletBridge.getCurrentMIDlet());
  }
}
