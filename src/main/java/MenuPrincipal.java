/*
 * Draws a five-entry carousel menu. The selected entry's large icon sits in the middle, the two
 * previous and two next entries appear as small icons on each side with wrap-around, and the
 * entry's name is drawn underneath. selectedIndex, in 0..4, is the shared state: key releases, key
 * repeats and pointer releases move it, while presses only swap the arrow images to their pressed
 * look. Fire, or a tap released on the large icon, calls midlet.buttonAction with btOk and this
 * menu. Positions come from the first drawContent call, so the pointer hit tests rely on a prior
 * draw.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MenuPrincipal extends Form {
	private Midlet midlet;

	private int selectedIndex;
	private int itemCount;

	private int centerX;
	private int centerY;
	private int textX;
	private int textY;

	/**
	 * One large and one small image per entry, indexed by menu position. They are cut from the
	 * sheet 50 px apart for large icons and 30 px apart for small ones.
	 */
	private Image iconBig0;
	private Image iconBig1;
	private Image iconBig2;
	private Image iconBig3;
	private Image iconBig4;
	private Image iconSmall0;
	private Image iconSmall1;
	private Image iconSmall2;
	private Image iconSmall3;
	private Image iconSmall4;
	private Image arrowLeft;
	private Image arrowRight;
	private Image arrowLeftPressed;
	private Image arrowRightPressed;

	private String itemName;

	/**
	 * The images actually drawn for the arrows. Each one points at either the normal or the
	 * pressed image.
	 */
	private Image leftArrow;
	private Image rightArrow;

	public MenuPrincipal(Midlet midlet) {
		super();
		setFullScreenMode(true);
		this.midlet = midlet;
		try {
			arrowLeft = Image.createImage(Midlet.img, 200, 450, 5, 9, Sprite.TRANS_NONE);
			arrowRight = Image.createImage(Midlet.img, 200, 450, 5, 9, Sprite.TRANS_MIRROR);
			arrowLeftPressed = Image.createImage(Midlet.img, 205, 450, 5, 9, Sprite.TRANS_NONE);
			arrowRightPressed = Image.createImage(Midlet.img, 205, 450, 5, 9, Sprite.TRANS_MIRROR);
			leftArrow = arrowLeft;
			rightArrow = arrowRight;

			iconBig0 = Image.createImage(Midlet.img, 0, 470, 50, 50, Sprite.TRANS_NONE);
			iconSmall0 = Image.createImage(Midlet.img, 0, 520, 30, 30, Sprite.TRANS_NONE);

			iconBig1 = Image.createImage(Midlet.img, 50, 470, 50, 50, Sprite.TRANS_NONE);
			iconSmall1 = Image.createImage(Midlet.img, 30, 520, 30, 30, Sprite.TRANS_NONE);

			iconBig2 = Image.createImage(Midlet.img, 100, 470, 50, 50, Sprite.TRANS_NONE);
			iconSmall2 = Image.createImage(Midlet.img, 60, 520, 30, 30, Sprite.TRANS_NONE);

			iconBig3 = Image.createImage(Midlet.img, 150, 470, 50, 50, Sprite.TRANS_NONE);
			iconSmall3 = Image.createImage(Midlet.img, 90, 520, 30, 30, Sprite.TRANS_NONE);

			iconBig4 = Image.createImage(Midlet.img, 200, 470, 50, 50, Sprite.TRANS_NONE);
			iconSmall4 = Image.createImage(Midlet.img, 120, 520, 30, 30, Sprite.TRANS_NONE);
		} catch(Exception e) {}

		selectedIndex = 0;
		itemCount = 5;
	}
	protected final void drawContent(Graphics g) {
		// Positions are computed once, on the first draw, from the clip size. Example: a 240 px
		// clip gives centerX = (240 - 50)/2 = 95, so the 50 px large icon spans 95..145 and its
		// centre matches textX = 120.
		if(centerX == 0)
		{
			centerX = (g.getClipWidth()-50)/2;
			centerY = (g.getClipHeight()-45)/2 + 25;
			textX  = g.getClipWidth()/2;
			textY = centerY + 30;
		}

		// Each case draws the entries at offsets -2, -1, +1 and +2 from selectedIndex, taken
		// modulo 5, so case 0 shows 3, 4, [0], 1, 2. The 30 px small icons sit at centerX-82, -45,
		// +65 and +102, so the row spans centerX-82 to centerX+132, symmetric about centerX+25,
		// which is the large icon's centre.
		switch(selectedIndex) {
		case 0:
			g.drawImage(iconSmall3, centerX-82, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconSmall4, centerX-45, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconBig0, centerX, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconSmall1, centerX+65, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconSmall2, centerX+102, centerY, Graphics.LEFT | Graphics.VCENTER);
			itemName = "Abastecer";
			break;
		case 1:
			g.drawImage(iconSmall4, centerX-82, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconSmall0, centerX-45, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconBig1, centerX, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconSmall2, centerX+65, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconSmall3, centerX+102, centerY, Graphics.LEFT | Graphics.VCENTER);
			itemName = "Adicionar";
			break;
		case 2:
			g.drawImage(iconSmall0, centerX-82, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconSmall1, centerX-45, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconBig2, centerX, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconSmall3, centerX+65, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconSmall4, centerX+102, centerY, Graphics.LEFT | Graphics.VCENTER);
			itemName = "Remover";
			break;
		case 3:
			g.drawImage(iconSmall1, centerX-82, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconSmall2, centerX-45, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconBig3, centerX, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconSmall4, centerX+65, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconSmall0, centerX+102, centerY, Graphics.LEFT | Graphics.VCENTER);
			itemName = "Relat\u00f3rios";
			break;
		case 4:
			g.drawImage(iconSmall2, centerX-82, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconSmall3, centerX-45, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconBig4, centerX, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconSmall0, centerX+65, centerY, Graphics.LEFT | Graphics.VCENTER);
			g.drawImage(iconSmall1, centerX+102, centerY, Graphics.LEFT | Graphics.VCENTER);
			itemName = "Sobre";
			break;
		}
		// Arrows fill the gaps beside the large icon: the left one spans centerX-7..-2 and the
		// right one centerX+52..+57.
		g.drawImage(leftArrow, centerX-7, centerY, Graphics.LEFT | Graphics.VCENTER);
		g.drawImage(rightArrow, centerX+52, centerY, Graphics.LEFT | Graphics.VCENTER);
		g.setColor(0);

		g.drawString(itemName, textX, textY, Graphics.HCENTER | Graphics.TOP);
	}
	public int getItemSelecionado() {
		return selectedIndex;
	}
	/**
	 * Left and right only show the pressed arrow here. The selection moves on release, so one
	 * press-release pair moves it once.
	 */
	protected final void onKeyPressed(int keyCode) {
		if (keyCode == Form.KEY_FIRE || isFire(keyCode))
			midlet.buttonAction(midlet.btOk, this);
		else if (keyCode == Form.KEY_LEFT)
			leftArrow = arrowLeftPressed;
		else if (keyCode == Form.KEY_RIGHT)
			rightArrow = arrowRightPressed;
	}
	/**
	 * Wraps in both directions: left from 0 goes to itemCount-1 (4), and right from 4 goes to 0.
	 * Both arrow images are restored for any key.
	 */
	protected final void onKeyReleased(int keyCode) {
		leftArrow = arrowLeft;
		rightArrow = arrowRight;

		if (keyCode == Form.KEY_LEFT) {
			if (selectedIndex > 0) selectedIndex--;
			else selectedIndex = itemCount-1;
		} else if (keyCode == Form.KEY_RIGHT) {
			if (selectedIndex < itemCount-1) selectedIndex++;
			else selectedIndex = 0;
		}
	}
	/**
	 * A held key moves the selection once per repeat event, wrapping the same way as onKeyReleased.
	 */
	protected final void onKeyRepeated(int keyCode) {
		leftArrow = arrowLeft;
		rightArrow = arrowRight;

		if (keyCode == Form.KEY_LEFT) {
			if (selectedIndex > 0) selectedIndex--;
			else selectedIndex = itemCount-1;
		} else if (keyCode == Form.KEY_RIGHT) {
			if (selectedIndex < itemCount-1) selectedIndex++;
			else selectedIndex = 0;
		}
	}
	/**
	 * Hit boxes are wider than the 5 px arrows: x from centerX-13 to centerX+2 for left and
	 * centerX+50 to centerX+65 for right, both within 15 px of centerY, with exclusive bounds.
	 */
	protected final void onPointerPressed(int x, int y) {
		if(x > centerX-13 && x < centerX+2 && y > centerY-15 && y < centerY+15)
			leftArrow = arrowLeftPressed;

		else if(x > centerX+50 && x < centerX+65 && y > centerY-15 && y < centerY+15)
			rightArrow = arrowRightPressed;
	}
	/**
	 * Arrow images are restored first, so a release anywhere clears the pressed look. A tap on the
	 * big icon (50 px wide, 25 px above and below centerY) activates the entry. The left arrow box
	 * matches onPointerPressed, but the right one only accepts releases within 10 px of centerY.
	 */
	protected final void onPointerReleased(int x, int y) {
		leftArrow = arrowLeft;
		rightArrow = arrowRight;

		// The large icon is tested first. Where its box overlaps the left arrow's box, at x =
		// centerX+1, a release opens the entry instead of moving left.
		if(x > centerX && x < centerX+50 && y > centerY-25 && y < centerY+25)
			midlet.buttonAction(midlet.btOk, this);

		else if(x > centerX-13 && x < centerX+2 && y > centerY-15 && y < centerY+15) {
			if (selectedIndex > 0) selectedIndex--;
			else selectedIndex = itemCount-1;
		}

		else if(x > centerX+50 && x < centerX+65 && y > centerY-10 && y < centerY+10) {
			if (selectedIndex < itemCount-1) selectedIndex++;
			else selectedIndex = 0;
		}
	}
	/**
	 * Restores both arrows so the menu is not left showing a pressed arrow after being hidden.
	 */
	protected final void hideNotify() {
		leftArrow = arrowLeft;
		rightArrow = arrowRight;
	}
}
