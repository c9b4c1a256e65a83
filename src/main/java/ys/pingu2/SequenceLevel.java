package ys.pingu2;

/**
 * Orca animation drawn on the level. State 0 loops the idle frame and STATE_PLAY runs the flip
 * once.
 */
class SequenceLevel extends LevelBase {

  // --------------
  // internal state
  // --------------

  private Animation idleSequence;
  private Animation flipSequence;
  private boolean penguinThrown;

  // ----------
  // public API
  // ----------

  public static final int STATE_PLAY = 1;
  public static final int FRAME_TIME = 90;

  // --------------
  // implementation
  // --------------

  public SequenceLevel(GameCanvas gameCanvas) {
    super(gameCanvas);
    // start with the idle sequence
    animation = idleSequence;
  }

  protected final void buildSequences() {
    idleSequence = new Animation(1);
    idleSequence.addFrame(game.orcaFlip0, FRAME_TIME);
    flipSequence = new Animation(5);
    // The first frame is held ten times as long (900 ms), so the penguin switch at frame index
    // 1 comes only after that wait.
    flipSequence.addFrame(game.orcaFlip0, FRAME_TIME * 10);
    flipSequence.addFrame(game.orcaFlip1, FRAME_TIME);
    flipSequence.addFrame(game.orcaFlip2, FRAME_TIME);
    flipSequence.addFrame(game.orcaFlip1, FRAME_TIME);
    flipSequence.addFrame(game.orcaFlip0, FRAME_TIME);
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
        if (!penguinThrown && animation.getFrameIndex() == 1) {
          game.penguins[game.currentPenguin].setState(5);
          penguinThrown = true;
        }
      }
      break;
    }
  }

  public final void setState(int state) {
    super.setState(state);
    switch (state) {
    case 0:
      animation = idleSequence;
      animation.restart();
      break;
    case STATE_PLAY:
      animation = flipSequence;
      animation.restart();
      penguinThrown = false;
      break;
    }
  }

}
