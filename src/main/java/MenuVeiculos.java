/*
 * Shows a full-screen, scrollable list of vehicle names, with a window of rows starting at inicio,
 * a highlighted row at selecionado, and up or down arrows while rows lie outside the window.
 * drawContent works out how many rows fit each time it paints. The key and pointer handlers move
 * selecionado and shift inicio by one row when the selection steps out of the window. Arrow images
 * switch to their pressed look on press and are restored on release or hide. Confirming, by the
 * fire key or by releasing a touch on a row, calls the midlet's buttonAction with btOk, after
 * which getVeiculoSel gives the chosen vehicle.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MenuVeiculos extends Form {
	private Midlet midlet;
	private Veiculo[] veiculos;
	private int largura, altura;
	private int alturaItem;
	private int selecionado=0;
	private int total;
	/**
	 * Set only in drawContent, so the key and pointer handlers use the row count from the last
	 * paint.
	 */
	private int visiveis;
	private int inicio=0;
	private int larguraItem;
	private Image imgBotao;
	private Image imgItemSel;
	private Image imgItem;
	private Image setaCimaAtual, setaBaixaAtual;
	private Image setaCima, setaBaixa, setaCimaPressionada, setaBaixaPressionada;

	private Font fonte = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);

	public MenuVeiculos(Midlet midlet, Veiculo[] veiculos,int comando) {
		super();
		setFullScreenMode(true);
		this.midlet = midlet;
		this.veiculos = veiculos;
		alturaItem = 22;
		total = veiculos.length;

		largura = getWidth();
		// Screens wider than 115 pixels get items 70% as wide, capped at 159; e.g. 176 wide gives
		// 123.
		if (largura > 115) {
			larguraItem = (int)(largura*0.7);
			if (larguraItem>159)
				larguraItem = 159;
		}
		else
			larguraItem = 80;

		try {
			// imagem do botão conforme o comando
			if (comando==0)
				imgBotao = Image.createImage(Midlet.img,280,450,58,25,Sprite.TRANS_NONE);
			else if (comando==2)
					imgBotao = Image.createImage(Midlet.img,280,500,50,25,Sprite.TRANS_NONE);
				else if (comando==3)
						imgBotao = Image.createImage(Midlet.img,280,525,59,25,Sprite.TRANS_NONE);

			// Both row images are cut from the middle of two 159-wide strips side by side, the
			// plain one at x 0 and the selected one at x 159; a width of 123 crops from x 18 and
			// 177.
			imgItem = Image.createImage(Midlet.img,(159-larguraItem)/2,410,larguraItem,20,Sprite.TRANS_NONE);
			imgItemSel = Image.createImage(Midlet.img,159+(159-larguraItem)/2,410,larguraItem,20,Sprite.TRANS_NONE);
			
			// The arrows are one 5x9 glyph, rotated or mirrored and rotated; the pressed look is
			// taken 5 pixels further right.
			setaCima = Image.createImage(Midlet.img,200,450,5,9,Sprite.TRANS_ROT90);
			setaBaixa = Image.createImage(Midlet.img,200,450,5,9,Sprite.TRANS_MIRROR_ROT90);
			setaCimaPressionada = Image.createImage(Midlet.img,205,450,5,9,Sprite.TRANS_ROT90);
			setaBaixaPressionada = Image.createImage(Midlet.img,205,450,5,9,Sprite.TRANS_MIRROR_ROT90);
			
			setaBaixaAtual = setaBaixa;
			setaCimaAtual = setaCima;
		}
		catch(Exception e) { }

	}


	protected final void drawContent(Graphics g) {
		// Size is taken from the first paint's clip, and the pointer hit tests use it.
		if (altura==0) {
			largura = g.getClipWidth();
			altura = g.getClipHeight();
		}
		
		g.drawImage(imgBotao,0,0,Graphics.TOP|Graphics.LEFT);
		
		// Rows sit 27 pixels apart below a 70-pixel allowance; a 250-high clip fits (250-70)/27 =
		// 6 rows.
		visiveis = (g.getClipHeight()-70)/(alturaItem+5);

		if (visiveis>total)
			visiveis = total;

		if (inicio>0)
			g.drawImage(setaCimaAtual,g.getClipWidth()/2,30,Graphics.TOP|Graphics.HCENTER);
		if (inicio<total-visiveis)
			g.drawImage(setaBaixaAtual,g.getClipWidth()/2,g.getClipHeight()-25,Graphics.BOTTOM|Graphics.HCENTER);

		// Rows start at y 40, the same origin the pointer handlers test against.
		for (int i=inicio,x=g.getClipWidth()/2,y=40; i<visiveis+inicio; i++) {
			if (i==selecionado) {
				g.drawImage(imgItemSel,x,y,Graphics.TOP|Graphics.HCENTER);
				g.setColor(0xffcc00);
			}
			else {
				g.drawImage(imgItem,x,y,Graphics.TOP|Graphics.HCENTER);
				g.setColor(0xffffff);
			}
			// The name is centred in the 22-pixel row height.
			g.drawString(veiculos[i].nome,x,y+(22-fonte.getHeight())/2,Graphics.TOP|Graphics.HCENTER);

			y += alturaItem+5;
		}
	}

	public Veiculo getVeiculoSel() {
		return veiculos[selecionado];
	}

	/**
	 * Selects the vehicle with this name, the vehicles' key, so a rebuilt list keeps the vehicle
	 * chosen before. The window starts at it, as far down as a full window allows.
	 */
	public void setVeiculoSel(String nome) {
		for (int i = 0; i < total; i++)
			if (veiculos[i].nome.equals(nome))
				selecionado = i;
		inicio = Math.max(0, Math.min(selecionado, total - (getHeight() - 70) / (alturaItem + 5)));
	}

	protected final void onKeyPressed(int tecla) {
		if (tecla==KEY_FIRE || isFire(tecla))
			midlet.buttonAction(midlet.btOk,this);
		else {
			if (tecla==KEY_UP)
				setaCimaAtual = setaCimaPressionada;
			else if (tecla==KEY_DOWN)
				setaBaixaAtual = setaBaixaPressionada;
		}
	}
	
	protected final void onKeyReleased(int tecla) {
		setaCimaAtual = setaCima;
		setaBaixaAtual = setaBaixa;
		
		if (tecla==KEY_UP) {
			if (selecionado>0) {
				selecionado--;
				// The window scrolls up one row only when the selection lands just above its top
				// row.
				if (selecionado<total-visiveis)
					if (selecionado == inicio-1)
						inicio--;
			}
		}
		else if (tecla==KEY_DOWN) {
			if (selecionado<total-1) {
				selecionado++;
				// With visiveis 6 and inicio 0, moving to index 6 sets inicio to 1.
				if (selecionado>=visiveis)
					if (selecionado==inicio+visiveis)
						inicio++;
			}
		}
	}
	
	/**
	 * A held key repeats the release-time step, moving one row per repeat.
	 */
	protected final void onKeyRepeated(int tecla) {
		if (tecla==KEY_UP) {
			if (selecionado>0) {
				selecionado--;
				if (selecionado<total-visiveis)
					if (selecionado == inicio-1)
						inicio--;
			}
		}
		else if (tecla==KEY_DOWN) {
			if (selecionado<total-1) {
				selecionado++;
				if (selecionado>=visiveis)
					if (selecionado==inicio+visiveis)
						inicio++;
			}
		}
	}
	
	/**
	 * A press only shows a pressed arrow or highlights the touched row; scrolling and confirming
	 * wait for the release.
	 */
	protected final void onPointerPressed(int x, int y) {
		int n;
		if (total>visiveis)
			n = visiveis;
		else
			n = total;

		// Each arrow's hit zone is a 25-pixel band centred across the screen.
		if (x>(largura-25)/2 && x<largura-((largura-25)/2) &&
				y>25 && y<30+setaCimaAtual.getHeight())
			setaCimaAtual = setaCimaPressionada;
		else if (x>(largura-25)/2 && x<largura-((largura-25)/2) &&
				y>altura-25-setaBaixaAtual.getHeight() && y<altura-20)
			setaBaixaAtual = setaBaixaPressionada;
		else if (x>(largura-larguraItem)/2 && x<largura-((largura-larguraItem)/2) &&
				y>40 && y<40+(n*(alturaItem+5))) {
			for (int i=0; i<n; i++) {
				// Row i spans y 40+27i to 40+27(i+1), both ends excluded; y 70 falls in row 1 and
				// selects inicio+1.
				if (y>40+i*(alturaItem+5) && y<40+(i+1)*(alturaItem+5)) {
					selecionado = inicio+i;
					break;
				}
			}
		}
	}
	protected final void onPointerReleased(int x, int y) {
		// Arrows are reset before the hit tests, so the heights tested are those of the unpressed
		// images.
		setaCimaAtual = setaCima;
		setaBaixaAtual = setaBaixa;

		int n;
		if (total>visiveis)
			n = visiveis;
		else
			n = total;

		if (x>(largura-25)/2 && x<largura-((largura-25)/2) &&
				y>25 && y<30+setaCimaAtual.getHeight()) {
			if (selecionado>0) {
				selecionado--;
				if (selecionado<total-visiveis)
					if (selecionado == inicio-1)
						inicio--;
			}
		}
		else if (x>(largura-25)/2 && x<largura-((largura-25)/2) &&
				y>altura-25-setaBaixaAtual.getHeight() && y<altura-20) {
			if (selecionado<total-1) {
				selecionado++;
				if (selecionado>=visiveis)
					if (selecionado==inicio+visiveis)
						inicio++;
			}
		}
		else if (x>(largura-larguraItem)/2 && x<largura-((largura-larguraItem)/2) &&
				y>40 && y<40+(n*(alturaItem+5))) {
			// Releasing anywhere on a visible row confirms the row that was selected.
			for (int i=0; i<n; i++) {
				if (y>40+i*(alturaItem+5) && y<40+(i+1)*(alturaItem+5)) {
					midlet.buttonAction(midlet.btOk,this);
					break;
				}
			}
		}
	}

	/**
	 * Restores the arrows so a press that was cut off by hiding is not drawn pressed when the list
	 * returns.
	 */
	protected final void hideNotify() {
		setaCimaAtual = setaCima;
		setaBaixaAtual = setaBaixa;
	}
}
