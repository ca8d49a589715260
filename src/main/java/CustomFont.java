import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Monospaced bitmap font cut from a PNG glyph sheet. The sheet is a grid of equal cells holding
 * the 192 printable Latin-1 characters in order, 32 to 127 and then 160 to 255, row by row.
 * Characters outside them are drawn as '?'.
 */
public class CustomFont {
	private static final int GLYPHS = 192;

	private Image sheet;
	private int columns;
	private int charWidth;
	private int charHeight;
	private int spacing;

	/**
	 * rows is the number of rows of the sheet's grid, and spacing the pixels added after each
	 * character.
	 */
	public static CustomFont getFont(String path, int rows, int spacing) {
		CustomFont font = new CustomFont();
		try {
			font.sheet = Image.createImage(path);
		} catch (Exception e) {
			throw new RuntimeException("Erro na cria\u00e7\u00e3o da fonte " + path + ": " + e.getMessage());
		}
		font.columns = GLYPHS / rows;
		font.charWidth = font.sheet.getWidth() / font.columns;
		font.charHeight = font.sheet.getHeight() / rows;
		font.spacing = spacing;
		return font;
	}

	public void drawString(Graphics g, String text, int x, int y, int anchor) {
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= stringWidth(text) / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= stringWidth(text);
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= charHeight / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= charHeight;
		}
		for (int i = 0; i < text.length(); i++) {
			int c = text.charAt(i);
			int index = (c >= 32 && c < 128) ? c - 32 : (c >= 160 && c < 256) ? c - 64 : '?' - 32;
			g.drawRegion(sheet, (index % columns) * charWidth, (index / columns) * charHeight,
					charWidth, charHeight, Sprite.TRANS_NONE, x + i * (charWidth + spacing), y,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	public int stringWidth(String text) {
		return text.length() * (charWidth + spacing);
	}

	public int getHeight() {
		return charHeight;
	}
}
