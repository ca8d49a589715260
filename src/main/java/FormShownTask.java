/*
 * Repaints the shown form each tick; once hidden, stops and resets the form's password timer.
 */
import java.util.TimerTask;

final class FormShownTask extends TimerTask {
	private final Form f;
	FormShownTask(Form f) { this.f = f; }
	public final void run(){
		if(this.f.isShown()){
			this.f.repaint();
			return;
		}
		this.cancel();
		Form.resetPasswordTimer(this.f);
		System.gc();
	}
}
