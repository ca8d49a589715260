/*
 * Draws a full-screen bar chart of the kilometres one vehicle covered in each month of one
 * half-year, with arrows to step between half-years. The constructor cuts the header and arrow
 * images from the shared sheet Midlet.img and reads today's year and month. It then renders the
 * chart once into the off-screen image imgGrafico through desenharGrafico. drawContent only copies
 * that image below a 25-pixel header, so any change to ano, semestre or the arrow images shows
 * only after desenharGrafico runs again. Presses swap in the pressed arrow images; releases
 * restore them and move ano and semestre, never beyond the current half-year.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class RelKm extends Form {

    /**
     * Source of every kilometre figure: per month, per half-year, per year and the largest month
     * of a half-year.
     */
    private Veiculo veiculo;

    /**
     * Size of the drawing area. It is measured on the first draw only, so a zero largura means the
     * layout is not yet computed.
     */
    private int largura;
    private int altura;
    /**
     * Vertical cursor shared by the text rows and the grid lines; it is reset to 5 at the start of
     * each draw.
     */
    private int y;
    /**
     * Top of the plot band. It is pushed down from 80 until yBase - yTopo is a multiple of 10.
     */
    private int yTopo;
    private int yBase;
    /**
     * Height of the plot band. It is divided by 10 and multiplied back during each draw, so it
     * only stays exact because it is a multiple of 10.
     */
    private int alturaEscala;

    /**
     * Year being shown. anoAtual and mesAtual hold today's year and month (1 to 12) and cap
     * forward navigation.
     */
    private int ano;
    private int anoAtual;
    private int mesAtual;
    /**
     * 1 shows January to June, 2 shows July to December.
     */
    private int semestre;
    /**
     * Rows of imgGrafico skipped per step of the scroll bar; only used when barraRolagem exists.
     */
    private int passoScroll;
    private int alturaVisivel;

    private Image imgCabecalho;
    private Image imgGrafico;
    /**
     * The Atual fields always point at either the Normal or the Pressionada image of the same
     * side.
     */
    private Image setaDirAtual;
    private Image setaEsqAtual;
    private Image setaEsqNormal;
    private Image setaDirNormal;
    private Image setaEsqPressionada;
    private Image setaDirPressionada;

    /**
     * Stays null when the 260-pixel chart fits on screen; drawContent uses that null to choose
     * between a full copy and a scrolled crop.
     */
    private ScrollBar barraRolagem;


    public RelKm(Veiculo veiculo) {
        super();
        // Seta tela cheia.
        setFullScreenMode(true);
        // Cria as imagens.
        this.veiculo = veiculo;
        // If any cut throws, the exception is discarded and the remaining images stay null.
        try {
            imgCabecalho = Image.createImage(Midlet.img, 280, 625, 80, 25,
                    Sprite.TRANS_NONE);
            setaEsqNormal = Image.createImage(Midlet.img, 200, 450, 5, 9,
                    Sprite.TRANS_NONE);
            // The right arrow is the left arrow's sheet region mirrored, so both sides share one
            // source.
            setaDirNormal = Image.createImage(Midlet.img, 200, 450, 5, 9,
                    Sprite.TRANS_MIRROR);
            // The pressed look sits 5 pixels to the right of the normal one on the sheet.
            setaEsqPressionada = Image.createImage(Midlet.img, 205, 450, 5, 9,
                    Sprite.TRANS_NONE);
            setaDirPressionada = Image.createImage(Midlet.img, 205, 450, 5, 9,
                    Sprite.TRANS_MIRROR);
            // Seta seta atual.
            setaEsqAtual = setaEsqNormal;
            setaDirAtual = setaDirNormal;
        } catch (Exception e) {}
        // Pega a data atual (mês e ano).
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        ano = calendar.get(Calendar.YEAR);
        anoAtual = ano;
        // Calendar.MONTH counts from 0, so adding 1 gives months 1 to 12.
        mesAtual = calendar.get(Calendar.MONTH) + 1;
        // Months 1 to 6 open on the first half-year and months 7 to 12 on the second.
        if (mesAtual <= 6) {
            semestre = 1;
        } else {
            semestre = 2;
        }
        // Cria a barra de rolagem.
        alturaVisivel = getHeight() - 45;
        // The chart needs 260 pixels of height. When the screen gives less, a scroll bar is
        // inserted and the image keeps the full 260 rows.
        if (260 > alturaVisivel) { // Altura = 260
            barraRolagem = new ScrollBar(getWidth(), 25, alturaVisivel, 30, Graphics.TOP | Graphics.RIGHT);
            insert(barraRolagem);
            // Spreads the hidden rows over the bar's steps with integer division. For example,
            // alturaVisivel 200 and a maximum count of 30 gives (260 - 200) / 30 = 2 rows per
            // step.
            passoScroll = (260 - alturaVisivel) / barraRolagem.getMaxCont(); // Altura = 260
            // Narrowed by the bar's width so the bar does not cover the chart.
            imgGrafico = Image.createImage(getWidth() - barraRolagem.getWidth(), 260);
        } else {
            // When the chart fits, the image matches the visible area, and the layout later
            // stretches to that height.
            imgGrafico = Image.createImage(getWidth(), alturaVisivel);
        }
        // Rendered here because drawContent only copies imgGrafico and never draws it.
        desenharGrafico();
    }

    /**
     * Repaints the whole chart into imgGrafico: title, year with arrows, vehicle text lines, grid
     * with labels, then six monthly bars. It reads ano, semestre and the Atual arrow images, so
     * every handler that changes them calls this afterwards.
     */
    private void desenharGrafico() {
        // Obtém o contexto.
        Graphics g = imgGrafico.getGraphics();
        // Pega a largura e a altura da área de desenho.
        if (largura == 0) {
            // The graphics of a fresh image clip to the whole image, so the clip gives the image
            // size.
            largura = g.getClipWidth();
            altura = g.getClipHeight();
            yTopo = 80;
            yBase = altura - 15;
            // For example, altura 260 gives yBase 245; yTopo then rises from 80 to 85, making a
            // 160-pixel band of 10 bands of 16 pixels each.
            while ((yBase - yTopo) % 10 != 0) { // Garante múltiplos de 10.
                yTopo++;
            }
            alturaEscala = yBase - yTopo;
        }
        // Limpa a tela de branco.
        g.setColor(0xffffff);
        // The earlier frame is painted over because the same image is reused for every redraw.
        g.fillRect(0, 0, largura, altura);
        int kmMaxMes;
        y = 5;
        // Título e dados do veículo.
        Fonts.anSBlack.drawString(g, "Km x Mês", largura / 2, y,
                Graphics.TOP | Graphics.HCENTER);
        y += Fonts.anSBlack.getHeight();
        Fonts.anSBlack.drawString(g, "Ano " + ano, largura / 2, y,
                Graphics.TOP | Graphics.HCENTER);
        // The left arrow shows when ano is above zero or the second half-year is shown.
        if (ano > 0 || semestre == 2) {
            // The arrows are drawn into the chart image itself, 10 pixels in from each edge and
            // beside the year line.
            g.drawImage(setaEsqAtual, 10, y - 2, Graphics.TOP | Graphics.RIGHT);
        }
        // The right arrow shows only when a later half-year up to today exists: any earlier year,
        // or the current year's first half once the current month is past June.
        if (ano < anoAtual || (ano == anoAtual && semestre == 1 &&
                mesAtual > 6)) {
            g.drawImage(setaDirAtual, largura - 10, y - 2,
                    Graphics.TOP | Graphics.LEFT);
        }
        // The three text lines stack one font height apart, starting 5 pixels below the year line.
        Fonts.anSBlack.drawString(g, "Veic.: " + veiculo.nome + "    Modelo: " +
                veiculo.modelo, 2, y + Fonts.anSBlack.getHeight() + 5,
                Graphics.TOP | Graphics.LEFT);
        Fonts.anSBlack.drawString(g, "Quilomet. " + semestre + "o semestre: " +
                veiculo.getKmSem(ano, semestre) + " km", 2, y + (2 *
                Fonts.anSBlack.getHeight()) + 5, Graphics.TOP | Graphics.LEFT);
        Fonts.anSBlack.drawString(g, "Quilomet. ano: " + veiculo.getKmAno(ano) +
                " km", 2, y + (3 * Fonts.anSBlack.getHeight()) + 5,
                Graphics.TOP | Graphics.LEFT);
        // Arredonda o maior km do semestre para o topo da escala.
        kmMaxMes = veiculo.getMaiorKmSem(ano, semestre);
        // Rounds the largest month up to the next scale step. Steps are 10 up to 100, 250 up to
        // 1000, 2500 up to 100000, then 25000 up to 200000. For example, 137 becomes 250. Zero or
        // negative values become 10, which keeps the divisor of the bar heights above zero. Values
        // above 200000 stay unchanged.
        if (kmMaxMes <= 10) {
            kmMaxMes = 10;
        } else if (kmMaxMes <= 20) {
            kmMaxMes = 20;
        } else if (kmMaxMes <= 30) {
            kmMaxMes = 30;
        } else if (kmMaxMes <= 40) {
            kmMaxMes = 40;
        } else if (kmMaxMes <= 50) {
            kmMaxMes = 50;
        } else if (kmMaxMes <= 60) {
            kmMaxMes = 60;
        } else if (kmMaxMes <= 70) {
            kmMaxMes = 70;
        } else if (kmMaxMes <= 80) {
            kmMaxMes = 80;
        } else if (kmMaxMes <= 90) {
            kmMaxMes = 90;
        } else if (kmMaxMes <= 100) {
            kmMaxMes = 100;
        } else if (kmMaxMes <= 250) {
            kmMaxMes = 250;
        } else if (kmMaxMes <= 500) {
            kmMaxMes = 500;
        } else if (kmMaxMes <= 750) {
            kmMaxMes = 750;
        } else if (kmMaxMes <= 1000) {
            kmMaxMes = 1000;
        } else if (kmMaxMes <= 2500) {
            kmMaxMes = 2500;
        } else if (kmMaxMes <= 5000) {
            kmMaxMes = 5000;
        } else if (kmMaxMes <= 7500) {
            kmMaxMes = 7500;
        } else if (kmMaxMes <= 10000) {
            kmMaxMes = 10000;
        } else if (kmMaxMes <= 12500) {
            kmMaxMes = 12500;
        } else if (kmMaxMes <= 15000) {
            kmMaxMes = 15000;
        } else if (kmMaxMes <= 17500) {
            kmMaxMes = 17500;
        } else if (kmMaxMes <= 20000) {
            kmMaxMes = 20000;
        } else if (kmMaxMes <= 22500) {
            kmMaxMes = 22500;
        } else if (kmMaxMes <= 25000) {
            kmMaxMes = 25000;
        } else if (kmMaxMes <= 27500) {
            kmMaxMes = 27500;
        } else if (kmMaxMes <= 30000) {
            kmMaxMes = 30000;
        } else if (kmMaxMes <= 32500) {
            kmMaxMes = 32500;
        } else if (kmMaxMes <= 35000) {
            kmMaxMes = 35000;
        } else if (kmMaxMes <= 37500) {
            kmMaxMes = 37500;
        } else if (kmMaxMes <= 40000) {
            kmMaxMes = 40000;
        } else if (kmMaxMes <= 42500) {
            kmMaxMes = 42500;
        } else if (kmMaxMes <= 45000) {
            kmMaxMes = 45000;
        } else if (kmMaxMes <= 47500) {
            kmMaxMes = 47500;
        } else if (kmMaxMes <= 50000) {
            kmMaxMes = 50000;
        } else if (kmMaxMes <= 52500) {
            kmMaxMes = 52500;
        } else if (kmMaxMes <= 55000) {
            kmMaxMes = 55000;
        } else if (kmMaxMes <= 57500) {
            kmMaxMes = 57500;
        } else if (kmMaxMes <= 60000) {
            kmMaxMes = 60000;
        } else if (kmMaxMes <= 62500) {
            kmMaxMes = 62500;
        } else if (kmMaxMes <= 65000) {
            kmMaxMes = 65000;
        } else if (kmMaxMes <= 67500) {
            kmMaxMes = 67500;
        } else if (kmMaxMes <= 70000) {
            kmMaxMes = 70000;
        } else if (kmMaxMes <= 72500) {
            kmMaxMes = 72500;
        } else if (kmMaxMes <= 75000) {
            kmMaxMes = 75000;
        } else if (kmMaxMes <= 77500) {
            kmMaxMes = 77500;
        } else if (kmMaxMes <= 80000) {
            kmMaxMes = 80000;
        } else if (kmMaxMes <= 82500) {
            kmMaxMes = 82500;
        } else if (kmMaxMes <= 85000) {
            kmMaxMes = 85000;
        } else if (kmMaxMes <= 87500) {
            kmMaxMes = 87500;
        } else if (kmMaxMes <= 90000) {
            kmMaxMes = 90000;
        } else if (kmMaxMes <= 92500) {
            kmMaxMes = 92500;
        } else if (kmMaxMes <= 95000) {
            kmMaxMes = 95000;
        } else if (kmMaxMes <= 97500) {
            kmMaxMes = 97500;
        } else if (kmMaxMes <= 100000) {
            kmMaxMes = 100000;
        } else if (kmMaxMes <= 125000) {
            kmMaxMes = 125000;
        } else if (kmMaxMes <= 150000) {
            kmMaxMes = 150000;
        } else if (kmMaxMes <= 175000) {
            kmMaxMes = 175000;
        } else if (kmMaxMes <= 200000) {
            kmMaxMes = 200000;
        }
        // Desenha as linhas da grade.
        g.setColor(0xefefef);
        // Shades the plot band behind the grid.
        g.fillRect(0, yTopo, largura, alturaEscala);
        alturaEscala /= 10;
        g.setColor(0xcccccc);
        g.setStrokeStyle(Graphics.DOTTED);
        g.drawLine(0, yTopo, largura, yTopo);
        Fonts.anSGray.drawString(g, kmMaxMes + "", 1, yTopo + 2,
                Graphics.BOTTOM | Graphics.LEFT);
        y = yTopo + alturaEscala;
        g.drawLine(0, y, largura, y);
        // Each line is one tenth lower. For example, with a top of 250, the labels read 225, 200,
        // 175 and so on down to 25. Every scale step is a multiple of 10, so kmMaxMes / 10 is
        // exact.
        Fonts.anSGray.drawString(g, (kmMaxMes - (kmMaxMes / 10 * 1)) + "", 1,
                y + 2, Graphics.BOTTOM | Graphics.LEFT);
        y = yTopo + (2 * alturaEscala);
        g.drawLine(0, y, largura, y);
        Fonts.anSGray.drawString(g, (kmMaxMes - (kmMaxMes / 10 * 2)) + "", 1,
                y + 2, Graphics.BOTTOM | Graphics.LEFT);
        y = yTopo + (3 * alturaEscala);
        g.drawLine(0, y, largura, y);
        Fonts.anSGray.drawString(g, (kmMaxMes - (kmMaxMes / 10 * 3)) + "", 1,
                y + 2, Graphics.BOTTOM | Graphics.LEFT);
        y = yTopo + (4 * alturaEscala);
        g.drawLine(0, y, largura, y);
        Fonts.anSGray.drawString(g, (kmMaxMes - (kmMaxMes / 10 * 4)) + "", 1,
                y + 2, Graphics.BOTTOM | Graphics.LEFT);
        y = yTopo + (5 * alturaEscala);
        g.drawLine(0, y, largura, y);
        Fonts.anSGray.drawString(g, (kmMaxMes - (kmMaxMes / 10 * 5)) + "", 1,
                y + 2, Graphics.BOTTOM | Graphics.LEFT);
        y = yTopo + (6 * alturaEscala);
        g.drawLine(0, y, largura, y);
        Fonts.anSGray.drawString(g, (kmMaxMes - (kmMaxMes / 10 * 6)) + "", 1,
                y + 2, Graphics.BOTTOM | Graphics.LEFT);
        y = yTopo + (7 * alturaEscala);
        g.drawLine(0, y, largura, y);
        Fonts.anSGray.drawString(g, (kmMaxMes - (kmMaxMes / 10 * 7)) + "", 1,
                y + 2, Graphics.BOTTOM | Graphics.LEFT);
        y = yTopo + (8 * alturaEscala);
        g.drawLine(0, y, largura, y);
        Fonts.anSGray.drawString(g, (kmMaxMes - (kmMaxMes / 10 * 8)) + "", 1,
                y + 2, Graphics.BOTTOM | Graphics.LEFT);
        y = yTopo + (9 * alturaEscala);
        g.drawLine(0, y, largura, y);
        Fonts.anSGray.drawString(g, (kmMaxMes - (kmMaxMes / 10 * 9)) + "", 1,
                y + 2, Graphics.BOTTOM | Graphics.LEFT);
        // The zero label sits on the solid baseline drawn next.
        Fonts.anSGray.drawString(g, "0", 1, yBase + 2,
                Graphics.BOTTOM | Graphics.LEFT);
        g.setStrokeStyle(Graphics.SOLID);
        g.setColor(0x000000);
        g.drawLine(0, yBase, largura, yBase);
        // Restores the full band height for the bar maths and for the next draw. This is exact
        // only because the band was made a multiple of 10.
        alturaEscala *= 10;
        // Larguras.
        int largLinhaKm = Fonts.anSGray.stringWidth(kmMaxMes + " ");
        // The rest of the width is split into six equal columns, one per month.
        int larguraColuna = (largura - largLinhaKm) / 6;
        // Nomes dos meses.
        String mes = null;
        int kmMes = 0;
        // Cor dos blocos.
        g.setColor(0xffcc00);
        // i counts columns from the right edge: i = 1 is the last month of the half-year (Jun or
        // Dez), and i = 6 is the first (Jan or Jul) at x = largura - 6 * larguraColuna.
        for (int i = 1; i <= 6; i++) {
            int alturaMes = 0;
            if (i == 6) {
                if (semestre == 1) {
                    mes = "Jan";
                    kmMes = veiculo.getKmMes(ano, 1);
                    // The multiplication comes before the division so the integer result keeps
                    // precision. For example, a 160-pixel band with 137 km on a 250 scale gives
                    // 160 * 137 / 250 = 87 pixels.
                    alturaMes = alturaEscala * kmMes / kmMaxMes;
                } else {
                    mes = "Jul";
                    kmMes = veiculo.getKmMes(ano, 7);
                    alturaMes = alturaEscala * kmMes / kmMaxMes;
                }
            }
            if (i == 5) {
                if (semestre == 1) {
                    mes = "Fev";
                    kmMes = veiculo.getKmMes(ano, 2);
                    alturaMes = alturaEscala * kmMes / kmMaxMes;
                } else {
                    mes = "Ago";
                    kmMes = veiculo.getKmMes(ano, 8);
                    alturaMes = alturaEscala * kmMes / kmMaxMes;
                }
            }
            if (i == 4) {
                if (semestre == 1) {
                    mes = "Mar";
                    kmMes = veiculo.getKmMes(ano, 3);
                    alturaMes = alturaEscala * kmMes / kmMaxMes;
                } else {
                    mes = "Set";
                    kmMes = veiculo.getKmMes(ano, 9);
                    alturaMes = alturaEscala * kmMes / kmMaxMes;
                }
            }
            if (i == 3) {
                if (semestre == 1) {
                    mes = "Abr";
                    kmMes = veiculo.getKmMes(ano, 4);
                    alturaMes = alturaEscala * kmMes / kmMaxMes;
                } else {
                    mes = "Out";
                    kmMes = veiculo.getKmMes(ano, 10);
                    alturaMes = alturaEscala * kmMes / kmMaxMes;
                }
            }
            if (i == 2) {
                if (semestre == 1) {
                    mes = "Mai";
                    kmMes = veiculo.getKmMes(ano, 5);
                    alturaMes = alturaEscala * kmMes / kmMaxMes;
                } else {
                    mes = "Nov";
                    kmMes = veiculo.getKmMes(ano, 11);
                    alturaMes = alturaEscala * kmMes / kmMaxMes;
                }
            }
            if (i == 1) {
                if (semestre == 1) {
                    mes = "Jun";
                    kmMes = veiculo.getKmMes(ano, 6);
                    alturaMes = alturaEscala * kmMes / kmMaxMes;
                } else {
                    mes = "Dez";
                    kmMes = veiculo.getKmMes(ano, 12);
                    alturaMes = alturaEscala * kmMes / kmMaxMes;
                }
            }
            // Desenha o bloco.
            g.fillRect(largura - (i * larguraColuna), yBase - alturaMes,
                    larguraColuna - 4, alturaMes);
            // Desenha o rótulo.
            Fonts.anSBlack.drawString(g, mes,
                    largura - (i * larguraColuna) + ((larguraColuna - 4) / 2),
                    yBase + 2, Graphics.TOP | Graphics.HCENTER);
            // A month with no kilometres gets no number, only its name below the baseline. Bars
            // are larguraColuna - 4 wide, leaving a 4-pixel gap.
            if (kmMes > 0) {
                Fonts.anSBlack.drawString(g, kmMes + "",
                        largura - (i * larguraColuna) +
                        ((larguraColuna - 4) / 2), yBase - alturaMes,
                        Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

    protected final void drawContent(Graphics g) {
        // The header image covers the top 25 pixels, and the chart starts right below it.
        g.drawImage(imgCabecalho, 0, 0, Graphics.TOP | Graphics.LEFT);
        if (barraRolagem == null) {
            g.drawImage(imgGrafico, 0, 25, Graphics.TOP | Graphics.LEFT);
        } else {
            // Crops the visible window starting at getCont() * passoScroll rows. A new image is
            // cut on every paint.
            Image img = Image.createImage(imgGrafico, 0, barraRolagem.getCont() *
                    passoScroll, imgGrafico.getWidth(), alturaVisivel,
                    Sprite.TRANS_NONE);
            g.drawImage(img, 0, 25, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Only the arrow look changes on press. The chart is redrawn because the arrows are part of
     * imgGrafico; navigation waits for the release.
     */
    protected final void onKeyPressed(int chave) {
        if (chave == Form.KEY_LEFT) {
            setaEsqAtual = setaEsqPressionada;
            desenharGrafico();
        } else if (chave == Form.KEY_RIGHT) {
            setaDirAtual = setaDirPressionada;
            desenharGrafico();
        }
    }

    /**
     * Every release restores both arrows, whatever the key.
     */
    protected final void onKeyReleased(int chave) {
        setaEsqAtual = setaEsqNormal;
        setaDirAtual = setaDirNormal;
        if (chave == Form.KEY_LEFT) {
            // Going left from a first half-year moves to the previous year's second half; from a
            // second half it moves to the same year's first half.
            if (ano > 0 && semestre == 1) {
                ano--;
                semestre = 2;
            } else if (semestre == 2) {
                semestre = 1;
            }
            desenharGrafico();
        } else if (chave == Form.KEY_RIGHT) {
            // Going right from a second half moves to next year's first half, but only while ano
            // is behind anoAtual. From a first half it moves to the second half unless this is the
            // current year and the month is June or earlier. For example, in March of the current
            // year, pressing right does nothing.
            if (ano < anoAtual && semestre == 2) {
                ano++;
                semestre = 1;
            } else if (semestre == 1 && (ano != anoAtual || mesAtual > 6)) {
                semestre = 2;
            }
            desenharGrafico();
        }
    }

    /**
     * Hit boxes are in screen coordinates: the strip between y 25 and 45 just under the header, 5
     * to 35 pixels in from the left or right edge.
     */
    protected final void onPointerPressed(int x, int y) {
        if (x > 5 && x < 35 && y > 25 && y < 45) {
            setaEsqAtual = setaEsqPressionada;
            desenharGrafico();
        } else if (x > getWidth() - 35 && x < getWidth() - 5 && y > 25 &&
                y < 45) {
            setaDirAtual = setaDirPressionada;
            desenharGrafico();
        }
    }

    /**
     * Uses the same hit boxes and navigation rules as onKeyReleased. A release anywhere restores
     * both arrow images.
     */
    protected final void onPointerReleased(int x, int y) {
        setaEsqAtual = setaEsqNormal;
        setaDirAtual = setaDirNormal;
        if (x > 5 && x < 35 && y > 25 && y < 45) {
            if (ano > 0 && semestre == 1) {
                ano--;
                semestre = 2;
            } else if (semestre == 2) {
                semestre = 1;
            }
            desenharGrafico();
        } else if (x > getWidth() - 35 && x < getWidth() - 5 && y > 25 &&
                y < 45) {
            if (ano < anoAtual && semestre == 2) {
                ano++;
                semestre = 1;
            } else if (semestre == 1 && (ano != anoAtual || mesAtual > 6)) {
                semestre = 2;
            }
            desenharGrafico();
        }
    }

    /**
     * Points both arrow fields back at the normal images so the next redraw does not show a
     * pressed arrow.
     */
    protected final void hideNotify() {
        setaEsqAtual = setaEsqNormal;
        setaDirAtual = setaDirNormal;
    }
}
