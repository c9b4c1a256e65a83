package ys.pingu2;

import javax.microedition.lcdui.Graphics;

/**
 * Something on the game screen that shows an animation at a fixed-point position. Subclasses build
 * their animations in buildSequences and pick one per state. No animation means nothing is drawn.
 */
abstract class LevelBase {

  protected GameCanvas game;
  protected Animation animation;
  protected int state;
  protected int x;
  protected int y;

  public LevelBase(GameCanvas game) {
    this.game = game;
    buildSequences();
  }

  protected abstract void buildSequences();

  public void update(long elapsed) {
    if (animation != null) {
      animation.update(elapsed);
    }
  }

  public void setState(int state) {
    this.state = state;
  }

  public int getState() {
    return state;
  }

  public void setX(int x) {
    this.x = x;
  }

  public void setY(int y) {
    this.y = y;
  }

  public int getY() {
    return y;
  }

  // show the given animation from its first frame
  protected void play(Animation sequence) {
    animation = sequence;
    animation.restart();
  }

  public void draw(Graphics g) {
    if (animation != null) {
      g.drawImage(animation.getImage(), x / GameCanvas.FIXED_ONE, y / GameCanvas.FIXED_ONE, Graphics.TOP | Graphics.LEFT);
    }
  }

}
