import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Vertical list menu whose items can each carry a sub-menu of up to 15 entries plus a closing ">>"
 * entry. It starts hidden, and up and down do nothing while it is hidden.
 */
public class Menu extends Component
{
    /**
     * Largura do componente em pixels.
     */
    private int width;

    /**
     * Altura do componente em pixels.
     */
    private int height;

    /**
     * Posição que o menu foi rolado para baixo para exibir a lista.
     */
    private int scrollOffset;

    /**
     * Altura padrão de cada item do menu.
     */
    private int itemHeight;

    /**
     * Cor do fundo do componente.
     */
    private int bgColor = 0x003D3D3D;

    /**
     * Cor quando um item do menu está selecionado.
     */
    private int selColor = 0x00BEBABA;

    /**
     * Lista de opções do menu principal
     */
    private String[] items;

    /**
     * Opção selecionada do menu principal.
     */
    private int selected;

    /**
     * Sub-items de cada item do menu
     * no máximo 16.(0 à 15)
     */
    private String[][] subItems;

    /**
     * Contador dos SMs por item(quantos sub-menus cada item do menu tem)
     */
    private int[] subItemCounts;

    /**
     * Opção selecionada do Sub-menu:
     */
    private int selectedSub;

    /**
     * Função para indicar se o sub-menu está aberto.
     */
    private boolean subOpen = false;

    /**
     * Imagem de fundo do componente
     */
    private Image background;

    /**
     * Imagem do componente desenhada a cada render.
     */
    private Image frame;

    /**
     * Constroi o componente Menu.
     *
     * @param x - Posição em X do componente em pixels(Não usar porcentagem).
     * @param y - Posição em Y do componente em pixels(Não usar porcentagem).
     * @param items - Lista das opções do menu
     * @param anchor - Alinhamento do componente na tela veja {@link javax.microedition.lcdui.Graphics}
     */
    public Menu(int x, int y, String[] items, int anchor)
    {
        super(Menu.getComponentName(), x,y,anchor);

        this.items = items;
        this.selected = 0;
        this.selectedSub = 0;

        this.subItemCounts = new int[items.length];

        // Each row is twice the font height, and the text starts half a font height down, so it
        // sits centered. With a font 8 high, a row is 16 and the text spans 4 to 12.
        itemHeight = 2*Fonts.anLWhite.getHeight();

        // Calcula a largura pelo maior item da lista de opções
        String maxData = "";
        for (int i=0; i<items.length; i++)
        {
            if (items[i].length() > maxData.length())
                maxData = items[i];

            subItemCounts[i] = 0;
        }

        // Width follows the longest item by character count, not by drawn width, plus 20 pixels of
        // margin. Labels changed later by addSubMenu do not recompute it.
        width = Fonts.anLWhite.stringWidth(maxData) + 20;

        setVisible(false);
    }

    /**
     * Faz a construção da imagem do componente para ser colocado no canvas do Form.
     *
     * @return Imagem contendo o componente gráficamente pronto para ser desenhado.
     */
    protected final Image buildImage()
    {
        // Size, fill and border are fixed at the first render, so later item or color changes
        // neither resize nor recolor the background. Height is the rows plus 2 pixels above and
        // below: 5 rows of 16 give 84.
        if (background == null)
        {
            // Altura dos itens + separação entre itens
            height = (items.length*itemHeight)+4;

            // Cria imagem de background
            background = Image.createImage(width, height);

            // Preenche imagem de fundo com a cor fundo
            Graphics g = background.getGraphics();
            g.setColor(bgColor);
            g.fillRect(0,0,width,height);

            // Borda
            g.setColor(selColor);
            g.drawRect(0,0,width-1,height-1);
        }

        // Altera as dimensões do componente de acordo com o conteúdo
        setHeight(height);

        // Altera a largura de acordo com o conteúdo
        setWidth(width);

        /* Faz uma cópia do background que será modificado de acordo
         * com seu conteúdo, não interferindo assim na velocidade e
         * desempenho de desenho desse componente.
         */
        frame = Image.createImage(width, height);

        Graphics g = frame.getGraphics();

        // Faz fazer o background
        g.drawImage(background, 0, 0, Graphics.TOP|Graphics.LEFT);

        // Distancia das margens
        int x, y = 2;

        // Items before scrollOffset are skipped. Rows start 2 pixels in, and the highlight is
        // width-4 wide, so the border stays visible around it. The highlight reads selColor on
        // every render.
        for (int i=scrollOffset; i<items.length; i++)
        {
            x = 2;
            // Se for menu selecionado, pinta o fundo diferente
            if (i == selected)
            {
                g.setColor(selColor);
                g.fillRect(x,y,width-4,itemHeight);
            }

            // Coloca o texto no centro
            Fonts.anLWhite.drawString(g, items[i], width/2,y+Fonts.anLWhite.getHeight()/2, Graphics.HCENTER|Graphics.TOP);

            y += itemHeight;
        }

        return frame;
    }

    /**
     * Le a determina qual opção da lista está selecionada
     * e da o scroll necessário.
     */
    private final void scrollToSelected()
    {
        // Se a opção escolhida for menor que a rolagem feita
        // coloca esta opção no topo da janela.
        if (selected >= 0)
        {
            // This only scrolls back, to bring a selection above the top into view; nothing here
            // scrolls forward.
            if (selected < scrollOffset)
                scrollOffset = selected;
        }
    }

    /**
     * Le a determina qual opção do Sub-menu está selecionada
     * e da o scroll necessário.
     */
    private final void scrollToSelectedSub()
    {
        // Se a opção escolhida for menor que a rolagem feita
        // coloca esta opção no topo da janela.
        if (selectedSub >= 0)
        {
            // The sub-menu shares scrollOffset with the main list.
            if (selectedSub < scrollOffset)
                scrollOffset = selectedSub;
        }
    }

    /**
     * Seleciona a opção acima
     */
    public final void up()
    {
        if (isVisible())
        {
            if (subOpen)
            {
                if (selectedSub > 0)
                {
                        selectedSub--;
                        scrollToSelectedSub();
                }
                else
                {
                    // Wraps from the first entry to the last, which is the ">>" entry.
                    selectedSub = subItemCounts[selected]-1;
                    scrollToSelectedSub();
                }
            }
            else
            {
                if (selected > 0)
                {
                        selected--;
                        scrollToSelected();
                }
                else
                {
                    // Wraps from the first item to the last.
                    selected = items.length-1;
                    scrollToSelected();
                }
            }
        }
    }

    /**
     * Seleciona a opção abaixo
     */
    public final void down()
    {
        if (isVisible())
        {
            if (subOpen)
            {
                // Going past the last entry wraps back to the first.
                if (selectedSub < subItemCounts[selected]-1)
                {
                    selectedSub++;
                    scrollToSelectedSub();
                }
                else
                {
                    selectedSub = 0;
                    scrollToSelectedSub();
                }
            }
            else
            {
                if (selected < items.length-1)
                {
                    selected++;
                    scrollToSelected();
                }
                else
                {
                    selected = 0;
                    scrollToSelected();
                }
            }
        }
    }

    /**
     * Obtém o nome da opção selecionada no menu principal.
     * @return Nome da opção selecionada.
     */
    public final String getSelectedItem()
    {
        return items[selected];
    }

    /**
     * Obtém o número da opção selecionada no menu principal.
     * @return Número da opção selecionada.
     */
    public final int getPosSelectedItem()
    {
        return selected;
    }

    /**
     * Seta número da opção selecionada no menu principal.
     * @param pos - posição do item do menu a ser selecionado.
     */
    public final void setPosSelectedItem(int pos)
    {
        // Closes the sub-menu, because selectedSub belongs to the list of the previously selected
        // item.
        selected = pos;
        subOpen = false;
    }

    /**
     * Obtém o nome da opção selecionada no sub-menu.
     * @return Nome da opção selecionada.
     */
    public final String getSelectedSubItem()
    {
        // Null while the sub-menu is closed. The ">>" entry is returned like any other.
        if (subOpen)
            return subItems[selected][selectedSub];
        else
            return null;
    }

    /**
     * Obtém o número da opção selecionada no sub-menu.
     * @return Número da opção do sub-menu.
     */
    public final int getPosSelectedSubItem()
    {
        return selectedSub;
    }

    /**
     * Seta número da opção selecionada no sub-menu.
     * @param pos sub-posição do sub-item do menu a ser selecionado.
     */
    public final void setPosSelectedSubItem(int pos)
    {
        selectedSub = pos;
    }
    /**
     * Pega o tamanho do menu principal
     * @return tamanho.
     */
    public final int size()
    {
        return items.length;
    }

    /**
     * Pega o tamanho do sub-menu de um determinado item do menu principal
     * @return tamanho do sub-menu de um item do menu principal
     */
    public final int SMSize(int item)
    {
        return subItemCounts[item];
    }

    /**
     * Muda a cor de fundo e do item do menu selecionado.
     *
     * @param bg - Cor de fundo do componente.
     * @param selItem - Cor do fundo do item do menu selecionado.
     */
    public final void setColors(int bg, int selItem)
    {
        bgColor = bg;
        selColor = selItem;
    }

    /**
     * Pega a altura de cada item do menu
     *
     * @return Altura do item
     */
    public final int getItemHeight()
    {
        return itemHeight;
    }

    /**
     * Pega a largura do sub-menu
     *
     * @return Sempre 0
     */
    public final int getSMWidth()
    {
        return 0;
    }

    /**
     * Pega a altura do sub-menu
     *
     * @return Sempre 0
     */
    public final int getSMHeight()
    {
        return 0;
    }

    /**
     * Acrescenta um sub-menu e coloca o simbolo << no item
     * @param itemNr - Número do item do menu.
     * @param i lista das opções do sub-menu
     */
    public final void addSubMenu(int itemNr, String[] i)
    {
        if (subItems == null)
        {
            // Allocated on first use, with room for 15 entries and the ">>" for every item.
            subItems = new String[items.length][16];
        }

        // Entries after the 15th are dropped, and ">>" goes right after the last one kept. Three
        // entries fill slots 0 to 2, ">>" goes in 3, and the count becomes 4.
        int j=0;
        while ((j<i.length) && (j<15))
        {
            subItems[itemNr][j] = i[j];
            j++;
        }
        subItems[itemNr][j] = ">>";

        // No máximo 15 opções mais o ">>"
        if (i.length>15)
            subItemCounts[itemNr] = 16;
        else
            subItemCounts[itemNr] = i.length+1;
        // Each call adds another "<< " to the label.
        items[itemNr] = "<< "+items[itemNr];
    }

    /**
     * Abre o sub-menu do item selecionado, se houver
     */
    public final void openSubMenu()
    {
        // Only items with a sub-menu open one. Calling this while it is open keeps the current
        // sub-selection.
        if (subItemCounts[selected]>0 && !subOpen)
        {
            subOpen = true;
            selectedSub = 0;
        }
    }

    /**
     * Fecha o sub-menu
     */
    public final void closeSubMenu()
    {
        subOpen = false;
    }

    /**
     * Retorna se o sub-menu está aberto ou não
     * @return verdadeiro ou false
     */
    public final boolean isOpenSubMenu()
    {
        return subOpen;
    }

    /**
    * Retorna o nome do componente
    *
    * @return Retorna o nome do componente
    */
    static public final String getComponentName()
    {
        return "Menu";
    }
}
