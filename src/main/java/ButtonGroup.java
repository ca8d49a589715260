/*
 * Renders a vertical popup menu of labelled buttons, where each entry may own a sub menu of up to
 * ten buttons plus a closing ">>" row. The caller makes it visible, moves the highlight with up
 * and down, opens or closes a sub menu, and draws the result from buildImage and buildSubImage.
 * Their sizes are then read with getWidth/getHeight and getSGWidth/getSGHeight. The selection
 * indexes, the subOpen flag and the cached background images are shared state, so navigation
 * changes what the next build highlights. getHeight returns 0 until buildImage has run once.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ButtonGroup {
	
	private int width;
	private int height;
	private int subWidth;
	private int subHeight;
	/**
	 * This is the first row index drawn, and the main list and the sub list share it.
	 */
	private int scrollStart;
	/**
	 * A row is twice the font height and text starts half a font height down, which centres it
	 * vertically.
	 */
	private int buttonHeight;
	private int backColor = 0x3D3D3D;
	private int borderColor = 0xBEBABA;
	
	private Button buttons[];
	private int selected;
	private Button subButtons[][];
	/**
	 * The count is 0 when an entry has no sub menu; otherwise it is the copied buttons plus one
	 * for the ">>" row.
	 */
	private int subCounts[];
	private int selectedSub;
	private boolean subOpen = false;
	private boolean visible = false;
	/**
	 * This is built once on the first buildImage and then reused, so a later setColors changes
	 * only the highlight of the main list.
	 */
	private Image background;
	private Image groupImage;
	private Image subBackground;
	private Image subImage;
	public Button buttonGroup;
	
	/**
	 * The width is estimated from the longest label in characters times the width of a space. For
	 * example, an 8-character label with a 4-pixel space gives (8+3)*4+20 = 64; the 3 extra
	 * characters fit the "<< " prefix.
	 */
	public ButtonGroup(String bAsset, String altAsset, Button[] buttons) {
		super();
		this.buttons = buttons;
		this.buttonGroup = new Button("ButtonGroup", bAsset, altAsset, Button.BUTTONGROUP);
		this.selected = 0;
		this.selectedSub = 0;
		this.subCounts = new int[buttons.length];
		this.buttonHeight = (2 * Fonts.anLWhite.getHeight());
		int longItem = 0;
		for (int i=0 ; i < buttons.length ; i++) {
			if (buttons[i].getLabel().length() > longItem) {longItem = buttons[i].getLabel().length();}
			this.subCounts[i] = 0;
		}
		this.width = (longItem + 3) * Fonts.anLWhite.stringWidth(" ") + 20;
		this.visible = false;
	}
	
	/**
	 * This sizes the group the same way as the other constructor but takes ready Image objects for
	 * the group button.
	 */
	public ButtonGroup(Image background, Image altBackground, Button[] buttons) {
		super();
		this.buttons = buttons;
		this.buttonGroup = new Button("ButtonGroup", background, altBackground, Button.BUTTONGROUP);
		this.selected = 0;
		this.selectedSub = 0;
		this.subCounts = new int[buttons.length];
		this.buttonHeight = (2 * Fonts.anLWhite.getHeight());
		int longItem = 0;
		for (int i=0 ; i < buttons.length ; i++) {
			if (buttons[i].getLabel().length() > longItem) {longItem = buttons[i].getLabel().length();}
			this.subCounts[i] = 0;
		}
		this.width = (longItem + 3)*  Fonts.anLWhite.stringWidth(" ") + 20;
		this.visible = false;
	}
	
	protected final Image buildImage() {
		if (this.background == null) {
			// The list gets 2 pixels of padding top and bottom; for example, 3 buttons of height
			// 20 give 3*20+4 = 64.
			this.height = (this.buttons.length * this.buttonHeight) + 4;
			this.background = Image.createImage(this.width, this.height);
			Graphics bg = this.background.getGraphics();
			bg.setColor(backColor);
			bg.fillRect(0,0,width,height);
			bg.setColor(borderColor);
			// drawRect covers width+1 by height+1 pixels, hence the -1 to keep the border inside
			// the image.
			bg.drawRect(0,0,width-1,height-1);
		}
		// A new image is made on every call, so the highlight always reflects the current
		// selection.
		this.groupImage = Image.createImage(this.width, this.height);
		Graphics g = this.groupImage.getGraphics();
		g.drawImage(this.background,0,0,Graphics.LEFT | Graphics.TOP);
		int y = 2;
		for (int i=this.scrollStart ; i < this.buttons.length ; i++) {
			if (i == this.selected) {
				g.setColor(borderColor);
				g.fillRect(2, y, this.width - 4, this.buttonHeight);
			}
			// The "<< " prefix marks entries that have a sub menu.
			if (this.subCounts[i] > 0) {
				Fonts.anLWhite.drawString(g, "<< " + this.buttons[i].getLabel(), (this.width/2), y + Fonts.anLWhite.getHeight()/2, Graphics.HCENTER | Graphics.TOP);
			} else {
				Fonts.anLWhite.drawString(g, this.buttons[i].getLabel(), (this.width/2), y + Fonts.anLWhite.getHeight()/2, Graphics.HCENTER | Graphics.TOP);
			}
			y = y + this.buttonHeight;
		}
		return this.groupImage;
	}
	
	protected final Image buildSubImage() {
		// This returns null unless a sub menu is open for the selected entry.
		if ((this.subOpen)&&(this.subCounts[this.selected] > 0)) {
			if (this.subBackground == null) {
				String sgLongItem = "";
				// The loop stops before the last index because that index is the ">>" row, which
				// has no button to measure.
				for (int i = 0 ; i < this.subCounts[this.selected] - 1 ; i++) {
					if (this.subButtons[this.selected][i].getLabel().length() > sgLongItem.length()) {sgLongItem = this.subButtons[this.selected][i].getLabel();}
				}
				this.subWidth = Fonts.anLWhite.stringWidth(sgLongItem) + 20;
				// For example, 3 copied buttons give a count of 4, so with 20-pixel rows the
				// height is 4*20+4 = 84.
				this.subHeight = (this.subCounts[this.selected] * this.buttonHeight) + 4;
				this.subBackground = Image.createImage(this.subWidth, this.subHeight);
				Graphics bg = this.subBackground.getGraphics();
				bg.setColor(backColor);
				bg.fillRect(0,0,subWidth,subHeight);
				bg.setColor(borderColor);
				bg.drawRect(0,0,subWidth-1,subHeight-1);
			}
			this.subImage = Image.createImage(this.subWidth, this.subHeight);
			Graphics g = this.subImage.getGraphics();
			g.drawImage(this.subBackground,0,0,Graphics.LEFT | Graphics.TOP);
			int y = 2;
			for (int i = this.scrollStart ; i < this.subCounts[this.selected] ; i++) {
				if (i == this.selectedSub) {
					g.setColor(borderColor);
					g.fillRect(2, y, this.subWidth - 4, this.buttonHeight);
				}
				// Every row but the last shows a button label; the last row shows ">>".
				if (i < this.subCounts[this.selected] - 1) {
					Fonts.anLWhite.drawString(g, this.subButtons[this.selected][i].getLabel(), (this.subWidth/2), y + Fonts.anLWhite.getHeight()/2, Graphics.HCENTER | Graphics.TOP);
				} else {
					Fonts.anLWhite.drawString(g, ">>", (this.subWidth/2), y + Fonts.anLWhite.getHeight()/2, Graphics.HCENTER | Graphics.TOP);
				}
				y = y + this.buttonHeight;
			}
			return this.subImage;
		} else {return null;}
	}
	
	/**
	 * This only pulls scrollStart back when the selection moves above the first drawn row.
	 */
	private final void adjustScroll() {
		if ((this.selected >= 0)&&(this.selected < this.scrollStart)) {this.scrollStart = this.selected;}
	}
	
	private final void adjustSubScroll() {
		if ((this.selectedSub >= 0)&&(this.selectedSub < this.scrollStart)) {this.scrollStart = this.selectedSub;}
	}
	
	/**
	 * This does nothing while hidden; at the top it wraps to the last entry, and in a sub menu
	 * that is the ">>" row.
	 */
	public final void up() {
		if (this.visible) {
			if (this.subOpen) {
				if (this.selectedSub > 0) {
					this.selectedSub--;
					adjustSubScroll();
				} else {
					this.selectedSub = (this.subCounts[this.selected] - 1);
					adjustSubScroll();
				}
			} else {
				if (this.selected > 0) {
					this.selected--;
					adjustScroll();
				} else {
					this.selected = (this.buttons.length - 1);
					adjustScroll();
				}	
			}
		}
		
	}
	
	/**
	 * At the last entry this wraps to 0, in both the main list and the sub list.
	 */
	public final void down() {
		if (this.visible) {
			if (this.subOpen) {
				if (this.selectedSub < this.subCounts[this.selected] - 1) {
					this.selectedSub++;
					adjustSubScroll();
				} else {
					this.selectedSub = 0;
					adjustSubScroll();
				}
			} else {
				if (this.selected < this.buttons.length - 1) {
					this.selected++;
					adjustScroll();
				} else {
					this.selected = 0;
					adjustScroll();
				}
			}
		}
		
	}

	public final Button getSelectedButton() {
		return this.buttons[this.selected];
	}
	
	public final int getPosSelectedButton() {
		return this.selected;
	}
	
	/**
	 * pos must index buttons, or getSelectedButton and the next build will throw.
	 */
	public final void setPosSelectedButton(int pos) {
		this.selected = pos;
	}
	
	/**
	 * This returns null while no sub menu is open.
	 */
	public final Button getSelectedSubButton() {
		if (this.subOpen) {return this.subButtons[this.selected][this.selectedSub];} 
		else {return null;}
	}
	
	public final int getPosSelectedSubButton() {
		return this.selectedSub;
	}

	public final void setPosSelectedSubButton(int pos) {
		this.selectedSub = pos;
	}

	public final int size() {
		return this.buttons.length;
	}
	
	// number of entries in the sub group, including the closing ">>" entry
	public final int SGSize(int index) {
		return this.subCounts[index];
	}
	
	/**
	 * Both colours apply to the next build; a background that is already cached keeps its old
	 * colours.
	 */
	public final void setColors(int background, int border) {
		this.backColor = background;
		this.borderColor = border;
	}
	
	public final int getButtonHeight() {
		return this.buttonHeight;
	}
	
	/**
	 * Slots are allocated lazily at 11 per entry, and at most 10 buttons are copied. The count
	 * stores the copied buttons + 1 to include the closing ">>" entry, whose slot stays empty.
	 */
	public final void addSubGroup(int index, Button[] group) {
		if (this.subButtons == null) {
			// The table is sized by buttons.length on the first call, so index must be below that
			// count.
			this.subButtons = new Button[this.buttons.length][11];
		}
		int size = 0;
		// For example, a group of 12 copies 10 buttons and sets the count to 11.
		if (group.length >= 10) {
			size = 10;
		} else {
			size = group.length;
		}
		for (int i = 0 ; i < size ; i++) {
			this.subButtons[index][i] = group[i];
		}
		this.subCounts[index] = size + 1;
	}
	
	public final void openSubGroup() {
		// This opens only when the selected entry has a sub menu, none is open and the group is
		// visible, and it starts at the first sub row.
		if ((this.subCounts[this.selected] > 0)&&(!this.subOpen)&&(this.visible)) { 
			this.subOpen = true;
			this.selectedSub = 0;
		}
	}
	
	public final void closeSubGroup() {
		this.subOpen = false;
		// Dropping the cached background makes the next buildSubImage size itself for whichever
		// entry is selected then.
		this.subBackground = null;
	}
	
	public final boolean isOpenSubGroup() {
		return this.subOpen;
	}
	
	public final boolean isSubGroup(int index) {
		if (this.subCounts[index] == 0) {return false;}
		return true;
	}
	
	public final int getSGWidth() {
		return this.subWidth;
	}
	
	public final int getSGHeight() {
		return this.subHeight;
	}
	
	public final boolean isVisible() {
		return this.visible;
	}

	public final void setVisible(boolean state) {
		// Showing or hiding always closes any open sub menu.
		this.visible = state;
		closeSubGroup();
	}
	
	public int getWidth() {
		return this.width;
	}
	
	public int getHeight() {
		return this.height;
	}
	
}
