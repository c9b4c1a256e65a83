/*
 * Drives a fresh game through Phone in 10 ms steps, and reads private GameCanvas fields by
 * reflection. It checks the turn order, scoring, the end of a round, and the restart and back
 * commands.
 */
package ys.pingu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.Test;

public class GameTest {

  // from the penguin going under water to the key that hits it on its way down
  static final int HIT_DELAY = 1800;

  /**
   * Reads a private int field of the game by its name. A wrong name throws NoSuchFieldException
   * and fails the test.
   */
  static int field(GameCanvas game, String name) throws Exception {
    Field f = GameCanvas.class.getDeclaredField(name);
    f.setAccessible(true);
    return f.getInt(game);
  }

  static Command command(GameCanvas game, String name) throws Exception {
    Field f = GameCanvas.class.getDeclaredField(name);
    f.setAccessible(true);
    return (Command) f.get(game);
  }

  /** Plays the current penguin's turn with a key that hits it. */
  static Penguin hit(GameCanvas game) {
    // Once the penguin is under water (4), the level starts playing. After HIT_DELAY ms the key
    // throws the ball, so the ball meets the penguin on its way down. The method then waits for
    // the penguin to stick (7).
    Penguin penguin = Phone.current(game);
    Phone.stepUntil(game, penguin, 4);
    Phone.step(game, HIT_DELAY);
    game.keyPressed(Canvas.KEY_NUM5);
    Phone.stepUntil(game, penguin, 7);
    return penguin;
  }

  @Test
  public void newGameHasTenPenguinsAndTheFrontOneWalks() throws Exception {
    GameCanvas game = Phone.newGame();
    assertEquals(0, game.currentPenguin);
    assertEquals(2, game.penguins[0].getState());
    for (int i = 1; i < GameCanvas.MAX_PENGUINS; i++) {
      assertEquals(1, game.penguins[i].getState());
      // The waiting queue never gets lower on screen from one penguin to the next.
      assertTrue(game.penguins[i - 1].getY() >= game.penguins[i].getY());
    }
    assertEquals(0, field(game, "totalScore"));
  }

  @Test
  public void hitPenguinScoresAndMissedOneScoresNothing() throws Exception {
    GameCanvas game = Phone.newGame();
    hit(game);
    int points = field(game, "lastScore");
    // Points are tenths, from 0 up to MAX_POINTS, which is 100.
    assertTrue(points > 0 && points <= 100);
    assertEquals(points, field(game, "bestScore"));
    assertEquals(points, field(game, "totalScore"));
    assertEquals(1, game.currentPenguin);
    // a key while the penguin still walks throws too early
    Penguin penguin = Phone.current(game);
    assertEquals(2, penguin.getState());
    game.keyPressed(Canvas.KEY_NUM5);
    // Thrown too early, the ball misses, and the penguin splashes (8) for a score of 0. That 0
    // becomes lastScore but changes neither bestScore nor totalScore.
    Phone.stepUntil(game, penguin, 8);
    assertEquals(0, field(game, "lastScore"));
    assertEquals(points, field(game, "bestScore"));
    assertEquals(points, field(game, "totalScore"));
    Phone.stepUntil(game, penguin, 0);
    // Only after the splash ends (0) does the turn pass on, and the first penguin stays stuck at
    // 7.
    assertEquals(2, game.currentPenguin);
    assertEquals(7, game.penguins[0].getState());
  }

  @Test
  public void roundEndsAfterTheTenthPenguin() throws Exception {
    GameCanvas game = Phone.newGame();
    for (int i = 0; i < GameCanvas.MAX_PENGUINS; i++) {
      // With no key pressed, each penguin falls back into the water and scores nothing.
      Phone.stepUntil(game, Phone.current(game), 0);
    }
    // A value of -1 marks that no penguin is left in the round.
    assertEquals(-1, game.currentPenguin);
    // the yeti still holds the snowball of the last turn, and keys no longer throw it
    assertEquals(1, game.yeti.getState());
    game.keyPressed(Canvas.KEY_NUM5);
    assertEquals(1, game.yeti.getState());
    // a total of 0.0 beats no high score, so the game screen stays
    Thread.sleep(200);
    assertSame(game, Phone.midlet().display.getCurrent());
  }

  @Test
  public void commandsRestartAndResume() throws Exception {
    GameCanvas game = Phone.newGame();
    hit(game);
    game.commandAction(command(game, "restartCommand"), game);
    // Restarting runs the game loop again, so it is stopped before the test steps the game by
    // hand.
    Phone.stop(game);
    assertEquals(0, game.currentPenguin);
    assertEquals(0, field(game, "totalScore"));
    hit(game);
    game.commandAction(command(game, "backCommand"), game);
    MenuList menu = (MenuList) Phone.waitFor(MenuList.class);
    assertEquals("继续游戏", menu.getString(0));
    Phone.select(0);
    assertSame(game, Phone.waitFor(GameCanvas.class));
    // Menu item 0 resumes the paused game at its second penguin. Item 1 below starts over at
    // penguin 0.
    assertEquals(1, game.currentPenguin);
    game.commandAction(command(game, "backCommand"), game);
    Phone.select(1);
    assertSame(game, Phone.waitFor(GameCanvas.class));
    Phone.stop(game);
    assertEquals(0, game.currentPenguin);
  }

}
