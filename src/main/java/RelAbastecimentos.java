/*
 * Draws a scrolling list of a vehicle's refuelling records (date, km, litres, price) below a
 * header image, with arrows showing when more records lie above or below. itemSel is the selected
 * record and primeiro the first shown row. Key releases, key repeats and pointer releases on the
 * arrows move them; a pointer press on a row selects it directly. drawContent recomputes visiveis
 * on every paint, and the handlers read that value, so scroll limits follow the last paint.
 * Presses only swap in highlighted arrow images, which releases and hideNotify put back.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class RelAbastecimentos extends Form {

    private Veiculo veiculo;
    private int largura;
    /**
     * Stays 0 until the first paint; the down-arrow hit test in the pointer handlers uses it.
     */
    private int altura;
    private int alturaItem;
    /**
     * Absolute index into the veiculo arrays; rows primeiro through primeiro + visiveis - 1 are
     * the ones on screen.
     */
    private int itemSel;
    private int total;//total de abastecimentos cadastrados
    private int visiveis;// total de abastecimentos visiveis
    private int primeiro;//indice primeiro item visivel
    private int larguraColuna;
    private Image imgTopo;
    private Image setaCima;
    private Image setaBaixo;
    private Image setaCimaNormal;
    private Image setaBaixoNormal;
    private Image setaCimaSel;
    private Image setaBaixoSel;

    public RelAbastecimentos(Veiculo v) {
        setFullScreenMode(true);
        veiculo = v;
        primeiro = 0;
        itemSel = 0;
        // Each row is two text lines plus 25 px of padding; for example, a font height of 12 gives
        // 49.
        alturaItem = 2 * Fonts.anSBlack.getHeight() + 25;
        // Read once here; drawing and scrolling use this count afterwards.
        total = veiculo.getQntAbastecimentos();

        //tamanho da lista
        largura = getWidth();

        //largura coluna
        if (largura > 115) {
            larguraColuna =(int) (0.7 * largura);
            if (larguraColuna > 159) {
                larguraColuna = 159;
            }
        } else {
            larguraColuna = 80;
        }

        try {
            imgTopo = Image.createImage(Midlet.img, 280, 675, 80, 25, Sprite.TRANS_NONE);

            // Up and down arrows are the same 5x9 region, rotated or mirrored and rotated; the
            // highlighted set is cut 5 px further right.
            setaCimaNormal = Image.createImage(Midlet.img, 200, 450, 5, 9, Sprite.TRANS_ROT90);
            setaBaixoNormal = Image.createImage(Midlet.img, 200, 450, 5, 9, Sprite.TRANS_MIRROR_ROT90);

            setaCimaSel = Image.createImage(Midlet.img, 205, 450, 5, 9, Sprite.TRANS_ROT90);
            setaBaixoSel = Image.createImage(Midlet.img, 205, 450, 5, 9, Sprite.TRANS_MIRROR_ROT90);

            setaBaixo = setaBaixoNormal;
            setaCima = setaCimaNormal;
        } catch (Exception e) {
        }
    }

    protected final void drawContent(Graphics g) {
        // Width and height come from the first paint's clip and are kept after that.
        if (altura == 0) {
            largura = g.getClipWidth();
            altura = g.getClipHeight();
        }
        //topo
        g.drawImage(imgTopo, 0, 0, Graphics.TOP | Graphics.LEFT);
        //calcula quantidade de itens visiveis
        visiveis = (g.getClipHeight() - 80) / alturaItem;
        // The row count is the clip height minus 80 px for the header and arrow areas, divided by
        // the row height; clip 320 with rows of 49 gives 4. Capping at total keeps the loop inside
        // the arrays.
        if (visiveis > total) {
            visiveis = total;
        }
        // seta cima
        if (primeiro > 0) {
            // Shown only when rows are hidden above; its bottom sits at 45, just above the list
            // start.
            g.drawImage(setaCima, g.getClipWidth() / 2, 45, Graphics.HCENTER | Graphics.BOTTOM);
        }
        //seta baixo
        if (primeiro < total - visiveis) {
            // Shown while primeiro < total - visiveis, that is, while rows are hidden below.
            g.drawImage(setaBaixo, g.getClipWidth() / 2, g.getClipHeight() - 25, Graphics.HCENTER | Graphics.BOTTOM);
        }
        int eixoX;
        int y;

        //titulo
        Fonts.anSBlack.drawString(g,
                "Veic.: " + veiculo.nome + "    Modelo: " + veiculo.modelo, 2, 30, Graphics.TOP | Graphics.LEFT);
        //itens

        eixoX =   g.getClipWidth() / 2;
        // The pointer handlers also use 50 as the list's top edge.
        y = 50;// altura do primeiro item da lista
         g.setStrokeStyle(Graphics.SOLID);
        g.setColor(0);
        g.drawLine(0, y, largura, y);
        // The solid rule sits above the list; the row separators are dotted.
        g.setStrokeStyle(Graphics.DOTTED);
        // desenha os itens da lista
        for (int i = primeiro; i < visiveis + primeiro; i++) {
            //se for o item selecionado pinta o fundo
            if (i == itemSel) {
                g.setColor(0xffcc00);//laranja
                // Starting at y + 1 with height alturaItem - 1 keeps the fill between the two
                // separators.
                g.fillRect(0, y + 1, largura, alturaItem - 1);
            }
            Fonts.anSBlack.drawString(g, "Data: " + veiculo.data[i], 2, y + 10, Graphics.TOP | Graphics.LEFT);
            Fonts.anSBlack.drawString(g, "Km: " + veiculo.km[i], eixoX, y + 10, Graphics.TOP | Graphics.LEFT);

            Fonts.anSBlack.drawString(g, "Litros: " + veiculo.quantidade[i], 2, y + Fonts.anSBlack.getHeight()+15, Graphics.TOP | Graphics.LEFT);
            Fonts.anSBlack.drawString(g, "Preço: R$" + veiculo.preco[i], eixoX, y + Fonts.anSBlack.getHeight()+15, Graphics.TOP | Graphics.LEFT);
             // Switches back to black after the orange fill, for the separator line.
             g.setColor(0);
            y += alturaItem;
            g.drawLine(0, y, largura, y);
        }
    }

    /**
     * Index into the veiculo arrays, not a screen row.
     */
    public int getItemSel() {
        return itemSel;
    }

    /**
     * Key press only highlights the arrow. onKeyReleased moves the selection.
     */
    protected final void onKeyPressed(int keyCode) {
        if (keyCode == Form.KEY_UP) {
            setaCima = setaCimaSel;
        } else if (keyCode == Form.KEY_DOWN) {
            setaBaixo = setaBaixoSel;
        }
    }

    protected final void onKeyReleased(int keyCode) {
        //volta seta para cor normal
        setaCima = setaCimaNormal;
        setaBaixo = setaBaixoNormal;
      
        if (keyCode == Form.KEY_UP) {
            if (itemSel > 0 && !isButtonGroupVisible()) {
                itemSel--;
                // Scrolls up only when the selection leaves the top of the window: with primeiro
                // 3, itemSel moves 3 to 2, which equals primeiro - 1, so primeiro becomes 2.
                if (itemSel < total - visiveis && itemSel == primeiro - 1) {
                    primeiro--;
                }
            }
        } else if (keyCode == Form.KEY_DOWN) {
            if (itemSel < total - 1 && !isButtonGroupVisible()) {
                itemSel++;
                // With visiveis 4 and primeiro 0, itemSel moving 3 to 4 reaches primeiro +
                // visiveis, so primeiro becomes 1.
                if (itemSel >= visiveis && itemSel == primeiro + visiveis) {
                    primeiro++;
                }
            }
        }
    }

    /**
     * Same movement rules as onKeyReleased, but the arrow images are left unchanged.
     */
    protected final void onKeyRepeated(int keyCode) {
      
        if (keyCode == Form.KEY_UP) {
            if (itemSel > 0 && !isButtonGroupVisible()) {
                itemSel--;
                if (itemSel < total - visiveis && itemSel == primeiro - 1) {
                    primeiro--;
                }
            }
        } else if (keyCode == Form.KEY_DOWN) {
            if (itemSel < total - 1 && !isButtonGroupVisible()) {
                itemSel++;
                if (itemSel >= visiveis && itemSel == primeiro + visiveis) {
                    primeiro++;
                }
            }
        }
    }

    protected final void onPointerPressed(int x, int y) {
        int qtd;//quantidade de linhas que serão impressas (armazena visiveis pois visiveis pode sofrer alterações)
        // Number of rows the tap can land on.
        if (total > visiveis) {
            qtd = visiveis;
        } else {
            qtd = total;
        }
        //tratamento ponteiro
        //lembrar que 0,0 é no canto superior esquerdo
        //seta cima
        if (x > (largura - 25) / 2 && x < largura - (largura - 25) / 2 && y > 25 && y < 45) {
            setaCima = setaCimaSel;
            return;
        }//seta baixa
        else if (x > (largura - 25) / 2 && x < largura - (largura - 25) / 2 && y > altura - 25 - setaBaixo.getHeight() && y < altura - 20) {
            setaBaixo = setaBaixoSel;
            return;
        } //evita selecao na area de grupo de botoes
        else if (x > (largura - larguraColuna) / 2 && x < largura - (largura - larguraColuna) / 2 && y > 50 && y < 50 + qtd * alturaItem && !isButtonGroupVisible()) {
            for (int i = 0; i < qtd; i++) {
                //verifica qual linha vai mudar selecao
                if (y > 50 + i * alturaItem && y < 50 + (i + 1) * alturaItem) {
                    // The row is already visible, so primeiro stays the same.
                    itemSel = primeiro + i;
                    return;
                }
            }
        }

    }

    protected final void onPointerReleased(int x, int y) {
         //volta botões para cor normal
        setaCima = setaCimaNormal;
        setaBaixo = setaBaixoNormal;
        
        // Releasing inside the up-arrow band moves the selection just as KEY_UP does; the press
        // only highlighted it.
        if (x > (largura - 25) / 2 && x < largura - (largura - 25) / 2 && y > 25 && y < 45) {
            if (itemSel > 0 && !isButtonGroupVisible()) {
                itemSel--;
                if (itemSel < total - visiveis && itemSel == primeiro - 1) {
                    primeiro--;
                }
            }
        } //seta baixa
        else if (x > (largura - 25) / 2 && x < largura - (largura - 25) / 2 && y > altura - 25 - setaBaixo.getHeight() && y < altura - 20) {
            if (itemSel < total - 1 && !isButtonGroupVisible()) {
                itemSel++;
                if (itemSel >= visiveis && itemSel == primeiro + visiveis) {
                    primeiro++;
                }
            }
        }
    }

    /**
     * The form returns with normal arrows even if it was hidden between a press and its release.
     */
    protected final void hideNotify() {
        //volta setas para cor normal
        setaCima = setaCimaNormal;
        setaBaixo = setaBaixoNormal;
    }
}
