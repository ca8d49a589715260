/*
 * Ends the splash screen when the timer fires, through Splash.finish.
 */
import java.util.TimerTask;

final class SplashTask extends TimerTask {
	private final Splash s;
	SplashTask(Splash s) { this.s = s; }
	public final void run() { Splash.finish(s); }
}
