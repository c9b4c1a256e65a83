package ys.pingu2;

import static org.junit.Assert.fail;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game once in MicroEmulator's headless phone, as a phone would, and again only if a test
 * has exited it. Record stores live in memory.
 */
class Phone {

  static synchronized JMain midlet() throws Exception {
    if (!(MIDletBridge.getCurrentMIDlet() instanceof JMain)) {
      Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "ys.pingu2.JMain" });
    }
    for (int i = 0; i < 500; i++) {
      Object midlet = MIDletBridge.getCurrentMIDlet();
      if (midlet instanceof JMain && ((JMain) midlet).display != null) {
        return (JMain) midlet;
      }
      Thread.sleep(20);
    }
    throw new AssertionError("the MIDlet did not start");
  }

  /** Waits until the phone shows a screen of the given type. */
  static Displayable waitFor(Class type) throws Exception {
    JMain midlet = midlet();
    for (int i = 0; i < 500; i++) {
      Displayable current = midlet.display.getCurrent();
      if (type.isInstance(current)) {
        return current;
      }
      Thread.sleep(20);
    }
    fail("no " + type.getName() + " shown but " + midlet.display.getCurrent());
    return null;
  }

  /** Picks a menu item as the phone's select key does. */
  static void select(int index) throws Exception {
    MenuList menu = (MenuList) waitFor(MenuList.class);
    menu.setSelectedIndex(index, true);
    menu.commandAction(List.SELECT_COMMAND, menu);
  }

  /**
   * Starts a new game from the main menu, then restarts it and stops its loop at once, so that a
   * test drives it from its first moment.
   */
  static GameCanvas newGame() throws Exception {
    JMain midlet = midlet();
    midlet.showMainMenu();
    select(0);
    GameCanvas game = (GameCanvas) waitFor(GameCanvas.class);
    Thread.sleep(100);
    game.restartGame();
    game.hideNotify();
    Thread.sleep(50);
    return game;
  }

  static void stop(GameCanvas game) throws Exception {
    Thread.sleep(100);
    game.hideNotify();
    Thread.sleep(100);
  }

  /** Runs the game for the given time in steps of 10 ms. */
  static void step(GameCanvas game, int millis) {
    for (int t = 0; t < millis; t += 10) {
      game.update(10);
    }
  }

  static Penguin current(GameCanvas game) {
    return game.penguins[game.currentPenguin];
  }

  /** Runs the game until the current penguin reaches the state, at most 10 s. */
  static void stepUntil(GameCanvas game, Penguin penguin, int state) {
    for (int t = 0; t < 10000 && penguin.getState() != state; t += 10) {
      game.update(10);
    }
    if (penguin.getState() != state) {
      fail("penguin in state " + penguin.getState() + ", not " + state);
    }
  }

}
