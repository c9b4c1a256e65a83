package ys.pingu2;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows either an image or text lines on a canvas, then moves to nextDisplayable after the delay,
 * on any key, or on Back.
 */
class SplashScreen extends Canvas implements CommandListener {

  private Timer timer;
  private Display display;
  private Image image;
  private Font lineFont;
  private String[] lines;
  private Displayable nextDisplayable;
  private int delayMillis;

  public SplashScreen(Display display, Displayable nextDisplayable, Image image, int delayMillis, boolean addBackCommand) {
    timer = new Timer();
    this.display = display;
    this.nextDisplayable = nextDisplayable;
    this.image = image;
    this.delayMillis = delayMillis;

    if (addBackCommand) {
      Command backCommand = new Command("返回", Command.BACK, 1);
      addCommand(backCommand);
      setCommandListener(this);
    }
  }

  public SplashScreen(Display display, Displayable nextDisplayable, String[] lines, int delayMillis, boolean addBackCommand) {
    timer = new Timer();
    this.display = display;
    this.nextDisplayable = nextDisplayable;
    this.lines = lines;
    this.delayMillis = delayMillis;
    lineFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    if (addBackCommand) {
      Command backCommand = new Command("返回", Command.BACK, 1);
      addCommand(backCommand);
      setCommandListener(this);
    }
  }

  public void commandAction(Command c, Displayable d) {
    goNext();
  }

  /**
   * Runs on the Timer thread, so the display switch happens off the UI thread.
   */
  static class DismissTask extends TimerTask {
    private final SplashScreen screen;

    DismissTask(SplashScreen screen) {
      this.screen = screen;
    }

    public void run() {
      screen.goNext();
    }
  }

  protected void keyPressed(int keyCode) {
    // Any keypress will be used to dismiss the Splash Screen and bring
    // up the next
    // Displayable
    goNext();
  }

  private void goNext() {
    // Cancelling stops a pending dismiss from firing after a key press. A cancelled Timer cannot
    // schedule again, so each instance times out at most once and JMain builds a new one per
    // showing.
    timer.cancel();
    display.setCurrent(nextDisplayable);
  }

  // Called just before this Canvas is displayed
  protected void showNotify() {
    // Only schedule a TimerTask if the delay is greater than zero.
    if (delayMillis > 0) {
      timer.schedule(new DismissTask(this), delayMillis);
    }
  }

  protected void paint(Graphics g) {
    int width = getWidth();
    int height = getHeight();
    g.setColor(0xffffff);
    g.fillRect(0, 0, width, height);
    if (image != null) {
      g.drawImage(image, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
    } else if (lines.length > 0) {
      int red = 0;
      int green = 1;
      int blue = 2;
      // Horizontal stripes every 2 px. Green grows by 1 and blue by 2 per stripe: on a 200 px
      // screen the first is (0,2,4) and the 100th is (0,101,202). On taller screens both stop at
      // 255.
      for (int i = 0; i < height; i += 2) {
        green++;
        blue += 2;
        g.setColor(red, Math.min(green, 255), Math.min(blue, 255));
        // Each rect is i+3 tall, and later stripes paint over the lower part.
        g.fillRect(0, i, width, i + 3);
      }
      g.setColor(0xffffff);
      g.setFont(lineFont);
      // Rows are spread evenly: height 200 with 10 lines gives step 20, placing rows at y 4, 24,
      // 44 and so on.
      int step = height / lines.length;
      for (int i = 0; i < lines.length; i++) {
        g.drawString(lines[i], width / 2, step * i + 4, Graphics.TOP | Graphics.HCENTER);
      }
    }
  }

}
