/*
 * Sets up the app and moves between its screens: startApp loads saved scores, then shows an image
 * splash, then a credits splash, then the main menu. Menu choices arrive in onMenuSelect, which
 * starts or resumes the game, shows help, about or high scores, or exits. The game canvas is made
 * once, through a loading screen, and reused by later new games. At the end of play the canvas
 * calls checkHighScore, which may show a name form that calls saveScore.
 */
package ys.pingu2;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class JMain extends MIDlet {

  private static final byte MENU_MAIN = 1;
  private static final byte MENU_SUB = 2;

  private static final String[] mainMenuItems = new String[] {
      "新游戏",
      "最高分",
      "帮助",
      "关于",
      "退出",
  };

  private static final String[] resumeMenuItems = new String[] {
      "继续游戏",
      "新游戏",
      "最高分",
      "帮助",
      "关于",
      "退出",
  };
  
  /**
   * Lines shown on the credits splash before the main menu.
   */
  private static final String[] creditLines = new String[] { "YETISPORTS Part 2", "a", "Alex Sample game", "by", "Studio", "media.example",
      "www.game.example" };
  private static final String[] helpLines = new String[] {
  		"游戏说明",
  		" ",
  		"等企鹅跳出水面的时候",
  		"按5键把雪球扔出去",
  		"打中企鹅并把企鹅打到靶子上",
  		"就能得出分数",
  		"translator@site.example汉化",
  		"",
          "更多精彩尽在:",
          "www.site.example"
		  };
  private static final String[] aboutLines = new String[] { "Yetisports Part 2", " ", "(c) 2004 Alex Sample", "ported to J2ME by",
      "jo q. porter", " ", "All rights reserved", "Studio media.example", " ", "www.game.example" };

  Display display;
  GameCanvas gameCanvas;
  SaveData saveData;
  MenuList menuList;

  public JMain() {
  }

  protected void startApp() throws MIDletStateChangeException {
    try {
      // Failures opening or reading saved data are ignored; later score calls catch their own
      // errors.
      saveData = new SaveData("yetisports2");
      saveData.load();
    } catch (Exception e) {
    }
    display = Display.getDisplay(this);
    Image splashImg = null;
    try {
      splashImg = Image.createImage("/ys/pingu2/splash.png");
    } catch (Exception e) {
    }

    menuList = MenuList.getInstance(this, MENU_MAIN, mainMenuItems);
    // image splash first, then the credits, then the main menu
    SplashScreen splash1 = new SplashScreen(display, menuList, creditLines, 2000, false);
    // splash2 shows the image and after two seconds passes to splash1 (credits), which after two
    // more seconds passes to the menu.
    SplashScreen splash2 = new SplashScreen(display, splash1, splashImg, 2000, false);
    display.setCurrent(splash2);
  }

  protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    try {
      saveData = new SaveData("yetisports2");
      saveData.close();
    } catch (Exception e) {
    }
    System.gc();
    notifyDestroyed();
  }

  protected void pauseApp() {
  }

  // show main menu again
  public void showMainMenu() {
    menuList = MenuList.getInstance(this, MENU_MAIN, mainMenuItems);
    display.setCurrent(menuList);
  }

  // show resume menu
  public void showResumeMenu() {
    menuList = MenuList.getInstance(this, MENU_SUB, resumeMenuItems);
    display.setCurrent(menuList);
  }

  // show currently selected menu and not reset current menu list
  public void showMenu() {
    display.setCurrent(menuList);
  }

  // what to do when something is selected in the menus
  public void onMenuSelect(byte menuType, int index) {
    switch (menuType) {
    case MENU_MAIN:
      // Falls through into MENU_SUB after the shift: picking index 0 in the main menu becomes 1
      // and starts a new game.
      index++; // main menu has no resume entry, so shift to the resume menu's indices
    case MENU_SUB:
      switch (index) {
      case 0:
        showGame();
        break;
      case 1:
        startGame();
        break;
      case 2:
        showHighScores();
        break;
      case 3:
        showHelp();
        break;
      case 4:
        showAbout();
        break;
      case 5:
        exitGame();
        break;
      }
      break;
    }
  }

  // show running game
  public void showGame() {
    display.setCurrent(gameCanvas);
  }

  // start a new game
  public void startGame() {
    // The first new game builds the canvas on the loading screen's thread; later ones reset the
    // existing canvas.
    if (gameCanvas == null) {
      display.setCurrent(new LoadingCanvas(this));
    } else {
      gameCanvas.restartGame();
      display.setCurrent(gameCanvas);
    }
  }

  // show highscores
  public void showHighScores() {
    display.setCurrent(new HelpScreen(this));
  }

  public void checkHighScore(int score) {
    try {
      // Only a score that qualifies brings up the name form; otherwise the display is left as it
      // is.
      if (saveData.isHighScore(score)) {
        display.setCurrent(new HighScoreForm(this, score));
      }
    } catch (Exception e) {
    }
  }

  public void saveScore(int score, String name) {
    try {
      saveData.addHighScore(score, name);
    } catch (Exception e) {
    }
  }

  // show help
  public void showHelp() {
    // A delay of -1 means no timer: the screen stays until a key or Back returns to the current
    // menu.
    SplashScreen help = new SplashScreen(display, menuList, helpLines, -1, true);
    display.setCurrent(help);
  }

  // show about
  public void showAbout() {
    SplashScreen about = new SplashScreen(display, menuList, aboutLines, -1, true);
    display.setCurrent(about);
  }

  // exit game
  public void exitGame() {
    try {
      destroyApp(true);
    } catch (MIDletStateChangeException e) {
    }
  }

}
