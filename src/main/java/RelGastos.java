/*
 * Draws a six-month expense bar chart for one Veiculo into an offscreen image and lets the user
 * step between semesters with the arrow keys or by tapping the arrows. The constructor sets the
 * current year and semester, sizes the content image and adds a ScrollBar when 260 pixels do not
 * fit. It then calls desenhar, which paints the whole image. drawContent only copies that image,
 * or a scrolled slice of it, below a 25-pixel header. The key and pointer handlers change
 * ano/semestre or the arrow images and then redraw.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class RelGastos extends Form {

	private Veiculo veiculo;
	/**
	 * largura/altura hold the content image size and are set once, on the first desenhar call.
	 * alturaGrafico is the height of the plot area, kept a multiple of 10. passo is the pixels
	 * scrolled per ScrollBar step. anoAtual and mes fix today's date so navigation cannot move
	 * past the current semester.
	 */
	private int largura,altura,y,yTopo,yBase,alturaGrafico,ano,anoAtual,mes,semestre,passo,alturaArea;
	/**
	 * setaEsqAtual/setaDirAtual point at either the Normal or the Ativa image; the press handlers
	 * switch them to Ativa and the release handlers and hideNotify switch them back.
	 */
	private Image imgFundo,imgConteudo,setaDirAtual,setaEsqAtual,setaEsqNormal,setaDirNormal,setaDirAtiva,setaEsqAtiva;
	private ScrollBar barraRolagem;

	public RelGastos(Veiculo veiculo) {
		super();
		setFullScreenMode(true);
		this.veiculo = veiculo;
		try {
			// If Midlet.img cannot be cut, the exception is swallowed and the arrow and background
			// fields stay null.
			imgFundo = Image.createImage(Midlet.img,280,575,67,25,Sprite.TRANS_NONE);
			setaEsqNormal = Image.createImage(Midlet.img,200,450,5,9,Sprite.TRANS_NONE);
			setaDirNormal = Image.createImage(Midlet.img,200,450,5,9,Sprite.TRANS_MIRROR);
			setaEsqAtiva = Image.createImage(Midlet.img,205,450,5,9,Sprite.TRANS_NONE);
			setaDirAtiva = Image.createImage(Midlet.img,205,450,5,9,Sprite.TRANS_MIRROR);
			setaEsqAtual = setaEsqNormal;
			setaDirAtual = setaDirNormal;
		} catch (Exception e) {}
		Calendar calendario = Calendar.getInstance();
		calendario.setTime(new Date());
		ano = calendario.get(Calendar.YEAR);
		anoAtual = ano;
		mes = calendario.get(Calendar.MONTH)+1;
		// Months 1 to 6 map to semester 1 and months 7 to 12 to semester 2, so the chart opens on
		// the semester that contains today.
		if(mes<=6) { semestre = 1; } else { semestre = 2; }
		// The space left for the chart is the screen height minus 45 pixels: the 25-pixel header
		// drawn in drawContent plus 20 more.
		alturaArea = getHeight()-45;
		// The chart is laid out for 260 pixels. When the screen is shorter, content is drawn at
		// full 260 height next to a scrollbar. For example, height 240 gives alturaArea 195, which
		// leaves 65 pixels to scroll.
		if(260>alturaArea) {
			barraRolagem = new ScrollBar(getWidth(),25,alturaArea,30,Graphics.TOP|Graphics.RIGHT);
			insert(barraRolagem);
			// Integer division: as long as getCont() stays within getMaxCont(), the offset
			// getCont()*passo never exceeds 260-alturaArea, so the slice in drawContent stays
			// inside imgConteudo.
			passo = (260-alturaArea)/barraRolagem.getMaxCont();
			imgConteudo = Image.createImage(getWidth()-barraRolagem.getWidth(),260);
		} else {
			imgConteudo = Image.createImage(getWidth(),alturaArea);
		}
		desenhar();
	}

	/**
	 * Repaints imgConteudo from scratch for the current ano/semestre and arrow state. It draws the
	 * title, totals, a ten-step grid scaled to the semester's largest value, and one bar per
	 * month.
	 */
	private void desenhar() {
		Graphics g = imgConteudo.getGraphics();
		// largura==0 marks the first call; geometry is then fixed for the life of the form.
		if(largura==0) {
			largura = g.getClipWidth();
			altura = g.getClipHeight();
			yTopo = 80;
			yBase = altura-15;
			// ajusta o topo para que a altura do grafico seja multipla de 10
			while(true) {
                // Raises yTopo until yBase-yTopo is a multiple of 10. For example, altura 260
                // gives yBase 245 and a span of 165, so yTopo becomes 85 and alturaGrafico 160.
                // This lets the grid step alturaGrafico/10 be exact.
                if((((yBase-yTopo) % 10)==0)) {
                   break;
                } else { yTopo += 1; }
            }
			alturaGrafico = yBase-yTopo;
		}
		g.setColor(0xFFFFFF);
		g.fillRect(0,0,largura,altura);
		y = 5;
		Fonts.anSBlack.drawString(g,"R$ x Mês",largura/2,y, Graphics.TOP|Graphics.HCENTER);
		y += Fonts.anSBlack.getHeight();
		Fonts.anSBlack.drawString(g,"Ano "+ano,largura/2,y, Graphics.TOP|Graphics.HCENTER);
		// In practice ano is always a positive year, so the left arrow is always drawn.
		if(ano>0 || semestre==2) { g.drawImage(setaEsqAtual,10,y-2,Graphics.TOP|Graphics.RIGHT); }
		// The right arrow appears only while a later semester exists. That means an earlier year,
		// or the first half of the current year once the current month is past June.
		if(ano<anoAtual || (ano==anoAtual && semestre==1 && mes>6)) { g.drawImage(setaDirAtual,largura-10,y-2,Graphics.TOP|Graphics.LEFT); }
		Fonts.anSBlack.drawString(g,"Veic.: "+veiculo.nome+"    Modelo: "+veiculo.modelo,2,y+Fonts.anSBlack.getHeight()+5,Graphics.TOP|Graphics.LEFT);
		String cifra = String.valueOf(veiculo.getGastoSem(ano,semestre));
		int ponto = 0;
		// Pads or cuts the text of the float to two decimals. The last '.' or ',' is taken as the
		// separator. "12.5" becomes "12.50", "12.3456" becomes "12.34", and "12.34" is left
		// unchanged. NaN is shown as "0.00".
		if(cifra.equals("NaN")) { cifra = "0.00"; }
			else {
				for(int i=0;i<cifra.length();i++) {
					if(cifra.charAt(i)=='.' || cifra.charAt(i)==',') { ponto = i; }
				}
				if(ponto>0 && cifra.length()-ponto==2) { cifra = cifra+"0"; } else if(ponto>0 && cifra.length()-ponto>3) { cifra = cifra.substring(0,ponto+3); }
			}
		Fonts.anSBlack.drawString(g,"Gastos "+semestre+"o semestre: R$"+cifra,2,y+2*Fonts.anSBlack.getHeight()+5,Graphics.TOP|Graphics.LEFT);
		cifra = String.valueOf(veiculo.getGastoAno(ano));
		ponto = 0;
		if(cifra.equals("NaN")) { cifra = "0.00"; }
			else {
				for(int i=0;i<cifra.length();i++) {
					if(cifra.charAt(i)=='.' || cifra.charAt(i)==',') { ponto = i; }
				}
				if(ponto>0 && cifra.length()-ponto==2) { cifra = cifra+"0"; } else if(ponto>0 && cifra.length()-ponto>3) { cifra = cifra.substring(0,ponto+3); }
			}
		Fonts.anSBlack.drawString(g,"Gastos ano: R$"+cifra,2,y+3*Fonts.anSBlack.getHeight()+5,Graphics.TOP|Graphics.LEFT);
		float escala;
		// Rounds the semester's largest value up to the next entry of a fixed ladder so the grid
		// labels are round numbers. For example, 37 becomes 40 and 1800 becomes 2500. Values of 1
		// or less become 1, and values above 200000 pass through unchanged.
		escala = veiculo.getMaiorGastoSem(ano,semestre);
		if(escala<=1) { escala = 1; } 
			else if(escala<=2) { escala = 2; }
			else if(escala<=3) { escala = 3; }
			else if(escala<=4) { escala = 5; }
			else if(escala<=5) { escala = 5; }
			else if(escala<=6) { escala = 6; }
			else if(escala<=7) { escala = 7; }
			else if(escala<=8) { escala = 8; }
			else if(escala<=9) { escala = 9; }
			else if(escala<=10) { escala = 10; }
			else if(escala<=20) { escala = 20; }
			else if(escala<=30) { escala = 30; }
			else if(escala<=40) { escala = 40; }
			else if(escala<=50) { escala = 50; }
			else if(escala<=60) { escala = 60; }
			else if(escala<=70) { escala = 70; }
			else if(escala<=80) { escala = 80; }
			else if(escala<=90) { escala = 90; }
			else if(escala<=100) { escala = 100; }
			else if(escala<=250) { escala = 250; }
			else if(escala<=500) { escala = 500; }
			else if(escala<=750) { escala = 750; }
			else if(escala<=1000) { escala = 1000; }
			else if(escala<=2500) { escala = 2500; }
			else if(escala<=5000) { escala = 5000; }
			else if(escala<=7500) { escala = 7500; }
			else if(escala<=10000) { escala = 10000; }
			else if(escala<=12500) { escala = 12500; }
			else if(escala<=15000) { escala = 15000; }
			else if(escala<=17500) { escala = 17500; }
			else if(escala<=20000) { escala = 20000; }
			else if(escala<=22500) { escala = 22500; }
			else if(escala<=25000) { escala = 25000; }
			else if(escala<=27500) { escala = 27500; }
			else if(escala<=30000) { escala = 30000; }
			else if(escala<=32500) { escala = 32500; }
			else if(escala<=35000) { escala = 35000; }
			else if(escala<=37500) { escala = 37500; }
			else if(escala<=40000) { escala = 40000; }
			else if(escala<=42500) { escala = 42500; }
			else if(escala<=45000) { escala = 45000; }
			else if(escala<=47500) { escala = 47500; }
			else if(escala<=50000) { escala = 50000; }
			else if(escala<=52500) { escala = 52500; }
			else if(escala<=55000) { escala = 55000; }
			else if(escala<=57500) { escala = 57500; }
			else if(escala<=60000) { escala = 60000; }
			else if(escala<=62500) { escala = 62500; }
			else if(escala<=65000) { escala = 65000; }
			else if(escala<=67500) { escala = 67500; }
			else if(escala<=70000) { escala = 70000; }
			else if(escala<=72500) { escala = 72500; }
			else if(escala<=75000) { escala = 75000; }
			else if(escala<=77500) { escala = 77500; }
			else if(escala<=80000) { escala = 80000; }
			else if(escala<=82500) { escala = 82500; }
			else if(escala<=85000) { escala = 85000; }
			else if(escala<=87500) { escala = 87500; }
			else if(escala<=90000) { escala = 90000; }
			else if(escala<=92500) { escala = 92500; }
			else if(escala<=95000) { escala = 95000; }
			else if(escala<=97500) { escala = 97500; }
			else if(escala<=100000) { escala = 100000; }
			else if(escala<=125000) { escala = 125000; }
			else if(escala<=150000) { escala = 150000; }
			else if(escala<=175000) { escala = 175000; }
			else if(escala<=200000) { escala = 200000; }

		g.setColor(0xEFEFEF);
		g.fillRect(0,yTopo,largura,alturaGrafico);
		// alturaGrafico is temporarily the grid step. With 160 the step is 16, and with escala 40
		// the dotted lines at 85, 101, and onward down to 229 are labelled 40, 36, and so on down
		// to 4. It is multiplied back at the end of the grid, and the result is exact because of
		// the multiple-of-10 adjustment.
		alturaGrafico /= 10;
		g.setColor(0xCCCCCC);
		g.setStrokeStyle(Graphics.DOTTED); 
		g.drawLine(0,yTopo,largura,yTopo);
		Fonts.anSGray.drawString(g,""+(int)escala,1,yTopo,Graphics.BOTTOM|Graphics.LEFT);
		y = yTopo+alturaGrafico;
		g.drawLine(0,y,largura,y);
		Fonts.anSGray.drawString(g,""+(int)(escala-(escala/10)),1,y,Graphics.BOTTOM|Graphics.LEFT);
		y = yTopo+2*alturaGrafico;
		g.drawLine(0,y,largura,y);
		Fonts.anSGray.drawString(g,""+(int)(escala-2*(escala/10)),1,y,Graphics.BOTTOM|Graphics.LEFT);
		y = yTopo+3*alturaGrafico;
		g.drawLine(0,y,largura,y);
		Fonts.anSGray.drawString(g,""+(int)(escala-3*(escala/10)),1,y,Graphics.BOTTOM|Graphics.LEFT);
		y = yTopo+4*alturaGrafico;
		g.drawLine(0,y,largura,y);
		Fonts.anSGray.drawString(g,""+(int)(escala-4*(escala/10)),1,y,Graphics.BOTTOM|Graphics.LEFT);
		y = yTopo+5*alturaGrafico;
		g.drawLine(0,y,largura,y);
		Fonts.anSGray.drawString(g,""+(int)(escala-5*(escala/10)),1,y,Graphics.BOTTOM|Graphics.LEFT);
		y = yTopo+6*alturaGrafico;
		g.drawLine(0,y,largura,y);
		Fonts.anSGray.drawString(g,""+(int)(escala-6*(escala/10)),1,y,Graphics.BOTTOM|Graphics.LEFT);
		y = yTopo+7*alturaGrafico;
		g.drawLine(0,y,largura,y);
		Fonts.anSGray.drawString(g,""+(int)(escala-7*(escala/10)),1,y,Graphics.BOTTOM|Graphics.LEFT);
		y = yTopo+8*alturaGrafico;
		g.drawLine(0,y,largura,y);
		Fonts.anSGray.drawString(g,""+(int)(escala-8*(escala/10)),1,y,Graphics.BOTTOM|Graphics.LEFT);
		y = yTopo+9*alturaGrafico;
		g.drawLine(0,y,largura,y);
		Fonts.anSGray.drawString(g,""+(int)(escala-9*(escala/10)),1,y,Graphics.BOTTOM|Graphics.LEFT);
		Fonts.anSGray.drawString(g,"0",1,yBase,Graphics.BOTTOM|Graphics.LEFT);
		g.setStrokeStyle(Graphics.SOLID);
		g.setColor(0x000000);
		g.drawLine(0,yBase,largura,yBase);
		alturaGrafico *= 10;
		// The label column is as wide as the scale text plus a space, and the remaining width is
		// split into six equal bar slots.
		int larguraGrafico = Fonts.anSGray.stringWidth(escala+" ");
		int larguraBarra = (largura-larguraGrafico)/6;
		float gasto = 0;
		String mesLbl = null;
		g.setColor(0xFFCC00);
		// Bars are placed from the right: i=1 is the semester's last month (Jun/Dez) in the
		// rightmost slot, and i=6 is its first month (Jan/Jul) in the leftmost slot.
		for(int i=1;i<=6;i++) {
			// This local altura shadows the field. It is the bar height in pixels:
			// alturaGrafico*gasto/escala. For example, 160*30/40 gives 120.
			float altura = 0;
			if(i==6) {
				if(semestre==1) { mesLbl = "Jan"; gasto = veiculo.getGastoMes(ano,1); altura = alturaGrafico*gasto/escala; }
					else { mesLbl = "Jul"; gasto = veiculo.getGastoMes(ano,7); altura = alturaGrafico*gasto/escala; }
			}
			if(i==5) {
				if(semestre==1) { mesLbl = "Fev"; gasto = veiculo.getGastoMes(ano,2); altura = alturaGrafico*gasto/escala; }
					else { mesLbl = "Ago"; gasto = veiculo.getGastoMes(ano,8); altura = alturaGrafico*gasto/escala; }
			}
			if(i==4) {
				if(semestre==1) { mesLbl = "Mar"; gasto = veiculo.getGastoMes(ano,3); altura = alturaGrafico*gasto/escala; }
					else { mesLbl = "Set"; gasto = veiculo.getGastoMes(ano,9); altura = alturaGrafico*gasto/escala; }
			}
			if(i==3) {
				if(semestre==1) { mesLbl = "Abr"; gasto = veiculo.getGastoMes(ano,4); altura = alturaGrafico*gasto/escala; }
					else { mesLbl = "Out"; gasto = veiculo.getGastoMes(ano,10); altura = alturaGrafico*gasto/escala; }
			}
			if(i==2) {
				if(semestre==1) { mesLbl = "Mai"; gasto = veiculo.getGastoMes(ano,5); altura = alturaGrafico*gasto/escala; }
					else { mesLbl = "Nov"; gasto = veiculo.getGastoMes(ano,11); altura = alturaGrafico*gasto/escala; }
			}
			if(i==1) {
				if(semestre==1) { mesLbl = "Jun"; gasto = veiculo.getGastoMes(ano,6); altura = alturaGrafico*gasto/escala; }
					else { mesLbl = "Dez"; gasto = veiculo.getGastoMes(ano,12); altura = alturaGrafico*gasto/escala; }
			}
			// Each bar is 4 pixels narrower than its slot, which leaves a gap between bars. The
			// month label is centred under the bar, below yBase.
			g.fillRect(largura-i*larguraBarra,(int)(yBase-altura),larguraBarra-4,(int)altura);
			Fonts.anSBlack.drawString(g,mesLbl,largura-i*larguraBarra+(larguraBarra-4)/2,yBase+2,Graphics.TOP|Graphics.HCENTER);
			// NaN fails gasto>0, so months with zero or NaN values get no value label. The label
			// is anchored at the bar's top edge, so it sits inside the bar.
			if(gasto>0) {
				cifra = String.valueOf(gasto);
				ponto = 0;
				for(int j=0;j<cifra.length();j++) {
					if(cifra.charAt(j)=='.' || cifra.charAt(j)==',') { ponto = j; }
				}
				if(ponto>0 && cifra.length()-ponto==2) { Fonts.anSBlack.drawString(g,String.valueOf(gasto)+"0",largura-i*larguraBarra+(larguraBarra-4)/2,(int)(yBase-altura),Graphics.TOP|Graphics.HCENTER); }
					else if(ponto>0 && cifra.length()-ponto>3) { Fonts.anSBlack.drawString(g,String.valueOf(gasto).substring(0,ponto+3),largura-i*larguraBarra+(larguraBarra-4)/2,(int)(yBase-altura),Graphics.TOP|Graphics.HCENTER); }
						else { Fonts.anSBlack.drawString(g,String.valueOf(gasto),largura-i*larguraBarra+(larguraBarra-4)/2,(int)(yBase-altura),Graphics.TOP|Graphics.HCENTER); }
			}
		}
	}

	protected final void drawContent(Graphics g) {
		g.drawImage(imgFundo,0,0,Graphics.LEFT|Graphics.TOP);
		if(barraRolagem==null) {
			g.drawImage(imgConteudo,0,25,Graphics.LEFT|Graphics.TOP);
		} else {
			// A new image cropped to alturaArea rows, starting passo pixels per scroll step down,
			// is created on every paint.
			g.drawImage(Image.createImage(imgConteudo,0,barraRolagem.getCont()*passo,imgConteudo.getWidth(),alturaArea,Sprite.TRANS_NONE),0,25,Graphics.LEFT|Graphics.TOP);		
		}
	}

	/**
	 * Pressing only highlights an arrow; the semester changes on release, so the highlight is
	 * visible while the key is held.
	 */
	protected final void onKeyPressed(int keyCode) {
		if(keyCode == KEY_LEFT) { setaEsqAtual = setaEsqAtiva; desenhar(); return; }
		if(keyCode == KEY_RIGHT) { setaDirAtual = setaDirAtiva; desenhar(); return; }
	}

	/**
	 * Restores the normal arrows without redrawing; the next desenhar call shows them.
	 */
	protected final void hideNotify() {
		setaEsqAtual = setaEsqNormal;
		setaDirAtual = setaDirNormal;
	}

	/**
	 * Left moves from semester 1 to semester 2 of the previous year, or from 2 to 1 in the same
	 * year. Right moves from semester 2 to semester 1 of the next year, only while ano<anoAtual.
	 * It also moves from 1 to 2, except in the current year when the month is June or earlier. For
	 * example, in March of the current year, Right does nothing.
	 */
	protected final void onKeyReleased(int keyCode) {
		setaEsqAtual = setaEsqNormal;
		setaDirAtual = setaDirNormal;
		if(keyCode == KEY_LEFT) {
			if(ano>0 && semestre==1) { ano = ano-1; semestre = 2; } else if(semestre==2) { semestre=1; }
			desenhar();
			return;
		}
		if(keyCode == KEY_RIGHT) {
			if(ano<anoAtual && semestre==2) { ano = ano+1; semestre = 1; } else if(semestre==1 && !(ano==anoAtual && mes<=6)) { semestre=2; }
			desenhar();
			return;
		}
	}

	protected final void onPointerPressed(int x,int y) {
		// The tap areas are 30x20 screen pixels. They sit in the header band below the 25-pixel
		// background strip and are wider than the 5-pixel arrow images.
		if(x>5 && x<35 && y>25 && y<45) { setaEsqAtual = setaEsqAtiva; desenhar(); return; }
		if(x>getWidth()-35 && x<getWidth()-5 && y>25 && y<45) { setaDirAtual = setaDirAtiva; desenhar(); return; }
	}

	protected final void onPointerReleased(int x,int y) {
		setaEsqAtual = setaEsqNormal;
		setaDirAtual = setaDirNormal;
		// Same navigation rules as onKeyReleased.
		if(x>5 && x<35 && y>25 && y<45) {
			if(ano>0 && semestre==1) { ano = ano-1; semestre = 2; } else if(semestre==2) { semestre=1; }
			desenhar();
			return;
		}
		if(x>getWidth()-35 && x<getWidth()-5 && y>25 && y<45) {
			if(ano<anoAtual && semestre==2) { ano = ano+1; semestre = 1; } else if(semestre==1 && !(ano==anoAtual && mes<=6)) { semestre=2; }
			desenhar();
			return;
		}
	}

}
