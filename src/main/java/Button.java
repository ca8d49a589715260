/*
 * Holds a labelled button with a normal image, an alternate image and a type code. The asset flag
 * picks which image currentImage, getWidth and getHeight use.
 */
import javax.microedition.lcdui.Image;

public class Button {

	/**
	 * These are type codes for the type argument; ButtonGroup builds its own Button with
	 * BUTTONGROUP.
	 */
	public static final int 	SOFT_LEFT		= 0x0000000;
	public static final int 	SOFT_RIGHT		= 0x0000001;
	public static final int 	BUTTONGROUP		= 0x0000002;
	
	/**
	 * When true, the alternate image is reported instead of the normal one.
	 */
	private boolean				asset;
	private Image				image;
	private Image				altImage;
	private String				label;
	private int 				buttonType;
	
	
	public Button(String label, String file, String altFile, int type) {
		super();
		this.label = label;
		// Any load failure is caught and only printed, so image or altImage can stay null; if the
		// first load fails, the second is never attempted.
		try {
		this.image = Image.createImage(file);
		this.altImage = Image.createImage(altFile);
		} catch(Exception ex) {System.err.println("Moby API - Erro na criação do objeto Button: " + ex.getMessage());}
		this.buttonType = type;
	}
	
	public Button(String label, Image image, Image altImage, int type) {
		super();
		this.label = label;
		this.image = image;
		this.altImage = altImage;
		this.buttonType = type;
	}
	
	
	/**
	 * Both images stay null and buttonType stays 0, the same value as SOFT_LEFT.
	 */
	public Button (String label) {
		this.label = label;
		this.image = null;
		this.altImage = null;
	}
	
	protected final Image currentImage() {
		if (asset) {return this.altImage;}
		else {return this.image;}
	}
	
	public void setAsset(boolean state) {
		this.asset = state;
	}
	
	/**
	 * The width comes from the same image that currentImage would return.
	 */
	public int getWidth() {
		if (this.asset) {return this.altImage.getWidth();}
		return this.image.getWidth();
	}
	
	public int getHeight() {
		if (this.asset) {return this.altImage.getHeight();}
		return this.image.getHeight();
	}
	
	public String getLabel() {
		return this.label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public int getButtonType() {
		return this.buttonType;
	}
}
