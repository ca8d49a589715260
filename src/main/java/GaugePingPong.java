import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bar with an indicator that bounces between the inner edges of a 1-pixel border. Callers advance
 * it with setValue, and render clamps it and flips the direction.
 */
public class GaugePingPong extends Component
{
    /**
     * Largura do componente em pixels
     */
    private int width;

    /**
     * Altura do componente em pixels
     */
    private int height;

    /**
     * Posição do indicador em pixels
     */
    private int position;

    /**
     * Período para fazer um ping-pong
     */
    private long period;

    /**
     * Indica se o indicador está parado.
     */
    private boolean stopped;

    /**
     * Indica se o indicador está se movimentando no sentido inverno
     */
    private boolean reversed;

    /**
     * Imagem de fundo do componente normalmente oculta atras da imagem do indicador.
     */
    private Image background;

    /**
     * Imagem do indicador
     */
    private Image gauge;

    /**
     * Construtor do componente GaugePingPong.
     * Desenha uma barra em forma de retângulo onde dentro dela irá se movimentar
     * o indicador.
     *
     * @param x - Posição em X do componente em pixels.
     * @param y - Posição em Y do componente em pixels.
     * @param width - Largura do componente em pixels.
     * @param period - Período de um Ping+Pong.
     * @param anchor - Alinhamento do componentes na tela. Vide na classe Graphics constantes para alinhamento
     *
     */
    public GaugePingPong(int x, int y, int width, long period, int anchor)
    {
        // Height is passed as 0 because it depends on the indicator image, which is only loaded
        // below; setHeight sets it afterwards.
        super(GaugePingPong.getComponentName(), x,y, width, 0, anchor);
        this.width = width;
        this.period = period;
        this.position = 0;
        this.stopped = true;
        this.reversed = false;

        try
        {
            this.gauge = Image.createImage("/res/gauge.gif");
        }
        catch (Exception e)
        {
            System.err.println("Moby API - Erro na cria\u00e7\u00e3o do objeto GaugePingPong: "+e.getMessage());
        }
        // One pixel of border above the indicator image and one below it.
        this.height = this.gauge.getHeight() + 2;

        setHeight(height);
    }

    /**
     * Faz a construção da imagem do componente para ser colocado no canvas do Form.
     *
     * @return Imagem contendo o componente gráficamente pronto para ser desenhado.
     */
    protected final Image buildImage()
    {
        // The fill and border never change, so they are drawn once and then copied into every
        // frame.
        if (this.background == null)
        {
            this.background = Image.createImage(this.width, this.height);
            Graphics g = this.background.getGraphics();

            // Faz fazer o background
            g.setColor(0x00FFFFFF);
            g.fillRect(0,0,width,height);

            // Borda ao redor do componente
            g.setColor(0x00000000);
            g.drawRect(0,0,width-1,height-1);
        }

        Image img = Image.createImage(this.width, this.height);
        Graphics g = img.getGraphics();

        // Calcula a posição do indicador de acordo com sua ultima posição
        if ((position + this.gauge.getWidth()) >= width)
        {
            // Right edge reached: stop one pixel short of the right border and turn back. With
            // width 100 and a 20-pixel indicator, any position of 80 or more becomes 79.
            position = this.width - this.gauge.getWidth() - 1;
            reversed = true;
        }
        else if (position <= 0)
        {
            // Left edge reached, including the 0 set by start: stand just inside the left border
            // and go forward.
            position = 1;
            reversed = false;
        }


        // Faz do background para evitar efeito de restauração de região
        g.drawImage(background, 0, 0, Graphics.TOP|Graphics.LEFT);

        g.drawImage(this.gauge, position, 1, Graphics.TOP|Graphics.LEFT);

        return img;
    }

    /**
     * Muda a posição do indicador de acordo com o somatório
     * passado como parâmetro a este método.
     *
     * @param value - Valor para ser somado à posição atual do indicador.
     */
    public void setValue(int value)
    {
        // Only moves the position. It may pass an edge until the next render clamps it and
        // reverses.
        if (reversed)
                position -= value;
        else
                position += value;
    }

    /**
     * Pára o funcionamento do componente.
     */
    public void stop()
    {
        stopped = true;
    }

    /**
     * Volta o funcionamento do componente apartir da posição 0
     */
    public void start()
    {
        stopped = false;
        reversed = false;
        // Render turns this 0 into 1, the first spot inside the border.
        position = 0;
    }

    /**
     * Indica se o componente está parado.
     *
     * @return Retorna verdadeiro se o componente estiver parado.
     *         falso se estiver em funcionamento.
     */
    public boolean isStop()
    {
        return stopped;
    }

    /**
     * Retorna o período da animação informado no construtor do componente.
     *
     * @return Retorna o período de funcionamento total
     * do indicador.
     */
    public long getPeriod()
    {
        return period;
    }

    /**
     * Retorna o nome do componente
     *
     * @return Retorna o nome do componente
     */
    static public final String getComponentName()
    {
        return "GaugePingPong";
    }
}
