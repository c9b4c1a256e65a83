package ys.pingu2;

/**
 * The yeti on the right of the ice. It stands (0), takes a snowball and holds it (1), and throws it
 * (2): at the throw's last frame the snowball leaves its hand.
 */
class Yeti extends LevelBase {

  // where the snowball leaves the hand, below the yeti's top, in pixels
  static final int HAND_Y = 4;

  private Animation standSequence;
  private Animation takeSequence;
  private Animation throwSequence;
  private boolean thrown;

  public Yeti(GameCanvas game) {
    super(game);
    // at the right edge, standing on the water line
    x = (game.getWidth() - game.yetiImage.getWidth()) * GameCanvas.FIXED_ONE;
    y = (GameCanvas.GRADIENT_HEIGHT - game.yetiImage.getHeight()) * GameCanvas.FIXED_ONE;
    setState(0);
  }

  protected void buildSequences() {
    standSequence = new Animation(1);
    standSequence.addFrame(game.yetiImage, 100);
    takeSequence = new Animation(2);
    takeSequence.addFrame(game.yetiTake0, 200);
    takeSequence.addFrame(game.yetiTake1, 200);
    throwSequence = new Animation(3);
    throwSequence.addFrame(game.yetiThrow0, 100);
    throwSequence.addFrame(game.yetiThrow1, 100);
    throwSequence.addFrame(game.yetiThrow2, 100);
  }

  public void setState(int state) {
    super.setState(state);
    switch (state) {
    case 0:
      play(standSequence);
      break;
    case 1:
      play(takeSequence);
      break;
    case 2:
      play(throwSequence);
      thrown = false;
      break;
    }
  }

  public void update(long elapsed) {
    super.update(elapsed);
    if (state == 2) {
      if (!thrown && animation.getFrameIndex() == 2) {
        game.snowballs.setState(1);
        thrown = true;
      }
      if (animation.isFinished()) {
        setState(0);
      }
    }
  }

}
