/*
 * Draws a bar chart of one vehicle's monthly litres for one half-year into an off-screen image,
 * and shows it on screen under a 25-pixel header image. The constructor loads the arrow icons from
 * the shared sprite sheet and takes the year and half-year from today's date. It then sizes the
 * buffer, adds a scroll bar only when the buffer is taller than the screen area, and calls
 * desenhar once. The key and pointer handlers swap in the pressed or normal arrow images and move
 * ano/semestre one half-year back or forward. Each change calls desenhar again, because the arrows
 * and the chart exist only inside the buffer. drawContent only copies the header and the visible
 * slice of that buffer.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class RelConsumo extends Form {
    private Veiculo veiculo;
    private int largura, altura;
    /**
     * Vertical cursor that desenhar reuses, first for the text rows and then for the dotted scale
     * lines.
     */
    private int yAtual;
    /**
     * Top and bottom of the chart scale, in buffer coordinates; they are fixed on the first call
     * to desenhar.
     */
    private int yTopo, yBase;
    /**
     * Pixel height of the scale (yBase - yTopo), always a multiple of 10. desenhar divides it by
     * 10 while drawing the scale lines and then multiplies it back.
     */
    private int escalaAltura;
    /**
     * ano/semestre are the period on display. anoAtual and mes are taken once in the constructor
     * and limit how far forward the user can go. passoScroll is the number of buffer pixels per
     * scroll-bar step.
     */
    private int ano, anoAtual, mes, semestre, passoScroll;
    /**
     * Height of the report area on screen below the header, in pixels.
     */
    private int alturaArea;
    /**
     * The *Atual fields point to whichever image, normal or pressed, desenhar will paint for each
     * arrow.
     */
    private Image cabecalho, buffer, setaDirAtual, setaEsqAtual, setaDirNormal, setaEsqNormal,
            setaDirPressionada, setaEsqPressionada;
    /**
     * Stays null when the whole report fits on screen; the constructor and drawContent test for
     * this.
     */
    private ScrollBar scrollBar;


    public RelConsumo (Veiculo veiculo) {
        setFullScreenMode(true);
        this.veiculo = veiculo;

        // carrega os icones
        try {
            // The 67x25 header region; its height matches the 25-pixel offset where drawContent
            // places the buffer.
            cabecalho = Image.createImage(Midlet.img, 280, 550, 67, 25, Sprite.TRANS_NONE);
            setaEsqNormal = Image.createImage(Midlet.img, 200, 450, 5, 9, Sprite.TRANS_NONE);
            // The right arrow is the same 5x9 region as the left arrow, mirrored, so only one
            // arrow shape is stored for each state.
            setaDirNormal = Image.createImage(Midlet.img, 200, 450, 5, 9, Sprite.TRANS_MIRROR);
            setaEsqPressionada = Image.createImage(Midlet.img, 205, 450, 5, 9, Sprite.TRANS_NONE);
            setaDirPressionada = Image.createImage(Midlet.img, 205, 450, 5, 9, Sprite.TRANS_MIRROR);
            // Both arrows start unpressed.
            setaEsqAtual = setaEsqNormal;
            setaDirAtual = setaDirNormal;
        }
        catch (Exception e) {}

        // pega o ano/mês/semestre atuais
        Calendar hoje = Calendar.getInstance();
        hoje.setTime(new Date());
        ano = hoje.get(Calendar.YEAR);
        anoAtual = ano;
        // Calendar.MONTH counts from 0, so adding 1 gives 1..12. Months 1 to 6 are the first
        // half-year.
        mes = hoje.get(Calendar.MONTH) + 1;
        if (mes <= 6) {
            semestre = 1;
        } else {
            semestre = 2;
        }

        // inicia o scrollbar e o buffer para desenhar o relatório e o scroll simultaneamente
        alturaArea = this.getHeight() - 45;
        // The full report is 260 pixels tall. For example, a 205-pixel screen gives alturaArea
        // 160, which is less than 260, so the report scrolls.
        int boundScroll = 260;
        if (boundScroll > alturaArea) {
            scrollBar = new ScrollBar(this.getWidth(), 25, alturaArea, 30, Graphics.TOP|Graphics.RIGHT);
            insert(scrollBar);
            // Integer division. With alturaArea 160 and a getMaxCont of 10, each step moves 10
            // pixels, and the largest offset (100) plus 160 rows equals the 260-row buffer. As
            // long as getCont stays between 0 and getMaxCont, the crop in drawContent stays inside
            // the buffer.
            passoScroll =  (boundScroll - alturaArea) / scrollBar.getMaxCont();
            // The buffer is narrowed by the scroll bar's width so the chart is not drawn under the
            // bar.
            buffer = Image.createImage(this.getWidth() - scrollBar.getWidth(), boundScroll);
        } else {
            // Without scrolling, the buffer is exactly the visible area.
            buffer = Image.createImage(this.getWidth(), alturaArea);
        }
        // This must run after the buffer exists; the first call also fixes the chart layout from
        // the buffer's size.
        desenhar();
    }

    /**
     * Repaints the whole report into the buffer from the current ano, semestre and arrow images.
     * It does not draw on the screen itself; drawContent copies the buffer later.
     */
    private void desenhar() {
        final Graphics gbuff = buffer.getGraphics();

        // largura is still 0 only on the first call, so the layout is measured once; the buffer's
        // size never changes after the constructor.
        if (largura == 0) {
            largura = gbuff.getClipWidth();
            altura = gbuff.getClipHeight();
            yTopo = 80;
            yBase = altura - 15;
            // ajusta o yTopo para que a altura da escala seja múltipla de 10
            while ((yBase - yTopo) % 10 != 0) {
                yTopo++;
            }
            escalaAltura = yBase - yTopo;
        }

        // fundo branco
        gbuff.setColor(0xffffff);
        gbuff.fillRect(0, 0, largura, altura);

        // titulo
        yAtual = 5;
        Fonts.anSBlack.drawString(gbuff, "Litros x Mês", largura / 2, yAtual, Graphics.TOP|Graphics.HCENTER);
        // escolha do ano
        yAtual += Fonts.anSBlack.getHeight();
        Fonts.anSBlack.drawString(gbuff, "Ano " + ano, largura / 2, yAtual, Graphics.TOP|Graphics.HCENTER);
        // The left arrow shows whenever a step back is possible. It follows the same rule
        // onKeyReleased and onPointerReleased apply on release.
        if (ano > 0 || semestre == 2)
            gbuff.drawImage(setaEsqAtual, 10, yAtual - 2, Graphics.TOP|Graphics.RIGHT);
        // The right arrow shows when a step forward is allowed: any earlier year, or the current
        // year's first half once July has been reached. This matches the forward rule in the
        // release handlers.
        if (ano < anoAtual || (ano == anoAtual && semestre == 1 && mes > 6))
            gbuff.drawImage(setaDirAtual, largura - 10, yAtual - 2, Graphics.TOP|Graphics.LEFT);
        // nome e modelo do veic.
        Fonts.anSBlack.drawString(gbuff, "Veic.: " + veiculo.nome + "    Modelo: " +
                veiculo.modelo, 2, yAtual + Fonts.anSBlack.getHeight() + 5, Graphics.LEFT|Graphics.TOP);

        // consumo do semestre
        String consumoStr = String.valueOf(veiculo.getConsumoSem(ano, semestre));
        // duasCasas holds the index of the last '.' or ','; 0 means none was found. The value is
        // then cut to, or padded to, two decimals.
        int duasCasas = 0;
        if (consumoStr.equals("NaN"))
                consumoStr = "0";
        else {
            for (int i= 0; i < consumoStr.length(); i++) {
                if ((consumoStr.charAt(i) == '.') || (consumoStr.charAt(i) == ',')) {
                    duasCasas = i;
                }
            }
            // Example: "12.5" has its separator at index 2 and length 4, so it becomes "12.50".
            // "3.14159" has length 7, so it is cut to "3.14"; the digits are cut off, not rounded.
            if ((duasCasas > 0) && (consumoStr.length() - duasCasas == 2)) {
                consumoStr = consumoStr + "0";
            } else if ((duasCasas > 0) && (consumoStr.length() - duasCasas > 3)) {
                consumoStr = consumoStr.substring(0, duasCasas + 3);
            }
        }
        Fonts.anSBlack.drawString(gbuff, "Consumo " + semestre + "o semestre: " +  consumoStr + " litros", 2,
        yAtual + 2 * Fonts.anSBlack.getHeight() +  5, Graphics.LEFT|Graphics.TOP);

        // consumo do ano
        consumoStr = String.valueOf(veiculo.getConsumoAno(ano));
        // The year total uses the same rules: NaN becomes "0", and the value is padded or cut to
        // two decimals.
        duasCasas = 0;
        if (consumoStr.equals("NaN"))
        {
                consumoStr = "0";
        }
        else
        {
            for (int i= 0; i < consumoStr.length(); i++) {
                if ((consumoStr.charAt(i) == '.') || (consumoStr.charAt(i) == ',')) {
                    duasCasas = i;
                }
            }
            if ((duasCasas > 0) && (consumoStr.length() - duasCasas == 2)) {
                consumoStr = consumoStr + "0";
            } else if ((duasCasas > 0) && (consumoStr.length() - duasCasas > 3)) {
                consumoStr = consumoStr.substring(0, duasCasas + 3);
            }
        }
        Fonts.anSBlack.drawString(gbuff, "Consumo ano: " +  consumoStr + " litros", 2,
        yAtual + 3 * Fonts.anSBlack.getHeight() +  5, Graphics.LEFT|Graphics.TOP);

        // pega o maior valor, para ajustar na escala vertical
        float maiorConsumo = veiculo.getMaiorConsumoSem(ano, semestre);
        // Rounds the half-year's largest monthly value up to the next step in the table, which
        // sets the top of the scale. For example, 23.4 becomes 30, 0 or less becomes 10, and 130
        // becomes 250. Values above 200000 keep their raw value.
        if (maiorConsumo <= 10) {
            maiorConsumo = 10;
        } else if (maiorConsumo <= 20) {
            maiorConsumo = 20;
        } else if (maiorConsumo <= 30) {
            maiorConsumo = 30;
        } else if (maiorConsumo <= 40) {
            maiorConsumo = 40;
        } else if (maiorConsumo <= 50) {
            maiorConsumo = 50;
        } else if (maiorConsumo <= 60) {
            maiorConsumo = 60;
        } else if (maiorConsumo <= 70) {
            maiorConsumo = 70;
        } else if (maiorConsumo <= 80) {
            maiorConsumo = 80;
        } else if (maiorConsumo <= 90) {
            maiorConsumo = 90;
        } else if (maiorConsumo <= 100) {
            maiorConsumo = 100;
        } else if (maiorConsumo <= 250) {
            maiorConsumo = 250;
        } else if (maiorConsumo <= 500) {
            maiorConsumo = 500;
        } else if (maiorConsumo <= 750) {
            maiorConsumo = 750;
        } else if (maiorConsumo <= 1000) {
            maiorConsumo = 1000;
        } else if (maiorConsumo <= 2500) {
            maiorConsumo = 2500;
        } else if (maiorConsumo <= 5000) {
            maiorConsumo = 5000;
        } else if (maiorConsumo <= 7500) {
            maiorConsumo = 7500;
        } else if (maiorConsumo <= 10000) {
            maiorConsumo = 10000;
        } else if (maiorConsumo <= 12500) {
            maiorConsumo = 12500;
        } else if (maiorConsumo <= 15000) {
            maiorConsumo = 15000;
        } else if (maiorConsumo <= 17500) {
            maiorConsumo = 17500;
        } else if (maiorConsumo <= 20000) {
            maiorConsumo = 20000;
        } else if (maiorConsumo <= 22500) {
            maiorConsumo = 22500;
        } else if (maiorConsumo <= 25000) {
            maiorConsumo = 25000;
        } else if (maiorConsumo <= 27500) {
            maiorConsumo = 27500;
        } else if (maiorConsumo <= 30000) {
            maiorConsumo = 30000;
        } else if (maiorConsumo <= 32500) {
            maiorConsumo = 32500;
        } else if (maiorConsumo <= 35000) {
            maiorConsumo = 35000;
        } else if (maiorConsumo <= 37500) {
            maiorConsumo = 37500;
        } else if (maiorConsumo <= 40000) {
            maiorConsumo = 40000;
        } else if (maiorConsumo <= 42500) {
            maiorConsumo = 42500;
        } else if (maiorConsumo <= 45000) {
            maiorConsumo = 45000;
        } else if (maiorConsumo <= 47500) {
            maiorConsumo = 47500;
        } else if (maiorConsumo <= 50000) {
            maiorConsumo = 50000;
        } else if (maiorConsumo <= 52500) {
            maiorConsumo = 52500;
        } else if (maiorConsumo <= 55000) {
            maiorConsumo = 55000;
        } else if (maiorConsumo <= 57500) {
            maiorConsumo = 57500;
        } else if (maiorConsumo <= 60000) {
            maiorConsumo = 60000;
        } else if (maiorConsumo <= 62500) {
            maiorConsumo = 62500;
        } else if (maiorConsumo <= 65000) {
            maiorConsumo = 65000;
        } else if (maiorConsumo <= 67500) {
            maiorConsumo = 67500;
        } else if (maiorConsumo <= 70000) {
            maiorConsumo = 70000;
        } else if (maiorConsumo <= 72500) {
            maiorConsumo = 72500;
        } else if (maiorConsumo <= 75000) {
            maiorConsumo = 75000;
        } else if (maiorConsumo <= 77500) {
            maiorConsumo = 77500;
        } else if (maiorConsumo <= 80000) {
            maiorConsumo = 80000;
        } else if (maiorConsumo <= 82500) {
            maiorConsumo = 82500;
        } else if (maiorConsumo <= 85000) {
            maiorConsumo = 85000;
        } else if (maiorConsumo <= 87500) {
            maiorConsumo = 87500;
        } else if (maiorConsumo <= 90000) {
            maiorConsumo = 90000;
        } else if (maiorConsumo <= 92500) {
            maiorConsumo = 92500;
        } else if (maiorConsumo <= 95000) {
            maiorConsumo = 95000;
        } else if (maiorConsumo <= 97500) {
            maiorConsumo = 97500;
        } else if (maiorConsumo <= 100000) {
            maiorConsumo = 100000;
        } else if (maiorConsumo <= 125000) {
            maiorConsumo = 125000;
        } else if (maiorConsumo <= 150000) {
            maiorConsumo = 150000;
        } else if (maiorConsumo <= 175000) {
            maiorConsumo = 175000;
        } else if (maiorConsumo <= 200000) {
            maiorConsumo = 200000;
        }

        // fundo da escala, usado como background dos gráficos
        gbuff.setColor(0xefefef);
        // The grey background fills exactly the scale area, from yTopo down to yBase.
        gbuff.fillRect(0, yTopo, largura, escalaAltura);
        // linhas da escala
        escalaAltura = escalaAltura / 10;

        gbuff.setColor(0xcccccc);
        gbuff.setStrokeStyle(Graphics.DOTTED);

        // escalaAltura now holds one tenth of the scale. With 160 pixels, line k is at yTopo + 16k
        // and is labelled maiorConsumo - k*maiorConsumo/10; with a top of 30, the labels read
        // 30.0, 27.0 and so on down to 3.0.
        gbuff.drawLine(0, yTopo, largura, yTopo);
        // Each label is anchored by its bottom 2 pixels below its line, so the text sits just
        // above the line. The value is a float, so it prints with ".0".
        Fonts.anSGray.drawString(gbuff, ""+maiorConsumo, 1, yTopo + 2, Graphics.BOTTOM|Graphics.LEFT);

        yAtual = yTopo + escalaAltura;
        gbuff.drawLine(0, yAtual, largura, yAtual);
        Fonts.anSGray.drawString(gbuff, ""+(maiorConsumo - (maiorConsumo/10)), 1, yAtual + 2, Graphics.BOTTOM|Graphics.LEFT);

        yAtual = yTopo + 2 * escalaAltura;
        gbuff.drawLine(0, yAtual, largura, yAtual);
        Fonts.anSGray.drawString(gbuff, ""+(maiorConsumo - (2 * (maiorConsumo/10))), 1, yAtual + 2, Graphics.BOTTOM|Graphics.LEFT);

        yAtual = yTopo + 3 * escalaAltura;
        gbuff.drawLine(0, yAtual, largura, yAtual);
        Fonts.anSGray.drawString(gbuff, ""+(maiorConsumo - (3 * (maiorConsumo/10))), 1, yAtual + 2, Graphics.BOTTOM|Graphics.LEFT);

        yAtual = yTopo + 4 * escalaAltura;
        gbuff.drawLine(0, yAtual, largura, yAtual);
        Fonts.anSGray.drawString(gbuff, ""+(maiorConsumo - (4 * (maiorConsumo/10))), 1, yAtual + 2, Graphics.BOTTOM|Graphics.LEFT);

        yAtual = yTopo + 5 * escalaAltura;
        gbuff.drawLine(0, yAtual, largura, yAtual);
        Fonts.anSGray.drawString(gbuff, ""+(maiorConsumo - (5 * (maiorConsumo/10))), 1, yAtual + 2, Graphics.BOTTOM|Graphics.LEFT);

        yAtual = yTopo + 6 * escalaAltura;
        gbuff.drawLine(0, yAtual, largura, yAtual);
        Fonts.anSGray.drawString(gbuff, ""+(maiorConsumo - (6 * (maiorConsumo/10))), 1, yAtual + 2, Graphics.BOTTOM|Graphics.LEFT);

        yAtual = yTopo + 7 * escalaAltura;
        gbuff.drawLine(0, yAtual, largura, yAtual);
        Fonts.anSGray.drawString(gbuff, ""+(maiorConsumo - (7 * (maiorConsumo/10))), 1, yAtual + 2, Graphics.BOTTOM|Graphics.LEFT);

        yAtual = yTopo + 8 * escalaAltura;
        gbuff.drawLine(0, yAtual, largura, yAtual);
        Fonts.anSGray.drawString(gbuff, ""+(maiorConsumo - (8 * (maiorConsumo/10))), 1, yAtual + 2, Graphics.BOTTOM|Graphics.LEFT);

        yAtual = yTopo + 9 * escalaAltura;
        gbuff.drawLine(0, yAtual, largura, yAtual);
        Fonts.anSGray.drawString(gbuff, ""+(maiorConsumo - (9 * (maiorConsumo/10))), 1, yAtual + 2, Graphics.BOTTOM|Graphics.LEFT);

        // Zero gets only a label, with no dotted line; the solid black baseline below stands in
        // for it.
        Fonts.anSGray.drawString(gbuff, "0", 1, yBase + 2, Graphics.BOTTOM|Graphics.LEFT);

        gbuff.setStrokeStyle(Graphics.SOLID);
        gbuff.setColor(0x000000);
        gbuff.drawLine(0, yBase, largura, yBase);
        // fim da escala

        // barras do gráfico
        escalaAltura = escalaAltura * 10;
        // escalaAltura is multiplied back to the full scale height; this is exact because it was a
        // multiple of 10. The width of the top label plus a space is kept free on the left for the
        // scale text.
        int labelLargura = Fonts.anSGray.stringWidth(maiorConsumo+" ");
        // The remaining width is split into six equal slots. For example, width 200 with a
        // 40-pixel label gives 26-pixel slots, and the leftmost slot starts at 200 - 6*26 = 44.
        int larguraBarra = (largura - labelLargura) / 6;
        float consPorMes = 0;
        String nomeMes = null;
        gbuff.setColor(0xffcc00);
        // j counts slots from the right edge. j = 6 is the leftmost slot (Jan or Jul) and j = 1
        // the rightmost (Jun or Dez), so the months read left to right.
        for (int j = 1; j <= 6; j++) {
            // A bar's height is escalaAltura * litres / maiorConsumo. Example: 160 * 25 / 30 =
            // 133.3, which is cast to 133 pixels rising from yBase.
            float alturaBarra = 0;
            if (j == 6) {
                if (semestre == 1) {
                    nomeMes = "Jan";
                    consPorMes = veiculo.getConsumoMes(ano, 1);
                    alturaBarra = (escalaAltura * consPorMes) / maiorConsumo;
                } else {
                    nomeMes = "Jul";
                    consPorMes = veiculo.getConsumoMes(ano, 7);
                    alturaBarra = (escalaAltura * consPorMes) / maiorConsumo;
                }
            }
            if (j == 5) {
                if (semestre == 1) {
                    nomeMes = "Fev";
                    consPorMes = veiculo.getConsumoMes(ano, 2);
                    alturaBarra = (escalaAltura * consPorMes) / maiorConsumo;
                } else {
                    nomeMes = "Ago";
                    consPorMes = veiculo.getConsumoMes(ano, 8);
                    alturaBarra = (escalaAltura * consPorMes) / maiorConsumo;
                }
            }
            if (j == 4) {
                if (semestre == 1) {
                    nomeMes = "Mar";
                    consPorMes = veiculo.getConsumoMes(ano, 3);
                    alturaBarra = (escalaAltura * consPorMes) / maiorConsumo;
                } else {
                    nomeMes = "Set";
                    consPorMes = veiculo.getConsumoMes(ano, 9);
                    alturaBarra = (escalaAltura * consPorMes) / maiorConsumo;
                }
            }
            if (j == 3) {
                if (semestre == 1) {
                    nomeMes = "Abr";
                    consPorMes = veiculo.getConsumoMes(ano, 4);
                    alturaBarra = (escalaAltura * consPorMes) / maiorConsumo;
                } else {
                    nomeMes = "Out";
                    consPorMes = veiculo.getConsumoMes(ano, 10);
                    alturaBarra = (escalaAltura * consPorMes) / maiorConsumo;
                }
            }
            if (j == 2) {
                if (semestre == 1) {
                    nomeMes = "Mai";
                    consPorMes = veiculo.getConsumoMes(ano, 5);
                    alturaBarra = (escalaAltura * consPorMes) / maiorConsumo;
                } else {
                    nomeMes = "Nov";
                    consPorMes = veiculo.getConsumoMes(ano, 11);
                    alturaBarra = (escalaAltura * consPorMes) / maiorConsumo;
                }
            }
            if (j == 1) {
                if (semestre == 1) {
                    nomeMes = "Jun";
                    consPorMes = veiculo.getConsumoMes(ano, 6);
                    alturaBarra = (escalaAltura * consPorMes) / maiorConsumo;
                } else {
                    nomeMes = "Dez";
                    consPorMes = veiculo.getConsumoMes(ano, 12);
                    alturaBarra = (escalaAltura * consPorMes) / maiorConsumo;
                }
            }

            // desenha a barra do gráfico
            gbuff.fillRect(largura - (j * larguraBarra), (int)(yBase - alturaBarra), larguraBarra - 4, (int)alturaBarra);
            // The bar fills its slot minus 4 pixels, leaving a gap between bars. The month name is
            // centred under the bar, inside the 15-pixel margin below yBase.
            Fonts.anSBlack.drawString(gbuff, nomeMes, largura - (j*larguraBarra) + (larguraBarra - 4) / 2, yBase + 2,
            Graphics.TOP|Graphics.HCENTER);
            // desenha os valores dos consumos em cada barra
            if (consPorMes > 0) {
                // Only months with a positive value get a label. It uses the same two-decimal rule
                // and is anchored by its top at the bar's top, so it is drawn over the bar's upper
                // edge.
                consumoStr = String.valueOf(consPorMes);
                duasCasas = 0;
                // ajusta os valores com até duas casas decimais
                for (int i= 0; i < consumoStr.length(); i++) {
                    if ((consumoStr.charAt(i) == '.') || (consumoStr.charAt(i) == ',')) {
                        duasCasas = i;
                    }
                }
                if ((duasCasas > 0) && (consumoStr.length() - duasCasas == 2)) {
                    Fonts.anSBlack.drawString(gbuff, String.valueOf(consPorMes)+ "0",
                    largura - (j * larguraBarra) + (larguraBarra - 4) / 2,
                    (int)(yBase - alturaBarra), Graphics.TOP|Graphics.HCENTER);
                } else if (duasCasas > 0 && consumoStr.length() - duasCasas > 3) {
                    Fonts.anSBlack.drawString(gbuff, String.valueOf(consPorMes).substring(0, duasCasas + 3),
                            largura - (j * larguraBarra) + (larguraBarra - 4) / 2, (int)(yBase - alturaBarra),
                            Graphics.TOP|Graphics.HCENTER);
                } else {
                    Fonts.anSBlack.drawString(gbuff, String.valueOf(consPorMes), largura - (j * larguraBarra)
                    + (larguraBarra - 4) / 2, (int)(yBase - alturaBarra), Graphics.TOP|Graphics.HCENTER);
                }
            }
        }
        // fim do gráfico
    }

     // desenha o cabeçalho e a parte visível do relatório
     protected final void drawContent (Graphics g) {
        // The header goes at the top left, and the report is placed directly below its 25 rows.
        g.drawImage(cabecalho, 0, 0, Graphics.TOP|Graphics.LEFT);
        if (scrollBar == null) {
            g.drawImage(buffer, 0, 25, Graphics.TOP|Graphics.LEFT);
        } else {
            // With a scroll bar, alturaArea rows are cut from the buffer, starting at getCont() *
            // passoScroll. A new image is created on every paint.
            g.drawImage(Image.createImage(buffer, 0, scrollBar.getCont() * passoScroll,
                buffer.getWidth(), alturaArea, Sprite.TRANS_NONE), 0, 25, Graphics.TOP|Graphics.LEFT);
        }
    }

     // tratamento das teclas
     protected final void onKeyPressed(int keyCode) {
        // Pressing only changes the arrow image. The buffer is redrawn because the arrows are part
        // of it; the period changes only on release.
        if (keyCode == Form.KEY_LEFT) {
            setaEsqAtual = setaEsqPressionada;
            desenhar();
        } else if (keyCode == Form.KEY_RIGHT) {
            setaDirAtual = setaDirPressionada;
            desenhar();
        }
    }
    protected final void onKeyReleased(int keyCode) {
        // The arrows are reset before desenhar so that the redraw shows them unpressed.
        setaEsqAtual = setaEsqNormal;
        setaDirAtual = setaDirNormal;
        if (keyCode == Form.KEY_LEFT) {
            // Back: the first half goes to the second half of the previous year, and the second
            // half goes to the first half of the same year. At ano 0 in the first half, nothing
            // changes.
            if (ano > 0 && semestre == 1) {
                ano--;
                semestre = 2;
            } else if (semestre == 2) {
                 semestre = 1;
            }
            desenhar();
        } else if (keyCode == Form.KEY_RIGHT) {
            // Forward: the second half of an earlier year goes to the next year's first half, and
            // a first half goes to its second half unless it is the current year before July.
            // Example: in March, starting at the current year's first half, nothing changes.
            if (ano < anoAtual && semestre == 2) {
                ano++;
                semestre = 1;
            } else if (semestre == 1 && (ano != anoAtual || mes > 6)) {
                semestre = 2;
            }
            desenhar();
        }
    }

     // tratamento do ponteiro
     protected final void onPointerPressed(int x, int y) {
        // The hit boxes are in screen coordinates: 30x20 areas at the left and right edges, with y
        // between 25 and 45, just below the header. They do not shift when the report scrolls.
        if (x > 5 && x < 35 && y > 25 && y < 45) {
            setaEsqAtual = setaEsqPressionada;
            desenhar();
        } else if (x > getWidth() - 35 && x < getWidth() - 5 && y > 25 && y < 45) {
            setaDirAtual = setaDirPressionada;
            desenhar();
        }
    }
    protected final void onPointerReleased(int x, int y) {
        setaEsqAtual = setaEsqNormal;
        setaDirAtual = setaDirNormal;
        // The same box tests as in onPointerPressed, with the same period changes as
        // onKeyReleased, so the release must also land inside an arrow's box.
        if (x > 5 && x < 35 && y > 25 && y < 45) {
            if (ano > 0 && semestre == 1) {
                ano--;
                semestre = 2;
            } else if (semestre == 2) {
                 semestre = 1;
            }
            desenhar();
        } else if (x > getWidth() - 35 && x < getWidth() - 5 && y > 25 && y < 45) {
            if (ano < anoAtual && semestre == 2) {
                ano++;
                semestre = 1;
            } else if (semestre == 1 && (ano != anoAtual || mes > 6)) {
                semestre = 2;
            }
            desenhar();
        }
    }

    // restaura as setas ao estado normal
    protected final void hideNotify() {
        // Only the fields are reset here; the buffer keeps the images it already holds until
        // desenhar runs again.
        setaEsqAtual = setaEsqNormal;
        setaDirAtual = setaDirNormal;
    }
}
