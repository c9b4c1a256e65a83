/*
 * Holds one shared menu list whose items and menu type are swapped in by getInstance; choosing an
 * item passes the menu type and index to the owner, and the exit command exits.
 */
package ys.pingu2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class MenuList extends List implements CommandListener {

  private final Command exitCommand = new Command("退出", Command.EXIT, 1);
  private JMain owner;
  private byte menuType;
  private static MenuList instance;

  private MenuList(JMain owner, byte menuType, String items[]) {
    // IMPLICIT lists send SELECT_COMMAND when an item is chosen, which commandAction forwards.
    super("Yetisports Part 2", List.IMPLICIT);
    addCommand(exitCommand);
    setCommandListener(this);
    fillItems(owner, menuType, items);
  }

  private void fillItems(JMain owner, byte menuType, String[] items) {
    this.owner = owner;
    this.menuType = menuType;
    int len = size();
    for (int i = 0; i < len; i++) {
      // Deleting index 0 as often as there were items empties the list before the new items are
      // added.
      delete(0);
    }
    for (int i = 0; i < items.length; i++) {
      append(items[i], null);
    }
  }

  public void commandAction(Command c, Displayable d) {
    if (c == exitCommand) {
      owner.exitGame();
    } else if (c == List.SELECT_COMMAND) {
      owner.onMenuSelect(menuType, getSelectedIndex());
    }
  }

  /**
   * Only one instance exists; later calls refill it and rebind owner and menu type, so earlier
   * references to it see the new items.
   */
  public static synchronized MenuList getInstance(JMain owner, byte menuType, String items[]) {
    if (instance == null) {
      instance = new MenuList(owner, menuType, items);
    } else {
      instance.fillItems(owner, menuType, items);
    }
    return instance;
  }

}
