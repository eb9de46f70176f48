import com.nokia.mid.sound.Sound;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the game in MicroEmulator's headless host, as a phone would, and drives it
 * through the keys that the device sends.
 */
final class Phone
{
  static AntiTerroristUnit game;

  static AntiTerroristUnit start()
  {
    Headless.main(new String[] {"--appclassloader", "system", "AntiTerroristUnit"});
    waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof AntiTerroristUnit);
    game = (AntiTerroristUnit) MIDletBridge.getCurrentMIDlet();
    return game;
  }

  /** Starts the game and passes the loading and title screens to reach the menu. */
  static AntiTerroristUnit startAtMenu()
  {
    start();
    waitFor(() -> game.screen == 1 && game.introStep == 5);
    press(Canvas.FIRE);
    waitFor(() -> game.screen == 2);
    return game;
  }

  /**
   * A new game through the program's own path: the game ends, FIRE leaves the game-over screen and
   * FIRE on Play Again starts level 1.
   */
  static void newGame()
  {
    run(game::End);
    press(Canvas.FIRE);
    waitFor(() -> game.screen == 2);
    select(1);
    press(Canvas.FIRE);
    waitFor(() -> current() == game.gameCanvas);
  }

  static void waitFor(BooleanSupplier condition)
  {
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean())
    {
      if (System.currentTimeMillis() > end) throw new AssertionError("the game did not get there in time");
      try
      {
        Thread.sleep(10);
      }
      catch (InterruptedException e)
      {
        throw new AssertionError(e);
      }
    }
  }

  static DisplayAccess display()
  {
    return MIDletBridge.getMIDletAccess(game).getDisplayAccess();
  }

  static Displayable current()
  {
    return display().getCurrent();
  }

  /** The key code that the device gives a game action. */
  static int code(int gameAction)
  {
    return game.gameCanvas.getKeyCode(gameAction);
  }

  static void press(int gameAction)
  {
    key(code(gameAction));
  }

  static void key(int keyCode)
  {
    hold(keyCode);
    release(keyCode);
  }

  static void hold(int keyCode)
  {
    display().keyPressed(keyCode);
    run(() -> {});
  }

  static void release(int keyCode)
  {
    display().keyReleased(keyCode);
    run(() -> {});
  }

  /** Puts slot i on show and standing, its countdown at the start, as setter1 does when one appears. */
  static void stand(final int i)
  {
    run(() ->
    {
      game.ter[i].sflag = true;
      game.ter[i].status = 1;
      game.ter[i].scounter = 0;
    });
  }

  /** Moves the menu's choice with DOWN until the given entry is chosen. */
  static void select(int entry)
  {
    for (int i = 0; i < 7 && game.menuEntry != entry; i++)
      press(Canvas.DOWN);
  }

  /**
   * Runs on the event thread, after the keys and paints queued so far, so that it does not race
   * the game's own painting.
   */
  static void run(Runnable action)
  {
    FutureTask<Void> task = new FutureTask<Void>(action, null);
    Display.getDisplay(game).callSerially(task);
    try
    {
      task.get(20, TimeUnit.SECONDS);
    }
    catch (ExecutionException e)
    {
      throw new AssertionError(e.getCause());
    }
    catch (Exception e)
    {
      throw new AssertionError(e);
    }
  }

  /** Paints the current canvas once, on the event thread, into a mutable Image. */
  static Frame frame()
  {
    final Frame frame = new Frame();
    run(() -> frame.paint((Canvas) current()));
    return frame;
  }

  /** Lets a test see whether and how often the game starts a tone. */
  static final class Tone extends Sound
  {
    int plays;

    Tone()
    {
      super(new byte[0], Sound.FORMAT_TONE);
    }

    public void play(int loop)
    {
      plays++;
    }
  }

  /** A Graphics that draws onto a mutable Image and notes each string drawn with its colour. */
  static final class Frame extends Graphics
  {
    final Image image = Image.createImage(176, 220);
    final Graphics g = image.getGraphics();
    final List<String> texts = new ArrayList<String>();
    final List<Integer> colours = new ArrayList<Integer>();

    void paint(Canvas canvas)
    {
      try
      {
        canvas.getClass().getMethod("paint", Graphics.class).invoke(canvas, this);
      }
      catch (Exception e)
      {
        throw new AssertionError(e);
      }
    }

    boolean shows(String text)
    {
      return texts.contains(text);
    }

    int colourOf(String text)
    {
      return colours.get(texts.indexOf(text));
    }

    int pixel(int x, int y)
    {
      int[] rgb = new int[1];
      image.getRGB(rgb, 0, 1, x, y, 1, 1);
      return rgb[0] & 0xffffff;
    }

    public void drawString(String text, int x, int y, int anchor)
    {
      texts.add(text);
      colours.add(g.getColor());
      g.drawString(text, x, y, anchor);
    }

    public void drawImage(Image img, int x, int y, int anchor)
    {
      g.drawImage(img, x, y, anchor);
    }

    public void drawRegion(Image img, int xs, int ys, int w, int h, int t, int x, int y, int anchor)
    {
      g.drawRegion(img, xs, ys, w, h, t, x, y, anchor);
    }

    public void fillRect(int x, int y, int w, int h)
    {
      g.fillRect(x, y, w, h);
    }

    public void setColor(int rgb)
    {
      g.setColor(rgb);
    }

    public void setColor(int r, int gr, int b)
    {
      g.setColor(r, gr, b);
    }

    public void setFont(Font font)
    {
      g.setFont(font);
    }
  }
}
