/*
 * Draws a half-year bar chart of a vehicle's monthly average prices, with the semester and year
 * averages, into an off-screen image that drawContent copies below a fixed header. The constructor
 * records the current year, month and semester, sizes that image, adds a scroll bar when the
 * 260-pixel chart does not fit, and then calls desenhar. The key and pointer handlers share ano,
 * semestre and the active arrow images: a press swaps in the pressed arrow, and a release restores
 * the normal arrows and moves the period by one semester. Every change calls desenhar again,
 * because the arrows and figures are painted into imgArea rather than drawn live. Navigation never
 * goes past the current semester and stops at semester 1 of year 0.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Extends the program's Form and overrides its drawContent, key, pointer and hideNotify callbacks;
 * all chart state lives in the fields below.
 */
public class RelMediaPreco extends Form {
    private Veiculo veiculo;                             // Veiculo
    /**
     * largura and altura are read once from imgArea's clip on the first desenhar call and then
     * stay fixed, and a zero largura means that layout has not been computed yet. yTopo and yBase
     * bound the chart grid, and cursorY is reused as a scratch y position.
     */
    private int largura, altura, cursorY, yTopo, yBase;  // Usadas no Graphics da imagem "imgArea"
    /**
     * Between calls this holds the full grid height yBase - yTopo, which is a multiple of 10.
     * desenhar divides it by 10 for the grid lines and multiplies it back before the bars, so the
     * division must stay exact or each redraw would shrink it.
     */
    private int passo;                                   // Espaçamento entre as linhas
    /**
     * The year on screen. Left navigation can lower it to 0 but not below, and right navigation
     * never raises it past anoAtual.
     */
    private int ano;                                     // Ano (inteiro)
    /**
     * anoAtual and mesAtual are set only in the constructor, so a screen left open across a month
     * or year change keeps the old navigation limits.
     */
    private int anoAtual;                                // Ano Atual
    private int mesAtual;                                // Mês Atual
    private int semestre;                                // Semestre (1=Primeiro Semestre / 2=Segundo Semestre)
    /**
     * Pixels of imgArea scrolled per scroll bar step; it is set only when barraRolagem exists.
     */
    private int fatorRolagem;                            // Fator de rolagem da imagem "imgArea"
    private int alturaArea;                              // Altura da área que ocupa a imagem "imgArea"
    private Image imgCabecalho;                          // Imagem do cabeçalho
    private Image imgArea;                               // Área abaixo do cabeçalho
    private Image setaDirNormal, setaEsqNormal;          // Setas (Normal)
    private Image setaDirPressionada, setaEsqPressionada;// Setas (Pressionadas)
    /**
     * These two fields are what desenhar actually paints, and they point at either the normal or
     * the pressed images, swapped by the key and pointer handlers.
     */
    private Image setaEsqAtiva, setaDirAtiva;            // Setas (Ativo) (mudam a imagem quando tecla pressionada)
    private ScrollBar barraRolagem;                      // Barra de rolagem

    /**
     * Builds imgArea and fills it once through desenhar, so it has to finish before any
     * drawContent call. The veiculo reference is kept and queried again on every redraw.
     */
    public RelMediaPreco(Veiculo veiculo) {

        // Define a tela como fullscreen
        this.setFullScreenMode(true);
        // Seta o veiculo
        this.veiculo = veiculo;

        // Each arrow pair comes from one 5x9 region of the shared Midlet.img, and the right arrow
        // is made by mirroring the left one. If a createImage call throws, the exception is
        // dropped and that field and the ones after it stay null.
        try {
            // Cabeçalho
            imgCabecalho = Image.createImage(Midlet.img, 280, 600, 80, 25,
                    Sprite.TRANS_NONE);
            // Imagens das setas
            setaEsqNormal = Image.createImage(Midlet.img, 200, 450, 5, 9,
                    Sprite.TRANS_NONE);
            setaDirNormal = Image.createImage(Midlet.img, 200, 450, 5, 9,
                    Sprite.TRANS_MIRROR);
            setaEsqPressionada = Image.createImage(Midlet.img, 205, 450, 5, 9,
                    Sprite.TRANS_NONE);
            setaDirPressionada = Image.createImage(Midlet.img, 205, 450, 5, 9,
                    Sprite.TRANS_MIRROR);
            // Start with the unpressed arrows; onKeyReleased, onPointerReleased and hideNotify
            // reset to these same references.
            setaEsqAtiva = setaEsqNormal;
            setaDirAtiva = setaDirNormal;
        } catch (Exception e) {
        }
        // Data atual
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        ano = c.get(Calendar.YEAR);
        anoAtual = ano;
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12. Months 1 to 6 give semester 1,
        // so the screen opens on the semester that contains today.
        mesAtual = c.get(Calendar.MONTH) + 1;
        if (mesAtual <= 6) {
            semestre = 1;
        } else {
            semestre = 2;
        }
        // Cria e monta a "imgArea"
        alturaArea = this.getHeight() - 45;
        // alturaArea is the screen height minus 45 pixels. The chart needs 260 pixels, so a
        // shorter area gets a scroll bar and a fixed 260-high image, while a taller area gets an
        // image exactly as high as itself. Example: a 240-pixel screen gives an area of 195 and 65
        // pixels to scroll.
        if (260 > alturaArea) {
            barraRolagem = new ScrollBar(this.getWidth(), 25, alturaArea, 30,
                    Graphics.TOP | Graphics.RIGHT);
            this.insert(barraRolagem);
            // Integer division gives whole pixels per scroll step, so any remainder of the
            // overflow is never scrolled into view. The image is narrowed by the bar's width so
            // the bar does not cover it.
            fatorRolagem = (260 - alturaArea) / barraRolagem.getMaxCont();
            imgArea = Image.createImage(this.getWidth()
                    - barraRolagem.getWidth(), 260);
        } else {
            imgArea = Image.createImage(this.getWidth(), alturaArea);
        }
        // Monta a tela
        desenhar();
    }

    /**
     * Repaints the whole of imgArea for the current ano and semestre: title and arrows, vehicle
     * line, the two averages, a ten-step grid labelled from escala down to 0.00, and six monthly
     * bars. Each call redraws from scratch, so callers only change state and call it.
     */
    private void desenhar() {
        // Obtém o Graphics da imagem
        Graphics g = imgArea.getGraphics();
        // Layout is computed once. yTopo is pushed down from 80 until the gap to yBase is a
        // multiple of 10, so the grid divides into ten equal steps. For a 260-high image, yBase is
        // 245, the gap of 165 becomes 160 at yTopo 85, and passo is 160.
        if (largura == 0) {
            largura = g.getClipWidth();
            altura = g.getClipHeight();
            yTopo = 80;
            yBase = altura - 15;
            // The loop raises yTopo by at most 9 pixels.
            while ((yBase - yTopo) % 10 != 0) {
                yTopo++;
            }
            passo = yBase - yTopo;
        }
        // Limpa o fundo
        g.setColor(0xFFFFFF);
        // Clearing the full image removes the previous period's figures and arrows, since nothing
        // else erases them.
        g.fillRect(0, 0, largura, altura);
        // Imprime o título
        cursorY = 5;
        Fonts.anSBlack.drawString(g, "R$ x M\u00eas", largura / 2, cursorY,
                Graphics.TOP | Graphics.HCENTER);
        cursorY += Fonts.anSBlack.getHeight();
        // Imprime o Ano (Ano - X)
        Fonts.anSBlack.drawString(g, "Ano " + ano, largura / 2, cursorY,
                Graphics.TOP | Graphics.HCENTER);
        // The left arrow is shown only when onKeyReleased/onPointerReleased would move left: either an
        // earlier year exists, or the second semester can step back to the first.
        if ((ano > 0) || (semestre == 2)) {
            // TOP|RIGHT anchoring puts the 5-pixel arrow's right edge at x 10.
            g.drawImage(setaEsqAtiva, 10, cursorY - 2, Graphics.TOP | Graphics.RIGHT);
        }
        // The right arrow is shown for an earlier year, or for the first semester of the current
        // year once July has begun. This matches the forward rule in onKeyReleased.
        if ((ano < anoAtual)
                || ((ano == anoAtual) && (semestre == 1) && (mesAtual > 6))) {
            // TOP|LEFT anchoring puts this arrow's left edge 10 pixels in from the right edge,
            // mirroring the left arrow.
            g.drawImage(setaDirAtiva, largura - 10, cursorY - 2, Graphics.TOP
                    | Graphics.LEFT);
        }
        // Veículo / Modelo
        Fonts.anSBlack.drawString(g, "Veic.: " + veiculo.nome + "    Modelo: "
                + veiculo.modelo, 2, cursorY + Fonts.anSBlack.getHeight() + 5,
                Graphics.TOP | Graphics.LEFT);
        // Média do semestre
        String media = String.valueOf(veiculo.getMediaSem(ano, semestre));
        // A NaN average, which String.valueOf renders as NaN, is shown as 0.00. Otherwise the last
        // dot or comma is found, and the text is padded or cut to two decimals without rounding,
        // so 12.5 becomes 12.50 and 12.3456 becomes 12.34. Text with no separator is left as it
        // is.
        if (media.equals("NaN")) {
            media = "0.00";
        } else {
            int cont = 0;
            for (int i = 0; i < media.length(); i++) {
                if ((media.charAt(i) == '.') || (media.charAt(i) == ',')) {
                    cont = i;
                }
            }// for
            if ((cont > 0) && ((media.length() - cont) == 2)) {
                media = media + "0";
            } else if ((cont > 0) && ((media.length() - cont) > 3)) {
                media = media.substring(0, cont + 3);
            }
        }
        Fonts.anSBlack.drawString(g, "M\u00e9dia " + semestre + "o semestre: R$"
                + media, 2, cursorY + (Fonts.anSBlack.getHeight() * 2) + 5,
                Graphics.TOP | Graphics.LEFT);

        // Média do ano
        String mediaAno = String.valueOf(veiculo.getMediaAno(ano));
        // The yearly average gets the same two-decimal padding or truncation as the semester
        // average.
        if (mediaAno.equals("NaN")) {
            mediaAno = "0.00";
        } else {
            int cont = 0;
            for (int i = 0; i < mediaAno.length(); i++) {
                if ((mediaAno.charAt(i) == '.') || (mediaAno.charAt(i) == ',')) {
                    cont = i;
                }
            }// for
            if ((cont > 0) && ((mediaAno.length() - cont) == 2)) {
                mediaAno = mediaAno + "0";
            } else if ((cont > 0) && ((mediaAno.length() - cont) > 3)) {
                mediaAno = mediaAno.substring(0, cont + 3);
            }
        }
        Fonts.anSBlack.drawString(g, "M\u00e9dia ano: R$" + mediaAno, 2,
                cursorY + (Fonts.anSBlack.getHeight() * 3) + 5, Graphics.TOP
                        | Graphics.LEFT);
        // Monta escala (arredonda a maior média para cima)
        float escala = veiculo.getMaiorMediaSem(ano, semestre);
        // Rounds the semester's highest average up to the next step of a fixed ladder: steps of 1
        // up to 10, 10 up to 100, 250 up to 1000, 2500 up to 100000, and 25000 up to 200000.
        // Values at or below 1, including 0, become 1, which keeps the bar-height divisor above
        // zero, and values above 200000 are kept as they are. Example: 37.2 becomes 40 and 1800
        // becomes 2500.
        if (escala <= 1.00f) {
            escala = 1.00f;
        } else if (escala <= 2.00f) {
            escala = 2.00f;
        } else if (escala <= 3.00f) {
            escala = 3.00f;
        } else if (escala <= 4.00f) {
            escala = 4.00f;
        } else if (escala <= 5.00f) {
            escala = 5.00f;
        } else if (escala <= 6.00f) {
            escala = 6.00f;
        } else if (escala <= 7.00f) {
            escala = 7.00f;
        } else if (escala <= 8.00f) {
            escala = 8.00f;
        } else if (escala <= 9.00f) {
            escala = 9.00f;
        } else if (escala <= 10.00f) {
            escala = 10.00f;
        } else if (escala <= 20.00f) {
            escala = 20.00f;
        } else if (escala <= 30.00f) {
            escala = 30.00f;
        } else if (escala <= 40.00f) {
            escala = 40.00f;
        } else if (escala <= 50.00f) {
            escala = 50.00f;
        } else if (escala <= 60.00f) {
            escala = 60.00f;
        } else if (escala <= 70.00f) {
            escala = 70.00f;
        } else if (escala <= 80.00f) {
            escala = 80.00f;
        } else if (escala <= 90.00f) {
            escala = 90.00f;
        } else if (escala <= 100.00f) {
            escala = 100.00f;
        } else if (escala <= 250.00f) {
            escala = 250.00f;
        } else if (escala <= 500.00f) {
            escala = 500.00f;
        } else if (escala <= 750.00f) {
            escala = 750.00f;
        } else if (escala <= 1000.00f) {
            escala = 1000.00f;
        } else if (escala <= 2500.00f) {
            escala = 2500.00f;
        } else if (escala <= 5000.00f) {
            escala = 5000.00f;
        } else if (escala <= 7500.00f) {
            escala = 7500.00f;
        } else if (escala <= 10000.00f) {
            escala = 10000.00f;
        } else if (escala <= 12500.00f) {
            escala = 12500.00f;
        } else if (escala <= 15000.00f) {
            escala = 15000.00f;
        } else if (escala <= 17500.00f) {
            escala = 17500.00f;
        } else if (escala <= 20000.00f) {
            escala = 20000.00f;
        } else if (escala <= 22500.00f) {
            escala = 22500.00f;
        } else if (escala <= 25000.00f) {
            escala = 25000.00f;
        } else if (escala <= 27500.00f) {
            escala = 27500.00f;
        } else if (escala <= 30000.00f) {
            escala = 30000.00f;
        } else if (escala <= 32500.00f) {
            escala = 32500.00f;
        } else if (escala <= 35000.00f) {
            escala = 35000.00f;
        } else if (escala <= 37500.00f) {
            escala = 37500.00f;
        } else if (escala <= 40000.00f) {
            escala = 40000.00f;
        } else if (escala <= 42500.00f) {
            escala = 42500.00f;
        } else if (escala <= 45000.00f) {
            escala = 45000.00f;
        } else if (escala <= 47500.00f) {
            escala = 47500.00f;
        } else if (escala <= 50000.00f) {
            escala = 50000.00f;
        } else if (escala <= 52500.00f) {
            escala = 52500.00f;
        } else if (escala <= 55000.00f) {
            escala = 55000.00f;
        } else if (escala <= 57500.00f) {
            escala = 57500.00f;
        } else if (escala <= 60000.00f) {
            escala = 60000.00f;
        } else if (escala <= 62500.00f) {
            escala = 62500.00f;
        } else if (escala <= 65000.00f) {
            escala = 65000.00f;
        } else if (escala <= 67500.00f) {
            escala = 67500.00f;
        } else if (escala <= 70000.00f) {
            escala = 70000.00f;
        } else if (escala <= 72500.00f) {
            escala = 72500.00f;
        } else if (escala <= 75000.00f) {
            escala = 75000.00f;
        } else if (escala <= 77500.00f) {
            escala = 77500.00f;
        } else if (escala <= 80000.00f) {
            escala = 80000.00f;
        } else if (escala <= 82500.00f) {
            escala = 82500.00f;
        } else if (escala <= 85000.00f) {
            escala = 85000.00f;
        } else if (escala <= 87500.00f) {
            escala = 87500.00f;
        } else if (escala <= 90000.00f) {
            escala = 90000.00f;
        } else if (escala <= 92500.00f) {
            escala = 92500.00f;
        } else if (escala <= 95000.00f) {
            escala = 95000.00f;
        } else if (escala <= 97500.00f) {
            escala = 97500.00f;
        } else if (escala <= 100000.00f) {
            escala = 100000.00f;
        } else if (escala <= 125000.00f) {
            escala = 125000.00f;
        } else if (escala <= 150000.00f) {
            escala = 150000.00f;
        } else if (escala <= 175000.00f) {
            escala = 175000.00f;
        } else if (escala <= 200000.00f) {
            escala = 200000.00f;
        }
        // Fundo do gráfico
        g.setColor(0xEFEFEF);
        // The shaded background covers the grid at full height, before passo is cut to one grid
        // step.
        g.fillRect(0, yTopo, largura, passo);
        // passo now holds one tenth of the grid. This is exact because the first-call layout made
        // the grid height a multiple of 10, and it is multiplied back after the grid.
        passo /= 10;
        // Linhas
        g.setColor(0xCCCCCC);
        g.setStrokeStyle(Graphics.DOTTED);
        g.drawLine(0, yTopo, largura, yTopo);
        // Each of the ten grid lines from yTopo downwards is labelled escala minus k tenths of
        // escala. Labels are formatted to two decimals like the averages and drawn
        // BOTTOM-anchored, so the text sits just above its line. With escala 40 the labels run
        // 40.00, 36.00, 32.00 and so on down to 4.00.
        String str = String.valueOf(escala);
        int cont = 0;
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) == '.') || (str.charAt(i) == ',')) {
                cont = i;
            }
        }// for
        if ((cont > 0) && ((str.length() - cont) == 2)) {
            str = str + "0";
        } else if ((cont > 0) && ((str.length() - cont) > 3)) {
            str = str.substring(0, cont + 3);
        }
        // Labels start at x 1, inside the left margin that larguraEscala reserves before the bars.
        Fonts.anSGray.drawString(g, str, 1, yTopo, Graphics.BOTTOM | Graphics.LEFT);
        cursorY = yTopo + passo;
        g.drawLine(0, cursorY, largura, cursorY);

        str = String.valueOf(escala - (escala / 10));
        cont = 0;
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) == '.') || (str.charAt(i) == ',')) {
                cont = i;
            }
        }// for
        if ((cont > 0) && ((str.length() - cont) == 2)) {
            str = str + "0";
        } else if ((cont > 0) && ((str.length() - cont) > 3)) {
            str = str.substring(0, cont + 3);
        }
        Fonts.anSGray.drawString(g, str, 1, yTopo + passo, Graphics.BOTTOM
                | Graphics.LEFT);

        cursorY = yTopo + passo * 2;
        g.drawLine(0, cursorY, largura, cursorY);
        str = String.valueOf(escala - ((escala / 10) * 2));
        cont = 0;
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) == '.') || (str.charAt(i) == ',')) {
                cont = i;
            }
        }// for
        if ((cont > 0) && ((str.length() - cont) == 2)) {
            str = str + "0";
        } else if ((cont > 0) && ((str.length() - cont) > 3)) {
            str = str.substring(0, cont + 3);
        }
        Fonts.anSGray.drawString(g, str, 1, yTopo + (passo * 2), Graphics.BOTTOM
                | Graphics.LEFT);
        // This grid line takes its y straight from passo, not from cursorY.
        g.drawLine(0, yTopo + (passo * 3), largura, yTopo + (passo * 3));

        str = String.valueOf(escala - ((escala / 10) * 3));
        cont = 0;
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) == '.') || (str.charAt(i) == ',')) {
                cont = i;
            }
        }// for
        if ((cont > 0) && ((str.length() - cont) == 2)) {
            str = str + "0";
        } else if ((cont > 0) && ((str.length() - cont) > 3)) {
            str = str.substring(0, cont + 3);
        }
        Fonts.anSGray.drawString(g, str, 1, yTopo + (passo * 3), Graphics.BOTTOM | Graphics.LEFT);

        cursorY = yTopo + passo * 4;
        g.drawLine(0, cursorY, largura, cursorY);
        str = String.valueOf(escala - ((escala / 10) * 4));
        cont = 0;
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) == '.') || (str.charAt(i) == ',')) {
                cont = i;
            }
        }// for
        if ((cont > 0) && ((str.length() - cont) == 2)) {
            str = str + "0";
        } else if ((cont > 0) && ((str.length() - cont) > 3)) {
            str = str.substring(0, cont + 3);
        }
        Fonts.anSGray.drawString(g, str, 1, yTopo + (passo * 4), Graphics.BOTTOM | Graphics.LEFT);
        cursorY = yTopo + passo * 5;
        g.drawLine(0, cursorY, largura, cursorY);
        str = String.valueOf(escala - ((escala / 10) * 5));
        cont = 0;
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) == '.') || (str.charAt(i) == ',')) {
                cont = i;
            }
        }// for
        if ((cont > 0) && ((str.length() - cont) == 2)) {
            str = str + "0";
        } else if ((cont > 0) && ((str.length() - cont) > 3)) {
            str = str.substring(0, cont + 3);
        }
        Fonts.anSGray.drawString(g, str, 1, yTopo + (passo * 5), Graphics.BOTTOM
                | Graphics.LEFT);
        cursorY = yTopo + passo * 6;
        g.drawLine(0, cursorY, largura, cursorY);
        str = String.valueOf(escala - ((escala / 10) * 6));
        cont = 0;
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) == '.') || (str.charAt(i) == ',')) {
                cont = i;
            }
        }// for
        if ((cont > 0) && ((str.length() - cont) == 2)) {
            str = str + "0";
        } else if ((cont > 0) && ((str.length() - cont) > 3)) {
            str = str.substring(0, cont + 3);
        }
        Fonts.anSGray.drawString(g, str, 1, yTopo + (passo * 6), Graphics.BOTTOM
                | Graphics.LEFT);
        cursorY = yTopo + passo * 7;
        g.drawLine(0, cursorY, largura, cursorY);
        str = String.valueOf(escala - ((escala / 10) * 7));
        cont = 0;
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) == '.') || (str.charAt(i) == ',')) {
                cont = i;
            }
        }// for
        if ((cont > 0) && ((str.length() - cont) == 2)) {
            str = str + "0";
        } else if ((cont > 0) && ((str.length() - cont) > 3)) {
            str = str.substring(0, cont + 3);
        }
        Fonts.anSGray.drawString(g, str, 1, yTopo + (passo * 7), Graphics.BOTTOM
                | Graphics.LEFT);
        cursorY = yTopo + passo * 8;
        g.drawLine(0, cursorY, largura, cursorY);
        str = String.valueOf(escala - ((escala / 10) * 8));
        cont = 0;
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) == '.') || (str.charAt(i) == ',')) {
                cont = i;
            }
        }// for
        if ((cont > 0) && ((str.length() - cont) == 2)) {
            str = str + "0";
        } else if ((cont > 0) && ((str.length() - cont) > 3)) {
            str = str.substring(0, cont + 3);
        }
        Fonts.anSGray.drawString(g, str, 1, yTopo + (passo * 8), Graphics.BOTTOM
                | Graphics.LEFT);
        cursorY = yTopo + passo * 9;
        g.drawLine(0, cursorY, largura, cursorY);

        str = String.valueOf(escala - ((escala / 10) * 9));
        cont = 0;
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) == '.') || (str.charAt(i) == ',')) {
                cont = i;
            }
        }// for
        if ((cont > 0) && ((str.length() - cont) == 2)) {
            str = str + "0";
        } else if ((cont > 0) && ((str.length() - cont) > 3)) {
            str = str.substring(0, cont + 3);
        }
        Fonts.anSGray.drawString(g, str, 1, yTopo + (passo * 9), Graphics.BOTTOM
                | Graphics.LEFT);

        // The baseline is always labelled 0.00, so it needs no formatting.
        Fonts.anSGray.drawString(g, "0.00", 1, yBase, Graphics.BOTTOM | Graphics.LEFT);

        // Chão e Eixos
        g.setStrokeStyle(Graphics.SOLID);
        g.setColor(0x000000);
        g.drawLine(0, yBase, largura, yBase);
        // Restores the full grid height. The bar heights below rely on it, and so does the next
        // desenhar call, because the layout block is skipped after the first call.
        passo *= 10;
        // Definir larguras
        int larguraEscala = Fonts.anSGray.stringWidth(escala + " ");
        int larguraBarra = (largura - larguraEscala) / 6;
        float alturaBarra;
        float mediaMes = 0f;
        String mes = null;
        g.setColor(0xFFCC00);
        // Columns are placed from the right: i = 1 is the rightmost column (June or December) and
        // i = 6 the leftmost (January or July), so the months read left to right in order. Each
        // bar height is passo times the month average divided by escala; with passo 160, an
        // average of 30 and escala 40, the bar is 120 pixels tall.
        for (int i = 1; i <= 6; i++) {
            alturaBarra = 0;
            if (i == 6) {
                if (semestre == 1) {
                    mes = "Jan";
                    mediaMes = veiculo.getMediaMes(ano, 1);
                    alturaBarra = (passo * mediaMes) / escala;
                } else {
                    mes = "Jul";
                    mediaMes = veiculo.getMediaMes(ano, 7);
                    alturaBarra = (passo * mediaMes) / escala;
                }
            }
            if (i == 5) {
                if (semestre == 1) {
                    mes = "Fev";
                    mediaMes = veiculo.getMediaMes(ano, 2);
                    alturaBarra = (passo * mediaMes) / escala;
                } else {
                    mes = "Ago";
                    mediaMes = veiculo.getMediaMes(ano, 8);
                    alturaBarra = (passo * mediaMes) / escala;
                }
            }
            if (i == 4) {
                if (semestre == 1) {
                    mes = "Mar";
                    mediaMes = veiculo.getMediaMes(ano, 3);
                    alturaBarra = (passo * mediaMes) / escala;
                } else {
                    mes = "Set";
                    mediaMes = veiculo.getMediaMes(ano, 9);
                    alturaBarra = (passo * mediaMes) / escala;
                }
            }
            if (i == 3) {
                if (semestre == 1) {
                    mes = "Abr";
                    mediaMes = veiculo.getMediaMes(ano, 4);
                    alturaBarra = (passo * mediaMes) / escala;
                } else {
                    mes = "Out";
                    mediaMes = veiculo.getMediaMes(ano, 10);
                    alturaBarra = (passo * mediaMes) / escala;
                }
            }
            if (i == 2) {
                if (semestre == 1) {
                    mes = "Mai";
                    mediaMes = veiculo.getMediaMes(ano, 5);
                    alturaBarra = (passo * mediaMes) / escala;
                } else {
                    mes = "Nov";
                    mediaMes = veiculo.getMediaMes(ano, 11);
                    alturaBarra = (passo * mediaMes) / escala;
                }
            }
            if (i == 1) {
                if (semestre == 1) {
                    mes = "Jun";
                    mediaMes = veiculo.getMediaMes(ano, 6);
                    alturaBarra = (passo * mediaMes) / escala;
                } else {
                    mes = "Dez";
                    mediaMes = veiculo.getMediaMes(ano, 12);
                    alturaBarra = (passo * mediaMes) / escala;
                }
            }// if
            // Desenha a Barra
            g.fillRect(largura - (larguraBarra * i),
                    (int) (yBase - alturaBarra), larguraBarra - 4, (int) alturaBarra);
            // Bars are 4 pixels narrower than their column to leave a gap, and the month name is
            // centred under the bar just below yBase. The float height is truncated to whole
            // pixels for both the bar's top and its height.
            Fonts.anSBlack.drawString(g, mes,
                    (largura - (larguraBarra * i)) + ((larguraBarra - 4) / 2),
                    yBase + 2, Graphics.TOP | Graphics.HCENTER);
            // Months with no positive average get no value label. The label is drawn TOP-anchored
            // at the bar's top, so it sits inside the bar, and it uses the same two-decimal
            // padding or truncation as the averages.
            if (mediaMes > 0) {
                str = String.valueOf(mediaMes);
                cont = 0;
                for (int j = 0; j < str.length(); j++) {
                    if ((str.charAt(j) == '.') || (str.charAt(j) == ',')) {
                        cont = j;
                    }
                }// for
                if ((cont > 0) && ((str.length() - cont) == 2)) {
                    Fonts.anSBlack.drawString(g, String.valueOf(mediaMes) + "0",
                            (largura - (larguraBarra * i))
                                    + ((larguraBarra - 4) / 2), (int) (yBase - alturaBarra),
                            Graphics.TOP | Graphics.HCENTER);
                } else if ((cont > 0) && ((str.length() - cont) > 3)) {
                    Fonts.anSBlack.drawString(g,
                            String.valueOf(mediaMes).substring(0, cont + 3),
                            (largura - (larguraBarra * i))
                                    + ((larguraBarra - 4) / 2), (int) (yBase - alturaBarra),
                            Graphics.TOP | Graphics.HCENTER);
                } else {
                    Fonts.anSBlack.drawString(g, String.valueOf(mediaMes),
                            (largura - (larguraBarra * i))
                                    + ((larguraBarra - 4) / 2), (int) (yBase - alturaBarra),
                            Graphics.TOP | Graphics.HCENTER);
                }
            }
        }// for
    }

    /**
     * Draws the 25-pixel-high header and then imgArea just below it. With scrolling, a window of
     * alturaArea rows is cut from imgArea starting at the scroll count times fatorRolagem, and a
     * new sub-image is created on every call. Because fatorRolagem times getMaxCont never exceeds
     * the overflow, the window stays inside the 260-pixel image while the count stays between 0
     * and getMaxCont.
     */
    protected final void drawContent(Graphics g) {
        // Cabeçalho
        g.drawImage(imgCabecalho, 0, 0, Graphics.TOP | Graphics.LEFT);
        // Área que ocupa a Imagem 'imgArea' (inteira)
        if (barraRolagem == null) {
            g.drawImage(imgArea, 0, 25, Graphics.TOP | Graphics.LEFT);
        } else {
            // Área que ocupa a Imagem 'imgArea' (rolagem ativa)
            g.drawImage(Image.createImage(imgArea, 0, barraRolagem.getCont()
                            * fatorRolagem, imgArea.getWidth(), alturaArea,
                    Sprite.TRANS_NONE), 0, 25, Graphics.TOP | Graphics.LEFT);
        }// if
    }

    /**
     * A key press only switches the arrow to its pressed image. The period changes in onKeyReleased.
     */
    protected final void onKeyPressed(int keyCode) {
        // The pressed arrow only becomes visible once desenhar repaints imgArea with it.
        if (keyCode == Form.KEY_LEFT) {
            setaEsqAtiva = setaEsqPressionada;
            desenhar();
        } else if (keyCode == Form.KEY_RIGHT) {
            setaDirAtiva = setaDirPressionada;
            desenhar();
        }
    }

    /**
     * Resets both arrows first so the redraw shows them unpressed, then moves one semester. Left
     * from semester 1 goes to semester 2 of the previous year while ano is above 0, and left from
     * semester 2 goes to semester 1 of the same year. Right from semester 2 goes to semester 1 of
     * the next year while ano is below anoAtual, and right from semester 1 goes to semester 2
     * unless that is the current year before July. Any other key resets the arrow fields without a
     * redraw.
     */
    protected final void onKeyReleased(int keyCode) {
        setaEsqAtiva = setaEsqNormal;
        setaDirAtiva = setaDirNormal;
        if (keyCode == Form.KEY_LEFT) {
            if ((ano > 0) && (semestre == 1)) {
                ano--;
                semestre = 2;
            } else if (semestre == 2) {
                semestre = 1;
            }
            desenhar();
        } else if (keyCode == Form.KEY_RIGHT) {
            // Example: in March of the current year, semester 1 is the latest reachable period and
            // this branch changes nothing.
            if ((ano < anoAtual) && (semestre == 2)) {
                ano++;
                semestre = 1;
            } else if ((semestre == 1)
                    && ((ano != anoAtual) || (mesAtual > 6))) {
                semestre = 2;
            }
            desenhar();
        }
    }

    /**
     * Hit boxes are in screen coordinates just below the 25-pixel header, y 26 to 44. The left box
     * covers x 6 to 34, and the right box is the matching strip 6 to 34 pixels in from the right
     * edge; touches elsewhere are ignored.
     */
    protected final void onPointerPressed(int x, int y) {
        if ((x > 5) && (x < 35) && (y > 25) && (y < 45)) {
            setaEsqAtiva = setaEsqPressionada;
            desenhar();
        } else if ((x > (this.getWidth() - 35))
                && (x < (this.getWidth() - 5)) && (y > 25) && (y < 45)) {
            setaDirAtiva = setaDirPressionada;
            desenhar();
        }
    }

    /**
     * The same navigation rules as onKeyReleased apply, using the same hit boxes as onPointerPressed.
     */
    protected final void onPointerReleased(int x, int y) {
        setaEsqAtiva = setaEsqNormal;
        setaDirAtiva = setaDirNormal;
        // A release outside both boxes still resets the arrow fields but does not redraw, so a
        // pressed arrow painted earlier stays in imgArea until the next desenhar call.
        if ((x > 5) && (x < 35) && (y > 25) && (y < 45)) {
            if ((ano > 0) && (semestre == 1)) {
                ano--;
                semestre = 2;
            } else if (semestre == 2) {
                semestre = 1;
            }
            desenhar();
        } else if ((x > (this.getWidth() - 35))
                && (x < (this.getWidth() - 5)) && (y > 25) && (y < 45)) {
            if ((ano < anoAtual) && (semestre == 2)) {
                ano++;
                semestre = 1;
            } else if ((semestre == 1)
                    && ((ano != anoAtual) || (mesAtual > 6))) {
                semestre = 2;
            }
            desenhar();
        }
    }

    /**
     * Only the fields are reset; imgArea is not repainted here, so the change shows at the next
     * desenhar call.
     */
    protected final void hideNotify() {
        setaEsqAtiva = setaEsqNormal;
        setaDirAtiva = setaDirNormal;
    }
}
