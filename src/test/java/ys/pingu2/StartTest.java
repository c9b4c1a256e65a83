/*
 * Checks the screens of the running MIDlet. Start goes from the splash to the credits to the main
 * menu, and help and about return to the same menu. Help paints down to the bottom of a 320-pixel
 * screen, and exit ends the MIDlet.
 */
package ys.pingu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.impl.Rectangle;

public class StartTest {

  @Test
  public void startShowsSplashCreditsThenMenu() throws Exception {
    JMain midlet = Phone.midlet();
    // Calling startApp again shows the splash even though Phone has already started the MIDlet.
    midlet.startApp();
    SplashScreen splash = (SplashScreen) Phone.waitFor(SplashScreen.class);
    // the image splash leaves by itself after 2 s
    Thread.sleep(2500);
    SplashScreen credits = (SplashScreen) Phone.waitFor(SplashScreen.class);
    assertNotSame(splash, credits);
    // the credits leave on any key
    credits.keyPressed(0);
    MenuList menu = (MenuList) Phone.waitFor(MenuList.class);
    // The menu must hold exactly these five items, in this order.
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
    // Unlike help, which is left with a key, about is left through its command listener, here with
    // a null command.
    about.commandAction(null, about);
    assertSame(midlet.menuList, Phone.waitFor(MenuList.class));
  }

  @Test
  public void helpPaintsOnATallScreen() throws Exception {
    JMain midlet = Phone.midlet();
    midlet.showMainMenu();
    J2SEDeviceDisplay screen = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
    Rectangle paintable = screen.getDisplayPaintable();
    // Only the height changes, to 320. The finally block puts the old size back so that later
    // tests see the usual screen.
    screen.setDisplayPaintable(new Rectangle(paintable.x, paintable.y, paintable.width, 320));
    try {
      Phone.select(2);
      SplashScreen help = (SplashScreen) Phone.waitFor(SplashScreen.class);
      assertEquals(320, help.getHeight());
      Image shown = Image.createImage(help.getWidth(), help.getHeight());
      help.paint(shown.getGraphics());
      // the last stripe is as blue as a colour can be
      int[] bottom = new int[1];
      // Reads the single pixel at column 0 of row 319, the last row. Its low byte is the blue
      // channel of the ARGB value, and 0xff is full blue.
      shown.getRGB(bottom, 0, 1, 0, 319, 1, 1);
      assertEquals(0xff, bottom[0] & 0xff);
      help.keyPressed(0);
    } finally {
      screen.setDisplayPaintable(paintable);
    }
  }

  @Test
  public void exitEndsTheMidlet() throws Exception {
    JMain midlet = Phone.midlet();
    midlet.showMainMenu();
    Phone.select(4);
    // Polls for up to 2 s, in 100 steps of 20 ms, until the bridge no longer holds this MIDlet.
    for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
      Thread.sleep(20);
    }
    assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
  }

}
