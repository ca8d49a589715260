/*
 * Drives a ping-pong gauge: each tick repaints the form and calls setValue(4); once stopped, it
 * repaints once more, cancels and resets the gauge timer.
 */
import java.util.TimerTask;

final class PingPongGaugeTask extends TimerTask {
	private final GaugePingPong gp;
	private final Form f;
	PingPongGaugeTask(Form f, GaugePingPong gp) { this.f = f; this.gp = gp; }
	public final void run(){
		if(this.gp.isStop())
			{this.f.repaint(); this.cancel(); Form.resetGaugeTimer(this.f); System.gc(); return;}
		this.f.repaint();
		this.gp.setValue(4);
	}
}
