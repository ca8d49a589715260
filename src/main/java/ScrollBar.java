/*
 * Draws a vertical scroll indicator whose bar position follows a step counter. The constructor
 * loads the bar and up-arrow images and derives how many steps fit between the arrows. buildImage
 * caches a background of track tiles and both arrows, then returns a fresh copy with the bar drawn
 * at the counter's position, recording that position in yBar. up and down move the counter within
 * zero and maxCont, and only while the component is visible.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;



public class ScrollBar extends Component {
	
	private Image background;
	private Image bar, arrowUp;
	private int barWidth;
	private int height;
	private int yBar;
	private int barHeight;
	private int arrowHeight;
	private int step;
	private int cont;
	private int maxCont;

	public ScrollBar(int x, int y, int height, int step, int layout) {
		// getComponentName is static because it is evaluated before super() completes, where
		// instance methods cannot be called.
		super(getComponentName(), x, y, height, 0, layout); 
		this.height = height;
		this.step = step;
		try {
			bar     = Image.createImage("/res/scroll_barra.gif");
			arrowUp = Image.createImage("/res/scroll_up.gif");							
		} catch (Exception e)
		  { System.err.println("Moby API - Erro na criação do objeto ScrollBar: " + e.getMessage()); }
		
		this.barHeight   = bar.getHeight();	
		this.arrowHeight = arrowUp.getHeight();
		// Steps that fit in the track between the two arrows, for example (100 - 2*10) / 8 = 10.
		this.maxCont = (this.height - (2 * arrowHeight)) / this.step;
		this.cont = 0;				
		this.barWidth = bar.getWidth();
		// The width passed to super is 0 and is replaced by the bar image width.
		setWidth(barWidth);		
	}

	protected final Image buildImage() {
		if( background == null ) {
			background = Image.createImage(barWidth, height);
			Graphics g = background.getGraphics();
			Image fundo = null;
			Image baixo = null;
			try {				
				fundo = Image.createImage("/res/scroll_fundo.gif");
				baixo = Image.createImage("/res/scroll_down.gif");
			} catch (Exception e)
			{ System.err.println("Moby API - Erro na criação do objeto ScrollBar: " + e.getMessage()); }
			// Track tiles go every 2 pixels from below the up arrow to above the down arrow.
			for( int iFundo = arrowHeight; iFundo < height - arrowHeight; iFundo+=2 ) {
				g.drawImage( fundo, 0, iFundo, Graphics.LEFT | Graphics.TOP );						
			}
			g.drawImage( arrowUp, 0, 0, Graphics.LEFT | Graphics.TOP );
			g.drawImage( baixo, 0, height - baixo.getHeight(), Graphics.LEFT | Graphics.TOP );			
		}
		// The cached background is copied onto a new image on each call, so drawing the bar never
		// marks the cache.
		Image imagemFinal = Image.createImage( barWidth, height );
		Graphics gCopia = imagemFinal.getGraphics();			
		gCopia.drawImage( background, 0, 0, Graphics.LEFT | Graphics.TOP );
				
		if( cont < maxCont ) {
			yBar = arrowHeight + (cont * step);
			gCopia.drawImage( bar, 0, yBar, Graphics.LEFT | Graphics.TOP );
		} else {
			yBar = height - arrowHeight - barHeight;
			gCopia.drawImage( bar, 0, yBar, Graphics.LEFT | Graphics.TOP );
		}		
		return imagemFinal; 
	}
		
	public final void setBottomUp() {
		cont = maxCont;
	}
	
	public final void setTopDown() {
		cont = 0;
	}
	
	public final void up() {
		if( isVisible() && cont > 0 )
			cont--;
	}

	public final void down() {		
		if( isVisible() && cont < maxCont ) 
			cont++;
	}

	public final int getMaxCont() {
		return maxCont;		
	}
	
	public final int getCont() {
		return cont;
	}
	
	/**
	 * This value is only updated by buildImage, so it reflects the last image that was built.
	 */
	public final int getYBar() {
		return yBar;
	}	
	
	public final int getBarHeight() {
		return barHeight;
	}
		
	public final static String getComponentName() { return "ScrollBar"; }

}
