/*
 * Callback that receives a Button together with a Displayable.
 */
import javax.microedition.lcdui.Displayable;

public interface ButtonListener {
	
	void buttonAction(Button button, Displayable displayable);

}
