/*
 * Runs the yeti's snowball. The Yeti sets state 1, which puts the ball at its hand. Each update
 * then moves the ball left and checks it against the current penguin only while that penguin is
 * thrown up (5). A hit knocks the penguin to 6 and bursts the ball; a miss removes the ball once
 * it passes the level's x.
 */
package ys.pingu2;

/**
 * The yeti's snowball: none (0), flying left from the yeti's hand (1) or bursting (2).
 */
class SnowballSet extends LevelBase {

  // fixed point per second
  private static final int SPEED = 150 * GameCanvas.FIXED_ONE;

  private Animation ballSequence;
  private Animation burstSequence;

  public SnowballSet(GameCanvas game) {
    super(game);
  }

  protected void buildSequences() {
    ballSequence = new Animation(1);
    ballSequence.addFrame(game.snowball, 100);
    burstSequence = new Animation(2);
    burstSequence.addFrame(game.snowballExpl0, 150);
    burstSequence.addFrame(game.snowballExpl1, 150);
  }

  public void setState(int state) {
    super.setState(state);
    switch (state) {
    case 0:
      animation = null;
      break;
    case 1:
      // The ball starts at the yeti's left edge, HAND_Y pixels below the yeti's top, converted to
      // fixed point.
      x = game.yeti.x;
      y = game.yeti.y + Yeti.HAND_Y * GameCanvas.FIXED_ONE;
      play(ballSequence);
      break;
    case 2:
      play(burstSequence);
      break;
    }
  }

  public void update(long elapsed) {
    super.update(elapsed);
    switch (state) {
    case 1:
      // Each millisecond moves the ball SPEED/1000, so a 10 ms step moves it 1.5 pixels.
      x -= SPEED * elapsed / 1000;
      if (game.currentPenguin >= 0) {
        Penguin penguin = game.penguins[game.currentPenguin];
        if (penguin.getState() == 5 && touches(penguin)) {
          penguin.setState(6);
          setState(2);
          // Leaving the switch here skips the board check below, so the burst just started is not
          // cut short by state 0.
          break;
        }
      }
      // past the board
      if (x < game.level.x) {
        setState(0);
      }
      break;
    case 2:
      if (animation.isFinished()) {
        setState(0);
      }
      break;
    }
  }

  /**
   * Tests whether the two boxes overlap on both axes. The other's size comes from its current
   * frame, so it must have an animation, which a thrown penguin has.
   */
  private boolean touches(LevelBase other) {
    int f = GameCanvas.FIXED_ONE;
    return x < other.x + other.animation.getImage().getWidth() * f && other.x < x + game.snowball.getWidth() * f
        && y < other.y + other.animation.getImage().getHeight() * f && other.y < y + game.snowball.getHeight() * f;
  }

}
