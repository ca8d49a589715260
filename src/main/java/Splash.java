/*
 * Shows a full-screen black splash with a logo cut from a 128×128 region of the shared Midlet
 * image, then hands the display to the main menu. The constructor makes the splash the current
 * screen. showNotify schedules a SplashTask for 3 seconds later, and finish cancels the timer and
 * switches to the stored menu.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Splash extends Canvas {
   private Display display;
   private Displayable next;
   private Timer timer;
   private Image           logo;

   public Splash( Display display, MenuPrincipal menuPrincipal ) {
      setFullScreenMode( true );
      this.display = display;
      this.next = menuPrincipal;
      try {
         logo = Image.createImage( Midlet.img, 0, 550, 128, 128, Sprite.TRANS_NONE );
      } catch( Exception ex ) {}
      timer = new Timer();
      display.setCurrent( this );
   }

   protected final void paint( Graphics g ) {
	  
	  g.setColor( 0x00 );
	  g.fillRect( 0, 0, g.getClipWidth(), g.getClipHeight() );
      g.drawImage( logo, g.getClipWidth()/2, g.getClipHeight()/2, Graphics.HCENTER | Graphics.VCENTER );
   }

    /**
     * Static and given the splash instance; cancelling the timer stops its background thread
     * before switching screens.
     */
    static void finish( Splash splash ) {
		splash.timer.cancel();
        splash.display.setCurrent( splash.next );
	}

    protected final void showNotify() {
	   
	   // This runs when the canvas becomes visible, so the 3000 ms delay counts from display.
	   timer.schedule( new SplashTask( this ), 3000L );
    }
}
