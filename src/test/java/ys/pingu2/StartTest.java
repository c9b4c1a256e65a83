package ys.pingu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

  @Test
  public void startShowsSplashCreditsThenMenu() throws Exception {
    JMain midlet = Phone.midlet();
    midlet.startApp();
    SplashScreen splash = (SplashScreen) Phone.waitFor(SplashScreen.class);
    // the image splash leaves by itself after 2 s
    Thread.sleep(2500);
    SplashScreen credits = (SplashScreen) Phone.waitFor(SplashScreen.class);
    assertNotSame(splash, credits);
    // the credits leave on any key
    credits.keyPressed(0);
    MenuList menu = (MenuList) Phone.waitFor(MenuList.class);
    String[] items = { "新游戏", "最高分", "帮助", "关于", "退出" };
    assertEquals(items.length, menu.size());
    for (int i = 0; i < items.length; i++) {
      assertEquals(items[i], menu.getString(i));
    }
  }

  @Test
  public void helpAndAboutReturnToMenu() throws Exception {
    JMain midlet = Phone.midlet();
    midlet.showMainMenu();
    Phone.select(2);
    SplashScreen help = (SplashScreen) Phone.waitFor(SplashScreen.class);
    help.keyPressed(0);
    assertSame(midlet.menuList, Phone.waitFor(MenuList.class));
    Phone.select(3);
    SplashScreen about = (SplashScreen) Phone.waitFor(SplashScreen.class);
    about.commandAction(null, about);
    assertSame(midlet.menuList, Phone.waitFor(MenuList.class));
  }

  @Test
  public void exitEndsTheMidlet() throws Exception {
    JMain midlet = Phone.midlet();
    midlet.showMainMenu();
    Phone.select(4);
    for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
      Thread.sleep(20);
    }
    assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
  }

}
