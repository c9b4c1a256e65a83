/*
 * Checks the SaveData table directly on its own store, then through a whole round. The round ends
 * with the name form and the high-score screen.
 */
package ys.pingu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class HighScoreTest {

  @Test
  public void tableKeepsTheBestFiveInOrderAndSurvivesReopening() throws Exception {
    Phone.midlet();
    SaveData data = new SaveData("rules");
    data.load();
    // A score must beat the last entry, so 0 does not enter a table whose last entry is 0.
    assertFalse(data.isHighScore(0));
    int[] scores = { 30, 50, 10, 40, 20, 60 };
    for (int i = 0; i < scores.length; i++) {
      data.addHighScore(scores[i], "p" + scores[i]);
    }
    // 10 dropped out as the lowest
    assertFalse(data.isHighScore(20));
    assertTrue(data.isHighScore(21));
    // Only higher scores move an entry down, so the new 40 goes below the old 40 and 20 drops out.
    data.addHighScore(40, "again");
    data.close();

    SaveData reopened = new SaveData("rules");
    reopened.load();
    int[] expected = { 60, 50, 40, 40, 30 };
    String[] names = { "p60", "p50", "p40", "again", "p30" };
    for (int i = 0; i < SaveData.ENTRIES; i++) {
      assertEquals(expected[i], reopened.scores[i]);
      assertEquals(names[i], reopened.names[i]);
    }
    reopened.close();
  }

  @Test
  public void roundWithANewHighScoreAsksForTheNameAndListsIt() throws Exception {
    JMain midlet = Phone.midlet();
    GameCanvas game = Phone.newGame();
    GameTest.hit(game);
    int total = GameTest.field(game, "totalScore");
    // The penguins left are not hit and score nothing, until currentPenguin reaches -1.
    while (game.currentPenguin != -1) {
      Phone.stepUntil(game, Phone.current(game), 0);
    }
    HighScoreForm form = (HighScoreForm) Phone.waitFor(HighScoreForm.class);
    ((TextField) form.get(1)).setString("Ann");
    // A null command accepts the form, which saves "Ann" and returns to the game.
    form.commandAction(null, form);
    assertSame(game, Phone.waitFor(GameCanvas.class));
    Phone.stop(game);
    // the next form offers the name entered last
    assertEquals("Ann", ((TextField) new HighScoreForm(midlet, 1).get(1)).getString());

    midlet.showMainMenu();
    Phone.select(1);
    HelpScreen list = (HelpScreen) Phone.waitFor(HelpScreen.class);
    assertEquals(SaveData.ENTRIES, list.size());
    int rank = 0;
    // The rank is the first entry that is not above the round's total.
    while (midlet.saveData.scores[rank] > total) {
      rank++;
    }
    String line = (rank + 1) + ". Ann " + total / 10 + "." + total % 10 + "\n";
    assertEquals(line, ((StringItem) list.get(rank)).getText());
    list.commandAction(null, list);
    assertSame(midlet.menuList, Phone.waitFor(MenuList.class));

    // without a store the list is empty
    SaveData saveData = midlet.saveData;
    // The store is restored afterwards so that later tests still find it.
    midlet.saveData = null;
    assertEquals(0, new HelpScreen(midlet).size());
    midlet.saveData = saveData;
  }

}
