/*
 * Shows a full-screen screen with a small header strip at the top left and one larger picture,
 * both cut from the shared sheet Midlet.img.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Sobre extends Form {

    private Image imgTopo;
    private Image imgCentro;


    public Sobre() {
        super();
        // Seta tela cheia.
        setFullScreenMode(true);
        // Cria as imagens.
        try {
            imgTopo = Image.createImage(Midlet.img, 280, 725, 35, 25,
                    Sprite.TRANS_NONE);
            imgCentro = Image.createImage(Midlet.img, 130, 595, 120, 80,
                    Sprite.TRANS_NONE);
        } catch (Exception e) {}
    }

    protected final void drawContent(Graphics g) {
        g.drawImage(imgTopo, 0, 0, Graphics.TOP | Graphics.LEFT);
        // The picture is centred on the clip rectangle, so it follows whatever area the drawing
        // call is given.
        g.drawImage(imgCentro, g.getClipWidth() / 2, g.getClipHeight() / 2,
                Graphics.HCENTER | Graphics.VCENTER);
    }
}
