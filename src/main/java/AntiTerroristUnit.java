/*
 * Runs a side-scrolling shooting game as a MIDlet. A java.util.Timer task ticks every 80 ms and,
 * while holding the MIDlet's lock, either advances the loading, title and menu canvas or, once
 * screen is 10, moves the play canvas's aim, background and terrorist countdowns. The play
 * canvas's paint raises terrorists and places them against two scrolling copies of the level
 * background. It draws them between the background and the foreground props, and it runs hit
 * flashes, explosions, the level intermission and the heads-up display. The fire key goes through
 * cshoot, which tests explosive props first and then each raised terrorist with a per-sprite hit
 * test. All state lives in fields of the MIDlet, shared by the canvases, the timer and the inner
 * target and terrorist classes, and the best score is kept as a one-byte record in a record store.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class AntiTerroristUnit extends MIDlet
{

  Display display;
  Intro intro;
  GameCanvas gameCanvas;
  Gameover gameover;
  /**
   * Created as a field so startApp can schedule it. A TimerTask may be scheduled only once, which
   * is why startApp returns early when the MIDlet is resumed.
   */
  FieldMover mover = new FieldMover(this);
  Timer timer = new Timer();

  public Image imgjoy;
  public Image imggameover;
  public Image imgintro;
  public Image imgbg1;
  public Image imgbg2;
  public Image imgloading;
  public Image imglevel;
  /**
   * Highlighted menu row, from 1 to 7. Intro.keyPressed wraps it at both ends, and scroll1 maps
   * the row under a fire press to a screen.
   */
  public int menuEntry;
  public int y;
  public int u;
  public int points;
  /**
   * Set to 1 whenever a game ends. The menu then labels its first entry Play Again, and choosing
   * it makes Intro.paint call initialize before showing the play canvas and set this back to 0.
   */
  public int gameend;
  /**
   * Set to 1 by each play frame and to 0 by the Gameover constructor, so the menu offers
   * Continue2play only for a game left through soft key 1 rather than one that ended.
   */
  public int game;
  public int introcnt;
  public int score;
  /**
   * Canvas width; it and h are filled in by the GameCanvas constructor and read by the aim, the
   * HUD and the page layouts.
   */
  public int w;
  public int h;
  public Image imgmenu;
  /**
   * Selects the view: 0 loading bar, 1 title, 2 menu, 3 to 6 the info pages, 7 exit, 10 play.
   * FieldMover.run calls GameCanvas.scroll only for 10, so any other value stops the timer work
   * for play.
   */
  int screen;
  int count;
  int introStep;
  int selectx;
  int selecty;
  int selectno;
  int up;
  int down;
  int right;
  int left;
  /**
   * Latch for a fire or left soft key press on the intro canvas. keyPressed sets it to 1 and
   * scroll1 clears it after acting, so a press takes effect on the next tick.
   */
  int fire;
  /**
   * 0 lets sounds play and 1 mutes them. Every play call is guarded by sound == 0, and the Sound
   * menu entry flips it.
   */
  int sound = 0;
  /**
   * Counts play frames painted since the canvas was last shown, capped at 2. scroll pauses only
   * when this is 2 and the canvas is hidden, so it is reset to 0 before each switch of canvas to
   * keep the switch itself from triggering a pause.
   */
  int gamePaint;

  static final String DBNAME = "Test";
  public boolean highscorecheck = true;
  public boolean highscoretext = false;
  /**
   * While true, scroll freezes play, paint draws the PAUSED banner and every key except the right
   * soft key is ignored.
   */
  public boolean checkPause;

  Image target;
  Image box1;
  Image box2;
  Image box4;
  Image box5;
  Image flash;
  Image lamp1;
  Image lamp2;
  Image lamp3;
  Image drum;
  Image bar;
  Image steps;
  Image man0;
  Image man1;
  Image man2;
  Image man3;
  Image man4;
  Image mans0;
  Image mans1;
  Image mans2;
  Image mans3;
  Image mans4;
  Image rev1;
  Image rev2;
  Image revBullet;
  Image ex1;
  Image ex2;
  Image ex3;
  Image ex4;
  Image ex5;
  Image ex6;
  Image wint1;
  Image wint2;
  Image sidetable1;
  Image window;
  Image cupboard;
  Image table;
  Image fridge;
  Image side1;
  Image side2;
  Image cylinder;
  Image ltable;
  /**
   * Left edges of the two copies of the level background, laid side by side. Every prop and
   * terrorist position is an offset from one of them, and movebgl and movebgr keep the copies one
   * period apart.
   */
  int xscreen1;
  int xscreen2;
  /**
   * Background scroll step per tick: 6 in level 1, 7 in levels 2 and 3, and 8 in level 4.
   */
  int xchs;
  int level;
  /**
   * 1 when the matching background copy starts at or left of x = 180, so drawbg draws it; 0
   * otherwise.
   */
  int fscreen1;
  int fscreen2;
  /**
   * Left edge of the overhead bar in levels 1 and 2. Slots 4 and 5 are placed against it, and
   * scroll moves it at its own speed.
   */
  int barx;
  /**
   * Rounds left, from 6 down to 0. Key 7 refills to 6 only once the gun is empty, and the HUD
   * draws one bullet image per round.
   */
  int bullets;
  /**
   * Blink counter for the Reload prompt; paint advances it only while the gun is empty.
   */
  int reload;
  /**
   * State of the first explosive prop group: 0 intact and shootable, 1 to 6 the explosion frames
   * that paint advances, -1 destroyed and hidden. A draw method sets it back to 0 once the scene
   * has scrolled far enough, and fcylb2 works the same way for the second group.
   */
  int fcylb1;
  int fcylb2;
  /**
   * Where each group's explosion is drawn: the aim point at the moment of the hit, with the x
   * shifted left by xchs each frame.
   */
  int cx1;
  int cy1;
  int cx2;
  int cy2;
  /**
   * 1 for the frame after a shot, so paint draws the firing revolver and then clears it to 0.
   */
  int pfkey;
  /**
   * Held direction as a keypad digit (2 up, 8 down, 4 left, 6 right) or -1 for none. scroll
   * applies it every tick, so holding a key keeps the movement going.
   */
  int pkey;
  /**
   * Lives left in the current level, reset to 5 by each level change. Each hit, whether from a
   * terrorist or an explosion, takes one.
   */
  int livesremained;
  /**
   * 0 normally. monitorterror sets it to 1 when a terrorist hits the player, and paint counts it
   * up to 5, drawing the red flash on odd counts. While it is nonzero, scroll and the raising pass
   * in setter1 and setter2 stand still.
   */
  int flashcount;
  /**
   * Slot of the terrorist that hit the player. paint uses it to place the muzzle flash and to
   * lower that terrorist when the flash ends.
   */
  int who;
  /**
   * Kills in the current level. At 15, paint either opens the intermission or, in level 4, ends
   * the game.
   */
  int noofkilled;
  /**
   * Frames since the last raising pass. When it equals levelfirecounter, setter1 or setter2 tries
   * to raise one terrorist and resets it.
   */
  int firecounter;
  /**
   * Ticks a raised terrorist stays up before firing: 11 through level 3 and 10 in level 4. A kill
   * sets the count close to this so the shot sprite shows only briefly.
   */
  int levelscounter;
  /**
   * 1 while the intermission screen between levels shows. Scroll, fire and the explosion frames
   * stand still until key 0 starts the next level.
   */
  int slevelcounter;
  int levelfirecounter;
  /**
   * Which of the four intermission lines to show, 0 to 3. initialize picks it at random, and each
   * level change steps it on, wrapping to 0.
   */
  int lno;
  target aim;
  /**
   * Terrorist slots. Levels 1 and 2 use all 15 and levels 3 and 4 only the first 13; the slot
   * index fixes where setter1 or setter2 places a terrorist.
   */
  terrorist ter[] = new terrorist[15];
  Random appearRandom = new Random();
  Random lineRandom = new Random();

  /**
   * Scratch buffer shared by the four loadSound calls below. Each call copies the bytes it read
   * into a fresh array, so later loads leave earlier tones alone; these initializers run in order
   * before the constructor body.
   */
  byte[] soundBuffer = new byte[100];
  Sound intros = loadSound(this, "/intro.ott", soundBuffer);
  Sound gameovers = loadSound(this, "/over.ott", soundBuffer);
  Sound userhits = loadSound(this, "/userhit.ott", soundBuffer);
  Sound opponethits = loadSound(this, "/opponethit.ott", soundBuffer);

  /**
   * GameCanvas must be built before aim. Its constructor stores the screen size in w and h, which
   * the target constructor reads to centre itself.
   */
  public AntiTerroristUnit()
  {
    intro = new Intro(this);
    gameCanvas = new GameCanvas(this);
    display = Display.getDisplay(this);
    aim = new target(6, 50, 50);
  }

  /**
   * Synchronized on the MIDlet, the same lock FieldMover holds for each tick, so the Gameover
   * constructor never rebuilds the terrorist slots in the middle of a tick. Each call builds a
   * fresh Gameover and shows it.
   */
  public synchronized void End()
  {
    gameover = new Gameover(this);
    display.setCurrent(gameover);
  }

  /**
   * Saves hscore as the single record of the store and returns true. If any record store operation
   * fails, it closes the store and returns false.
   */
  public boolean HighScore(int hscore)
  {
    RecordStore recordstore = null;
    int rec = 1;

    // Sized so the catch branch can write code[0] when record 1 does not exist yet.
    byte[] code = new byte[1];

    try
    {
      recordstore = RecordStore.openRecordStore(DBNAME, true);

      try
      {
        code = recordstore.getRecord(rec);
      }
      catch (InvalidRecordIDException e)
      {
        code[0] = 0;
      }
      recordstore.closeRecordStore();
      recordstore = null;

      // the store is recreated so the score is always record 1
      RecordStore.deleteRecordStore(DBNAME);

      recordstore = RecordStore.openRecordStore(DBNAME, true);
      byte[] r = new byte[1];
      // The cast keeps only the low 8 bits of the score, and the scores reached in play stay well
      // within a signed byte.
      r[0] = (byte) hscore;
      recordstore.addRecord(r, 0, r.length);
      recordstore.closeRecordStore();
      recordstore = null;

    }
    catch (RecordStoreException e)
    {
      // recordstore is null here when the failure came before an open succeeded or after a close,
      // so close must accept null.
      close(recordstore);
      return false;
    }

    return true;
  }

  /**
   * Returns the stored best score, or 0 when the store has no record 1 or any store operation
   * fails. Gameover.paint and the Top Score page both call it on every repaint, so the store is
   * opened and closed each frame.
   */
  public byte HighScoreDisplayDB()
  {

    RecordStore recordstore = null;
    int rec = 1;

    byte[] code = new byte[1];

    try
    {
      recordstore = RecordStore.openRecordStore(DBNAME, true);

      try
      {
        code = recordstore.getRecord(rec);
        recordstore.closeRecordStore();
        recordstore = null;
        // A record written by HighScore holds exactly one byte.
        return code[0];
      }
      catch (InvalidRecordIDException e)
      {
        code[0] = 0;
        recordstore.closeRecordStore();
        recordstore = null;

      }
    }
    catch (RecordStoreException e)
    {
      close(recordstore);
    }
    // A missing record counts as 0, so the first game with any kill sets a best score.
    return 0;
  }

  /** Closes a store that an error left open. */
  static void close(RecordStore recordstore)
  {
    try
    {
      // recordstore is null when the failure came before the store was opened. A failure while
      // closing is ignored.
      if (recordstore != null) recordstore.closeRecordStore();
    }
    catch (RecordStoreException e)
    {}
  }

  /**
   * Loads every image, resets the menu state, starts the timer, shows the loading canvas and
   * builds the level 1 terrorist slots.
   */
  public void startApp()
  {
    // A resume after pauseApp finds the game as it was, its timer still running.
    if (display.getCurrent() != null) return;

    try
    {

      // Any failed load jumps straight to the empty catch, leaving that image and every later one
      // null.
      imgintro = Image.createImage("/intro.gif");
      imgloading = Image.createImage("/loading.gif");
      imgbg1 = Image.createImage("/bg1.gif");
      imgbg2 = Image.createImage("/bg2.gif");
      imgjoy = Image.createImage("/joystick.png");
      imggameover = Image.createImage("/gameover.gif");
      imgmenu = Image.createImage("/menu.gif");
      imglevel = Image.createImage("/anj.gif");

      target = Image.createImage("/target.gif");
      steps = Image.createImage("/steps.gif");
      bar = Image.createImage("/bars.gif");
      flash = Image.createImage("/flash.gif");
      lamp1 = Image.createImage("/lamp1.gif");
      lamp2 = Image.createImage("/lamp2.gif");
      lamp3 = Image.createImage("/lamp3.gif");
      man0 = Image.createImage("/man0.gif");
      man1 = Image.createImage("/man1.gif");
      man2 = Image.createImage("/man2.gif");
      man3 = Image.createImage("/man3.gif");
      man4 = Image.createImage("/man4.gif");
      mans0 = Image.createImage("/manshot0.gif");
      mans1 = Image.createImage("/manshot1.gif");
      mans2 = Image.createImage("/manshot2.gif");
      mans3 = Image.createImage("/manshot3.gif");
      mans4 = Image.createImage("/manshot4.gif");
      box1 = Image.createImage("/box1.gif");
      box2 = Image.createImage("/box2.gif");
      box4 = Image.createImage("/box4.gif");
      box5 = Image.createImage("/box5.gif");
      drum = Image.createImage("/drum.gif");
      rev1 = Image.createImage("/rev1.gif");
      rev2 = Image.createImage("/rev2.gif");
      revBullet = Image.createImage("/revbul.gif");
      wint1 = Image.createImage("/wintable1.gif");
      wint2 = Image.createImage("/wintable2.gif");
      window = Image.createImage("/window.gif");
      sidetable1 = Image.createImage("/sidetable1.gif");
      cupboard = Image.createImage("/cupboard.gif");
      table = Image.createImage("/table.gif");
      fridge = Image.createImage("/fridge.gif");
      side1 = Image.createImage("/side1.gif");
      side2 = Image.createImage("/side2.gif");
      cylinder = Image.createImage("/cylinder.gif");
      ltable = Image.createImage("/labtable.gif");
      ex1 = Image.createImage("/ex1.gif");
      ex2 = Image.createImage("/ex2.gif");
      ex3 = Image.createImage("/ex3.gif");
      ex4 = Image.createImage("/ex4.gif");
      ex5 = Image.createImage("/ex5.gif");
      ex6 = Image.createImage("/ex6.gif");
    }
                   // loading the images
    catch (Exception exc)
    {}
    // Menu state starts at the loading screen, with the first menu entry selected and sound on.
    screen = 0;
    count = 0;
    up = 0;
    down = 0;
    fire = 0;
    sound = 0;
    selectx = 25;
    selecty = 83;
    selectno = 1;
    menuEntry = 1;
    // From now on FieldMover runs every 80 ms and drives whichever canvas screen selects. The
    // intro canvas repaints on each tick, which advances its loading bar.
    timer.schedule(mover, 0, 80);
    display.setCurrent(intro);

    // initialize reads the width of imgbg1, so it must run after the images are loaded.
    initialize();

    // Level 1 and 2 layout. The first argument is the sprite type, 0 to 7, which selects the hit
    // test and the image; the second is the slot index. Types above 4 are drawn mirrored.
    ter[0] = new terrorist(7, 0);
    ter[1] = new terrorist(3, 1);
    ter[2] = new terrorist(2, 2);
    ter[3] = new terrorist(7, 3);
    ter[4] = new terrorist(0, 4);
    ter[5] = new terrorist(5, 5);
    ter[6] = new terrorist(7, 6);
    ter[7] = new terrorist(3, 7);
    ter[8] = new terrorist(6, 8);
    ter[9] = new terrorist(3, 9);
    ter[10] = new terrorist(6, 10);
    ter[11] = new terrorist(4, 11);
    ter[12] = new terrorist(7, 12);
    ter[13] = new terrorist(3, 13);
    ter[14] = new terrorist(7, 14);

  }

  public void pauseApp()
  {}

  public void destroyApp(boolean unconditional)
  {}

  /**
   * Draws each background copy whose fscreen flag is 1: imgbg1 in levels 1 and 2, imgbg2 in levels
   * 3 and 4. The later levels also draw furniture at fixed offsets from both copies, with the
   * corner table on the first copy only; the props in front of the terrorists come later from
   * draws1 or draws2.
   */
  public void drawbg(final Graphics g)
  {
    if (this.level == 1 || this.level == 2)
    {
      if (fscreen1 == 1) g.drawImage(imgbg1, xscreen1, 0, Graphics.LEFT | Graphics.TOP);
      if (fscreen2 == 1) g.drawImage(imgbg1, xscreen2, 0, Graphics.LEFT | Graphics.TOP);

    }
    else
    {
      if (fscreen1 == 1) g.drawImage(imgbg2, xscreen1, 0, Graphics.LEFT | Graphics.TOP);
      if (fscreen2 == 1) g.drawImage(imgbg2, xscreen2, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(wint1, xscreen1 - 29, 22, Graphics.LEFT | Graphics.TOP);
      g.drawImage(window, xscreen1 + 207, 33, Graphics.LEFT | Graphics.TOP);
      g.drawImage(cupboard, xscreen1 + 345, 48, Graphics.LEFT | Graphics.TOP);
      g.drawImage(table, xscreen1 + 342, 100, Graphics.LEFT | Graphics.TOP);
      g.drawImage(fridge, xscreen1 + 451, 45, Graphics.LEFT | Graphics.TOP);
      g.drawImage(side1, xscreen1 + 551, 27, Graphics.LEFT | Graphics.TOP);
      g.drawImage(window, xscreen2 + 207, 33, Graphics.LEFT | Graphics.TOP);
      g.drawImage(cupboard, xscreen2 + 345, 48, Graphics.LEFT | Graphics.TOP);
      g.drawImage(table, xscreen2 + 342, 100, Graphics.LEFT | Graphics.TOP);
      g.drawImage(fridge, xscreen2 + 451, 45, Graphics.LEFT | Graphics.TOP);
      g.drawImage(side1, xscreen2 + 551, 27, Graphics.LEFT | Graphics.TOP);
    }
  }

  /**
   * Scrolls the scene left by xchs and keeps the two copies one period apart: 770 pixels in levels
   * 1 and 2, 779 in levels 3 and 4. For example, with xscreen1 at -766, xscreen2 at 4 and xchs at
   * 6, the shift gives -772 and -2. xscreen1 then becomes -2 + 770 = 768, so the copies swap
   * roles.
   */
  public void movebgr()
  {
    this.xscreen1 = this.xscreen1 - this.xchs;
    this.xscreen2 = this.xscreen2 - this.xchs;
    if (level == 1 || level == 2)
    {
      if (xscreen1 <= -770) this.xscreen1 = this.xscreen2 + 770;
      else if (xscreen1 <= -15) this.xscreen2 = this.xscreen1 + 770;
      if (xscreen2 <= -770) this.xscreen2 = this.xscreen1 + 770;
      else if (xscreen2 <= -15) this.xscreen1 = this.xscreen2 + 770;
    }
    else
    {
      if (xscreen1 <= -779) this.xscreen1 = this.xscreen2 + 779;
      else if (xscreen1 <= -15) this.xscreen2 = this.xscreen1 + 779;
      if (xscreen2 <= -779) this.xscreen2 = this.xscreen1 + 779;
      else if (xscreen2 <= -15) this.xscreen1 = this.xscreen2 + 779;
    }
    // A copy is drawn only while its left edge is at or left of 180.
    if (this.xscreen1 <= 180) this.fscreen1 = 1;
    else fscreen1 = 0;
    if (this.xscreen2 <= 180) this.fscreen2 = 1;
    else fscreen2 = 0;
  }

  /**
   * Mirror of movebgr for the left key: it shifts both copies right by xchs. For example, with
   * xscreen1 at 0, xscreen2 at 770 and xchs at 7, the shift gives 7 and 777. Since 7 >= -15,
   * xscreen2 becomes 7 - 770 = -763, one period to the left.
   */
  public void movebgl()
  {
    this.xscreen1 = this.xscreen1 + this.xchs;
    this.xscreen2 = this.xscreen2 + this.xchs;
    if (level == 1 || level == 2)
    {
      if (xscreen1 >= 770) this.xscreen1 = this.xscreen2 - 770;
      else if (xscreen1 >= -15) this.xscreen2 = this.xscreen1 - 770;
      if (xscreen2 >= 770) this.xscreen2 = this.xscreen1 - 770;
      else if (xscreen2 >= -15) this.xscreen1 = this.xscreen2 - 770;
    }
    else
    {
      if (xscreen1 >= 779) this.xscreen1 = this.xscreen2 - 779;
      else if (xscreen1 >= -15) this.xscreen2 = this.xscreen1 - 779;
      if (xscreen2 >= 779) this.xscreen2 = this.xscreen1 - 779;
      else if (xscreen2 >= -15) this.xscreen1 = this.xscreen2 - 779;
    }
    if (this.xscreen1 <= 180) this.fscreen1 = 1;
    else fscreen1 = 0;
    if (this.xscreen2 <= 180) this.fscreen2 = 1;
    else fscreen2 = 0;
  }

  /**
   * Resets the whole game to the start of level 1; it runs at launch and before a new game once
   * one has ended. It leaves the terrorist slots as they are, because the Gameover constructor
   * rebuilds or lowers them.
   */
  public void initialize()
  {
    level = 1;
    xscreen1 = 0;
    // Copy 2 starts one background width to the right of copy 1.
    xscreen2 = imgbg1.getWidth();
    xchs = 6;
    flashcount = 0;
    firecounter = 0;
    livesremained = 5;
    noofkilled = 0;
    slevelcounter = 0;
    // Level 1 timing: a raising pass every 12 frames, and 11 ticks before a raised terrorist
    // fires.
    levelscounter = 11;
    levelfirecounter = 12;
    // 336 is the bar's place within background copy 1. scroll puts the bar back there when it
    // drifts 750 away.
    barx = xscreen1 + 336;
    pkey = -1;
    fscreen1 = 1;
    fscreen2 = 1;
    bullets = 6;
    score = 0;
    aim.x = w / 2;
    aim.y = h / 2;
    // Lets the next game-over screen compare and save the score once.
    this.highscorecheck = true;
    fcylb2 = 0;
    fcylb1 = 0;
    pfkey = 0;
    // nextInt may be negative, so the remainder lies between -3 and 3, and the negation folds it
    // into 0 to 3.
    lno = lineRandom.nextInt() % 4;
    if (lno < 0) lno = -lno;
  }

  /**
   * Draws the level 1 and 2 props that stand in front of the terrorists: crates and lamps at
   * offsets from both background copies. Some crates are mirrored on the second copy through
   * DirectGraphics, and each copy's drum group is skipped while its fcylb flag is negative.
   */
  public void draws1(final Graphics g)
  {
    final DirectGraphics dg = DirectUtils.getDirectGraphics(g);

    g.drawImage(box2, xscreen1 + 71, 140, Graphics.LEFT | Graphics.TOP);
    g.drawImage(box1, xscreen1 + 148, 140, Graphics.LEFT | Graphics.TOP);
    g.drawImage(box5, xscreen1 + 119, 156, Graphics.LEFT | Graphics.TOP);

    g.drawImage(box4, xscreen1 + 325, 120, Graphics.LEFT | Graphics.TOP);
    g.drawImage(box4, xscreen1 + 357, 119, Graphics.LEFT | Graphics.TOP);
    g.drawImage(box4, xscreen1 + 338, 96, Graphics.LEFT | Graphics.TOP);
    g.drawImage(box1, xscreen1 + 439, 126, Graphics.LEFT | Graphics.TOP);
    g.drawImage(box1, xscreen1 + 397, 139, Graphics.LEFT | Graphics.TOP);
    g.drawImage(box1, xscreen1 + 466, 144, Graphics.LEFT | Graphics.TOP);
    if (fcylb1 >= 0)
    {
      g.drawImage(drum, xscreen1 + 572, 120, Graphics.LEFT | Graphics.TOP);
      g.drawImage(box5, xscreen1 + 524, 153, Graphics.LEFT | Graphics.TOP);
      g.drawImage(box2, xscreen1 + 616, 148, Graphics.LEFT | Graphics.TOP);
      g.drawImage(box5, xscreen1 + 616, 116, Graphics.LEFT | Graphics.TOP);
    }
    else
    {
      // An exploded group comes back once xscreen2 is 750 or more away. With the copies 770 apart,
      // copy 1's drum at xscreen1 + 572 is then at x 552 or beyond, far right of where copies are
      // drawn.
      if (xscreen2 >= 750 || xscreen2 <= -750)
      {
        fcylb1 = 0;
      }
    }

    g.drawImage(lamp1, xscreen1 + 222, 0, Graphics.LEFT | Graphics.TOP);
    g.drawImage(lamp2, xscreen1 + 624, 0, Graphics.LEFT | Graphics.TOP);
    g.drawImage(lamp3, xscreen1 + 446, 0, Graphics.LEFT | Graphics.TOP);

                   //part 2
    dg.drawImage(box1, xscreen2 + 69, 140, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
    dg.drawImage(box2, xscreen2 + 143, 140, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
    dg.drawImage(box5, xscreen2 + 104, 156, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
    g.drawImage(box4, xscreen2 + 325, 120, Graphics.LEFT | Graphics.TOP);
    g.drawImage(box4, xscreen2 + 357, 119, Graphics.LEFT | Graphics.TOP);
    g.drawImage(box4, xscreen2 + 338, 96, Graphics.LEFT | Graphics.TOP);
    g.drawImage(steps, xscreen2 + 283, 15, Graphics.LEFT | Graphics.TOP);
    g.drawImage(box1, xscreen2 + 439, 126, Graphics.LEFT | Graphics.TOP);
    g.drawImage(box1, xscreen2 + 397, 139, Graphics.LEFT | Graphics.TOP);
    g.drawImage(box1, xscreen2 + 466, 144, Graphics.LEFT | Graphics.TOP);
    if (fcylb2 >= 0)
    {
      g.drawImage(drum, xscreen2 + 583, 120, Graphics.LEFT | Graphics.TOP);
      g.drawImage(box2, xscreen2 + 522, 147, Graphics.LEFT | Graphics.TOP);
      dg.drawImage(box5, xscreen2 + 626, 153, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);

    }
    else
    {
      // Same rule for copy 2's group, keyed on how far copy 1 is.
      if (xscreen1 >= 750 || xscreen1 <= -750)
      {
        fcylb2 = 0;
      }
    }
    g.drawImage(lamp1, xscreen2 + 222, 0, Graphics.LEFT | Graphics.TOP);
    g.drawImage(lamp2, xscreen2 + 624, 0, Graphics.LEFT | Graphics.TOP);
    g.drawImage(lamp3, xscreen2 + 446, 0, Graphics.LEFT | Graphics.TOP);
  }

  /**
   * Runs once per play frame in levels 1 and 2, before drawing. Unless a hit flash is showing, it
   * makes one random raising pass every levelfirecounter frames. It then places all 15 slots from
   * the copy offsets and the bar position, according to whether each terrorist is standing or
   * shot.
   */
  public void setter1()
  {

    if (flashcount == 0)
    {

      firecounter++;
      // The first terrorist raised in a pass zeroes firecounter, so this same test fails for every
      // later slot and a pass raises at most one terrorist.
      if (firecounter == levelfirecounter)
      {

        for (int i = 0; i < 15; i++)
        {
          // Slot 11 stands on the steps of copy 2 and is tested over its own range, 130 to 240.
          if (i == 11)
            if ((ter[i].x <= 240) && (ter[i].x >= 130))
            {
              // nextInt() % 2 is -1, 0 or 1, so choice != 0 passes for odd values, about half the
              // time.
              int choice = appearRandom.nextInt() % 2;
              if ((ter[i].sflag != true) && choice != 0 && firecounter == levelfirecounter)
                if (ter[i].chance == true)
                {
                  ter[i].sflag = true;
                  ter[i].status = 1;
                  firecounter = 0;
                  // Starting at -10 gives slot 11 ten extra ticks before it fires: 21 ticks
                  // instead of 11 at level 1 timing.
                  ter[i].scounter = -10;
                  ter[i].chance = false;
                }
            }

          if ((ter[i].x <= 160) && (ter[i].x >= 20))
          {

            // Slots 7 and 8 sit by the first drum group and slots 13 and 14 by the second. While
            // that group is exploding or gone, they are lowered instead of raised.
            if (fcylb1 != 0 && (i == 8 || i == 7))
            {
              ter[i].sflag = false;
            }
            else if (fcylb2 != 0 && (i == 14 || i == 13))
            {
              ter[i].sflag = false;
            }
            else
              if (i != 11)
                                                                //shooting;
            {
              int choice = appearRandom.nextInt() % 2;
              if ((ter[i].sflag != true) && choice != 0 && firecounter == levelfirecounter)
                if (ter[i].chance == true)
                  if ((i == 0 && !ter[1].sflag) || (i == 1 && !ter[0].sflag)
                      || (i == 4 && !ter[5].sflag) || (i == 5 && !ter[4].sflag)
                      || (i != 0 && i != 1 && i != 4 && i != 5))
                  {
                    ter[i].sflag = true;
                    ter[i].status = 1;
                    firecounter = 0;
                    ter[i].scounter = 0;
                    ter[i].chance = false;
                    if (i == 0 || i == 1)
                    {
                      ter[0].chance = false;
                      ter[1].chance = false;
                    }
                    if (i == 4 || i == 5)
                    {
                      ter[4].chance = false;
                      ter[5].chance = false;
                    }
                  }
            }
          }
        }
        // Reset even when no one rose, so the next pass comes levelfirecounter frames later.
        firecounter = 0;
      }
    }
    for (int i = 0; i < 15; i++)
    {
      switch (i)
      {
        case 0:
          if (ter[i].status == 1)
          {
            // Slots 0 and 1 follow copy 1 while its left edge is between -250 and 180, and copy 2
            // otherwise.
            if (xscreen1 < 180 && xscreen1 > -250) ter[i].x = xscreen1 + 14;
            else
              ter[i].x = xscreen2 + 14;
            ter[i].y = 81;
          }
          else
          {
            if (xscreen1 < 180 && xscreen1 > -250) ter[i].x = xscreen1 + 11;
            else
              ter[i].x = xscreen2 + 11;
            ter[i].y = 63;
          }
          break;
        case 1:
          if (ter[i].status == 1)
          {
            if (xscreen1 < 180 && xscreen1 > -250) ter[i].x = xscreen1 + 40;
            else
              ter[i].x = xscreen2 + 40;
            ter[i].y = 81;
          }
          else
          {
            if (xscreen1 < 180 && xscreen1 > -250) ter[i].x = xscreen1 + 11;
            else
              ter[i].x = xscreen2 + 11;
            ter[i].y = 63;
          }
          break;
        case 2:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen1 + 30;
            ter[i].y = 112;
          }
          else
          {
            ter[i].x = xscreen1;
            ter[i].y = 101;
          }
          break;
        case 3:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen1 + 171;
            ter[i].y = 108;
          }
          else
          {
            ter[i].x = xscreen1 + 169;
            ter[i].y = 98;
          }
          break;
        case 4:
          if (ter[i].status == 1)
          {
            // Slots 4 and 5 hang on the bar. Slot 4 is left of it, 30 pixels further right while
            // standing, and slot 5 is at its right end.
            ter[i].x = barx - 28;
          }
          else
          {
            ter[i].x = barx - 58;
          }
          ter[i].y = 86;
          break;
        case 5:
          ter[i].x = barx + bar.getWidth();
          ter[i].y = 86;
          break;
        case 6:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen1 + 419;
            ter[i].y = 107;
          }
          else
          {

            ter[i].x = xscreen1 + 417;
            ter[i].y = 97;
          }
          break;
        case 7:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen1 + 538;
            ter[i].y = 121;
          }
          else
          {

            ter[i].x = xscreen1 + 513;
            ter[i].y = 108;
          }
          break;
        case 8:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen1 + 668;
            ter[i].y = 117;
          }
          else
          {

            ter[i].x = xscreen1 + 669;
            ter[i].y = 104;
          }
          break;
        case 9:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen2 + 75;
            ter[i].y = 108;
          }
          else
          {

            ter[i].x = xscreen2 + 50;
            ter[i].y = 90;
          }
          break;
        case 10:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen2 + 191;
            ter[i].y = 112;
          }
          else
          {

            ter[i].x = xscreen2 + 196;
            ter[i].y = 96;
          }
          break;
        case 11:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen2 + 318;
            ter[i].y = 16;
          }
          else
          {
            ter[i].x = xscreen2 + 275;
            ter[i].y = 14;
          }
          break;
        case 12:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen2 + 419;
            ter[i].y = 107;
          }
          else
          {

            ter[i].x = xscreen2 + 417;
            ter[i].y = 97;
          }
          break;
        case 13:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen2 + 551;
            ter[i].y = 114;
          }
          else
          {

            ter[i].x = xscreen2 + 526;
            ter[i].y = 102;
          }
          break;
        case 14:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen2 + 628;
            ter[i].y = 122;
          }
          else
          {

            ter[i].x = xscreen2 + 625;
            ter[i].y = 112;
          }
          break;
      }
    }

  }

  /**
   * Prepares level 2 after key 0 has raised level. It keeps the level 1 layout but sets a scroll
   * step of 7 and an aim step of 6, resets lives and the kill count, and puts the background
   * copies and the bar back at their starting places.
   */
  public void changeto2()
  {
    slevelcounter = 0;
    flashcount = 0;
    firecounter = 0;
    livesremained = 5;
    noofkilled = 0;
    aim.ych = 6;
    // Lowers slots 0 to 13 and stands them up again, ready to be raised.
    for (int i = 0; i < 14; i++)
    {
      ter[i].sflag = false;
      ter[i].status = 1;
    }
    xchs = 7;
    levelfirecounter = 12;
    levelscounter = 11;
    xscreen1 = 0;
    xscreen2 = 770;
    barx = xscreen2 + 336;
    fcylb2 = 0;
    fcylb1 = 0;
    fscreen1 = 1;
    fscreen2 = 1;
    bullets = 6;
    pfkey = 0;
  }

  /**
   * Handles one fire press; GameCanvas.keyPressed calls it before taking the bullet. Each
   * explosive zone is tested only while its flag is 0. If a blast brings the lives to 0, the game
   * ends at once, before any kill from that blast is counted; after the prop checks, every raised,
   * standing terrorist whose countdown has not run out goes through shoot.
   */
  public void cshoot()
  {
    // a hit on a drum or cylinder explodes it, costs a life and kills the terrorists behind it
    if (level != 1 && level != 2)
    {

      // Level 3 and 4 zones: the lying cylinders near the left edge of copy 2 and the upright pair
      // at xscreen2 + 116 to 166. With xscreen2 at 100, the first zone spans aim x 0 to 136 and y
      // 155 to 203.
      if (aim.x >= xscreen2 - 105 && aim.x <= xscreen2 + 36 && aim.y >= 155
          && aim.y <= 203 && fcylb1 == 0)
      {
        cx1 = aim.x;
        cy1 = aim.y;
        fcylb1 = 1;
        livesremained--;
        if (livesremained <= 0)
        {
          gameend = 1;
          this.End();
          return;
        }
        if (ter[0].status == 1)
        {
          if (ter[0].sflag == true)
          {
            ter[0].status = 0;

            noofkilled++;
            ter[0].chance = false;
            score++;
            // Setting scounter two short of levelscounter lets the shot sprite show for about two
            // more ticks before monitorterror lowers it.
            ter[0].scounter = levelscounter - 2;

          }
        }
        if (ter[1].status == 1)
        {
          if (ter[1].sflag == true)
          {
            ter[1].status = 0;

            noofkilled++;
            ter[1].chance = false;
            score++;
            ter[1].scounter = levelscounter - 2;
          }
        }
        try
        {
          // Each sound stops all four tones first and then plays one. Exceptions from the sound
          // calls are ignored.
          if (sound == 0)
          {
            intros.stop();
            gameovers.stop();
            userhits.stop();
            opponethits.stop();
            userhits.play(1);
          }

        }
        catch (Exception e)
        {}

      }

      if (aim.x >= xscreen2 + 116 && aim.x <= xscreen2 + 166 && aim.y >= 67
          && aim.y <= 193 && fcylb2 == 0)
      {
        cx2 = aim.x;
        cy2 = aim.y;
        fcylb2 = 1;
        livesremained--;
        if (livesremained <= 0)
        {
          gameend = 1;
          this.End();
          return;
        }
        if (ter[2].status == 1)
        {
          if (ter[2].sflag == true)
          {
            ter[2].status = 0;

            noofkilled++;
            ter[2].chance = false;
            score++;
            ter[2].scounter = levelscounter - 2;
          }
        }
        if (ter[3].status == 1)
        {
          if (ter[3].sflag == true)
          {
            ter[3].status = 0;

            noofkilled++;
            ter[3].chance = false;
            score++;
            ter[3].scounter = levelscounter - 2;

          }
        }
        try
        {
          if (sound == 0)
          {
            intros.stop();
            gameovers.stop();
            userhits.stop();
            opponethits.stop();
            userhits.play(1);
          }

        }
        catch (Exception e)
        {}

      }

      for (int i = 0; i < 13; i++)
      {
        if (ter[i].sflag == true)
        {
          if (ter[i].status == 1)
          {
            // A terrorist whose countdown is over can no longer be shot; monitorterror resolves it
            // on the next tick.
            if (ter[i].scounter < levelscounter) shoot(ter[i]);
          }
        }
      }
    }
    else {
      // Level 1 and 2 zones: copy 1's drum at xscreen1 + 572 to 619 and copy 2's at xscreen2 + 587
      // to 634, both for aim y 119 to 195.
      if (aim.x >= xscreen1 + 572 && aim.x <= xscreen1 + 619 && aim.y >= 119
          && aim.y <= 195 && fcylb1 == 0)
      {
        cx1 = aim.x;
        cy1 = aim.y;
        fcylb1 = 1;
        livesremained--;
        if (livesremained <= 0)
        {
          gameend = 1;
          this.End();
           return;
        }
        if (ter[8].status == 1)
        {
          if (ter[8].sflag == true)
          {
            ter[8].status = 0;

            noofkilled++;
            ter[8].chance = false;
            score++;
            ter[8].scounter = levelscounter - 2;
          }
        }
        if (ter[7].status == 1)
        {
          if (ter[7].sflag == true)
          {
            ter[7].status = 0;

            noofkilled++;
            ter[7].chance = false;
            score++;
            ter[7].scounter = levelscounter - 2;
          }
        }
        try
        {
          if (sound == 0)
          {
            intros.stop();
            gameovers.stop();
            userhits.stop();
            opponethits.stop();
            userhits.play(1);
          }

        }
        catch (Exception e)
        {}

      }

      if (aim.x >= xscreen2 + 587 && aim.x <= xscreen2 + 634 && aim.y >= 119
          && aim.y <= 195 && fcylb2 == 0)
      {
        cx2 = aim.x;
        cy2 = aim.y;
        fcylb2 = 1;
        livesremained--;
        if (livesremained <= 0)
        {
          gameend = 1;
          this.End();
           return;
        }
        if (ter[13].status == 1)
        {
          if (ter[13].sflag == true)
          {
            ter[13].status = 0;

            noofkilled++;
            ter[13].chance = false;
            score++;
            ter[13].scounter = levelscounter - 2;
          }
        }
        if (ter[14].status == 1)
        {
          if (ter[14].sflag == true)
          {
            ter[14].status = 0;

            noofkilled++;
            ter[14].chance = false;
            score++;
            ter[14].scounter = levelscounter - 2;
          }
        }
        try
        {
          if (sound == 0)
          {
            intros.stop();
            gameovers.stop();
            userhits.stop();
            opponethits.stop();
            userhits.play(1);
          }

        }
        catch (Exception e)
        {}

      }

      for (int i = 0; i < 15; i++)
      {
        if (ter[i].sflag == true)
        {
          if (ter[i].status == 1)
          {
            if (ter[i].scounter < levelscounter) shoot(ter[i]);
          }
        }
      }
    }
    // Checked after the whole shot, so every kill from it is counted before the game can end here.
    if (score >= 60)
    {
      gameend = 1;
      this.End();
       return;
    }

  }

  /**
   * Runs the aim test that matches the sprite type; types 3 and 7 share shoot3, which mirrors its
   * empty area for type 7. On a hit, a raised, standing terrorist becomes shot, scores a kill and
   * plays the opponent-hit tone. Its scounter is set five short of levelscounter, so monitorterror
   * lowers it about five ticks later.
   */
  public void shoot(terrorist dude)
  {
    int n = 0;
    switch (dude.terrorno)
    {
      case 0:
        n = shoot0(dude);
        if (n == 0) return;
        break;
      case 1:
        n = shoot1(dude);
        if (n == 0) return;
        break;
      case 2:
        n = shoot2(dude);
        if (n == 0) return;
        break;
      case 3:
        n = shoot3(dude);
        if (n == 0) return;
        break;
      case 4:
        n = shoot4(dude);
        if (n == 0) return;
        break;
      case 5:
        n = shoot5(dude);
        if (n == 0) return;
        break;
      case 6:
        n = shoot6(dude);
        if (n == 0) return;
        break;
      case 7:
        n = shoot3(dude);
        if (n == 0) return;
        break;

    }
    if (dude.sflag == true)
    {
      if (dude.status == 1)
      {

        dude.scounter = levelscounter - 5;
        dude.status = 0;
        dude.chance = false;
        noofkilled++;
        score++;
        try
        {
          if (sound == 0)
          {
            intros.stop();
            gameovers.stop();
            userhits.stop();
            opponethits.stop();
            opponethits.play(1);
          }

        }
        catch (Exception e)
        {}

        return;
      }
    }
  }

  // the shootN methods return 1 when the aim is on the sprite but outside its empty areas
  public int shoot4(terrorist dude)
  {
    int w = man4.getWidth();
    int h = man4.getHeight();

    // The aim counts as over the sprite when its centre, or any of the four points 2 pixels off it
    // diagonally, lies inside the sprite's bounding box. The box's width and height come from the
    // image.
    if ((aim.x - 2 >= dude.x && aim.x - 2 <= dude.x + w && aim.y - 2 >= dude.y && aim.y - 2 <= dude.y + h)
        || (aim.x - 2 >= dude.x && aim.x - 2 <= dude.x + w && aim.y + 2 >= dude.y && aim.y + 2 <= dude.y + h)
        || (aim.x + 2 >= dude.x && aim.x + 2 <= dude.x + w && aim.y - 2 >= dude.y && aim.y - 2 <= dude.y + h)
        || (aim.x >= dude.x && aim.x <= dude.x + w && aim.y >= dude.y && aim.y <= dude.y + h)
        || (aim.x + 2 >= dude.x && aim.x + 2 <= dude.x + w && aim.y + 2 >= dude.y && aim.y + 2 <= dude.y + h))
    {
      // Rectangles, relative to the sprite's top-left corner, that are empty in the image; an aim
      // inside one is a miss. With the sprite at 50, 80, an aim at 70, 85 lies in the first
      // rectangle (65 to 91, 80 to 90) and returns 0.
      if ((aim.x >= dude.x + 15 && aim.x <= dude.x + 41 && aim.y >= dude.y && aim.y <= dude.y + 10)
          || (aim.x >= dude.x + 27 && aim.x <= dude.x + 41 && aim.y >= dude.y + 10 && aim.y <= dude.y + 30)
          || (aim.x >= dude.x + 16 && aim.x <= dude.x + 47 && aim.y >= dude.y + 41 && aim.y <= dude.y + 68))
      {
        return 0;
      }
      return 1;

    }
    return 0;
  }

  public int shoot3(terrorist dude)
  {
    int w = man3.getWidth();
    int h = man3.getHeight();

    if ((aim.x - 2 >= dude.x && aim.x - 2 <= dude.x + w && aim.y - 2 >= dude.y && aim.y - 2 <= dude.y + h)
        || (aim.x - 2 >= dude.x && aim.x - 2 <= dude.x + w && aim.y + 2 >= dude.y && aim.y + 2 <= dude.y + h)
        || (aim.x + 2 >= dude.x && aim.x + 2 <= dude.x + w && aim.y - 2 >= dude.y && aim.y - 2 <= dude.y + h)
        || (aim.x >= dude.x && aim.x <= dude.x + w && aim.y >= dude.y && aim.y <= dude.y + h)
        || (aim.x + 2 >= dude.x && aim.x + 2 <= dude.x + w && aim.y + 2 >= dude.y && aim.y + 2 <= dude.y + h))
    {
      // Type 7 is drawn mirrored, so its empty area is measured from the right edge: w - 34 to w -
      // 17 instead of 17 to 34.
      if ((aim.x >= dude.x + 17 && aim.x <= dude.x + 34 && aim.y >= dude.y && aim.y <= dude.y + 10 && dude.terrorno == 3)
          || (aim.x <= dude.x + w - 17 && aim.x >= dude.x + w - 34 && aim.y >= dude.y && aim.y <= dude.y + 10 && dude.terrorno == 7))
      {
        return 0;
      }
      return 1;
    }
    return 0;
  }

  public int shoot0(terrorist dude)
  {
    int w = man0.getWidth();
    int h = man0.getHeight();

    if ((aim.x - 2 >= dude.x && aim.x - 2 <= dude.x + w && aim.y - 2 >= dude.y && aim.y - 2 <= dude.y + h)
        || (aim.x - 2 >= dude.x && aim.x - 2 <= dude.x + w && aim.y + 2 >= dude.y && aim.y + 2 <= dude.y + h)
        || (aim.x + 2 >= dude.x && aim.x + 2 <= dude.x + w && aim.y - 2 >= dude.y && aim.y - 2 <= dude.y + h)
        || (aim.x >= dude.x && aim.x <= dude.x + w && aim.y >= dude.y && aim.y <= dude.y + h)
        || (aim.x + 2 >= dude.x && aim.x + 2 <= dude.x + w && aim.y + 2 >= dude.y && aim.y + 2 <= dude.y + h))
    {
      if ((aim.x >= dude.x + 22 && aim.x <= dude.x + 32 && aim.y >= dude.y && aim.y <= dude.y + 16)
          || (aim.x >= dude.x && aim.x <= dude.x + 16 && aim.y >= dude.y + 52 && aim.y <= dude.y + 121)
          || (aim.x >= dude.x + 16 && aim.x <= dude.x + 22 && aim.y >= dude.y + 76 && aim.y <= dude.y + 114))
      {
        return 0;
      }
      return 1;

    }
    return 0;
  }

  public int shoot1(terrorist dude)
  {
    int w = man1.getWidth();
    int h = man1.getHeight();

    if ((aim.x - 2 >= dude.x && aim.x - 2 <= dude.x + w && aim.y - 2 >= dude.y && aim.y - 2 <= dude.y + h)
        || (aim.x - 2 >= dude.x && aim.x - 2 <= dude.x + w && aim.y + 2 >= dude.y && aim.y + 2 <= dude.y + h)
        || (aim.x + 2 >= dude.x && aim.x + 2 <= dude.x + w && aim.y - 2 >= dude.y && aim.y - 2 <= dude.y + h)
        || (aim.x >= dude.x && aim.x <= dude.x + w && aim.y >= dude.y && aim.y <= dude.y + h)
        || (aim.x + 2 >= dude.x && aim.x + 2 <= dude.x + w && aim.y + 2 >= dude.y && aim.y + 2 <= dude.y + h))
    {
      if ((aim.x >= dude.x && aim.x <= dude.x + 13 && aim.y >= dude.y && aim.y <= dude.y + 24)
          || (aim.x >= dude.x + 33 && aim.x <= dude.x + 49 && aim.y >= dude.y && aim.y <= dude.y + 20))
      {
        return 0;
      }
      return 1;

    }
    return 0;
  }

  public int shoot2(terrorist dude)
  {
    int w = man2.getWidth();
    int h = man2.getHeight();

    if ((aim.x - 2 >= dude.x && aim.x - 2 <= dude.x + w && aim.y - 2 >= dude.y && aim.y - 2 <= dude.y + h)
        || (aim.x - 2 >= dude.x && aim.x - 2 <= dude.x + w && aim.y + 2 >= dude.y && aim.y + 2 <= dude.y + h)
        || (aim.x + 2 >= dude.x && aim.x + 2 <= dude.x + w && aim.y - 2 >= dude.y && aim.y - 2 <= dude.y + h)
        || (aim.x >= dude.x && aim.x <= dude.x + w && aim.y >= dude.y && aim.y <= dude.y + h)
        || (aim.x + 2 >= dude.x && aim.x + 2 <= dude.x + w && aim.y + 2 >= dude.y && aim.y + 2 <= dude.y + h))
    {
      if ((aim.x >= dude.x && aim.x <= dude.x + 9 && aim.y >= dude.y && aim.y <= dude.y + 19)
          || (aim.x >= dude.x + 25 && aim.x <= dude.x + 39 && aim.y >= dude.y && aim.y <= dude.y + 14)
          || (aim.x >= dude.x + 39 && aim.x <= dude.x + 58 && aim.y >= dude.y && aim.y <= dude.y + 51)
          || (aim.x >= dude.x + 16 && aim.x <= dude.x + 41 && aim.y >= dude.y + 47 && aim.y <= dude.y + 68))
      {
        return 0;
      }
      return 1;

    }
    return 0;
  }

  public int shoot5(terrorist dude)
  {
    // Type 5 is drawn as man0 flipped, so its box uses man0's size with its own empty rectangles.
    int w = man0.getWidth();
    int h = man0.getHeight();

    if ((aim.x - 2 >= dude.x && aim.x - 2 <= dude.x + w && aim.y - 2 >= dude.y && aim.y - 2 <= dude.y + h)
        || (aim.x - 2 >= dude.x && aim.x - 2 <= dude.x + w && aim.y + 2 >= dude.y && aim.y + 2 <= dude.y + h)
        || (aim.x + 2 >= dude.x && aim.x + 2 <= dude.x + w && aim.y - 2 >= dude.y && aim.y - 2 <= dude.y + h)
        || (aim.x >= dude.x && aim.x <= dude.x + w && aim.y >= dude.y && aim.y <= dude.y + h)
        || (aim.x + 2 >= dude.x && aim.x + 2 <= dude.x + w && aim.y + 2 >= dude.y && aim.y + 2 <= dude.y + h))
    {
      if ((aim.x >= dude.x && aim.x <= dude.x + 10 && aim.y >= dude.y && aim.y <= dude.y + 16)
          || (aim.x >= dude.x + 16 && aim.x <= dude.x + 32 && aim.y >= dude.y + 52 && aim.y <= dude.y + 121)
          || (aim.x >= dude.x + 10 && aim.x <= dude.x + 32 && aim.y >= dude.y + 76 && aim.y <= dude.y + 113))
      {
        return 0;
      }
      return 1;
    }
    return 0;
  }

  public int shoot6(terrorist dude)
  {
    // Type 6 is drawn as man2 flipped, so its box uses man2's size with its own empty rectangles.
    int w = man2.getWidth();
    int h = man2.getHeight();

    if ((aim.x - 2 >= dude.x && aim.x - 2 <= dude.x + w && aim.y - 2 >= dude.y && aim.y - 2 <= dude.y + h)
        || (aim.x - 2 >= dude.x && aim.x - 2 <= dude.x + w && aim.y + 2 >= dude.y && aim.y + 2 <= dude.y + h)
        || (aim.x + 2 >= dude.x && aim.x + 2 <= dude.x + w && aim.y - 2 >= dude.y && aim.y - 2 <= dude.y + h)
        || (aim.x >= dude.x && aim.x <= dude.x + w && aim.y >= dude.y && aim.y <= dude.y + h)
        || (aim.x + 2 >= dude.x && aim.x + 2 <= dude.x + w && aim.y + 2 >= dude.y && aim.y + 2 <= dude.y + h))
    {
      if ((aim.x <= dude.x + 20 && aim.x >= dude.x && aim.y >= dude.y && aim.y <= dude.y + 50)
          || (aim.x <= dude.x + 43 && aim.x >= dude.x + 17 && aim.y >= dude.y + 58 && aim.y <= dude.y + 77)
          || (aim.x <= dude.x + 58 && aim.x >= dude.x + 49 && aim.y >= dude.y && aim.y <= dude.y + 20)
          || (aim.x <= dude.x + 33 && aim.x >= dude.x + 20 && aim.y >= dude.y && aim.y <= dude.y + 17))
      {
        return 0;
      }
      return 1;
    }
    return 0;
  }

  /**
   * Draws the level 3 and 4 props that stand in front of the terrorists. Both cylinder groups are
   * placed from copy 2, the lying ones rotated through DirectGraphics to match the zones in
   * cshoot. After exploding, each group reappears once copy 2 is 750 or more away.
   */
  public void draws2(final Graphics g)
  {
    final DirectGraphics dg = DirectUtils.getDirectGraphics(g);

    g.drawImage(wint2, xscreen1 - 34, 132, Graphics.LEFT | Graphics.TOP);
    g.drawImage(sidetable1, xscreen1 + 184, 113, Graphics.LEFT | Graphics.TOP);
    g.drawImage(side2, xscreen1 + 526, 123, Graphics.LEFT | Graphics.TOP);
    g.drawImage(ltable, xscreen1 + 344, 96, Graphics.LEFT | Graphics.TOP);

    g.drawImage(sidetable1, xscreen2 + 184, 113, Graphics.LEFT | Graphics.TOP);
    g.drawImage(side2, xscreen2 + 526, 123, Graphics.LEFT | Graphics.TOP);
    g.drawImage(ltable, xscreen2 + 344, 96, Graphics.LEFT | Graphics.TOP);
    if (fcylb1 >= 0)
    {

      dg.drawImage(cylinder, xscreen2 - 90, 166, Graphics.LEFT | Graphics.TOP, DirectGraphics.ROTATE_270);
      dg.drawImage(cylinder, xscreen2 - 100, 155, Graphics.LEFT | Graphics.TOP, DirectGraphics.ROTATE_270);
      dg.drawImage(cylinder, xscreen2 - 105, 176, Graphics.LEFT | Graphics.TOP, DirectGraphics.ROTATE_270);
    }
    else
    {
      if (xscreen2 <= -750 || xscreen2 >= 750)
      {
        fcylb1 = 0;
      }
    }

    if (fcylb2 >= 0)
    {
      g.drawImage(cylinder, xscreen2 + 116, 67, Graphics.LEFT | Graphics.TOP);
      g.drawImage(cylinder, xscreen2 + 138, 67, Graphics.LEFT | Graphics.TOP);
    }
    else
    {
      if (xscreen2 <= -750 || xscreen2 >= 750)
      {
        fcylb2 = 0;
      }
    }

  }

  /**
   * Prepares level 3: a new layout for slots 0 to 12, a scroll step of 7, and fresh lives and
   * props. It is synchronized so a timer tick never sees the slots half replaced, and the timing
   * values stay at 12 and 11 from the earlier levels.
   */
  public synchronized void changeto3()
  {
    slevelcounter = 0;
    flashcount = 0;
    firecounter = 0;
    livesremained = 5;
    noofkilled = 0;
    xchs = 7;
    bullets = 6;
    fscreen1 = 1;
    fscreen2 = 1;
    fcylb2 = 0;
    fcylb1 = 0;
    pfkey = 0;
    xscreen1 = 0;
    xscreen2 = 779;
    for (int i = 0; i < 14; i++)
    {
      ter[i] = null;
    }
    ter[0] = new terrorist(3, 0);
    ter[1] = new terrorist(3, 1);
    ter[2] = new terrorist(0, 2);
    ter[3] = new terrorist(5, 3);
    ter[4] = new terrorist(3, 4);
    ter[5] = new terrorist(7, 5);
    ter[6] = new terrorist(1, 6);
    ter[7] = new terrorist(1, 7);
    ter[8] = new terrorist(3, 8);
    ter[9] = new terrorist(7, 9);
    ter[10] = new terrorist(2, 10);
    ter[11] = new terrorist(1, 11);
    ter[12] = new terrorist(6, 12);

  }

  /**
   * Prepares level 4 on the level 3 layout. Slots 0 to 12 are lowered and stood up, the scroll
   * step rises to 8, a raising pass comes every 11 frames and the countdown is 10 ticks.
   */
  public void changeto4()
  {
    slevelcounter = 0;
    flashcount = 0;
    firecounter = 0;
    livesremained = 5;
    noofkilled = 0;
    bullets = 6;
    fscreen1 = 1;
    fscreen2 = 1;
    fcylb2 = 0;
    fcylb1 = 0;
    pfkey = 0;
    for (int i = 0; i < 13; i++)
    {
      ter[i].sflag = false;
      ter[i].status = 1;
    }
    xchs = 8;
    levelfirecounter = 11;
    levelscounter = 10;
    xscreen1 = 0;
    xscreen2 = 779;
  }

  /**
   * Level 3 and 4 counterpart of setter1 over 13 slots, followed by the placement of every slot.
   * It makes the same raising pass without the steps special case, and pairs 0 and 1, 2 and 3, and
   * 6 and 7 share spots.
   */
  public void setter2()
  {
    if (flashcount == 0)
    {

      firecounter++;
      if (firecounter == levelfirecounter)
      {
        for (int i = 0; i < 13; i++)
        {
          if ((ter[i].x <= 160) && (ter[i].x >= 20))
          {

            // Slots 0 and 1 sit by the lying cylinders and slots 2 and 3 by the upright pair. They
            // stay down while that group is exploding or gone.
            if (fcylb1 != 0 && (i == 0 || i == 1))
            {
              ter[i].sflag = false;
            }
            else if (fcylb2 != 0 && (i == 3 || i == 2))
            {
              ter[i].sflag = false;
            }
            else {
              int choice = appearRandom.nextInt() % 2;
              if ((ter[i].sflag != true) && choice != 0 && firecounter == levelfirecounter)
                if (ter[i].chance == true)
                {
                  ter[i].sflag = true;
                  ter[i].status = 1;
                  firecounter = 0;
                  ter[i].scounter = 0;
                  ter[i].chance = false;
                  if (i == 0 || i == 1)
                  {
                    ter[0].chance = false;
                    ter[1].chance = false;
                  }
                  if (i == 2 || i == 3)
                  {
                    ter[2].chance = false;
                    ter[3].chance = false;
                  }
                  if (i == 6 || i == 7)
                  {
                    ter[6].chance = false;
                    ter[7].chance = false;
                  }
                }
            }
          }
        }
        firecounter = 0;
      }
    }
    for (int i = 0; i < 13; i++)
    {
      switch (i)
      {
        case 0:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen2 - 90;
            ter[i].y = 125;
          }
          else
          {
            ter[i].x = xscreen2 - 115;
            ter[i].y = 108;
          }
          break;
        case 1:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen2 - 80;
            ter[i].y = 125;
          }
          else
          {
            ter[i].x = xscreen2 - 105;
            ter[i].y = 108;
          }
          break;
        case 2:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen2 + 84;
            ter[i].y = 69;
          }
          else
          {
            ter[i].x = xscreen2 + 54;
            ter[i].y = 84;
          }
          break;
        case 3:
          ter[i].x = xscreen2 + 164;
          ter[i].y = 69;
          break;
        case 4:
          if (ter[i].status == 1)
          {

            // Slots 4 to 9 follow copy 1 while its left edge is between -450 and 180, and copy 2
            // otherwise.
            if (xscreen1 < 180 && xscreen1 > -450)ter[i].x = xscreen1 + 189;
            else ter[i].x = xscreen2 + 189;
            ter[i].y = 94;
          }
          else
          {
            if (xscreen1 < 180 && xscreen1 > -450)ter[i].x = xscreen1 + 164;
            else ter[i].x = xscreen2 + 164;
            ter[i].y = 80;
          }
          break;
        case 5:
          if (ter[i].status == 1)
          {
            if (xscreen1 < 180 && xscreen1 > -450)ter[i].x = xscreen1 + 291;
            else ter[i].x = xscreen2 + 291;
            ter[i].y = 82;
          }
          else
          {
            if (xscreen1 < 180 && xscreen1 > -450)ter[i].x = xscreen1 + 284;
            else ter[i].x = xscreen2 + 284;
            ter[i].y = 69;
          }
          break;
        case 6:
          if (ter[i].status == 1)
          {
            ter[i].y = 99;
          }
          else
          {
            ter[i].y = 68;
          }
          if (xscreen1 < 180 && xscreen1 > -450)ter[i].x = xscreen1 + 365;
          else ter[i].x = xscreen2 + 365;
          break;
        case 7:
          if (ter[i].status == 1)
          {
            ter[i].y = 99;
          }
          else
          {
            ter[i].y = 70;
          }
          if (xscreen1 < 180 && xscreen1 > -450)ter[i].x = xscreen1 + 425;
          else ter[i].x = xscreen2 + 425;
          break;
        case 8:
          if (ter[i].status == 1)
          {
            if (xscreen1 < 180 && xscreen1 > -450)ter[i].x = xscreen1 + 543;
            else ter[i].x = xscreen2 + 543;
            ter[i].y = 96;
          }
          else
          {
            if (xscreen1 < 180 && xscreen1 > -450)ter[i].x = xscreen1 + 519;
            else ter[i].x = xscreen2 + 519;
            ter[i].y = 83;
          }
          break;
        case 9:
          if (ter[i].status == 1)
          {
            if (xscreen1 < 180 && xscreen1 > -450)ter[i].x = xscreen1 + 598;
            else ter[i].x = xscreen2 + 598;
            ter[i].y = 102;
          }
          else
          {
            if (xscreen1 < 180 && xscreen1 > -450)ter[i].x = xscreen1 + 594;
            else ter[i].x = xscreen2 + 594;

            ter[i].y = 87;
          }
          break;
        case 10:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen1 - 70;
            ter[i].y = 110;
          }
          else
          {
            ter[i].x = xscreen1 - 97;
            ter[i].y = 94;
          }
          break;
        case 11:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen1 + 5;
            ter[i].y = 91;
          }
          else
          {
            ter[i].x = xscreen1 + 5;
            ter[i].y = 61;
          }
          break;
        case 12:
          if (ter[i].status == 1)
          {
            ter[i].x = xscreen1 + 80;
            ter[i].y = 110;
          }
          else
          {
            ter[i].x = xscreen1 + 100;
            ter[i].y = 96;
          }
          break;

      }
    }
  }

  /**
   * Reads one tone resource into buffer and wraps the bytes read in a Sound; at most buffer.length
   * bytes are taken. When the resource is missing or any step fails, it prints the stack trace and
   * returns null. An empty stream makes read return -1, and the negative array size lands in the
   * same catch.
   */
  public static Sound loadSound(MIDlet app, String name, byte[] buffer)
  {
    try
    {

      DataInputStream dis = new DataInputStream(app.getClass()
                                                .getResourceAsStream(name));
      // one read into the shared buffer; the tone is trimmed to the bytes read
      byte[] b = new byte[dis.read(buffer)];

      System.arraycopy(buffer, 0, b, 0, b.length);

      Sound s = new Sound(b, Sound.FORMAT_TONE);
      dis.close();

      return s;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Full-screen canvas for play. scroll runs on the timer thread under the MIDlet's lock, paint
   * holds the per-frame game logic up to ending the game, and the key handlers set shared fields
   * that the next tick or paint uses.
   */
  public static class GameCanvas extends FullCanvas
  {
    private final AntiTerroristUnit owner;

    /**
     * Records the canvas size in the MIDlet for the aim, the HUD and the other canvases.
     */
    public GameCanvas(AntiTerroristUnit owner)
    {
      this.owner = owner;

      owner.highscorecheck = true;
      owner.highscoretext = false;
      owner.w = getWidth();
      owner.h = getHeight();
    }

    public void scroll()
    {
      // pause automatically once the game has been shown and the canvas is hidden
      if ((!owner.gameCanvas.isShown()) && (owner.gamePaint == 2))
      {
        owner.checkPause = true;
      }
      else
      {
        // Movement and monitoring freeze during the hit flash, the intermission and a pause.
        if ((owner.flashcount == 0) && (owner.slevelcounter == 0) && !owner.checkPause)
        {
          if ((owner.level == 1) || (owner.level == 2))
          {
            // Near the view, the bar moves xchs + 2 per tick, faster than the background: 8
            // against 6 in level 1. Outside -50 to 200 it moves with the background, and slots 4
            // and 5 are lowered.
            if ((owner.barx <= 200) && (owner.barx >= -50))
            {
              if (owner.pkey == 6) owner.barx -= owner.xchs + 2;
              if (owner.pkey == 4) owner.barx += owner.xchs + 2;
            }
            else
            {
              if (owner.pkey == 6) owner.barx -= owner.xchs;
              if (owner.pkey == 4) owner.barx += owner.xchs;
              owner.ter[4].sflag = false;
              owner.ter[5].sflag = false;
              owner.ter[4].scounter = 0;
              owner.ter[5].scounter = 0;
            }
            // Once the bar drifts 750 away, it is put back at its place in copy 1.
            if ((owner.barx <= -750) || (owner.barx >= 750))
            {
              owner.barx = (owner.xscreen1 + 336);
            }
            for (int i = 0; i < 15; i++)
            {
              if (owner.ter[i].sflag) {
                owner.ter[i].monitorterror();
              }
              // A terrorist scrolled far off regains its chance, so it can be raised again the
              // next time it comes into range.
              if ((owner.ter[i].x <= -300) || (owner.ter[i].x >= 350))
              {
                owner.ter[i].chance = true;
              }

              // Leaving -30 to 155 lowers a terrorist, so one scrolled out of view cannot keep its
              // countdown.
              if ((owner.ter[i].x < -30) || (owner.ter[i].x > 155))
                owner.ter[i].sflag = false;
            }
          }
          else
          {
            for (int i = 0; i < 13; i++)
            {
              if (owner.ter[i].sflag) {
                owner.ter[i].monitorterror();
              }
              if ((owner.ter[i].x <= -300) || (owner.ter[i].x >= 350))
              {
                owner.ter[i].chance = true;
              }

              if ((owner.ter[i].x < -30) || (owner.ter[i].x > 155))
                owner.ter[i].sflag = false;
            }
          }
          // Up and down move only the aim; left and right scroll the scene under it. The left key
          // calls movebgl because the scene then moves right.
          if (owner.pkey == 8) owner.aim.movedown();
          if (owner.pkey == 4) owner.movebgl();
          if (owner.pkey == 6) owner.movebgr();
          if (owner.pkey == 2) owner.aim.moveup();
        }
        repaint();
      }
    }

    /**
     * Draws one play frame and runs the per-frame logic in order: the level-end check, the
     * intermission, placement through setter1 or setter2, the background, raised terrorists,
     * foreground props, the flash, the aim, then the HUD and explosions. Terrorists are drawn
     * before the props so crates cover them. Slots 4, 5 and 11 are drawn again after the props so
     * they stay in front.
     */
    public void paint(final Graphics g)
    {
      if (!owner.checkPause)
      {
        int flashdx = 0;
        int flashdy = 0;
        owner.game = 1;
        // Each level ends at 15 kills or more. Levels 1 to 3 show the intermission until 0 is
        // pressed, and level 4 ends the game. Four levels of 15 kills add up to the 60 tested in
        // cshoot and on the game-over screen.
        if ((owner.level != 4) && (owner.noofkilled >= 15))
        {
          // slevelcounter stays 1 until key 0 raises the level and the matching changeto method
          // resets it.
          owner.slevelcounter = 1;
        }
        else if ((owner.level == 4) && (owner.noofkilled >= 15))
        {
          owner.gameend = 1;
          owner.End();
          return;
        }
        if (owner.slevelcounter != 0)
        {
          g.setColor(7, 0, 149);
          g.fillRect(0, 0, owner.w, owner.h);
          g.drawImage(owner.imglevel, owner.w / 2, 32, Graphics.TOP | Graphics.HCENTER);
          g.setColor(0, 0, 0);
          g.fillRect(0, 0, owner.w, 32);
          g.fillRect(0, (32 + owner.imglevel.getHeight()), owner.w, owner.h);
          g.setColor(255, 255, 255);
          g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
          g.drawString("Press 0 To Continue", owner.w / 2, 10, Graphics.TOP | Graphics.HCENTER);
          if (owner.lno == 0)
          {
            g.drawString("I love the way you Reload!", owner.w / 2, 40 + owner.imglevel.getHeight(),
                         Graphics.TOP | Graphics.HCENTER);
          }
          else if (owner.lno == 1)
          {
            g.drawString("The party isn't over baby!", owner.w / 2, 40 + owner.imglevel.getHeight(),
                         Graphics.TOP | Graphics.HCENTER);
          }
          else if (owner.lno == 2)
          {
            g.drawString("Hotshot I'll be gunning for ", owner.w / 2, 37 + owner.imglevel.getHeight(),
                         Graphics.TOP | Graphics.HCENTER);
            g.drawString("you when all this is over!", owner.w / 2, 50 + owner.imglevel.getHeight(),
                         Graphics.TOP | Graphics.HCENTER);
          }
          else if (owner.lno == 3)
          {
            g.drawString("I promise you a backrub", owner.w / 2, 37 + owner.imglevel.getHeight(),
                         Graphics.TOP | Graphics.HCENTER);
            g.drawString("after the next level!", owner.w / 2, 50 + owner.imglevel.getHeight(),
                         Graphics.TOP | Graphics.HCENTER);
          }
          return;
        }
        else
        {

          if ((owner.level == 1) || (owner.level == 2))
          {
            owner.setter1();
            owner.drawbg(g);
            for (int i = 0; i < 15; i++)
            {
              // Only raised terrorists within -20 to 180 are drawn.
              if ((owner.ter[i].sflag) && (owner.ter[i].x >= -20) && (owner.ter[i].x <= 180))
              {
                owner.ter[i].drawterrorist(g);
              }
            }
            owner.draws1(g);
            if (owner.ter[4].sflag)
              owner.ter[4].drawterrorist(g);
            if (owner.ter[5].sflag)
              owner.ter[5].drawterrorist(g);
            if (owner.ter[11].sflag)
              owner.ter[11].drawterrorist(g);
            g.drawImage(owner.bar, owner.barx, 0, Graphics.LEFT | Graphics.TOP);

          }
          else
          {
            owner.setter2();
            owner.drawbg(g);
            for (int i = 0; i < 13; i++)
            {
              if ((owner.ter[i].sflag) && (owner.ter[i].x >= -20) && (owner.ter[i].x <= 180))
              {
                owner.ter[i].drawterrorist(g);
              }
            }
            owner.draws2(g);
          }
          if (owner.flashcount > 0)
          {
            // Offsets of the muzzle flash from the sprite's top-left corner, by sprite type.
            switch (owner.ter[owner.who].terrorno)
            {
              case 0:
                flashdx = 6;
                flashdy = 23;
                break;
              case 1:
                flashdx = 15;
                flashdy = 22;
                break;
              case 2:
                flashdx = 10;
                flashdy = 15;
                break;
              case 3:
                flashdx = 6;
                flashdy = 13;
                break;
              case 4:
                flashdx = 4;
                flashdy = 9;
                break;
              case 5:
                flashdx = 6;
                flashdy = 23;
                break;
              case 6:
                flashdx = 23;
                flashdy = 15;
                break;
              case 7:
                flashdx = 2;
                flashdy = 13;
                break;
            }

            g.drawImage(owner.flash, owner.ter[owner.who].x + flashdx, owner.ter[owner.who].y + flashdy,
                        Graphics.LEFT | Graphics.TOP);
            owner.flashcount++;
          }
          owner.aim.drawtarget(g);
          // monitorterror sets flashcount to 1, and each frame draws the muzzle flash and
          // increments it, so the counts after the increment run 2, 3, 4, 5. The red fill shows on
          // 3 and 5, and at 5 the shooter is lowered and the flash ends. With no lives left there
          // is no red fill, and the game ends on the first odd count.
          if (owner.flashcount % 2 == 1)
          {
            if (owner.livesremained != 0)
            {
              g.setColor(255, 0, 0);

              g.fillRect(0, 0, owner.w, owner.h);
            }
            if (owner.flashcount >= 5)
            {
              owner.flashcount = 0;
              owner.ter[owner.who].sflag = false;
              owner.ter[owner.who].scounter = 0;
              owner.ter[owner.who].status = 1;
              owner.firecounter = 0;
            }
            if (owner.livesremained <= 0)
            {
              owner.gameend = 1;
              owner.End();
              return;
            }
          }
        }

        g.setColor(27, 255, 100);
        // Health bar, 35 pixels per life plus 1: 176 pixels at 5 lives, 1 pixel at 0.
        g.fillRect(0, 0, owner.livesremained * 35 + 1, 3);
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("Kills : " + owner.score, 5, 5, Graphics.LEFT | Graphics.TOP);

        // Explosion frames: counts 1 and 2 draw ex1 at the hit point, 3 and 4 draw ex2 and 5 and 6
        // draw ex3, the later two 30 pixels higher. cx1 drifts left by xchs each frame, and the
        // count becomes -1 after 6; it stands still during the intermission.
        if (owner.fcylb1 > 0)
        {
          if (owner.slevelcounter == 0)
          {
            if (owner.fcylb1 < 3)
            {
              g.drawImage(owner.ex1, owner.cx1, owner.cy1, Graphics.HCENTER | Graphics.VCENTER);
            }
            else if (owner.fcylb1 < 5)
            {
              g.drawImage(owner.ex2, owner.cx1, owner.cy1 - 30, Graphics.HCENTER | Graphics.VCENTER);
            }
            else if (owner.fcylb1 < 7)
            {
              g.drawImage(owner.ex3, owner.cx1, owner.cy1 - 30, Graphics.HCENTER | Graphics.VCENTER);
            }

            owner.cx1 = owner.cx1 - owner.xchs;
            owner.fcylb1++;

            if (owner.fcylb1 >= 7) owner.fcylb1 = -1;
          }
        }
        if (owner.fcylb2 > 0)
        {
          if (owner.slevelcounter == 0)
          {
            if (owner.fcylb2 < 3)
            {

              g.drawImage(owner.ex1, owner.cx2, owner.cy2, Graphics.HCENTER | Graphics.VCENTER);
            }
            else if (owner.fcylb2 < 5)
            {

              g.drawImage(owner.ex2, owner.cx2, owner.cy2 - 30, Graphics.HCENTER | Graphics.VCENTER);
            }
            else if (owner.fcylb2 < 7)
            {

              g.drawImage(owner.ex3, owner.cx2, owner.cy2 - 30, Graphics.HCENTER | Graphics.VCENTER);
            }
            owner.cx2 = owner.cx2 - owner.xchs;
            owner.fcylb2++;
            if (owner.fcylb2 >= 7) owner.fcylb2 = -1;
          }
        }

        g.setColor(255, 0, 0);
        for (int i = 0; i < owner.bullets; i++)
        {
          // Bullets sit at x 10, 20 and so on, one image per round.
          g.drawImage(owner.revBullet, 10 * (i + 1), 190, Graphics.LEFT | Graphics.TOP);
        }
        if (owner.bullets <= 0)
        {
          g.setColor(0, 0, 0);
          g.fillRect(10, 185, 55, 20);
          g.setColor(255, 255, 255);
          // The prompt shows while reload is below 6. reload cycles from 1 to 13, so the prompt
          // blinks on for 5 of every 13 frames.
          if (owner.reload < 6)g.drawString("Reload ", 20, 190, Graphics.LEFT | Graphics.TOP);

          if (owner.reload > 12) owner.reload = 0;
          owner.reload++;
        }
        if (owner.pfkey == 0)g.drawImage(owner.rev1, owner.w / 2, 160, Graphics.TOP | Graphics.HCENTER);
        else
        {
          g.drawImage(owner.rev2, owner.w / 2, 160, Graphics.TOP | Graphics.HCENTER);
          owner.pfkey = 0;
        }
        // Capped at 2, so scroll can tell a game that has been on screen from one it has just
        // switched to.
        owner.gamePaint++;
        if (owner.gamePaint >= 2) owner.gamePaint = 2;
      }
      else {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.setColor(0, 0, 0);

        g.fillRect(0, owner.h / 2 - 10, owner.w, 20);
        g.setColor(255, 255, 255);

        g.drawString("PAUSED", owner.w / 2, owner.h / 2 - 5, Graphics.TOP | Graphics.HCENTER);
      }
    }

    /**
     * Fire shoots only outside the intermission and the pause, calling cshoot before taking the
     * bullet; direction keys set pkey for scroll. Soft key 1 returns to the menu and keeps the
     * game, and since screen is then 2, the timer stops driving play. Key 0 advances after the
     * intermission and key 7 refills an empty gun, while soft key 2 toggles pause and is the only
     * key that works while paused.
     */
    public void keyPressed(int keyCode)
    {
      switch (getGameAction(keyCode))

      {
        case Canvas.FIRE:
          if (owner.slevelcounter == 0)
          {
            if (!owner.checkPause)
            {
              if (owner.bullets > 0)
              {
                owner.pfkey = 1;
                owner.cshoot();
                owner.bullets--;
              }
              else
              {
                owner.bullets = 0;
              }
            }
          }
          break;

        case Canvas.UP:
          if (!owner.checkPause)
          {
            owner.u = 1;
            owner.pkey = 2;
          }
          break;
        case Canvas.DOWN:
          if (!owner.checkPause)
          {
            owner.pkey = 8;
          }
          break;
        case Canvas.LEFT:
          if (!owner.checkPause)
          {
            owner.pkey = 4;
          }
          break;
        case Canvas.RIGHT:
          if (!owner.checkPause)
          {
            owner.pkey = 6;
          }
          break;

        default:
          if (keyCode == FullCanvas.KEY_SOFTKEY1)
          {
            if (!owner.checkPause)
            {
              owner.gamePaint = 0;
              owner.screen = 2;
              owner.display.setCurrent(owner.intro);
            }
          }
          else if (keyCode == Canvas.KEY_NUM0)
          {
            if (!owner.checkPause)
            {
              if (owner.slevelcounter == 1)
              {
                // level rises first so that changeto2, 3 or 4 builds the new level. Each of them
                // resets slevelcounter to 0, which ends the intermission.
                owner.level++;
                owner.lno++;
                // lno cycles from 0 to 3, so each intermission shows the next line.
                if (owner.lno >= 4)owner.lno = 0;
                if (owner.level == 2)
                {
                  owner.changeto2();
                }
                else if (owner.level == 3)
                {
                  owner.changeto3();
                }
                else if (owner.level == 4)
                {
                  owner.changeto4();
                }
              }
            }
          }
          else if (keyCode == Canvas.KEY_NUM7)
          {
            if (!owner.checkPause)
            {
              if (owner.bullets <= 0) owner.bullets = 6;
            }
          }
          else if (keyCode == FullCanvas.KEY_SOFTKEY2)
          {
            owner.checkPause = !owner.checkPause;
            repaint();
          }
          break;
      }
    }

    /**
     * Releasing a direction key sets pkey to -1 and stops the movement. A release while paused
     * leaves pkey as it was.
     */
    public void keyReleased(int keyCode)
    {
      switch (this.getGameAction(keyCode))
      {
        case Canvas.UP:
          if (!owner.checkPause)
          {
            owner.u = 0;
            owner.pkey = -1;
          }
          break;

        case Canvas.DOWN:
          if (!owner.checkPause)
          {
            owner.pkey = -1;
          }
          break;

        case Canvas.LEFT:
          if (!owner.checkPause)
          {
            owner.pkey = -1;
          }
          break;

        case Canvas.RIGHT:
          if (!owner.checkPause)
          {
            owner.pkey = -1;
          }
          break;
        default: break;

      }
    }

 }

  /**
   * Game-over canvas. Its constructor marks the game as ended and restores the terrorist slots for
   * a new game, and paint saves a new best score once and shows the result.
   */
  public static class Gameover extends FullCanvas
  {
    private final AntiTerroristUnit owner;

    public Gameover(AntiTerroristUnit owner)
    {

      this.owner = owner;

      owner.gameend = 1;
      owner.game = 0;
      owner.gamePaint = 0;
      // In levels 1 and 2 the slots still hold the level 1 layout, so lowering them is enough.
      // After changeto3 they hold the level 3 layout, so all 15 are rebuilt with the level 1
      // arguments used in startApp.
      if ((owner.level == 1) || (owner.level == 2))
      {

        for (int i = 0; i < 15; i++)
        {
          owner.ter[i].sflag = false;
          owner.ter[i].scounter = 0;
        }
      }
      else
      {
        for (int i = 0; i < 13; i++)
        {
          owner.ter[i] = null;
        }
        owner.ter[0] = owner.new terrorist(7, 0);
        owner.ter[1] = owner.new terrorist(3, 1);
        owner.ter[2] = owner.new terrorist(2, 2);
        owner.ter[3] = owner.new terrorist(7, 3);
        owner.ter[4] = owner.new terrorist(0, 4);
        owner.ter[5] = owner.new terrorist(5, 5);
        owner.ter[6] = owner.new terrorist(7, 6);
        owner.ter[7] = owner.new terrorist(3, 7);
        owner.ter[8] = owner.new terrorist(6, 8);
        owner.ter[9] = owner.new terrorist(3, 9);
        owner.ter[10] = owner.new terrorist(6, 10);
        owner.ter[11] = owner.new terrorist(4, 11);
        owner.ter[12] = owner.new terrorist(7, 12);
        owner.ter[13] = owner.new terrorist(3, 13);
        owner.ter[14] = owner.new terrorist(7, 14);

      }
      try
      {

        if (owner.sound == 0)
        {

          owner.intros.stop();
          owner.gameovers.stop();
          owner.userhits.stop();
          owner.opponethits.stop();

          owner.gameovers.play(1);
        }

      }
      catch (Exception e)
      {}

    }

    public void paint(final Graphics g)
    {

      // highscorecheck, which initialize sets again, makes the comparison and save happen once per
      // game even though paint may run many times.
      if ((owner.score > owner.HighScoreDisplayDB()) && (owner.highscorecheck == true))
          {

        owner.HighScore(owner.score);
        owner.highscoretext = owner.HighScore(owner.score);
        owner.highscorecheck = false;

      }

                   //fill the screen background color
      g.setColor(0x000000);
      g.fillRect(0, 0, owner.w, owner.h);

                   //drawing game over image
      g.drawImage(owner.imggameover, 0, 0, Graphics.LEFT | Graphics.TOP);

                   //fill color for the text
      g.setColor(255, 255, 255);
      // Only a score of 60 or more means every level was cleared.
      if (owner.score >= 60)
      {
        g.drawString("Good Job!", owner.w / 2, 152, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Kills : " + (owner.score), owner.w / 2, 166, Graphics.TOP | Graphics.HCENTER);
      }
      else
      {
        g.drawString("Mission Failed.", owner.w / 2, 152, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Kills : " + (owner.score), owner.w / 2, 166, Graphics.TOP | Graphics.HCENTER);
      }
    }

    /**
     * Fire or soft key 1 returns to the menu. gameend stays 1, so the menu offers Play Again, and
     * choosing it calls initialize.
     */
    public void keyPressed(final int keyCode)
    {
      switch (this.getGameAction(keyCode))
      {
        case Canvas.FIRE:

          owner.gamePaint = 0;
          owner.screen = 2;
          owner.display.setCurrent(owner.intro);
          break;
        default:

          if (keyCode == FullCanvas.KEY_SOFTKEY1)
          {

            owner.gamePaint = 0;
            owner.screen = 2;
            owner.display.setCurrent(owner.intro);
          }
          break;
      }
    }
  }

  /**
   * Timer task that startApp schedules at an 80 ms period. Each run forwards the tick to whichever
   * canvas screen selects.
   */
  static class FieldMover extends TimerTask
  {
    private final AntiTerroristUnit owner;

    FieldMover(AntiTerroristUnit owner)
    {
      this.owner = owner;
    }

    public void run()
    {
      // Screen 10 is the running game. Every other screen value belongs to the intro and menu
      // canvas. The tick holds the MIDlet's lock, so it never sees changeto3 or the game-over
      // screen with the terrorists half replaced.
      synchronized (owner)
      {
        if (owner.screen == 10) owner.gameCanvas.scroll();
        else
          owner.intro.scroll1();
      }
    }
  }

  /**
   * One canvas for the loading bar, the title, the menu and the info pages. paint draws according
   * to screen, keyPressed records menu moves and fire presses, and scroll1 turns a fire press into
   * a screen change on each tick. Screen 7 exits, and screen 10 switches the display to the play
   * canvas.
   */
  public static class Intro extends FullCanvas
  {
    private final AntiTerroristUnit owner;

    public Intro(AntiTerroristUnit owner)
    {
      this.owner = owner;
    }

    public void paint(final Graphics g)
    {
      // count advances on every paint, and the timer repaints on each tick.
      owner.count++;

      if (owner.screen == 0)
      {
        g.drawImage(owner.imgloading, 0, 0, Graphics.LEFT | Graphics.TOP);
        owner.introStep++;
        g.setColor(255, 0, 0);
        g.fillRect(39, 162, 105, 8);
        g.setColor(0, 0, 0);
        // The black fill grows 5 pixels a frame over the 105-pixel red bar. After 21 frames it
        // covers the bar, count exceeds 20, and the title screen follows with the intro tune.
        g.fillRect(39, 162, (owner.count * 5), 8);
        owner.introStep = 0;
        if (owner.count > 20)
        {
          owner.screen = 1;
          owner.count = 0;
          owner.introStep = 0;

          owner.intros.play(1);
        }
      }
      else if (owner.screen == 1)
      {
        g.drawImage(owner.imgintro, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setColor(0, 0, 0);
        g.fillRect(39, 162, 105, 8);
        g.setColor(255, 255, 255);
        owner.introcnt++;
        // introcnt runs from 1 to 11 and back to 0, so the joystick image blinks off on counts 5
        // and 10.
        if (owner.introcnt % 5 != 0) g.drawImage(owner.imgjoy, 42, 162, Graphics.LEFT | Graphics.TOP);
        if (owner.introcnt > 10)owner.introcnt = 0;
        // introStep 5 marks the title screen for scroll1's first branch.
        owner.introStep = 5;
      }
      else if (owner.screen == 2)
      {
        g.drawImage(owner.imgmenu, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

        // First entry label: Continue2play for a game left through soft key 1 (game is 1),
        // otherwise Play Again after a game has ended or Start2play before any game.
        if (owner.gameend == 1)
        {
          if (owner.game == 1)
          {
            if (owner.menuEntry == 1) g.setColor(0xf30a14);
            else g.setColor(0xffcc00);
            g.drawString("Continue2play", 50, 70, Graphics.LEFT | Graphics.TOP);
          }
          else
          {
            if (owner.menuEntry == 1) g.setColor(0xf30a14);
            else g.setColor(0xffcc00);
            g.drawString("Play Again", 50, 70, Graphics.LEFT | Graphics.TOP);
          }
        }
        if (owner.gameend != 1)
        {
          if (owner.game == 1)
          {
            if (owner.menuEntry == 1) g.setColor(0xf30a14);
            else g.setColor(0xffcc00);
            g.drawString("Continue2play", 50, 70, Graphics.LEFT | Graphics.TOP);
          }
          else
          {
            if (owner.menuEntry == 1) g.setColor(0xf30a14);
            else g.setColor(0xffcc00);
            g.drawString("Start2play", 50, 70, Graphics.LEFT | Graphics.TOP);
          }
        }

        if (owner.menuEntry == 2)
        {
          g.setColor(0xf30a14);
          g.drawString("Game2play", 50, 85, Graphics.LEFT | Graphics.TOP);
        }
        else
        {
          g.setColor(0xffcc00);
          g.drawString("Game2play", 50, 85, Graphics.LEFT | Graphics.TOP);
        }

        if (owner.menuEntry == 3)
        {
          g.setColor(0xf30a14);
          g.drawString("How2play", 50, 100, Graphics.LEFT | Graphics.TOP);
        }
        else
        {
          g.setColor(0xffcc00);
          g.drawString("How2play", 50, 100, Graphics.LEFT | Graphics.TOP);
        }

        if (owner.menuEntry == 4)
        {
          g.setColor(0xf30a14);
          if (owner.sound == 0)
            g.drawString("Sound(on)", 50, 115, Graphics.LEFT | Graphics.TOP);
          else g.drawString("Sound(off)", 50, 115, Graphics.LEFT | Graphics.TOP);
        }
        else
        {
          g.setColor(0xffcc00);
          if (owner.sound == 0)
            g.drawString("Sound(on)", 50, 115, Graphics.LEFT | Graphics.TOP);
          else g.drawString("Sound(off)", 50, 115, Graphics.LEFT | Graphics.TOP);
        }

        if (owner.menuEntry == 5)
        {
          g.setColor(0xf30a14);
          g.drawString("Top Score", 50, 130, Graphics.LEFT | Graphics.TOP);
        }
        else
        {
          g.setColor(0xffcc00);
          g.drawString("Top Score", 50, 130, Graphics.LEFT | Graphics.TOP);
        }

        if (owner.menuEntry == 6)
        {
          g.setColor(0xf30a14);
          g.drawString("About", 50, 145, Graphics.LEFT | Graphics.TOP);
        }
        else
        {
          g.setColor(0xffcc00);
          g.drawString("About", 50, 145, Graphics.LEFT | Graphics.TOP);
        }

        if (owner.menuEntry == 7)
        {
          g.setColor(0xf30a14);
          g.drawString("Exit", 50, 160, Graphics.LEFT | Graphics.TOP);
        }
        else
        {
          g.setColor(0xffcc00);
          g.drawString("Exit", 50, 160, Graphics.LEFT | Graphics.TOP);
        }
      }
      else if (owner.screen == 3)
      {
        g.drawImage(owner.imgmenu, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

        g.drawString("Game2play ", getWidth() / 2, 40, Graphics.TOP | Graphics.HCENTER);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        g.drawString("You are the fastest shooter in ", 5, 60, Graphics.LEFT | Graphics.TOP);
        g.drawString("the force and you are now called ", 5, 72, Graphics.LEFT | Graphics.TOP);
        g.drawString("to terminate terrorists in an ", 5, 84, Graphics.LEFT | Graphics.TOP);
        g.drawString("ammunition warehouse and a ", 5, 96, Graphics.LEFT | Graphics.TOP);
        g.drawString("chemical laboratory. Armed with a ", 5, 108, Graphics.LEFT | Graphics.TOP);
        g.drawString("Colt Beretta 1911,you have to ", 5, 120, Graphics.LEFT | Graphics.TOP);
        g.drawString("wreak havoc on the militants. ", 5, 132, Graphics.LEFT | Graphics.TOP);
      }
      else if (owner.screen == 4)
      {
        g.drawImage(owner.imgmenu, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

        g.drawString("How2play", getWidth() / 2, 40, Graphics.TOP | Graphics.HCENTER);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        g.drawString("Up to aim upwards.", 5, 60, Graphics.LEFT | Graphics.TOP);
        g.drawString("Down to aim down.", 5, 72, Graphics.LEFT | Graphics.TOP);
        g.drawString("Left to turn left.", 5, 84, Graphics.LEFT | Graphics.TOP);
        g.drawString("Right to turn right.", 5, 96, Graphics.LEFT | Graphics.TOP);
        g.drawString("Fire to Fire the gun. ", 5, 108, Graphics.LEFT | Graphics.TOP);
        g.drawString("7 to Reload the gun.", 5, 120, Graphics.LEFT | Graphics.TOP);
        g.drawString("Don't shoot at drums or cylinders or", 5, 132, Graphics.LEFT | Graphics.TOP);
        g.drawString("you'll lose a life in the explosion.", 5, 144, Graphics.LEFT | Graphics.TOP);
        g.drawString("Move fast and keep an eye on", 5, 156, Graphics.LEFT | Graphics.TOP);
        g.drawString("the bullets.", 5, 168, Graphics.LEFT | Graphics.TOP);
      }
      else if (owner.screen == 5)
      {
        g.drawImage(owner.imgmenu, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

        g.drawString("Top Score", getWidth() / 2, 50, Graphics.TOP | Graphics.HCENTER);
        // Reads the record store on each repaint of this page.
        g.drawString(owner.HighScoreDisplayDB() + " Kills", getWidth() / 2, 65, Graphics.TOP | Graphics.HCENTER);
      }
      else if (owner.screen == 6)
      {
        g.drawImage(owner.imgmenu, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

        g.drawString("About", getWidth() / 2, 40, Graphics.TOP | Graphics.HCENTER);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        g.drawString("Copyright \u00a9 Sample Studio Ltd.", 5, 60, Graphics.LEFT | Graphics.TOP);
        g.drawString("For any enquiries, send an email ", 5, 72, Graphics.LEFT | Graphics.TOP);
        g.drawString("to support@samplestudio.example.", 5, 84, Graphics.LEFT | Graphics.TOP);
        g.drawString("Visit us at www.samplestudio.example", 5, 96, Graphics.LEFT | Graphics.TOP);
      }
      // Screen 7 ends the MIDlet. Screen 10 shows the play canvas, calling initialize first when
      // the last game ended; gamePaint is reset so the switch itself does not count as the canvas
      // being hidden.
      if (owner.screen == 7)
      {
        owner.destroyApp(false);
        owner.notifyDestroyed();
      }
      else if (owner.screen == 10)
        {
        owner.gamePaint = 0;
        if (owner.gameend == 1)
        {
          owner.initialize();
          owner.gameend = 0;
        }
        owner.display.setCurrent(owner.gameCanvas);
      }
    }

    // applies a pending fire press to the current screen and menu entry
    public void scroll1()
    {
      // A fire press only raises a flag, and the screen changes on the next timer tick. The title
      // screen is checked first because it sets introStep to 5. The detail screens return to the
      // menu because menuEntry still holds the entry that opened them.
      if (owner.fire == 1 && owner.introStep == 5)
      {
        owner.screen = 2;
        owner.introStep = 0;
        owner.fire = 0;
      }
      else if (owner.fire == 1 && owner.screen == 2 && owner.menuEntry == 1)
      {
        owner.screen = 10;
        owner.fire = 0;
      }
      else if (owner.fire == 1 && owner.screen == 2 && owner.menuEntry == 2)
      {
        owner.screen = 3;
        owner.fire = 0;
      }
      else if (owner.fire == 1 && owner.screen == 3 && owner.menuEntry == 2)
      {
        owner.screen = 2;
        owner.fire = 0;
      }
      else if (owner.fire == 1 && owner.screen == 2 && owner.menuEntry == 3)
      {
        owner.screen = 4;
        owner.fire = 0;
      }
      else if (owner.fire == 1 && owner.screen == 4 && owner.menuEntry == 3)
      {
        owner.screen = 2;
        owner.fire = 0;
      }
      else if (owner.fire == 1 && owner.screen == 2 && owner.menuEntry == 4 && owner.sound == 0)
      {
        owner.sound = 1;
        owner.fire = 0;
      }
      else if (owner.fire == 1 && owner.screen == 2 && owner.menuEntry == 4 && owner.sound == 1)
      {
        owner.sound = 0;
        owner.fire = 0;
      }
      else if (owner.fire == 1 && owner.screen == 2 && owner.menuEntry == 5)
      {
        owner.screen = 5;
        owner.fire = 0;
      }
      else if (owner.fire == 1 && owner.screen == 5 && owner.menuEntry == 5)
      {
        owner.screen = 2;
        owner.fire = 0;
      }
      else if (owner.fire == 1 && owner.screen == 2 && owner.menuEntry == 6)
      {
        owner.screen = 6;
        owner.fire = 0;
      }
      else if (owner.fire == 1 && owner.screen == 6 && owner.menuEntry == 6)
      {
        owner.screen = 2;
        owner.fire = 0;
      }
      else if (owner.fire == 1 && owner.screen == 2 && owner.menuEntry == 7)
      {
        owner.screen = 7;
      }
      // Repainting on every tick keeps the loading bar and the blinking joystick moving.
      repaint();
    }

    public void keyPressed(int keyCode)
    {
      switch (getGameAction(keyCode))

      {
        case Canvas.UP:
          // Only the menu screen reacts to up and down; selecty and selectno track the cursor
          // alongside menuEntry.
          if (owner.screen == 2)
          {
            if (owner.selectno > 1)
            {
              owner.selectno--;
              owner.selecty -= 15;
            }
            if (owner.selectno <= 1)
            {
              owner.selectno = 1;
            }
            // The menu has seven entries (menuEntry 1..7). Moving up from the first wraps to Exit,
            // and moving down from Exit wraps to the first.
            owner.menuEntry--;
            if (owner.menuEntry < 1)
            {
              owner.fire = 0;
              owner.selecty = 83 + 75;
              owner.selectno = 7;
              owner.menuEntry = 7;
            }
          }
          break;
        case Canvas.DOWN:
          if (owner.screen == 2)
          {
            if (owner.selectno <= 6)
            {
              owner.selectno++;
              owner.selecty += 15;
            }
            owner.menuEntry++;
            if (owner.menuEntry > 7)
            {
              owner.fire = 0;
              owner.selecty = 83;
              owner.selectno = 1;
              owner.menuEntry = 1;
            }
          }
          break;
        case Canvas.FIRE:
          // Fire only latches here; scroll1 acts on it on the next tick.
          if (owner.fire == 0)
          {
            owner.fire = 1;
          }
          break;
        default:
          // Soft key 1 works as fire on these screens.
          if (keyCode == FullCanvas.KEY_SOFTKEY1)
          {
            if (owner.fire == 0)
            {
              owner.fire = 1;
            }
          }
          break;
      }
    }
  }

  /**
   * Crosshair that moves only vertically and is drawn centred on x and y. It starts at the screen
   * centre taken from the MIDlet's w and h, so it must be created after those are set, and
   * initialize centres it again.
   */
  public class target
  {

    int x;
    int y;
    /**
     * Pixels moved per tick, 6 in every level.
     */
    int ych;

    public target(int chs, int ox, int oy)
    {
      x = AntiTerroristUnit.this.w / 2;
      y = AntiTerroristUnit.this.h / 2;
      ych = chs;
    }

    public void moveup()
    {
      this.y = this.y - ych;
      // Clamped to the top edge: at y 3 with a step of 6, it stops at 0 rather than -3.
      if (this.y <= 0) this.y = 0;
    }

    public void movedown()
    {
      this.y = this.y + ych;
      // Clamped to h, the canvas height.
      if (this.y >= AntiTerroristUnit.this.h) this.y = AntiTerroristUnit.this.h;
    }

    public void drawtarget(final Graphics g)
    {

      g.drawImage(AntiTerroristUnit.this.target, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
  }

  /**
   * One terrorist slot. sflag means raised and drawn, status is 1 for standing and 0 for shot,
   * scounter is the countdown checked by monitorterror, and chance says whether setter1 or setter2
   * may raise it. terrorno is the sprite type and slot is the index in ter.
   */
  public class terrorist
  {
    int x;
    int y;
    int status;

    int terrorno;
    int scounter;

    boolean sflag;
    boolean chance;
    int drumno;
    int slot;

    public terrorist(int terrornum, int num)
    {
      sflag = false;
      // A new slot starts lowered, standing and allowed to rise.
      chance = true;
      scounter = 0;
      drumno = -1;
      terrorno = terrornum;
      status = 1;
      slot = num;
    }

    public void drawterrorist(final Graphics g)
    {
      // sprite holds whichever image is chosen below. Status 1 draws the standing man image and
      // any other status draws the shot image.
      Image sprite = AntiTerroristUnit.this.man0;
      final DirectGraphics dg = DirectUtils.getDirectGraphics(g);
      if (sflag)
      {
        switch (terrorno)
        {
          case 0:
            if (status == 1)sprite = AntiTerroristUnit.this.man0;
            else sprite = AntiTerroristUnit.this.mans0;
            break;
          case 1:
            if (status == 1)sprite = AntiTerroristUnit.this.man1;
            else sprite = AntiTerroristUnit.this.mans1;
            break;
          case 2:
            if (status == 1)sprite = AntiTerroristUnit.this.man2;
            else sprite = AntiTerroristUnit.this.mans2;
            break;
          case 3:
            if (status == 1)sprite = AntiTerroristUnit.this.man3;
            else sprite = AntiTerroristUnit.this.mans3;
            break;
          case 4:
            if (status == 1)sprite = AntiTerroristUnit.this.man4;
            else sprite = AntiTerroristUnit.this.mans4;
            break;
          case 5:
            if (status == 1)sprite = AntiTerroristUnit.this.man0;
            else sprite = AntiTerroristUnit.this.mans0;
            break;
          case 6:
            if (status == 1)sprite = AntiTerroristUnit.this.man2;
            else sprite = AntiTerroristUnit.this.mans2;
            break;
          case 7:
            if (status == 1)sprite = AntiTerroristUnit.this.man3;
            else sprite = AntiTerroristUnit.this.mans3;
            break;
        }
        // types above 4 are mirrored versions of the base sprites
        if (terrorno > 4)
        {
          dg.drawImage(sprite, x, y, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
        }
        else
          g.drawImage(sprite, x, y, Graphics.LEFT | Graphics.TOP);
      }
    }

    /**
     * Called by scroll on each tick for a raised terrorist. While scounter is below levelscounter,
     * it counts up whenever the terrorist is in range and restarts at 0 otherwise. At level 1
     * timing, a terrorist raised at 0 fires on its twelfth tick in range, about a second at 80 ms;
     * after that a standing one within -3 to 160 hits the player, and any other is lowered.
     */
    public void monitorterror()
    {
      if (this.scounter < levelscounter)
      {
        // In levels 1 and 2, slot 9 counts down only while x is between -10 and 100.
        if (((level == 1) || (level == 2)) && (slot == 9))
        {
          if ((x <= 100) && (x >= -10))scounter++;
          else scounter = 0;
        }
        else if (x < 160) scounter++;
        else scounter = 0;
      }
      else if (status == 1)
      {
        // countdown ran out while still standing: the player is hit
        if ((x >= -3) && (x <= 160))
        {
          // Starting the flash also freezes scroll, so this terrorist is not checked again until
          // paint ends the flash and lowers it. who records the slot for that.
          flashcount = 1;

          livesremained--;

          who = slot;
          try
          {
            if (sound == 0)
            {
              intros.stop();
              gameovers.stop();
              userhits.stop();
              opponethits.stop();
              userhits.play(1);
            }

          }
          catch (Exception e)
          {}

        }
        else
        {
          this.sflag = false;
          this.scounter = 0;
          this.status = 1;
        }
      }
      else
      {
        // A shot terrorist is lowered and stood up again once its remaining ticks run out.
        this.sflag = false;
        this.scounter = 0;
        this.status = 1;
      }
    }

  }

}
