/*
 * Records the first run's scheduled time; a later run more than 1000 ms after it swaps the
 * buffer's last character for an asterisk and cancels the task.
 */
import java.util.TimerTask;

/** Task utilizada na função de esconder a ultima digitação, depois de 1 segundo. */
final class TextFieldMaskTask extends TimerTask {
	private final TextField tf;
	private long t0, t1;
	TextFieldMaskTask(TextField tf){
		this.tf = tf;
		this.t0 = 0;
		this.t1 = 0;
	}
	public final void run(){
		if(this.t0 == 0)
			this.t0 = this.scheduledExecutionTime();
		else
			this.t1 = this.scheduledExecutionTime();
		// On the first run t1 is still 0, so the difference is negative; with t0=5000 and t1=6100
		// the gap is 1100 and masks, while a gap of exactly 1000 does not.
		if(this.t1 - this.t0 > 1000 && TextField.getPasswordBuffer(this.tf).length() > 0){
			TextField.getPasswordBuffer(this.tf).delete(TextField.getPasswordBuffer(this.tf).length()-1, TextField.getPasswordBuffer(this.tf).length());
			TextField.getPasswordBuffer(this.tf).append("*");
			this.cancel();
		}
	}
}
