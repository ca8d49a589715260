/*
 * Abstract base for drawable widgets that stores a label, position, size, anchor and
 * visible/selected flags. Subclasses supply buildImage, and callers get the picture through
 * getComponent. Only subclasses may change the size.
 */
import javax.microedition.lcdui.Image;

public abstract class Component {
		
	private int x;
	private int y;
	private int width;
	private int height;
	private int anchor;
	private boolean visible;
	private boolean selected;
	private String label;

	/**
	 * A component built this way starts visible and selected.
	 */
	public Component(String label, int x, int y, int width, int height, int anchor) {
		super();
		this.label = label;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.anchor = anchor;
		this.visible = true;
		this.selected = true;
	}
	
	public Component(String label, int x, int y, int anchor) {
		super();
		this.label = label;
		this.x = x;
		this.y = y;
		// Size stays 0 until a subclass calls setWidth or setHeight.
		this.width = this.height = 0;
		this.anchor = anchor;
		this.visible = true;
		this.selected = true;
	}

	/**
	 * Only the label is set here: position, size and anchor are 0, and visible and selected are
	 * false, unlike the other constructors.
	 */
	public Component(String label) {
		super();
		this.label = label;
	}

	protected abstract Image buildImage();
	
	public final int getX() {
		return this.x;
	}
	
	public final void setX(int x) {
		this.x = x;
	}
	
	public final int getY() {
		return this.y;
	}
	
	public final void setY(int y) {
		this.y = y;
	}
	
	protected final void setWidth(int width) {
		this.width = width;
	}
	
	public final int getWidth() {
		return this.width;
	}
	
	protected final void setHeight(int height) {
		this.height = height;
	}
	
	public final int getHeight() {
		return this.height;
	}
	
	public final int getAnchor() {
		return this.anchor;
	}
	
	/**
	 * Every call runs buildImage again; nothing is cached at this level.
	 */
	public final Image getComponent() {
		return buildImage();
	}
	
	public final boolean isVisible() {
		return this.visible;
	}

	public final void setVisible(boolean state) {
		this.visible = state;
	}
	
	public final boolean isSelected() {
		return this.selected;
	}

	public final void setSelected(boolean state) {
		this.selected = state;
	}
	
	/**
	 * This returns the label, which is null if null was passed in.
	 */
	public String toString() {
		return this.label;
	}
	
}
