/*
 * Presents a full-screen form for one refuelling entry: odometer, litres, price per litre and a
 * three-part date, each in its own TextField placed under a drawn label. One constructor pre-fills
 * the date with today; the other copies entry i from a Veiculo. Both constructors compute the same
 * layout into centerX, startY, lineHeight and rowSpacing, and drawContent reuses those values so
 * the labels line up with the fields. Callers read the values back through the getters. The
 * numeric getters turn an empty field into 0, and getData returns null for a date that fails its
 * checks.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Abastecer extends Form {
	private TextField kmField;
	private TextField quantidadeField;
	private TextField precoField;
	private TextField diaField;
	private TextField mesField;
	private TextField anoField;

	/**
	 * Layout values are set once in a constructor and only read afterwards. Label k is drawn at
	 * startY + k*rowSpacing, and its field sits lineHeight lower.
	 */
	private int centerX;
	private int startY;
	private int lineHeight;
	private int rowSpacing;

	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_SMALL);
	private Image background;

	public Abastecer(String title) {
		super();
		setFullScreenMode(true);
		try {
			// Cuts a 58 by 25 px region out of the shared Midlet.img sheet. If that fails,
			// background stays null and nothing retries it.
			background = Image.createImage(Midlet.img, 280, 450, 58, 25,
					Sprite.TRANS_NONE);
		} catch (Exception e) {
		}

		lineHeight = font.getHeight();
		rowSpacing = lineHeight + 30;

		centerX = getWidth() / 2;
		// Subtracts four rows and 45 px from the height, halves the rest and adds 25. Example: a
		// font height of 14 gives rowSpacing 44, so on a 320 px screen startY = (320 - 176 - 45)/2
		// + 25 = 49 + 25 = 74.
		startY = (getHeight() - 4 * rowSpacing - 45) / 2 + 25;

		kmField = new TextField(centerX - 40, startY + lineHeight,
				80, 20, TextField.NUMERIC_INT, TextField.NORMAL);
		kmField.setMaxSize(10);
		quantidadeField = new TextField(centerX - 40, startY + lineHeight
				+ rowSpacing, 80, 20, TextField.NUMERIC_FLOAT, TextField.NORMAL);
		quantidadeField.setMaxSize(6);
		precoField = new TextField(centerX - 40, startY + lineHeight
				+ 2 * rowSpacing, 80, 20, TextField.NUMERIC_FLOAT, TextField.NORMAL);
		precoField.setMaxSize(6);
		// The date row spans centerX-55 to centerX+55. Day and month are 25 px wide, the year is
		// 50 px wide, and there are 5 px gaps between them.
		diaField = new TextField(centerX - 55, startY + lineHeight + 3
				* rowSpacing, 25, 20, TextField.NUMERIC_INT, TextField.NORMAL);
		diaField.setMaxSize(2);
		mesField = new TextField(centerX - 25, startY + lineHeight + 3
				* rowSpacing, 25, 20, TextField.NUMERIC_INT, TextField.NORMAL);
		mesField.setMaxSize(2);
		anoField = new TextField(centerX + 5, startY + lineHeight + 3
				* rowSpacing, 50, 20, TextField.NUMERIC_INT, TextField.NORMAL);
		anoField.setMaxSize(4);

		// Pre-fills today's date, padding day and month to two digits. Calendar.MONTH counts from
		// 0, hence the +1, so month index 2 is shown as 03.
		Calendar time = Calendar.getInstance();
		time.setTime(new Date());
		if(time.get(Calendar.DAY_OF_MONTH) < 10)
			diaField.setText("0" + time.get(Calendar.DAY_OF_MONTH));
		else
			diaField.setText(String.valueOf(time.get(Calendar.DAY_OF_MONTH)));
		if((time.get(Calendar.MONTH)+1) < 10)
			mesField.setText("0" + (time.get(Calendar.MONTH)+1));
		else
			mesField.setText(String.valueOf(time.get(Calendar.MONTH)+1));
		anoField.setText(String.valueOf(time.get(Calendar.YEAR)));

		insert(kmField);
		insert(quantidadeField);
		insert(precoField);
		insert(diaField);
		insert(mesField);
		insert(anoField);
	}
	/**
	 * Entry i must exist in km, quantidade, preco and data. data[i] needs at least 10 characters
	 * in dd/mm/aaaa layout, because the substrings 0-2, 3-5 and 6-10 become day, month and year; a
	 * shorter string throws StringIndexOutOfBoundsException.
	 */
	public Abastecer(Veiculo veiculo, int i) {
		super();
		setFullScreenMode(true);
		try {
			background = Image.createImage(Midlet.img, 280, 700, 58, 25,
					Sprite.TRANS_NONE);
		} catch (Exception e) {
		}

		lineHeight = font.getHeight();
		rowSpacing = lineHeight + 30;

		centerX = getWidth() / 2;
		startY = (getHeight() - 4 * rowSpacing - 45) / 2 + 25;

		kmField = new TextField(centerX - 40, startY + lineHeight,
				80, 20, TextField.NUMERIC_INT, TextField.NORMAL);
		kmField.setMaxSize(10);
		// Values are written with String.valueOf, so a float quantity of 40 shows as 40.0.
		kmField.setText(String.valueOf(veiculo.km[i]));
		quantidadeField = new TextField(centerX - 40, startY + lineHeight
				+ rowSpacing, 80, 20, TextField.NUMERIC_FLOAT, TextField.NORMAL);
		quantidadeField.setMaxSize(6);
		quantidadeField.setText(String.valueOf(veiculo.quantidade[i]));
		precoField = new TextField(centerX - 40, startY + lineHeight
				+ 2 * rowSpacing, 80, 20, TextField.NUMERIC_FLOAT, TextField.NORMAL);
		precoField.setMaxSize(6);
		precoField.setText(String.valueOf(veiculo.preco[i]));
		diaField = new TextField(centerX - 55, startY + lineHeight + 3
				* rowSpacing, 25, 20, TextField.NUMERIC_INT, TextField.NORMAL);
		diaField.setMaxSize(2);
		diaField.setText(veiculo.data[i].substring(0, 2));
		mesField = new TextField(centerX - 25, startY + lineHeight + 3
				* rowSpacing, 25, 20, TextField.NUMERIC_INT, TextField.NORMAL);
		mesField.setMaxSize(2);
		mesField.setText(veiculo.data[i].substring(3, 5));
		anoField = new TextField(centerX + 5, startY + lineHeight + 3
				* rowSpacing, 50, 20, TextField.NUMERIC_INT, TextField.NORMAL);
		anoField.setMaxSize(4);
		anoField.setText(veiculo.data[i].substring(6, 10));

		insert(kmField);
		insert(quantidadeField);
		insert(precoField);
		insert(diaField);
		insert(mesField);
		insert(anoField);
	}

	/**
	 * Labels are centred on centerX for rows k = 0..3, each one lineHeight above its field's top;
	 * colour 0 is black.
	 */
	protected final void drawContent(Graphics g) {
		g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(0);

		g.setFont(font);
		g.drawString("Od\u00f4metro (Km):", centerX, startY, Graphics.HCENTER
				| Graphics.TOP);
		g.drawString("Qnt. Combust\u00edvel (L):", centerX, startY + rowSpacing,
				Graphics.HCENTER | Graphics.TOP);
		g.drawString("Pre\u00e7o Combust\u00edvel (L):", centerX, startY + 2 * rowSpacing,
				Graphics.HCENTER | Graphics.TOP);
		g.drawString("Data (dd/mm/aaaa):", centerX, startY + 3 * rowSpacing,
				Graphics.HCENTER | Graphics.TOP);
	}
	/**
	 * An empty field yields 0; otherwise Integer.parseInt runs. For a ten-digit value above
	 * 2147483647 it throws NumberFormatException to the caller.
	 */
	public int getKm() {
		if(kmField.getText().length() > 0)
			return Integer.parseInt(kmField.getText());
		else
			return 0;
	}
	/**
	 * Empty text yields 0; otherwise Float.parseFloat runs, and any parse failure propagates to
	 * the caller.
	 */
	public float getQntCombustivel() {
		if(quantidadeField.getText().length() > 0)
			return Float.parseFloat(quantidadeField.getText());
		else
			return 0;
	}
	/**
	 * Same empty-to-0 rule and parsing as getQntCombustivel.
	 */
	public float getPrecoCombustivel() {
		if(precoField.getText().length() > 0)
			return Float.parseFloat(precoField.getText());
		else
			return 0;
	}
	/**
	 * On success, pads the fields in place and returns their text as dd/mm/aaaa, so the fields
	 * keep the padded text afterwards. Any unparsable field, including an empty one, reaches the
	 * catch and yields null.
	 */
	public String getData() {
		Calendar time = Calendar.getInstance();
		time.setTime(new Date());

		try {
			int dia = Integer.parseInt(diaField.getText());
			int mes = Integer.parseInt(mesField.getText());
			int ano = Integer.parseInt(anoField.getText());

			// Rejects out-of-range parts and any date after today: a year past the current one, a
			// later month in the current year, or a later day in the current month and year.
			if(dia < 1 || dia > 31) return null;
			if(mes < 1 || mes > 12) return null;
			if(ano < 0 || ano > time.get(Calendar.YEAR)) return null;
			if(ano == time.get(Calendar.YEAR) && mes > (time.get(Calendar.MONTH)+1)) return null;
			if(ano == time.get(Calendar.YEAR) && mes == (time.get(Calendar.MONTH)+1) && dia > (time.get(Calendar.DAY_OF_MONTH))) return null;

			// pad each part so the result is always dd/mm/aaaa
			if(diaField.getText().length() == 1)
				diaField.setText("0" + diaField.getText());
			if(mesField.getText().length() == 1)
				mesField.setText("0" + mesField.getText());
			// The year is padded to four digits: 5 becomes 0005 and 999 becomes 0999.
			if(anoField.getText().length() == 1)
				anoField.setText("000" + anoField.getText());
			else if(anoField.getText().length() == 2)
				anoField.setText("00" + anoField.getText());
			else if(anoField.getText().length() == 3)
				anoField.setText("0" + anoField.getText());
		} catch (Exception e) {
			return null;
		}

		// Reads the padded text back, so day 5 and month 3 come out as 05 and 03.
		return diaField.getText() + "/" + mesField.getText() + "/" + anoField.getText();
	}
}
