package ys.pingu2;

/**
 * Orca animation drawn on the level. State 0 loops the idle frame and STATE_PLAY runs the flip
 * once.
 */
class SequenceLevel extends LevelBase {

  // --------------
  // internal state
  // --------------

  private Animation penguinSequence;
  private Animation splashSequence;
  private boolean sequenceDone;

  // ----------
  // public API
  // ----------

  public static final int STATE_PLAY = 1;
  public static final int MAX_FRAMES = 90;

  // --------------
  // implementation
  // --------------

  public SequenceLevel(GameCanvas gameCanvas) {
    super(gameCanvas);
    // start with the idle sequence
    animation = penguinSequence;
  }

  protected final void buildSequences() {
    penguinSequence = new Animation(1);
    penguinSequence.addFrame(game.orcaFlip0, MAX_FRAMES);
    splashSequence = new Animation(5);
    // The first frame is held ten times as long (900 units), so the penguin switch at frame index
    // 1 comes only after that wait.
    splashSequence.addFrame(game.orcaFlip0, MAX_FRAMES * 10);
    splashSequence.addFrame(game.orcaFlip1, MAX_FRAMES);
    splashSequence.addFrame(game.orcaFlip2, MAX_FRAMES);
    splashSequence.addFrame(game.orcaFlip1, MAX_FRAMES);
    splashSequence.addFrame(game.orcaFlip0, MAX_FRAMES);
  }

  public final void update(long elapsed) {
    super.update(elapsed);
    switch (state) {
    case STATE_PLAY:
      // no penguin in play: back to the idle sequence
      if (game.currentPenguin == -1) {
        setState(0);
        return;
      }
      if (animation.isFinished()) {
        // If the penguin is in state 4 when the flip ends, the flip replays instead of returning
        // to idle.
        if (game.penguins[game.currentPenguin].getState() == 4) {
          System.out.println("再来一次");
          setState(STATE_PLAY);
        } else {
          setState(0);
        }
      } else {
        // once the sequence reaches frame 1, switch the current penguin to state 5
        if (!sequenceDone && animation.getFrameIndex() == 1) {
          game.penguins[game.currentPenguin].setState(5);
          sequenceDone = true;
        }
      }
      break;
    }
  }

  public final void setState(int state) {
    super.setState(state);
    switch (state) {
    case 0:
      animation = penguinSequence;
      animation.restart();
      break;
    case STATE_PLAY:
      animation = splashSequence;
      animation.restart();
      sequenceDone = false;
      break;
    }
  }

}
