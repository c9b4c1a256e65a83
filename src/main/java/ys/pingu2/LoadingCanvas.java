/*
 * Shows a loading percentage while its own thread builds the game canvas; the canvas reports
 * progress through setProgress, and once built and reset it replaces this screen.
 */
package ys.pingu2;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class LoadingCanvas extends Canvas implements Runnable {

  private JMain midlet;
  private int progress = 0;

  public LoadingCanvas(JMain midlet) {
    this.midlet = midlet;
      // Loading runs off the UI thread so this canvas can repaint the progress meanwhile.
      new Thread(this).start();
  }

  /** let GameCanvas load the images */
  public void run() {
    midlet.gameCanvas = new GameCanvas(midlet, this);
    midlet.gameCanvas.restartGame();
    System.gc();
    midlet.display.setCurrent(midlet.gameCanvas);
  }

  /** set progress in percent */
  public void setProgress(int percent) {
    // Called from the loading thread; repaint asks for the new value to be drawn.
    progress = percent;
    repaint();
  }

  /** draw loading progress */
  protected void paint(Graphics g) {
    int w = getWidth();
    int h = getHeight();

    // clear screen
    g.setColor(0x000000);
    g.fillRect(0, 0, w, h);

    // draw progress
    g.setColor(0xffffff);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    g.drawString("载入游戏..." + progress + "%", w / 2, h / 2, Graphics.HCENTER | Graphics.BOTTOM);
  }

}
