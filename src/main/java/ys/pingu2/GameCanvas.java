/*
 * Runs the game screen: the constructor loads every image, pre-renders a static background
 * (gradient, border art, score labels) and builds the level, penguins, snowballs and yeti, and
 * restartGame then resets them and starts a loop thread. The loop calls update with the elapsed
 * milliseconds and repaints; paint composes everything into an offscreen image before copying it
 * to the screen. Positions given to the level are fixed-point values scaled by FIXED_ONE. Sprites
 * share this canvas and read its images, penguin array and currentPenguin. Once all ten penguins
 * are used, currentPenguin returns to -1, keys are ignored and the total goes to the high-score
 * check.
 */
package ys.pingu2;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameCanvas extends Canvas implements CommandListener, Runnable {

  // -------
  // GLOBALS
  // -------

  public final static int FIXED_ONE = 10000;

  /**
   * Y at which the top border image is drawn; the left border and the level origin sit just below
   * it.
   */
  public final static int BACK_TOP_Y = 11;

  /**
   * Rows covered by the background gradient, or by the flat fill on devices with few colours.
   */
  public final static int GRADIENT_HEIGHT = 96;

  /**
   * Top margin of the score block, also used as extra width for the labels and as the stripe
   * height step in the gradient.
   */
  public final static int LINE_PADDING = 2;

  public final static int LEFT_LIMIT = 127 * FIXED_ONE;
  public final static int RIGHT_LIMIT = 128 * FIXED_ONE;

  public final static int MAX_PENGUINS = 10;

  /**
   * Seeded from the clock, so each run gets a different sequence.
   */
  public static final Random random = new Random(System.currentTimeMillis());

  public static final int SPACING_X = 2;
  public static final int ORIGIN_Y = 0;
  public static final int SPACING_Y = 2;

  // ---------
  // RESOURCES
  // ---------

  // level
  Image background;
  Image backLeft;
  Image backTop;
  // orca images
  Image orcaFlip0;
  Image orcaFlip1;
  Image orcaFlip2;
  // penguin images
  Image penguinWalk0;
  Image penguinWalk1;
  Image penguinJump0;
  Image penguinJump1;
  Image penguinSpin0;
  Image penguinSpin1;
  Image penguinSpin2;
  Image penguinSpin3;
  Image penguinSpin4;
  Image penguinSpin5;
  Image penguinSpin6;
  Image penguinSpin7;
  Image penguinSpin8;
  Image penguinSpin9;
  Image penguinSpin10;
  Image penguinSpin11;
  Image penguinSplash0;
  Image penguinSplash1;
  Image penguinStick;
  // yeti
  Image yetiImage;
  Image yetiTake0;
  Image yetiTake1;
  Image yetiThrow0;
  Image yetiThrow1;
  Image yetiThrow2;
  // snowballs
  Image snowball;
  Image snowballExpl0;
  Image snowballExpl1;

  // ------
  // GAME
  // ------

  private volatile Thread gameThread = null;

  private final Command restartCommand;
  private final Command backCommand;

  private JMain midlet;

  SequenceLevel level;

  // image to be rendered.
  private Graphics offscreenGraphics;
  private Image offscreen;

  Yeti yeti ;
  SnowballSet snowballs ;
  Penguin[] penguins ;

  /**
   * Index into penguins of the penguin now in play, or -1 when none is, which blocks key input and
   * puts the level back to its idle sequence.
   */
  int currentPenguin ;

  private Font font;
  private int textColor;
  private int bestColor;
  private int totalColor;
  /**
   * Text rows are one font height apart: the last score at LINE_PADDING, then bestY, then totalY.
   */
  public static int totalY;
  public static int bestY;
  /**
   * Boundary between labels and values: labels are drawn right-aligned at this x and values
   * left-aligned, so they meet here.
   */
  public static int valueX;
  public static int bestLabelWidth;
  public static int lastLabelWidth;
  /**
   * Scores are kept in tenths and drawn as value/10 "." value%10, so 123 shows as 12.3.
   */
  private int lastScore;
  private int bestScore;
  private int totalScore;

  /**
   * Only used during construction so loadImages can report progress; cleared afterwards.
   */
  private LoadingCanvas loader;
  private boolean richColors;

  public GameCanvas(JMain jMain, LoadingCanvas loader) {
    this.midlet = jMain;
    this.loader = loader;

    // Check if we are in a color or greyscale device
    richColors = midlet.display.numColors() > 4096;

    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    // calculate label y-coordinates
    bestY = LINE_PADDING + font.getHeight();
    totalY = bestY + font.getHeight();

    // Calculate label widths
    lastLabelWidth = LINE_PADDING + font.stringWidth("最后成绩:");
    bestLabelWidth = LINE_PADDING + font.stringWidth("最好成绩:");
    // The widest of the three labels sets valueX, so all labels fit left of the values.
    valueX = LINE_PADDING + font.stringWidth("合共成绩:");

    // create menu command
    restartCommand = new Command("重新开始", Command.SCREEN, 1);
    backCommand = new Command("返回", Command.BACK, 2);
    addCommand(restartCommand);
    addCommand(backCommand);
    setCommandListener(this);

    // all resources ready
    loadImages();
    initSprites();
    this.loader = null;
  }

  /**
   * Each time the canvas is shown a fresh loop thread starts; run exits when gameThread no longer
   * refers to its own thread.
   */
  protected void showNotify() {
    gameThread = new Thread(this);
    gameThread.start();
  }

  protected void hideNotify() {
    // Clearing the field is enough to stop run at its next pass.
    gameThread = null;
  }

  public void loadImages() {
    try {
      // create offscreen image
      offscreen = Image.createImage(getWidth(), getHeight());
      offscreenGraphics = offscreen.getGraphics();

      // orca animation
      loader.setProgress(0);
      orcaFlip0 = Image.createImage("/ys/pingu2/orca_flip_0.png");
      orcaFlip1 = Image.createImage("/ys/pingu2/orca_flip_1.png");
      orcaFlip2 = Image.createImage("/ys/pingu2/orca_flip_2.png");

      // walking penguin
      loader.setProgress(10);
      penguinWalk0 = Image.createImage("/ys/pingu2/pingu_walk_0.png");
      penguinWalk1 = Image.createImage("/ys/pingu2/pingu_walk_1.png");
      penguinJump0 = Image.createImage("/ys/pingu2/pingu_jump_0.png");
      penguinJump1 = Image.createImage("/ys/pingu2/pingu_jump_1.png");

      // spinning penguin
      loader.setProgress(20);
      penguinSpin0 = Image.createImage("/ys/pingu2/pingu_spin_0.png");
      penguinSpin1 = Image.createImage("/ys/pingu2/pingu_spin_1.png");
      penguinSpin2 = Image.createImage("/ys/pingu2/pingu_spin_2.png");
      penguinSpin3 = Image.createImage("/ys/pingu2/pingu_spin_3.png");
      penguinSpin4 = Image.createImage("/ys/pingu2/pingu_spin_4.png");
      penguinSpin5 = Image.createImage("/ys/pingu2/pingu_spin_5.png");

      loader.setProgress(40);
      penguinSpin6 = Image.createImage("/ys/pingu2/pingu_spin_6.png");
      penguinSpin7 = Image.createImage("/ys/pingu2/pingu_spin_7.png");
      penguinSpin8 = Image.createImage("/ys/pingu2/pingu_spin_8.png");
      penguinSpin9 = Image.createImage("/ys/pingu2/pingu_spin_9.png");
      penguinSpin10 = Image.createImage("/ys/pingu2/pingu_spin_10.png");
      penguinSpin11 = Image.createImage("/ys/pingu2/pingu_spin_11.png");

      // splash
      penguinSplash0 = Image.createImage("/ys/pingu2/pingu_splash_0.png");
      penguinSplash1 = Image.createImage("/ys/pingu2/pingu_splash_1.png");

      // penguin stick
      penguinStick = Image.createImage("/ys/pingu2/pingu_stick.png");

      // yeti
      loader.setProgress(60);
      yetiImage = Image.createImage("/ys/pingu2/yeti.png");
      yetiTake0 = Image.createImage("/ys/pingu2/yeti_take_0.png");
      yetiTake1 = Image.createImage("/ys/pingu2/yeti_take_1.png");
      yetiThrow0 = Image.createImage("/ys/pingu2/yeti_throw_0.png");
      yetiThrow1 = Image.createImage("/ys/pingu2/yeti_throw_1.png");
      yetiThrow2 = Image.createImage("/ys/pingu2/yeti_throw_2.png");

      // snowball
      loader.setProgress(70);
      snowball = Image.createImage("/ys/pingu2/snowball.png");
      snowballExpl0 = Image.createImage("/ys/pingu2/snowball_expl_0.png");
      snowballExpl1 = Image.createImage("/ys/pingu2/snowball_expl_1.png");

      // background gradient
      loader.setProgress(80);
      background = Image.createImage(getWidth(), getHeight());
      Graphics g = background.getGraphics();
      int topRed = 75;
      int topGreen = 118;
      int topBlue = 170;
      int bottomRed = 211;
      int bottomGreen = 246;
      int bottomBlue = 255;
      // Flat colour is two thirds of the way from top to bottom: red 75 + 136*2/3 = 165, green 118
      // + 128*2/3 = 203, blue 170 + 85*2/3 = 226.
      if (!richColors) {
        textColor = 0x4B76AA;
        bestColor = 0x4B76AA;
        totalColor = 0x4B76AA;
        g.setColor(topRed + (bottomRed - topRed) * 2 / 3, topGreen + (bottomGreen - topGreen) * 2 / 3, topBlue + (bottomBlue - topBlue) * 2 / 3);
        g.fillRect(0, 0, getWidth(), GRADIENT_HEIGHT + 1);
        g.setColor(textColor);
      } else {
        textColor = 0xD3F6FF;
        bestColor = 0xFFFFFF;
        totalColor = 0xFFCC00;
        for (int i = 0; i < GRADIENT_HEIGHT; i += 2) {
          // The colour moves linearly with i. At i=48 red is 75 + 136*48/96 = 143. The 3 px height
          // overlaps the next stripe.
          g.setColor(topRed + (bottomRed - topRed) * i / GRADIENT_HEIGHT, topGreen + (bottomGreen - topGreen) * i / GRADIENT_HEIGHT, topBlue
              + (bottomBlue - topBlue) * i / GRADIENT_HEIGHT);
          g.fillRect(0, i, getWidth(), LINE_PADDING + 1);
        }
        g.setColor(textColor);
      }

      // left border image
      loader.setProgress(90);
      backTop = Image.createImage("/ys/pingu2/back_top.png");
      backLeft = Image.createImage("/ys/pingu2/back_left.png");
      // Borders and labels are drawn into the background image once, so paint only blits it and
      // draws the changing values.
      g.drawImage(backTop, 0, BACK_TOP_Y, Graphics.TOP | Graphics.LEFT);
      g.drawImage(backLeft, 0, BACK_TOP_Y + backTop.getHeight(), Graphics.TOP | Graphics.LEFT);

      g.setFont(font);
      g.drawString("合共成绩:", valueX, totalY, Graphics.TOP | Graphics.RIGHT);
      g.drawString("最好成绩:", valueX, bestY, Graphics.TOP | Graphics.RIGHT);
      g.drawString("最后成绩:", valueX, LINE_PADDING, Graphics.TOP | Graphics.RIGHT);
      loader.setProgress(100);
    } catch (Exception e) {
      // Any failure stops loading at that point and leaves later images null.
      e.printStackTrace();
    }
  }

  public void initSprites() {
    level = new SequenceLevel(this);
    // The level origin is just right of the left border and just below the top border, in
    // fixed-point: a 20 px border gives x = 200000.
    level.setX(backLeft.getWidth() * FIXED_ONE);
    level.setY((BACK_TOP_Y + backTop.getHeight()) * FIXED_ONE);
    // Both images are already drawn into background, so they are dropped after their sizes are
    // read.
    backLeft = null;
    backTop = null;
    penguins = new Penguin[MAX_PENGUINS];
    for (int i = 0; i < MAX_PENGUINS; i++) {
      penguins[i] = new Penguin(this);
    }
    snowballs = new SnowballSet(this);
    yeti = new Yeti(this);
  }

  public void restartGame() {
    // stop engine
    try {
      // Stops the loop and waits for it to end so update and paint cannot see a half-reset game;
      // if no thread is running, the join throws and the empty catch absorbs it.
      Thread t = gameThread;
      gameThread = null;
      t.join();
    } catch (Exception e) {
    }

    // clear up
    lastScore = 0;
    bestScore = 0;
    totalScore = 0;
    level.setState(0);
    // Set to -1 so that nextPenguin below moves it to 0.
    currentPenguin = -1;

    for (int i = 0; i < MAX_PENGUINS; i++) {
      penguins[i].setState(1);
    }
    // sort penguins
    for (int i = 0; i < penguins.length - 1; i++) {
      for (int j = 0; j < penguins.length - i - 1; j++) {
        if (penguins[j].getY() < penguins[j + 1].getY()) {
          Penguin penguinTemp = penguins[j];
          penguins[j] = penguins[j + 1];
          penguins[j + 1] = penguinTemp;
        }
      }
    }
    snowballs.setState(0);

    // start first penguin
    nextPenguin();

    // engage engine
    gameThread = new Thread(this);
    gameThread.start();
  }

  public void nextPenguin() {
    // Moves to the next penguin; after the tenth (index 9) play ends and the total score goes to
    // the high-score check.
    currentPenguin++;
    if (currentPenguin < MAX_PENGUINS) {
      penguins[currentPenguin].setState(2);
      // Each new penguin puts the yeti back into state 1, where a key press can move it on.
      yeti.setState(1);
    } else {
      currentPenguin = -1;
      midlet.checkHighScore(totalScore);
    }
  }

  public void addScore(int points) {
    // Points are in tenths; each call replaces the last score, can raise the best and adds to the
    // total.
    lastScore = points;
    if (lastScore > bestScore)
      bestScore = lastScore;
    totalScore += points;
  }

  // --------------
  // implementation
  // --------------

  // game loop
  public void run() {
    long lastTime = System.currentTimeMillis();
    Thread currentThread = Thread.currentThread();
    while (currentThread == gameThread) {
      long currentTime = System.currentTimeMillis();
      long elapsedTime = currentTime - lastTime;
      // Keeps lastTime equal to currentTime, so each pass gets the time since the previous one.
      lastTime += elapsedTime;
      update(elapsedTime);
      repaint();
    }

  }

  public void update(long elapsed) {
    level.update(elapsed);

    for (int i = 0; i < MAX_PENGUINS; i++) {
      penguins[i].update(elapsed);
    }
    yeti.update(elapsed);
    snowballs.update(elapsed);
  }

  protected void paint(Graphics g) {
    Graphics g_ = g;
    // All drawing below goes to the offscreen buffer; g_ keeps the screen graphics for the final
    // copy.
    g = offscreenGraphics;

    // game
    g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

    // paint scores
    g.setFont(font);

    g.setColor(totalColor);
    g.drawString(totalScore / 10 + "." + totalScore % 10, valueX, totalY, Graphics.TOP | Graphics.LEFT);

    g.setColor(bestColor);
    g.drawString(bestScore / 10 + "." + bestScore % 10, valueX, bestY, Graphics.TOP | Graphics.LEFT);
    g.setColor(textColor);
    g.drawString(lastScore / 10 + "." + lastScore % 10, valueX, LINE_PADDING, Graphics.TOP | Graphics.LEFT);

    // draw level
    level.draw(g);

    // draw each penguin
    for (int i = MAX_PENGUINS - 1; i >= 0; i--) {
      if (i != currentPenguin)
        penguins[i].draw(g);
    }

    // draw current penguin on top of the others
    if (currentPenguin >= 0 && currentPenguin < MAX_PENGUINS) {
      penguins[currentPenguin].draw(g);
    }

    snowballs.draw(g);
    yeti.draw(g);

    // draw double-buffered graphics to screen
    g_.drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
  }

  // -------------------------------
  // implementation of CommandListener
  // -------------------------------

  /** React on in-game commands */
  public void commandAction(Command c, Displayable d) {
    if (c == backCommand) {
      // show the resume menu
      midlet.showResumeMenu();
    } else if (c == restartCommand) {
      restartGame();
    }
  }

  /** Handle low level key events */
  protected void keyPressed(int keyCode) {
    // No penguin in play, so key presses do nothing.
    if (currentPenguin == -1)
      return;

    switch (getGameAction(keyCode)) {
    default:
      // any key moves the yeti from state 1 to state 2
      if (yeti.getState() == 1)
        yeti.setState(2);
      return;
    }
  }

  /** Handle low level key events */
  protected void keyReleased(int keyCode) {
  }

}
