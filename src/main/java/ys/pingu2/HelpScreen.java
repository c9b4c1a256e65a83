/*
 * Builds a form that lists the owner's saved high scores, and sends the owner back to its menu on
 * any command.
 */
package ys.pingu2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Lists the high-score table, one line an entry. Back returns to the menu it came from.
 */
class HelpScreen extends Form implements CommandListener {

  private final JMain owner;

  HelpScreen(JMain owner) {
    super("最高分");
    this.owner = owner;
    SaveData saveData = owner.saveData;
    if (saveData != null) {
      for (int i = 0; i < SaveData.ENTRIES; i++) {
        int score = saveData.scores[i];
        // Scores are stored in tenths, so a score of 123 prints as "12.3". With saveData null
        // nothing is appended and the form stays empty.
        append((i + 1) + ". " + saveData.names[i] + " " + score / 10 + "." + score % 10 + "\n");
      }
    }
    addCommand(new Command("返回", Command.BACK, 1));
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    owner.showMenu();
  }

}
