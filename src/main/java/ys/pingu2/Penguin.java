package ys.pingu2;

/**
 * One penguin. It waits on the ice (1), walks to the water's edge (2), jumps in (3) and waits under
 * water (4) until the orca throws it up (5). Hit by the snowball it flies to the board (6) and
 * sticks there (7); missed, it falls back into the water (8) and is gone (0).
 */
class Penguin extends LevelBase {

  // speeds in fixed point per second, gravity per second squared
  private static final int WALK_SPEED = 24 * GameCanvas.FIXED_ONE;
  private static final int JUMP_SPEED = 40 * GameCanvas.FIXED_ONE;
  private static final int THROW_SPEED_X = 35 * GameCanvas.FIXED_ONE;
  private static final int THROW_SPEED_Y = 140 * GameCanvas.FIXED_ONE;
  private static final int HIT_SPEED = 150 * GameCanvas.FIXED_ONE;
  private static final int GRAVITY = 160 * GameCanvas.FIXED_ONE;

  // the ice right of LEFT_LIMIT where the penguins wait, in pixels
  private static final int ICE_WIDTH = 12;
  private static final int ICE_DEPTH = 60;

  // points for the target's centre, in tenths
  private static final int MAX_POINTS = 100;

  private Animation walkSequence;
  private Animation jumpSequence;
  private Animation spinSequence;
  private Animation splashSequence;
  private Animation stickSequence;

  private int speedX;
  private int speedY;
  // y of a penguin floating at the water line, which is where the gradient ends
  private int waterY;

  public Penguin(GameCanvas game) {
    super(game);
    waterY = (GameCanvas.GRADIENT_HEIGHT - game.penguinWalk0.getHeight()) * GameCanvas.FIXED_ONE;
  }

  protected void buildSequences() {
    walkSequence = new Animation(2);
    walkSequence.addFrame(game.penguinWalk0, 150);
    walkSequence.addFrame(game.penguinWalk1, 150);
    jumpSequence = new Animation(2);
    jumpSequence.addFrame(game.penguinJump0, 150);
    jumpSequence.addFrame(game.penguinJump1, 150);
    spinSequence = new Animation(12);
    spinSequence.addFrame(game.penguinSpin0, 60);
    spinSequence.addFrame(game.penguinSpin1, 60);
    spinSequence.addFrame(game.penguinSpin2, 60);
    spinSequence.addFrame(game.penguinSpin3, 60);
    spinSequence.addFrame(game.penguinSpin4, 60);
    spinSequence.addFrame(game.penguinSpin5, 60);
    spinSequence.addFrame(game.penguinSpin6, 60);
    spinSequence.addFrame(game.penguinSpin7, 60);
    spinSequence.addFrame(game.penguinSpin8, 60);
    spinSequence.addFrame(game.penguinSpin9, 60);
    spinSequence.addFrame(game.penguinSpin10, 60);
    spinSequence.addFrame(game.penguinSpin11, 60);
    splashSequence = new Animation(2);
    splashSequence.addFrame(game.penguinSplash0, 200);
    splashSequence.addFrame(game.penguinSplash1, 200);
    stickSequence = new Animation(1);
    stickSequence.addFrame(game.penguinStick, 100);
  }

  public void setState(int state) {
    super.setState(state);
    switch (state) {
    case 0:
      animation = null;
      break;
    case 1:
      // a random place on the ice
      x = GameCanvas.RIGHT_LIMIT + GameCanvas.random.nextInt(ICE_WIDTH) * GameCanvas.FIXED_ONE;
      y = waterY + GameCanvas.random.nextInt(ICE_DEPTH) * GameCanvas.FIXED_ONE;
      speedX = 0;
      speedY = 0;
      play(walkSequence);
      break;
    case 2:
      speedX = -WALK_SPEED;
      play(walkSequence);
      break;
    case 3:
      speedX = -JUMP_SPEED;
      speedY = JUMP_SPEED;
      play(jumpSequence);
      break;
    case 4:
      // under water: the orca takes over
      speedX = 0;
      speedY = 0;
      animation = null;
      game.level.setState(SequenceLevel.STATE_PLAY);
      break;
    case 5:
      // thrown up from the middle of the orca
      x = game.level.x + (game.orcaFlip0.getWidth() - game.penguinSpin0.getWidth()) * GameCanvas.FIXED_ONE / 2;
      y = waterY;
      speedX = THROW_SPEED_X;
      speedY = -THROW_SPEED_Y;
      play(spinSequence);
      break;
    case 6:
      // knocked towards the board, still falling
      speedX = -HIT_SPEED;
      break;
    case 7:
      speedX = 0;
      speedY = 0;
      x = game.level.x;
      play(stickSequence);
      game.addScore(points());
      game.nextPenguin();
      break;
    case 8:
      speedX = 0;
      speedY = 0;
      y = waterY;
      play(splashSequence);
      game.addScore(0);
      break;
    }
  }

  // The board runs from the level's top to the bottom of the screen, with the target in its middle.
  // Full points there, none at the board's edge.
  private int points() {
    int top = game.level.y;
    int bottom = game.getHeight() * GameCanvas.FIXED_ONE;
    int distance = Math.abs(y + game.penguinStick.getHeight() * GameCanvas.FIXED_ONE / 2 - (top + bottom) / 2);
    return Math.max(0, MAX_POINTS - distance * MAX_POINTS / ((bottom - top) / 2));
  }

  public void update(long elapsed) {
    // waiting penguins stand still on their first frame
    if (state == 1) {
      return;
    }
    super.update(elapsed);
    x += speedX * elapsed / 1000;
    y += speedY * elapsed / 1000;
    switch (state) {
    case 2:
      if (animation.isFinished()) {
        animation.restart();
      }
      if (x <= GameCanvas.LEFT_LIMIT) {
        setState(3);
      }
      break;
    case 3:
      if (animation.isFinished()) {
        setState(4);
      }
      break;
    case 5:
    case 6:
      speedY += GRAVITY * elapsed / 1000;
      if (animation.isFinished()) {
        animation.restart();
      }
      if (state == 5 && speedY > 0 && y >= waterY) {
        setState(8);
      } else if (state == 6 && x <= game.level.x) {
        setState(7);
      }
      break;
    case 8:
      if (animation.isFinished()) {
        setState(0);
        game.nextPenguin();
      }
      break;
    }
  }

}
