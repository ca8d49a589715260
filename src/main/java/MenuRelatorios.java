/*
 * Draws a vertically scrolling list of six report names, showing as many rows as fit and marking
 * the selected one with a different background and yellow text. selectedItem is the chosen row and
 * scrollOffset the first row shown. visibleItems is recomputed on every draw, and the key and
 * pointer handlers use the value from the latest draw to decide when to scroll. Up and down keys,
 * key repeats and taps on the arrows move the selection by one without wrapping. A tap picks a
 * row, and fire or a release on a row calls midlet.buttonAction with btOk and this list.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MenuRelatorios extends Form {
	private Midlet midlet;

	private int screenWidth;
	private int screenHeight;

	private int itemHeight;
	private int selectedItem;
	private int itemCount;
	private int visibleItems;
	private int scrollOffset;
	private int listWidth;

	private String[] itemNames;

	private Image itemBackground;
	private Image selectedItemBackground;
	private Image background;

	private Image upArrowState;
	private Image downArrowState;
	private Image arrowUp;
	private Image arrowDown;
	private Image arrowUpPressed;
	private Image arrowDownPressed;

	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

	public MenuRelatorios(Midlet midlet) {
		super();
		setFullScreenMode(true);
		this.midlet = midlet;
		itemNames = new String[]{"Consumo","Gastos","M\u00e9dia de Pre\u00e7os","Quilometragem","Km por Litro","Abastecimentos"};
		scrollOffset = 0;
		selectedItem = 0;
		itemHeight	 = 22;
		itemCount	 = itemNames.length;
		screenWidth  = getWidth();

		// The list is 70% of the screen width, capped at 159 px, or 80 px on screens 115 px wide
		// or less. Example: 176 gives 123, and 240 gives 168, capped to 159.
		if(screenWidth > 115) {
			listWidth = (int)(screenWidth * 0.70);
			if(listWidth > 159)
				listWidth = 159;
		} else
			listWidth = 80;

		try {
			background = Image.createImage(Midlet.img, 280, 525, 59, 25, Sprite.TRANS_NONE);
			// Both row backgrounds take the middle listWidth columns of a 159 px band, so narrower
			// lists crop both sides equally. The selected background comes from the band starting
			// at x 159.
			itemBackground = Image.createImage(Midlet.img, (159 - listWidth)/2, 410, listWidth, 20, Sprite.TRANS_NONE);
			selectedItemBackground = Image.createImage(Midlet.img, 159 + (159 - listWidth)/2, 410, listWidth, 20, Sprite.TRANS_NONE);
			// ROT90 turns the 5 by 9 arrow into a 9 by 5 image, so getHeight() on these arrows
			// returns 5.
			arrowUp = Image.createImage(Midlet.img, 200, 450, 5, 9, Sprite.TRANS_ROT90);
			arrowDown = Image.createImage(Midlet.img, 200, 450, 5, 9, Sprite.TRANS_MIRROR_ROT90);
			arrowUpPressed = Image.createImage(Midlet.img, 205, 450, 5, 9, Sprite.TRANS_ROT90);
			arrowDownPressed = Image.createImage(Midlet.img, 205, 450, 5, 9, Sprite.TRANS_MIRROR_ROT90);
			downArrowState = arrowDown;
			upArrowState = arrowUp;
		} catch (Exception e) {}
	}
	protected final void drawContent(Graphics g) {
		// Screen size is captured once, on the first draw, and the pointer hit tests use it.
		if(screenHeight == 0) {
			screenWidth = g.getClipWidth();
			screenHeight = g.getClipHeight();
		}

		g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

		// Each row takes itemHeight plus a 5 px gap, 27 px, from the clip height minus 70, and the
		// count is capped at itemCount. Example: a 208 px clip gives 138/27 = 5 rows, and a 320 px
		// clip gives 9, capped to 6.
		visibleItems = (g.getClipHeight() - 70) / (itemHeight + 5);
		if(visibleItems > itemCount)
			visibleItems = itemCount;

		// The up arrow is drawn only when rows are hidden above; the down arrow only when rows
		// remain below the window.
		if(scrollOffset > 0)
			g.drawImage(upArrowState, g.getClipWidth()/2, 30, Graphics.TOP | Graphics.HCENTER);
		if(scrollOffset < itemCount-visibleItems)
			g.drawImage(downArrowState, g.getClipWidth()/2, g.getClipHeight() - 25, Graphics.BOTTOM | Graphics.HCENTER);

		int i = scrollOffset;
		int X = g.getClipWidth()/2;
		int Y = 40;
		g.setFont(font);
		for(; i < (visibleItems+scrollOffset); i++) {
			if(i == selectedItem) {
				g.drawImage(selectedItemBackground, X, Y, Graphics.TOP | Graphics.HCENTER);
				g.setColor(0xFFCC00);
			} else {
				g.drawImage(itemBackground, X, Y, Graphics.TOP | Graphics.HCENTER);
				g.setColor(0xFFFFFF);
			}
			// Centres the text in the 22 px row; with a 14 px font it starts 4 px below the row
			// top.
			g.drawString(itemNames[i], X, Y + (22 -font.getHeight())/2, Graphics.TOP | Graphics.HCENTER);

			Y = Y + itemHeight + 5;
		}
	}
	public int getItemSelecionado() {
		return selectedItem;
	}
	protected final void onKeyPressed(int keyCode) {
		if (keyCode == Form.KEY_FIRE || isFire(keyCode))
			midlet.buttonAction(midlet.btOk, this);
		else if (keyCode == Form.KEY_UP)
			upArrowState = arrowUpPressed;
		else if (keyCode == Form.KEY_DOWN)
			downArrowState = arrowDownPressed;
	}
	protected final void onKeyReleased(int keyCode) {
		upArrowState = arrowUp;
		downArrowState = arrowDown;

		// Up scrolls by one only when the selection moves to the row just above the window.
		// Example: with 6 items, 5 visible, scrollOffset 1 and row 1 selected, up gives 0, which
		// equals scrollOffset-1, so scrollOffset becomes 0.
		if (keyCode == Form.KEY_UP) {
			if (selectedItem > 0) {
				selectedItem--;
				if (selectedItem < (itemCount-visibleItems) && selectedItem == scrollOffset-1)
					--scrollOffset;
			}
		} else if (keyCode == Form.KEY_DOWN) {
			// Down scrolls when the selection reaches the row just below the window. Example: with
			// scrollOffset 0 and 5 visible, selection 4 moves to 5, which equals 0+5, so
			// scrollOffset becomes 1. Neither direction wraps.
			if (selectedItem < itemCount-1) {
				selectedItem++;
				if (selectedItem >= visibleItems && selectedItem == (scrollOffset+visibleItems))
					++scrollOffset;
			}
		}
	}
	/**
	 * Makes the same moves as onKeyReleased but does not reset the arrow images, so a held key
	 * keeps the pressed arrow shown.
	 */
	protected final void onKeyRepeated(int keyCode) {
		if (keyCode == Form.KEY_UP) {
			if (selectedItem > 0) {
				selectedItem--;
				if (selectedItem < (itemCount-visibleItems) && selectedItem == scrollOffset-1)
					--scrollOffset;
			}
		} else if (keyCode == Form.KEY_DOWN) {
			if (selectedItem < itemCount-1) {
				selectedItem++;
				if (selectedItem >= visibleItems && selectedItem == (scrollOffset+visibleItems))
					++scrollOffset;
			}
		}
	}
	protected final void onPointerPressed(int x, int y) {
		// aux is the number of rows on screen: the smaller of visibleItems and itemCount.
		int aux;
		if (itemCount > visibleItems)
			aux = visibleItems;
		else
			aux = itemCount;

		// Arrow boxes are a 25 px band centred horizontally. Rows are listWidth wide and start at
		// y 40.
		if(x > (screenWidth - 25)/2 && x < screenWidth - (screenWidth - 25)/2 && y > 25 && y < 30+upArrowState.getHeight())
			upArrowState = arrowUpPressed;
		else if(x > (screenWidth - 25)/2 && x < screenWidth - (screenWidth - 25)/2 && y > screenHeight - 25 - downArrowState.getHeight() && y < screenHeight - 20)
			downArrowState = arrowDownPressed;
		else if(x > (screenWidth - listWidth)/2 && x < screenWidth -(screenWidth - listWidth)/2 && y > 40 && y < 40+aux*(itemHeight+5)) {
			for(int i = 0; i < aux; i++) {
				// Row i covers y between 40+27i and 62+27i, exclusive, which matches its 22 px
				// background, so a tap in the 5 px gap selects nothing. Example: y 70 hits row 1
				// and selects scrollOffset+1.
				if(y > (40+i*(itemHeight+5)) && y < (35+(i+1)*(itemHeight+5))) {
					aux = i;
					selectedItem = scrollOffset + aux;
					break;
				}
			}
		}
	}
	protected final void onPointerReleased(int x, int y) {
		upArrowState = arrowUp;
		downArrowState = arrowDown;
		int aux;
		if (itemCount > visibleItems)
			aux = visibleItems;
		else
			aux = itemCount;

		// Arrow releases move the selection and scroll by the same rules as the up and down keys.
		if(x > (screenWidth - 25)/2 && x < screenWidth - (screenWidth - 25)/2 && y > 25 && y < 30+upArrowState.getHeight()) {
			if (selectedItem > 0) {
				selectedItem--;
				if (selectedItem < (itemCount-visibleItems) && selectedItem == scrollOffset-1)
					--scrollOffset;
			}
		} else if(x > (screenWidth - 25)/2 && x < screenWidth -(screenWidth - 25)/2 && y > screenHeight - 25 - downArrowState.getHeight() && y < screenHeight - 20) {
			if (selectedItem < itemCount-1) {
				selectedItem++;
				if (selectedItem >= visibleItems && selectedItem == (scrollOffset+visibleItems))
					++scrollOffset;
			}
		} else if(x > (screenWidth - listWidth)/2 && x < screenWidth -(screenWidth - listWidth)/2 && y > 40 && y < 40+aux*(itemHeight+5)) {
			// Releasing on any row calls buttonAction with selectedItem as onPointerPressed set it,
			// not the row under the release point.
			for(int i = 0; i < aux; i++)
				if(y > (40+i*(itemHeight+5)) && y < (35+(i+1)*(itemHeight+5)))
					midlet.buttonAction(midlet.btOk, this);
		}
	}
	/**
	 * Clears any pressed arrow look so it does not carry over once the list is hidden.
	 */
	protected final void hideNotify() {
		upArrowState = arrowUp;
		downArrowState = arrowDown;
	}
}
