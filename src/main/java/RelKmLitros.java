/*
 * Draws a fuel-economy chart for one vehicle over one half-year, with arrows that step between
 * semesters but never past the current one. The constructor records the current year, month and
 * semester and sizes an offscreen image. That image is 260 rows tall with a scroll bar when it
 * does not fit, and otherwise exactly the visible height. The constructor then calls
 * desenharGrafico, which paints the title, the averages, a ten-step scale and six monthly bars
 * into that image. drawContent copies the image, or a scrolled window of it, below a 25-pixel
 * title image. The key and pointer handlers share the ano/semestre state: a press swaps in pressed
 * arrow images and repaints, and a release restores the images, moves the period and repaints.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class RelKmLitros extends Form {

	/**
	 * Supplies the name, model, monthly, semester and year averages, and the semester maximum;
	 * assigned once in the constructor.
	 */
	private Veiculo veiculo;

	/**
	 * Width and height of imagem's clip; largura stays 0 until the first desenharGrafico call,
	 * which uses that zero to compute the chart geometry only once.
	 */
	private int largura;
	private int altura;
	/**
	 * Running vertical cursor reused for the header text lines and then for each gridline
	 * position.
	 */
	private int yAtual;
	/**
	 * Top of the plot band; starts at 80 and is pushed down until yBase - yTopo is a multiple of
	 * 10.
	 */
	private int yTopo;
	/**
	 * Zero line, 15 pixels above the image bottom so the month names fit under it.
	 */
	private int yBase;
	/**
	 * Full plot height between yTopo and yBase; desenharGrafico divides it by 10 for the gridlines
	 * and multiplies it back, so it must be whole again when the method returns.
	 */
	private int passo;
	/**
	 * ano is the year shown; anoAtual is the year at construction and bounds the right arrow; mes
	 * is the current month 1..12; semestre is 1 for January to June and 2 for July to December.
	 */
	private int ano;
	private int anoAtual;
	private int mes;
	private int semestre;
	/**
	 * Rows of the 260-row image skipped per scroll step, truncated by integer division.
	 */
	private int fator;
	/**
	 * Screen height minus 45, the room left for the chart image.
	 */
	private int alturaVisivel;

	private Image imagemTitulo;
	/**
	 * Offscreen buffer that desenharGrafico paints and drawContent copies.
	 */
	private Image imagem;
	/**
	 * The arrows actually drawn; each points to either the normal or the pressed variant, and the
	 * handlers swap them before redrawing.
	 */
	private Image setaDirAtual;
	private Image setaEsqAtual;
	private Image setaDirNormal;
	private Image setaEsqNormal;
	private Image setaDirPressionada;
	private Image setaEsqPressionada;
	/**
	 * Null when the chart fits, which drawContent uses to choose between copying the whole image
	 * and a window of it.
	 */
	private ScrollBar barra;

	public RelKmLitros(Veiculo veiculo) {
		setFullScreenMode(true);

		this.veiculo = veiculo;

		// Carregar as imagens
		try {
			imagemTitulo =Image.createImage(Midlet.img,280,650,80,25,Sprite.TRANS_NONE);
			setaEsqNormal =Image.createImage(Midlet.img,200,450,5,9,Sprite.TRANS_NONE);
			// The right arrows are the same source regions mirrored, so only left-pointing art is
			// read from Midlet.img.
			setaDirNormal =Image.createImage(Midlet.img,200,450,5,9,Sprite.TRANS_MIRROR);
			setaEsqPressionada =Image.createImage(Midlet.img,205,450,5,9,Sprite.TRANS_NONE);
			setaDirPressionada =Image.createImage(Midlet.img,205,450,5,9,Sprite.TRANS_MIRROR);
			// Both arrows start in their normal state.
			setaEsqAtual = setaEsqNormal;
			setaDirAtual = setaDirNormal;
		} catch (Exception ex) {}

		// Definir o ano e o semestre atuais
		Calendar calendario = Calendar.getInstance();
		calendario.setTime(new Date());
		ano = calendario.get(Calendar.YEAR);
		anoAtual = ano;
		// Calendar.MONTH is zero-based, so adding one gives 1 for January through 12 for December;
		// months 1 to 6 form the first semester.
		mes = calendario.get(Calendar.MONTH) + 1;
		if (mes <= 6) {
			semestre = 1;
		} else {
			semestre = 2;
		}

		alturaVisivel = getHeight() - 45;
		// Somatorio da altura do gráfico, das escalas, do título
		// do relatório, do veículo e da média com 2 casas decimais
		if (260 > alturaVisivel) {
			// The scroll bar is only added when the 260-row layout is taller than alturaVisivel.
			barra = new ScrollBar (getWidth(), 25 ,alturaVisivel,30,Graphics.TOP|Graphics.RIGHT);
			insert(barra);
			// Example: alturaVisivel 155 leaves 105 hidden rows; if getMaxCont() returned 10,
			// fator is 10 (105/10 truncated).
			fator= (260-alturaVisivel)/barra.getMaxCont();
			// Narrowed by the bar's width so the bar does not overlap the chart.
			imagem = Image.createImage(getWidth()-barra.getWidth(), 260);
		} else{
			imagem = Image.createImage(getWidth(), alturaVisivel);
		}//fim if-else

		// Paints the initial period into imagem before any handler runs.
		desenharGrafico();
	}

	private void desenharGrafico() {
		Graphics g = imagem.getGraphics();

		// Runs on the first call only; later calls reuse the geometry because imagem is only
		// assigned in the constructor, so its size does not change.
		if (largura == 0) {
			// The clip of a new image Graphics covers the whole image, so these are the image
			// dimensions.
			largura = g.getClipWidth();
			altura  = g.getClipHeight();

			yTopo = 80;
			yBase = altura - 15;

			// Ajusta o topo do gráfico para 
			// número escala com .00
			while ((yBase - yTopo) % 10 != 0) {
				yTopo++;
			}
			passo = yBase - yTopo;
		}

		// Clears the whole buffer so text and bars from the previous period do not show through.
		g.setColor(0xffffff);
		g.fillRect(0, 0, largura, altura);

		yAtual = 5;
		Fonts.anSBlack.drawString(g, "Km x Litro", largura/2, yAtual, Graphics.TOP|Graphics.HCENTER);
		// The year line and its arrows sit one font height below the title.
		yAtual += Fonts.anSBlack.getHeight();
		Fonts.anSBlack.drawString(g, "Ano " + ano, largura/2, yAtual, Graphics.TOP|Graphics.HCENTER);
		// The arrows are drawn from the current references, so a pressed image appears in this
		// repaint after a press handler swaps it in.
		if (ano > 0 || semestre == 2) {
			g.drawImage(setaEsqAtual, 10, yAtual-2, Graphics.TOP|Graphics.RIGHT);
		}
		// Verifica a data atual para habilitar ou não a seta
		if (ano < anoAtual || (ano == anoAtual && semestre == 1 && mes > 6)) {
			g.drawImage(setaDirAtual, largura-10, yAtual-2, Graphics.TOP|Graphics.LEFT);
		}
		// The vehicle line sits one font height plus 5 below the year line, and the two average
		// lines follow at further font-height steps.
		Fonts.anSBlack.drawString(g, "Veic.: " + veiculo.nome + "    Modelo: " + veiculo.modelo, 2, yAtual+Fonts.anSBlack.getHeight()+5, Graphics.TOP|Graphics.LEFT);

		// The float's string form is cut to two decimals: NaN becomes 0.00; the last '.' or ',' is
		// located; one decimal digit gets a trailing zero, and more than two are cut off, not
		// rounded. Example: "12.5" becomes "12.50" and "12.3456" becomes "12.34".
		String mediaSem = String.valueOf(veiculo.getKmLitrosSem(ano, semestre));
		int encontradoPonto = 0;
		if (mediaSem.equals("NaN")) {
			mediaSem = "0.00";
		} else {
			// Acerta a quantidade de casas decimais
			for (int i=0; i < mediaSem.length(); i++) {
				if (mediaSem.charAt(i) == '.' || mediaSem.charAt(i) == ',') {
					encontradoPonto = i;
				}
			}
			if ((encontradoPonto > 0) && (mediaSem.length() - encontradoPonto == 2)) {
				mediaSem += '0';
			} else if ((encontradoPonto > 0) && (mediaSem.length() - encontradoPonto > 3)) {
				mediaSem = mediaSem.substring(0, encontradoPonto+3);
			}
		}
		Fonts.anSBlack.drawString(g, "Média " + semestre + "o semestre: " + mediaSem + " km/litro", 2, yAtual+2*Fonts.anSBlack.getHeight()+5, Graphics.TOP|Graphics.LEFT);

		// Same two-decimal formatting as the semester average, applied to the year average.
		String mediaAno = String.valueOf(veiculo.getKmLitrosAno(ano));
		encontradoPonto = 0;
		if (mediaAno.equals("NaN")) {
			mediaAno = "0.00";
		} else {
			// Acerta a quantidade de casas decimais
			for (int i=0; i < mediaAno.length(); i++) {
				if (mediaAno.charAt(i) == '.' || mediaAno.charAt(i) == ',') {
					encontradoPonto = i;
				}
			}
			if ((encontradoPonto > 0) && (mediaAno.length() - encontradoPonto == 2)) {
				mediaAno += '0';
			} else if ((encontradoPonto > 0) && (mediaAno.length() - encontradoPonto > 3)) {
				mediaAno = mediaAno.substring(0, encontradoPonto+3);
			}
		}
		Fonts.anSBlack.drawString(g, "Média ano: " + mediaAno + " km/litro", 2, yAtual+3*Fonts.anSBlack.getHeight()+5, Graphics.TOP|Graphics.LEFT);

		// Obtém a maior média de consumo para definir
		// a escala referente a clipHeight.
		float maiorKmLitros = veiculo.getMaiorKmLitrosSem(ano, semestre);
		if (maiorKmLitros <= 1) {
			maiorKmLitros = 1;
		} else if (maiorKmLitros <= 2) {
			maiorKmLitros = 2;
		} else if (maiorKmLitros <= 3) {
			maiorKmLitros = 3;
		} else if (maiorKmLitros <= 4) {
			maiorKmLitros = 4;
		} else if (maiorKmLitros <= 5) {
			maiorKmLitros = 5;
		} else if (maiorKmLitros <= 6) {
			maiorKmLitros = 6;
		} else if (maiorKmLitros <= 7) {
			maiorKmLitros = 7;
		} else if (maiorKmLitros <= 8) {
			maiorKmLitros = 8;
		} else if (maiorKmLitros <= 9) {
			maiorKmLitros = 9;
		} else if (maiorKmLitros <= 10) {
			maiorKmLitros = 10;
		} else if (maiorKmLitros <= 20) {
			maiorKmLitros = 20;
		} else if (maiorKmLitros <= 30) {
			maiorKmLitros = 30;
		} else if (maiorKmLitros <= 40) {
			maiorKmLitros = 40;
		} else if (maiorKmLitros <= 50) {
			maiorKmLitros = 50;
		} else if (maiorKmLitros <= 60) {
			maiorKmLitros = 60;
		} else if (maiorKmLitros <= 70) {
			maiorKmLitros = 70;
		} else if (maiorKmLitros <= 80) {
			maiorKmLitros = 80;
		} else if (maiorKmLitros <= 90) {
			maiorKmLitros = 90;
		} else if (maiorKmLitros <= 100) {
			maiorKmLitros = 100;
		} else if (maiorKmLitros <= 250) {
			maiorKmLitros = 250;
		} else if (maiorKmLitros <= 500) {
			maiorKmLitros = 500;
		} else if (maiorKmLitros <= 750) {
			maiorKmLitros = 750;
		} else if (maiorKmLitros <= 1000) {
			maiorKmLitros = 1000;
		} else if (maiorKmLitros <= 2500) {
			maiorKmLitros = 2500;
		} else if (maiorKmLitros <= 5000) {
			maiorKmLitros = 5000;
		} else if (maiorKmLitros <= 7500) {
			maiorKmLitros = 7500;
		} else if (maiorKmLitros <= 10000) {
			maiorKmLitros = 10000;
		} else if (maiorKmLitros <= 12500) {
			maiorKmLitros = 12500;
		} else if (maiorKmLitros <= 15000) {
			maiorKmLitros = 15000;
		} else if (maiorKmLitros <= 17500) {
			maiorKmLitros = 17500;
		} else if (maiorKmLitros <= 20000) {
			maiorKmLitros = 20000;
		} else if (maiorKmLitros <= 22500) {
			maiorKmLitros = 22500;
		} else if (maiorKmLitros <= 25000) {
			maiorKmLitros = 25000;
		} else if (maiorKmLitros <= 27500) {
			maiorKmLitros = 27500;
		} else if (maiorKmLitros <= 30000) {
			maiorKmLitros = 30000;
		} else if (maiorKmLitros <= 32500) {
			maiorKmLitros = 32500;
		} else if (maiorKmLitros <= 35000) {
			maiorKmLitros = 35000;
		} else if (maiorKmLitros <= 37500) {
			maiorKmLitros = 37500;
		} else if (maiorKmLitros <= 40000) {
			maiorKmLitros = 40000;
		} else if (maiorKmLitros <= 42500) {
			maiorKmLitros = 42500;
		} else if (maiorKmLitros <= 45000) {
			maiorKmLitros = 45000;
		} else if (maiorKmLitros <= 47500) {
			maiorKmLitros = 47500;
		} else if (maiorKmLitros <= 50000) {
			maiorKmLitros = 50000;
		} else if (maiorKmLitros <= 52500) {
			maiorKmLitros = 52500;
		} else if (maiorKmLitros <= 55000) {
			maiorKmLitros = 55000;
		} else if (maiorKmLitros <= 57500) {
			maiorKmLitros = 57500;
		} else if (maiorKmLitros <= 60000) {
			maiorKmLitros = 60000;
		} else if (maiorKmLitros <= 62500) {
			maiorKmLitros = 62500;
		} else if (maiorKmLitros <= 65000) {
			maiorKmLitros = 65000;
		} else if (maiorKmLitros <= 67500) {
			maiorKmLitros = 67500;
		} else if (maiorKmLitros <= 70000) {
			maiorKmLitros = 70000;
		} else if (maiorKmLitros <= 72500) {
			maiorKmLitros = 72500;
		} else if (maiorKmLitros <= 75000) {
			maiorKmLitros = 75000;
		} else if (maiorKmLitros <= 77500) {
			maiorKmLitros = 77500;
		} else if (maiorKmLitros <= 80000) {
			maiorKmLitros = 80000;
		} else if (maiorKmLitros <= 82500) {
			maiorKmLitros = 82500;
		} else if (maiorKmLitros <= 85000) {
			maiorKmLitros = 85000;
		} else if (maiorKmLitros <= 87500) {
			maiorKmLitros = 87500;
		} else if (maiorKmLitros <= 90000) {
			maiorKmLitros = 90000;
		} else if (maiorKmLitros <= 92500) {
			maiorKmLitros = 92500;
		} else if (maiorKmLitros <= 95000) {
			maiorKmLitros = 95000;
		} else if (maiorKmLitros <= 97500) {
			maiorKmLitros = 97500;
		} else if (maiorKmLitros <= 100000) {
			maiorKmLitros = 100000;
		} else if (maiorKmLitros <= 125000) {
			maiorKmLitros = 125000;
		} else if (maiorKmLitros <= 150000) {
			maiorKmLitros = 150000;
		} else if (maiorKmLitros <= 175000) {
			maiorKmLitros = 175000;
		} else if (maiorKmLitros <= 200000) {
			maiorKmLitros = 200000;
		}

		// Shades the full plot band, using passo before it is divided into gridline steps.
		g.setColor(0xefefef);
		g.fillRect(0, yTopo, largura, passo);

		// From here until it is multiplied back, passo is one tenth of the band, the gap between
		// gridlines.
		passo /= 10;

		g.setColor(0xcccccc);
		g.setStrokeStyle(Graphics.DOTTED);
		// Ten dotted gridlines follow at yTopo + k*passo for k = 0..9, each labelled maiorKmLitros
		// minus k tenths of it and anchored BOTTOM so the label sits just above its line. Example:
		// with maiorKmLitros 20 and passo 16, 20.00 is at 85, 18.00 at 101, and so on down to 2.00
		// at 229.
		g.drawLine(0, yTopo, largura, yTopo);
		// String.valueOf(20f) gives "20.0", which the check below extends to "20.00".
		String escala = String.valueOf(maiorKmLitros);
		encontradoPonto = 0;
		for (int i=0; i < escala.length(); i++) {
			if (escala.charAt(i) == '.' || escala.charAt(i) == ',') {
				encontradoPonto = i;
			}
		}
		// Adiciona o 0 para visualizar a escala com .00
		if ((encontradoPonto > 0) && (escala.length() - encontradoPonto == 2)) {
			escala += '0';
		} else if ((encontradoPonto > 0) && (escala.length() - encontradoPonto > 3)) {
			escala = escala.substring(0, encontradoPonto+3);
		}
		Fonts.anSGray.drawString(g, escala, 1, yTopo, Graphics.BOTTOM | Graphics.LEFT);
		yAtual = yTopo + passo;

		g.drawLine(0, yAtual, largura, yAtual);
		escala = String.valueOf(maiorKmLitros - (maiorKmLitros/10));
		encontradoPonto = 0;
		for (int i=0; i < escala.length(); i++) {
			if (escala.charAt(i) == '.' || escala.charAt(i) == ',') {
				encontradoPonto = i;
			}
		}
		// Adiciona o 0 para visualizar a escala com .00
		if ((encontradoPonto > 0) && (escala.length() - encontradoPonto == 2)) {
			escala += '0';
		} else if ((encontradoPonto > 0) && (escala.length() - encontradoPonto > 3)) {
			escala = escala.substring(0, encontradoPonto+3);
		}
		Fonts.anSGray.drawString(g, escala, 1, yAtual, Graphics.BOTTOM | Graphics.LEFT);
		yAtual = yTopo + 2*passo;

		g.drawLine(0, yAtual, largura, yAtual);
		escala = String.valueOf(maiorKmLitros - 2*(maiorKmLitros/10));
		encontradoPonto = 0;
		for (int i=0; i < escala.length(); i++) {
			if (escala.charAt(i) == '.' || escala.charAt(i) == ',') {
				encontradoPonto = i;
			}
		}
		// Adiciona o 0 para visualizar a escala com .00
		if ((encontradoPonto > 0) && (escala.length() - encontradoPonto == 2)) {
			escala += '0';
		} else if ((encontradoPonto > 0) && (escala.length() - encontradoPonto > 3)) {
			escala = escala.substring(0, encontradoPonto+3);
		}
		Fonts.anSGray.drawString(g, escala, 1, yAtual, Graphics.BOTTOM | Graphics.LEFT);
		yAtual = yTopo + 3*passo;

		g.drawLine(0, yAtual, largura, yAtual);
		escala = String.valueOf(maiorKmLitros - 3*(maiorKmLitros/10));
		encontradoPonto = 0;
		for (int i=0; i < escala.length(); i++) {
			if (escala.charAt(i) == '.' || escala.charAt(i) == ',') {
				encontradoPonto = i;
			}
		}
		// Adiciona o 0 para visualizar a escala com .00
		if ((encontradoPonto > 0) && (escala.length() - encontradoPonto == 2)) {
			escala += '0';
		} else if ((encontradoPonto > 0) && (escala.length() - encontradoPonto > 3)) {
			escala = escala.substring(0, encontradoPonto+3);
		}
		Fonts.anSGray.drawString(g, escala, 1, yAtual, Graphics.BOTTOM | Graphics.LEFT);
		yAtual = yTopo + 4*passo;

		g.drawLine(0, yAtual, largura, yAtual);
		escala = String.valueOf(maiorKmLitros - 4*(maiorKmLitros/10));
		encontradoPonto = 0;
		for (int i=0; i < escala.length(); i++) {
			if (escala.charAt(i) == '.' || escala.charAt(i) == ',') {
				encontradoPonto = i;
			}
		}
		// Adiciona o 0 para visualizar a escala com .00
		if ((encontradoPonto > 0) && (escala.length() - encontradoPonto == 2)) {
			escala += '0';
		} else if ((encontradoPonto > 0) && (escala.length() - encontradoPonto > 3)) {
			escala = escala.substring(0, encontradoPonto+3);
		}
		Fonts.anSGray.drawString(g, escala, 1, yAtual, Graphics.BOTTOM | Graphics.LEFT);
		yAtual = yTopo + 5*passo;

		g.drawLine(0, yAtual, largura, yAtual);
		escala = String.valueOf(maiorKmLitros - 5*(maiorKmLitros/10));
		encontradoPonto = 0;
		for (int i=0; i < escala.length(); i++) {
			if (escala.charAt(i) == '.' || escala.charAt(i) == ',') {
				encontradoPonto = i;
			}
		}
		// Adiciona o 0 para visualizar a escala com .00
		if ((encontradoPonto > 0) && (escala.length() - encontradoPonto == 2)) {
			escala += '0';
		} else if ((encontradoPonto > 0) && (escala.length() - encontradoPonto > 3)) {
			escala = escala.substring(0, encontradoPonto+3);
		}
		Fonts.anSGray.drawString(g, escala, 1, yAtual, Graphics.BOTTOM | Graphics.LEFT);
		yAtual = yTopo + 6*passo;

		g.drawLine(0, yAtual, largura, yAtual);
		escala = String.valueOf(maiorKmLitros - 6*(maiorKmLitros/10));
		encontradoPonto = 0;
		for (int i=0; i < escala.length(); i++) {
			if (escala.charAt(i) == '.' || escala.charAt(i) == ',') {
				encontradoPonto = i;
			}
		}
		// Adiciona o 0 para visualizar a escala com .00
		if ((encontradoPonto > 0) && (escala.length() - encontradoPonto == 2)) {
			escala += '0';
		} else if ((encontradoPonto > 0) && (escala.length() - encontradoPonto > 3)) {
			escala = escala.substring(0, encontradoPonto+3);
		}
		Fonts.anSGray.drawString(g, escala, 1, yAtual, Graphics.BOTTOM | Graphics.LEFT);
		yAtual = yTopo + 7*passo;

		g.drawLine(0, yAtual, largura, yAtual);
		escala = String.valueOf(maiorKmLitros - 7*(maiorKmLitros/10));
		encontradoPonto = 0;
		for (int i=0; i < escala.length(); i++) {
			if (escala.charAt(i) == '.' || escala.charAt(i) == ',') {
				encontradoPonto = i;
			}
		}
		// Adiciona o 0 para visualizar a escala com .00
		if ((encontradoPonto > 0) && (escala.length() - encontradoPonto == 2)) {
			escala += '0';
		} else if ((encontradoPonto > 0) && (escala.length() - encontradoPonto > 3)) {
			escala = escala.substring(0, encontradoPonto+3);
		}
		Fonts.anSGray.drawString(g, escala, 1, yAtual, Graphics.BOTTOM | Graphics.LEFT);
		yAtual = yTopo + 8*passo;

		g.drawLine(0, yAtual, largura, yAtual);
		escala = String.valueOf(maiorKmLitros - 8*(maiorKmLitros/10));
		encontradoPonto = 0;
		for (int i=0; i < escala.length(); i++) {
			if (escala.charAt(i) == '.' || escala.charAt(i) == ',') {
				encontradoPonto = i;
			}
		}
		// Adiciona o 0 para visualizar a escala com .00
		if ((encontradoPonto > 0) && (escala.length() - encontradoPonto == 2)) {
			escala += '0';
		} else if ((encontradoPonto > 0) && (escala.length() - encontradoPonto > 3)) {
			escala = escala.substring(0, encontradoPonto+3);
		}
		Fonts.anSGray.drawString(g, escala, 1, yAtual, Graphics.BOTTOM | Graphics.LEFT);
		yAtual = yTopo + 9*passo;

		g.drawLine(0, yAtual, largura, yAtual);
		escala = String.valueOf(maiorKmLitros - 9*(maiorKmLitros/10));
		encontradoPonto = 0;
		for (int i=0; i < escala.length(); i++) {
			if (escala.charAt(i) == '.' || escala.charAt(i) == ',') {
				encontradoPonto = i;
			}
		}
		// Adiciona o 0 para visualizar a escala com .00
		if ((encontradoPonto > 0) && (escala.length() - encontradoPonto == 2)) {
			escala += '0';
		} else if ((encontradoPonto > 0) && (escala.length() - encontradoPonto > 3)) {
			escala = escala.substring(0, encontradoPonto+3);
		}
		Fonts.anSGray.drawString(g, escala, 1, yAtual, Graphics.BOTTOM | Graphics.LEFT);

		// Desenha o eixo horizontal do 0
		Fonts.anSGray.drawString(g, "0.00", 1, yBase, Graphics.BOTTOM | Graphics.LEFT);
		g.setStrokeStyle(Graphics.SOLID);
		g.setColor(0x000000);
		g.drawLine(0, yBase, largura, yBase);

		// Restores the full band height. This is exact because the geometry step made the band a
		// multiple of 10, and it is needed both for the bar scaling below and because passo
		// carries over into the next call.
		passo *= 10;

		// The bars share the width left after the top scale label; each of the six slots is a
		// sixth of it.
		int larguraEscala = Fonts.anSGray.stringWidth(maiorKmLitros + " ");
		int largBarra = (largura - larguraEscala) / 6;

		// Every m from 1 to 6 matches exactly one branch, so each iteration sets nomeMes and
		// kmLitros before they are drawn.
		String nomeMes = null;
		float kmLitros = 0;
		float y;

		// Desenha as barras
		g.setColor(0xffcc00);
		// Slots are counted from the right edge, with m = 1 rightmost and m = 6 leftmost, so
		// months are assigned in reverse to read left to right in calendar order (Jan/Jul at m =
		// 6, Jun/Dez at m = 1).
		for (int m=1;m<=6;m++){
			y=0;
			if (m==6){
				if (semestre==1){
					nomeMes = "Jan";
					kmLitros = veiculo.getKmLitrosMes(ano, 1);
					// Bar height scales kmLitros against the ceiling over the full band. Example:
					// passo 160, kmLitros 13 and maiorKmLitros 20 give y = 104, so the bar spans
					// rows 141 to 245.
					y=((passo*kmLitros)/maiorKmLitros);
				}else{
					nomeMes = "Jul";
					kmLitros = veiculo.getKmLitrosMes(ano, 7);
					y=((passo*kmLitros)/maiorKmLitros);
				}//fim if-else
			}//fim if
			if (m==5){
				if (semestre==1){
					nomeMes = "Fev";
					kmLitros = veiculo.getKmLitrosMes(ano, 2);
					y=((passo*kmLitros)/maiorKmLitros);
				}else{
					nomeMes = "Ago";
					kmLitros = veiculo.getKmLitrosMes(ano, 8);
					y=((passo*kmLitros)/maiorKmLitros);
				}//fim if-else
			}//fim if
			if (m==4){
				if (semestre==1){
					nomeMes = "Mar";
					kmLitros = veiculo.getKmLitrosMes(ano, 3);
					y=((passo*kmLitros)/maiorKmLitros);
				}else{
					nomeMes = "Set";
					kmLitros = veiculo.getKmLitrosMes(ano, 9);
					y=((passo*kmLitros)/maiorKmLitros);
				}//fim if-else
			}//fim if
			if (m==3){
				if (semestre==1){
					nomeMes = "Abr";
					kmLitros = veiculo.getKmLitrosMes(ano, 4);
					y=((passo*kmLitros)/maiorKmLitros);
				}else{
					nomeMes = "Out";
					kmLitros = veiculo.getKmLitrosMes(ano, 10);
					y=((passo*kmLitros)/maiorKmLitros);
				}//fim if-else
			}//fim if
			if (m==2){
				if (semestre==1){
					nomeMes = "Mai";
					kmLitros = veiculo.getKmLitrosMes(ano, 5);
					y=((passo*kmLitros)/maiorKmLitros);
				}else{
					nomeMes = "Nov";
					kmLitros = veiculo.getKmLitrosMes(ano, 11);
					y=((passo*kmLitros)/maiorKmLitros);
				}//fim if-else
			}//fim if
			if (m==1){
				if (semestre==1){
					nomeMes = "Jun";
					kmLitros = veiculo.getKmLitrosMes(ano, 6);
					y=((passo*kmLitros)/maiorKmLitros);
				}else{
					nomeMes = "Dez";
					kmLitros = veiculo.getKmLitrosMes(ano, 12);
					y=((passo*kmLitros)/maiorKmLitros);
				}//fim if-else
			}//fim if
			// Verifica e desenha as barras
			g.fillRect(largura-m*largBarra, (int)(yBase-y), largBarra-4, (int)y);
			// The month name is centred under its bar, 2 pixels below the zero line.
			Fonts.anSBlack.drawString(g, nomeMes, (largura-m*largBarra)+(largBarra-4)/2, yBase+2, Graphics.TOP | Graphics.HCENTER);
			// Months without a positive value get no number label.
			if (kmLitros > 0) {
				// Acerta as casas decimais e mostra o valor de km/Litro
				// em cima das barras de acordo com o período que ela
				// se encontra
				String strKmLitros = String.valueOf(kmLitros);
				encontradoPonto = 0;
				for (int i=0; i < strKmLitros.length(); i++) {
					if (strKmLitros.charAt(i) == '.' || strKmLitros.charAt(i) == ',') {
						encontradoPonto = i;
					}
				}
				// Adiciona o 0 para visualizar a média com .00
				if ((encontradoPonto > 0) && (strKmLitros.length() - encontradoPonto == 2)) {
					// Same two-decimal formatting as the averages, anchored TOP at the bar's upper
					// edge so the text sits inside the bar.
					Fonts.anSBlack.drawString(g, String.valueOf(kmLitros)+"0", (largura-m*largBarra)+(largBarra-4)/2, (int)(yBase-y), Graphics.TOP|Graphics.HCENTER);
				} else if ((encontradoPonto > 0) && (strKmLitros.length() - encontradoPonto > 3)) {
					Fonts.anSBlack.drawString(g, String.valueOf(kmLitros).substring(0, encontradoPonto+3), (largura-m*largBarra)+(largBarra-4)/2, (int)(yBase-y), Graphics.TOP|Graphics.HCENTER);
				} else {
					Fonts.anSBlack.drawString(g, String.valueOf(kmLitros), (largura-m*largBarra)+(largBarra-4)/2, (int)(yBase-y), Graphics.TOP|Graphics.HCENTER);
				}
			}
		}
	}//fim desenharGrafico

	protected final void drawContent(Graphics g) {
		// The title image fills rows 0 to 24, so the chart is placed from row 25.
		g.drawImage(imagemTitulo, 0, 0, Graphics.TOP |Graphics.LEFT);
		if (barra == null){
			g.drawImage(imagem,0,25,Graphics.TOP|Graphics.LEFT);
		}else{
			// Copies a window alturaVisivel rows tall starting barra.getCont()*fator rows down.
			// Example: getCont() 3, fator 10 and alturaVisivel 155 show rows 30 to 184. A new
			// Image is created on each draw.
			g.drawImage(Image.createImage(imagem,0,barra.getCont()*fator,imagem.getWidth(),alturaVisivel,Sprite.TRANS_NONE),0,25,Graphics.TOP|Graphics.LEFT);
		}//fim if-else
	}

	protected final void onKeyPressed(int keyCode) {
		// A press only swaps the arrow image and repaints for feedback; the period changes on
		// release.
		if (keyCode == KEY_LEFT) {
			setaEsqAtual = setaEsqPressionada;
			desenharGrafico();
		} else if (keyCode == KEY_RIGHT) {
			setaDirAtual = setaDirPressionada;
			desenharGrafico();
		}
	}//fim onKeyPressed

	protected final void onKeyReleased(int keyCode) {
		// Both arrows go back to normal before any redraw, so the repaint below shows them
		// unpressed.
		setaEsqAtual = setaEsqNormal;
		setaDirAtual = setaDirNormal;
		if (keyCode == KEY_LEFT) {
			// Left: a first semester moves to the second semester of the previous year, and a
			// second semester moves to the first of the same year.
			if (ano > 0 && semestre == 1) {
				ano--;
				semestre = 2;
			} else if (semestre == 2) {
				semestre = 1;
			}
			desenharGrafico();
		} else if (keyCode == KEY_RIGHT) {
			// Right: a second semester of an earlier year moves to the next year's first semester.
			// A first semester moves to the second unless it is the current year and the current
			// month is June or earlier, so the chart never moves past the current semester.
			if (ano < anoAtual && semestre == 2) {
				ano++;
				semestre = 1;
			} else if (semestre == 1 && (ano != anoAtual || mes > 6)) {
				semestre = 2;
			}
			desenharGrafico();
		}
	}//fim onKeyReleased

	protected final void onPointerPressed(int x, int y) {
		// The hit boxes are in screen coordinates: x strictly between 5 and 35 from either edge
		// and y strictly between 25 and 45, just below the title image.
		if ((x > 5 && x < 35) &&
			(y > 25 && y < 45)) {
			setaEsqAtual = setaEsqPressionada;
			desenharGrafico();
		} else if ((x > getWidth()-35 && x < getWidth()-5) &&
			(y > 25 && y < 45)) {
			setaDirAtual = setaDirPressionada;
			desenharGrafico(); 
		}
	}//fim onPointerPressed

	/**
	 * Uses the same hit areas and period rules as onKeyReleased. A release outside them only resets
	 * the arrow images and does not redraw.
	 */
	protected final void onPointerReleased(int x, int y) {
		setaEsqAtual = setaEsqNormal;
		setaDirAtual = setaDirNormal;
		if ((x > 5 && x < 35) &&
			(y > 25 && y < 45)) {
			if (ano > 0 && semestre == 1) {
				ano--;
				semestre = 2;
			} else if (semestre == 2) {
				semestre = 1;
			}
			desenharGrafico();
		} else if ((x > getWidth()-35 && x < getWidth()-5) &&
			(y > 25 && y < 45)) {
			if (ano < anoAtual && semestre == 2) {
				ano++;
				semestre = 1;
			} else if (semestre == 1 && (ano != anoAtual || mes > 6)) {
				semestre = 2;
			}
			desenharGrafico();
		}
	}//fim onPointerReleased

	protected final void hideNotify() {
		// Only resets the references; imagem keeps the arrows it last drew until desenharGrafico
		// runs again.
		setaEsqAtual = setaEsqNormal;
		setaDirAtual = setaDirNormal;
	}//fim hideNotify
}//fim classe RelKmLitros
