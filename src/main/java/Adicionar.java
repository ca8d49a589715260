/*
 * Shows a full-screen form with two free-text fields under the drawn labels Nome and Modelo. Their
 * raw text is handed back through getNome and getModelo without any checks.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Adicionar extends Form {
	private TextField nomeField;

	private TextField modeloField;

	private int centerX;
	private int startY;
	private int lineHeight;
	private int rowSpacing;

	private Font font = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_BOLD, Font.SIZE_SMALL);
	private Image background;

	public Adicionar() {
		super();
		setFullScreenMode(true);
		try {
			background = Image.createImage(Midlet.img, 280, 475, 55, 25,
					Sprite.TRANS_NONE);
		} catch (Exception e) {
		}

		lineHeight = font.getHeight();
		rowSpacing = lineHeight + 30;

		centerX = getWidth() / 2;
		// Same centring as the other forms, but for two rows. With rowSpacing 44 and height 320,
		// startY = (320 - 88 - 45)/2 + 25 = 93 + 25 = 118.
		startY = (getHeight() - 2 * rowSpacing - 45) / 2 + 25;

		nomeField = new TextField(centerX - 40, startY + lineHeight,
				80, 20, TextField.ANY, TextField.NORMAL);
		nomeField.setMaxSize(10);
		modeloField = new TextField(centerX - 40, startY + lineHeight
				+ rowSpacing, 80, 20, TextField.ANY, TextField.NORMAL);
		modeloField.setMaxSize(10);
		
		centerX = getWidth() / 2;
		
		if(nomeField.size() > 0)
			modeloField.setSelected(true);
		
		insert(nomeField);
		insert(modeloField);
	}

	protected final void drawContent(Graphics g) {
		g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(0);

		g.setFont(font);
		g.drawString("Nome:", centerX, startY, Graphics.HCENTER | Graphics.TOP);
		g.drawString("Modelo:", centerX, startY + rowSpacing, Graphics.HCENTER | Graphics.TOP);
	}
	/**
	 * Returns the text as typed, possibly empty; any checking is left to the caller.
	 */
	public String getNome() {
		return nomeField.getText();
	}
	public String getModelo() {
		return modeloField.getText();
	}
}
