/*
 * Shows a new high score in tenths with a name field and, on its single command, saves the score
 * under the entered name and returns to the game screen.
 */
package ys.pingu2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

class HighScoreForm extends Form implements CommandListener {

  private final JMain owner;
  /**
   * Static, so the name entered last time fills the next form in advance.
   */
  private static String playerName;
  private TextField nameField;
  private int score;

  HighScoreForm(JMain owner, int score) {
    super("恭喜您！");
    this.owner = owner;
    this.score = score;

    append(new StringItem("新的最高分:", " " + score / 10 + "." + score % 10));
    // Names are limited to 30 characters.
    nameField = new TextField("输入你的名字", playerName, 30, TextField.ANY);
    append(nameField);

    addCommand(new Command("存档",Command.OK,1));

    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
	  // Any command saves; the form adds only one, so this runs on save.
	  playerName = nameField.getString();
	  owner.saveScore(score, playerName);

	  owner.showGame();
  }

}
