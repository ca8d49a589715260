import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Clase abstracta que establece las bases de cualquier formulario con la finalidad de facilitar la construcción y
 * aplicar la orientación a objetos.
 * <p>
 * Una forma se compone de un fondo, una barra de título, una barra de botones y un objeto `GaugePingPong`.
 * <p>
 * Se pueden añadir máximo dos botones, un botón izquierdo y uno derecho.
 * <p>
 * Se debe definir la acción a realizar al pulsar un botón por medio de un `ButtonListener`.
 */
public abstract class Form extends Canvas {

    /**
     * Código de la tecla pulsada para activar un elemento seleccionado.
     */
    public static int KEY_FIRE;

    /**
     * Código de la tecla pulsada para moverse hacia arriba en la selección.
     */
    public static int KEY_UP;

    /**
     * Código de la tecla pulsada para moverse hacia abajo en la selección.
     */
    public static int KEY_DOWN;

    /**
     * Código de la tecla pulsada para moverse a la izquierda.
     */
    public static int KEY_LEFT;

    /**
     * Código de la tecla pulsada para moverse a la derecha.
     */
    public static int KEY_RIGHT;

    /**
     * {@code true} si la plataforma es de pantalla táctil; {@code false} de lo contrario.
     */
    public static boolean ISTOUCHSCREEN;
    private ButtonListener buttonListener;
    private Button leftButton, rightButton;
    private ButtonGroup buttonGroup;
    private ScrollBar scrollBar;
    private TextField[] textFields;
    private int textFieldCount = 0, selectedTextField = 0;

    private GaugePingPong gaugePingPong;

    private int clipWidth, clipHeight, centerX, tsKeyWidth;
    private int bottomOffset;

    private boolean passwordTimerStarted = false, gaugeTimerStarted = false;

    private Image backgroundImage, titleBarImage, buttonBarImage;
    private String[] titleTexts = new String[3];
    private int titleBarHeight = 0, titleBarAnchor = Graphics.TOP | Graphics.HCENTER;
    private int buttonBarHeight = 0;

    private boolean tsKeyboardVisible = false, tsKeyboardEnabled = false, tsKeyPressed = false;
    private Image tsKeyboard1, tsKeyboard2, tsKeyHighlight;
    private Image btKeyboard1, btKeyboard2;
    private int keyboardX, keyboardY, highlightX, highlightY;
    private int tsKeyboardWidth, tsKeyboardHeight;
    private boolean highlightShown = false;

    private int backgroundColor = 0xFFFFFF, titleBarColor = 0x000000, buttonBarColor = 0x000000;

    private int yOffset = 0;

    /**
     * Constructor de `Form`.
     */
    public Form() {
        // These statics are rewritten by every Form constructor, so all forms share the codes of
        // the last one built. They stay 0 until the first Form exists.
        KEY_FIRE = getKeyCode(FIRE);
        KEY_UP = getKeyCode(UP);
        KEY_DOWN = getKeyCode(DOWN);
        KEY_LEFT = getKeyCode(LEFT);
        KEY_RIGHT = getKeyCode(RIGHT);

        // This decides once, at construction, whether keyboard images are loaded and every touch
        // offset is set.
        ISTOUCHSCREEN = hasPointerEvents();//Si el celular es táctil.

        if (ISTOUCHSCREEN) {
            try {//Creación del teclado.
                tsKeyboard1 = Image.createImage("/res/keyboard1.png");
                tsKeyboard2 = Image.createImage("/res/keyboard2.png");
                btKeyboard1 = Image.createImage("/res/bt_keyboard1.png");
                btKeyboard2 = Image.createImage("/res/bt_keyboard2.png");
            } catch (Exception e) {
                e.printStackTrace();
            }
            tsKeyboardWidth = tsKeyboard1.getWidth();
            tsKeyboardHeight = tsKeyboard1.getHeight();

            // The toggle button's hit width starts as its image width plus 10. setTSKeyBoard(true)
            // narrows it to the plain image width.
            tsKeyWidth = btKeyboard1.getWidth() + 10;
            bottomOffset = btKeyboard1.getHeight() + 7;
        } else {
            tsKeyboardWidth = 0;
            tsKeyboardHeight = 0;
        }
    }

    /**
     * Añade un botón a la forma. Si el botón es izquierdo (tipo 0), reemplazará al botón izquierdo anterior. Si es
     * derecho (tipo 1) o de menú (tipo 2), reemplazará al botón no izquierdo anterior. El botón de menú desplegará la
     * botonera definida con {@link #addButtonGroup(ButtonGroup)}.
     * <p>
     * La posición (x, y) del botón está definida.
     *
     * @param button Botón a añadir.
     */
    public final void addButton(Button button) {
        // Type 0 goes left and types 1 and 2 go right. Any other type is dropped without changing
        // the form.
        if (button.getButtonType() == Button.SOFT_LEFT) {//Botón Izquierdo.
            leftButton = button;
            if (buttonBarHeight <= 0) {
                buttonBarHeight = 30;
                // The bar height defaults to 30 only when none is set yet. bottomOffset follows
                // the bar and overrides the keyboard offset from the constructor. Call
                // setTSKeyBoard after adding buttons or bars if the keyboard offset should win.
                bottomOffset = buttonBarHeight;
            }
        } else if (button.getButtonType() == Button.SOFT_RIGHT
                || button.getButtonType() == Button.BUTTONGROUP) {//Botón derecho o Botón derecho de menú.
            rightButton = button;
            if (buttonBarHeight <= 0) {
                buttonBarHeight = 30;
                bottomOffset = buttonBarHeight;
            }
        }
    }

    /**
     * Añade un grupo de botones a la forma. Es un método alternativo para definir el menú. La visibilidad del menú
     * se alterna con el botón derecho.
     * <p>
     * La posición (x, y) del grupo de botones está definida.
     *
     * @param group Menú a añadir.
     */
    public final void addButtonGroup(ButtonGroup group) {
        buttonGroup = group;
        // The menu's own button replaces any right button already added. removeButtonGroup does
        // not clear it again.
        rightButton = buttonGroup.buttonGroup;
        if (buttonBarHeight <= 0) {
            buttonBarHeight = 30;
            bottomOffset = buttonBarHeight;
        }
    }

    /**
     * Elimina el menú de la forma.
     */
    public final void removeButtonGroup() {
        buttonGroup = null;
    }

    /**
     * Añade un componente `ScrollBar`, `GaugePingPong` o `TextField` a la forma.
     * <p>
     * Cada componente es opcional; se admiten hasta diez `TextField`.
     *
     * @param component El componente a añadir a la forma.
     */
    public final void insert(Component component) {
        // Classes are compared by identity, so a subclass of ScrollBar, GaugePingPong or TextField
        // matches none of the branches and is ignored.
        if (component.getClass() == ScrollBar.class) {//Comprueba si es scrollbar.
            scrollBar = (ScrollBar) component;
        } else if (component.getClass() == GaugePingPong.class) {//Comprueba si es una PingPong.
            gaugePingPong = (GaugePingPong) component;
        } else if (component.getClass() == TextField.class) {//Comprueba si es un TextField.
            // The first TextField is always selected, whatever its own state. A later field takes
            // the selection only if it arrives already selected, and then every earlier field is
            // deselected. An eleventh field is dropped without notice.
            if (textFieldCount == 0) {
                textFields = new TextField[10];
                textFields[textFieldCount] = (TextField) component;
                textFields[textFieldCount].setSelected(true);
                textFieldCount++;
            } else if (textFieldCount < 10) {
                if (component.isSelected()) {
                    for (int i = 0; i < textFieldCount; i++) {
                        textFields[i].setSelected(false);
                    }
                    selectedTextField = textFieldCount;
                }
                textFields[textFieldCount] = (TextField) component;
                textFieldCount++;
            }
        }
    }

    /**
     * Borra todos los componentes del formulario.
     */
    public final void deleteAll() {
        // Only the scroll bar and text fields are cleared. Buttons, the menu and the gauge stay on
        // the form.
        scrollBar = null;
        textFields = null;
        textFieldCount = 0;
        selectedTextField = 0;
    }

    /**
     * Devuelve la cantidad de componentes en la forma.
     *
     * @return Cantidad de componentes en la forma.
     */
    public final int size() {
        // The gauge is not counted, only text fields plus an optional scroll bar.
        if (scrollBar != null) {
            return textFieldCount + 1;
        } else {
            return textFieldCount;
        }
    }

    /**
     * Dibuja los elementos de la forma.
     * <p>
     * No hay que sobrescribir este método.
     *
     * @param g El objeto `Graphics` que sirve para dibujar.
     */
    protected final void paint(final Graphics g) {
        // A taller clip than the last paint resets the scroll offset to the top. The clip size is
        // stored here and then used by every pointer handler, so touch hit tests match the most
        // recent paint.
        if (clipHeight < g.getClipHeight()) {
            yOffset = 0;
        }
        clipWidth = g.getClipWidth();
        clipHeight = g.getClipHeight();
        centerX = clipWidth / 2;

        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, clipWidth, clipHeight);
        //Draw Background
        if (backgroundImage == null) {
            g.setColor(backgroundColor);
            g.fillRect(0, 0, clipWidth, clipHeight);
        } else {
            g.drawImage(backgroundImage, clipWidth / 2, yOffset, Graphics.HCENTER | Graphics.TOP);
        }
        //Draw Title Bar Background.

        if (titleBarImage == null && titleBarHeight > 0) {
            g.setColor(titleBarColor);
            g.fillRect(0, 0, clipWidth, titleBarHeight);
            g.setStrokeStyle(Graphics.SOLID);
            g.setColor(0xFFD700);
            g.drawLine(0, titleBarHeight, clipWidth, titleBarHeight);
        } else if (titleBarImage != null) {
            // Only LEFT, HCENTER and RIGHT anchors are drawn. Any other anchor leaves the title
            // bar blank, because the color fill is skipped whenever an image is set.
            if (titleBarAnchor == (Graphics.LEFT | Graphics.TOP)) {
                g.drawImage(titleBarImage, 0, yOffset, titleBarAnchor);
            } else if (titleBarAnchor == (Graphics.HCENTER | Graphics.TOP)) {
                g.drawImage(titleBarImage, clipWidth / 2, yOffset, titleBarAnchor);
            } else if (titleBarAnchor == (Graphics.RIGHT | Graphics.TOP)) {
                g.drawImage(titleBarImage, clipWidth, yOffset, titleBarAnchor);
            }
        }

        //drawContent
        drawContent(g);

        //Draw Title
        if (titleTexts[0] != null) {
            Fonts.cnLWhite.drawString(g, titleTexts[0], centerX, titleBarHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
        if (titleTexts[1] != null) {
            Fonts.cnLWhite.drawString(g, titleTexts[1], 3, titleBarHeight / 2, Graphics.VCENTER | Graphics.LEFT);
        }
        if (titleTexts[2] != null) {
            Fonts.cnLWhite.drawString(g, titleTexts[2], clipWidth - 3, titleBarHeight / 2, Graphics.VCENTER | Graphics.RIGHT);
        }

        //Draw Button Bar
        if (buttonBarImage == null && buttonBarHeight > 0) {

            g.setColor(buttonBarColor);
            g.fillRect(0, clipHeight - buttonBarHeight, clipWidth, buttonBarHeight);
            g.setColor(0xFFD700);
            g.setStrokeStyle(Graphics.SOLID);
            g.drawLine(0, clipHeight - buttonBarHeight, clipWidth, clipHeight - buttonBarHeight);

        } else if (buttonBarImage != null) {
            g.drawImage(buttonBarImage, 0, clipHeight, Graphics.LEFT | Graphics.BOTTOM);
        }

        for (int i = 0; i < textFieldCount; i++) {
            // The password timer is started at most once, and only if the selected field's type is
            // 3 or more. It ticks every 1000 ms. resetPasswordTimer clears the flag so that a
            // later paint schedules a new timer.
            if (!passwordTimerStarted && textFields[selectedTextField].getType() >= TextField.ANY_PASSWORD) {
                passwordTimerStarted = true;
                FormShownTask task = new FormShownTask(this);
                Timer timer = new Timer();
                timer.schedule(task, 0, 1000);
            }
            g.drawImage(textFields[i].getComponent(), textFields[i].getX(), yOffset + textFields[i].getY(), textFields[i].getAnchor());
        }

        if (gaugePingPong != null) {
            // The gauge timer is started on the first paint that has a gauge and repeats at the
            // gauge's period. resetGaugeTimer lets the task clear the flag so the next paint
            // starts a fresh timer.
            if (!gaugeTimerStarted) {
                gaugeTimerStarted = true;
                PingPongGaugeTask task = new PingPongGaugeTask(this, gaugePingPong);
                Timer timer = new Timer();
                timer.schedule(task, 0, gaugePingPong.getPeriod());
            }
            g.drawImage(gaugePingPong.getComponent(), gaugePingPong.getX(), yOffset + gaugePingPong.getY(), gaugePingPong.getAnchor());
        }

        if (scrollBar != null) {
            g.drawImage(scrollBar.getComponent(), scrollBar.getX(), yOffset + scrollBar.getY(), scrollBar.getAnchor());
        }

        if (ISTOUCHSCREEN && tsKeyboardEnabled) {
            if (tsKeyPressed) {
                g.drawImage(btKeyboard2, centerX, clipHeight - 1, Graphics.HCENTER | Graphics.BOTTOM);
            } else {
                g.drawImage(btKeyboard1, centerX, clipHeight - 1, Graphics.HCENTER | Graphics.BOTTOM);
            }
            if (tsKeyboardVisible) {
                g.drawImage(tsKeyboard1, centerX, clipHeight - bottomOffset, Graphics.HCENTER | Graphics.BOTTOM);
                if (textFields != null) {

                    // The text preview box is 20 px high and sits just above the keyboard. Its
                    // width is the larger of the keyboard width and the selected field width.
                    // Fields of type 3 or more show getPassword() instead of the text.
                    if (tsKeyboard1.getWidth() >= textFields[selectedTextField].getWidth()) {
                        g.setColor(0xFFFFFF);
                        g.fillRect(centerX - tsKeyboard1.getWidth() / 2, clipHeight - bottomOffset - tsKeyboard1.getHeight() - 20, tsKeyboard1.getWidth(), 20);
                        g.setColor(0x000000);
                        g.drawRect(centerX - tsKeyboard1.getWidth() / 2, clipHeight - bottomOffset - tsKeyboard1.getHeight() - 20, tsKeyboard1.getWidth(), 20);
                        if (textFields[selectedTextField].getType() >= TextField.ANY_PASSWORD) {
                            Fonts.cnMBlack.drawString(g, textFields[selectedTextField].getPassword(), centerX - tsKeyboard1.getWidth() / 2 + 3, clipHeight - bottomOffset - tsKeyboard1.getHeight() - 10, Graphics.VCENTER | Graphics.LEFT);
                        } else {
                            Fonts.cnMBlack.drawString(g, textFields[selectedTextField].getText(), centerX - tsKeyboard1.getWidth() / 2 + 3, clipHeight - bottomOffset - tsKeyboard1.getHeight() - 10, Graphics.VCENTER | Graphics.LEFT);
                        }
                    } else {
                        g.setColor(0xFFFFFF);
                        g.fillRect(centerX - textFields[selectedTextField].getWidth() / 2, clipHeight - bottomOffset - tsKeyboard1.getHeight() - 20, textFields[selectedTextField].getWidth(), 20);
                        g.setColor(0x000000);
                        g.drawRect(centerX - textFields[selectedTextField].getWidth() / 2, clipHeight - bottomOffset - tsKeyboard1.getHeight() - 20, textFields[selectedTextField].getWidth(), 20);
                        if (textFields[selectedTextField].getType() >= TextField.ANY_PASSWORD) {
                            Fonts.cnMBlack.drawString(g, textFields[selectedTextField].getPassword(), centerX - textFields[selectedTextField].getWidth() / 2 + 3, clipHeight - bottomOffset - tsKeyboard1.getHeight() - 10, Graphics.VCENTER | Graphics.LEFT);
                        } else {
                            Fonts.cnMBlack.drawString(g, textFields[selectedTextField].getText(), centerX - textFields[selectedTextField].getWidth() / 2 + 3, clipHeight - bottomOffset - tsKeyboard1.getHeight() - 10, Graphics.VCENTER | Graphics.LEFT);
                        }
                    }
                }
                if (highlightShown) {
                    g.drawImage(tsKeyHighlight, highlightX, highlightY, Graphics.TOP | Graphics.LEFT);
                }
            }
        }

        if (leftButton != null) {
            g.drawImage(leftButton.currentImage(), 0, clipHeight, Graphics.LEFT | Graphics.BOTTOM);
        }
        if (rightButton != null) {
            g.drawImage(rightButton.currentImage(), clipWidth, clipHeight, Graphics.RIGHT | Graphics.BOTTOM);
        }

        if (buttonGroup != null) {
            if (buttonGroup.isVisible()) {
                g.drawImage(buttonGroup.buildImage(), clipWidth, clipHeight - buttonBarHeight, Graphics.RIGHT | Graphics.BOTTOM);
                if (buttonGroup.isOpenSubGroup()) {
                    g.drawImage(buttonGroup.buildSubImage(), clipWidth - buttonGroup.getWidth() / 2, clipHeight - buttonBarHeight, Graphics.RIGHT | Graphics.BOTTOM);
                }
            }
        }

    }

    /**
     * Se llama cada vez que el contenido de la forma debe ser dibujado.
     * <p>
     * `drawContent` no debe ser llamado por si sola.
     *
     * @param g El objeto `Graphics` que sirve para dibujar.
     */
    protected abstract void drawContent(Graphics g);

    /**
     * Llama al método {@link #repaint()}, por lo que la forma se dibujará de nuevo.
     */
    public final void repaintForm() {
        repaint();
    }

    /**
     * Establece el color de fondo de la forma.
     *
     * @param bgColor El color de el fondo.
     */
    public final void setBackGroundColor(int bgColor) {
        backgroundColor = bgColor;
    }

    /**
     * Establece una imagen de fondo.
     *
     * @param image La imagen de el fondo.
     */
    public final void setBackGroundImage(Image image) {
        backgroundImage = image;
    }

    /**
     * Define el texto en la barra de titulo en la longitud especificada.
     *
     * @param title    Texto a establer.
     * @param textType CENTER: 1, RIGHT: 8, LEFT: 4.
     */
    public final void setTitleBar(String title, int textType) {
        // Height 30 is applied even when textType is not HCENTER (1), LEFT (4) or RIGHT (8), in
        // which case no text is stored.
        if (titleBarHeight <= 0) {
            titleBarHeight = 30;
        }
        if (textType == Graphics.HCENTER) {
            titleTexts[0] = title;
        } else if (textType == Graphics.LEFT) {
            titleTexts[1] = title;
        } else if (textType == Graphics.RIGHT) {
            titleTexts[2] = title;
        }
    }

    /**
     * Define el color de la barra del título.
     *
     * @param bgColor El color de fondo.
     */
    public final void setTitleBarColor(int bgColor) {
        titleBarColor = bgColor;
    }

    /**
     * Define la imagen a de la barra de título. La Altura y anchura estan definidos por la imagen.
     *
     * @param barImage La imagen
     * @param anchor   HCENTER(1), RIGHT(8), LEFT(4).
     */
    public final void setTitleBarImage(Image barImage, int anchor) {
        titleBarImage = barImage;
        // TOP is always added, so callers pass only the horizontal part. The bar height then
        // follows the image.
        titleBarAnchor = Graphics.TOP | anchor;
        titleBarHeight = barImage.getHeight();
    }

    /**
     * Define el tamaño de la barra de título.
     *
     * @param barHeight El alto de la barra de título.
     */
    public final void setTitleBarHeight(int barHeight) {
        titleBarHeight = barHeight;
    }

    /**
     * Devuelve el alto de la barra de título.
     *
     * @return El alto de la barra de título.
     */
    public final int getTitleBarHeight() {
        return titleBarHeight;
    }

    /**
     * Define el color de la barra de botones.
     *
     * @param bgColor El color de la barra.
     */
    public final void setButtonBarColor(int bgColor) {
        buttonBarColor = bgColor;
    }

    /**
     * Define la imagen a de la botonera. La Altura y anchura estan definidos por la imagen.
     *
     * @param barImage La imagen
     */
    public final void setButtonBarImage(Image barImage) {
        buttonBarImage = barImage;
        buttonBarHeight = barImage.getHeight();
        // bottomOffset follows the button bar here, which also replaces the offset set for the
        // on-screen keyboard.
        bottomOffset = buttonBarHeight;
    }

    /**
     * Define el tamaño de la barra de botones.
     *
     * @param barHeight El alto de la barra de la botonera.
     */
    public final void setButtonBarHeight(int barHeight) {
        buttonBarHeight = barHeight;
        bottomOffset = buttonBarHeight;
    }

    /**
     * Devuelve el alto de la barra de botones.
     *
     * @return El alto de la barra de botones.
     */
    public final int getButtonBarHeight() {
        return buttonBarHeight;
    }

    /**
     * Devuelve el alto de la barra de titulo + el de la botonera.
     *
     * @return El alto de ambas barras.
     */
    public final int getBarsHeight() {
        return titleBarHeight + buttonBarHeight;
    }

    /**
     * Devuelve la visibilidad de la botonera.
     *
     * @return El estado de la visibilidad del grupo de botones.
     */
    public boolean isButtonGroupVisible() {
        if (buttonGroup != null) {
            return buttonGroup.isVisible();
        }
        return false;
    }

    /**
     * Establece un `ButtonListener` a la forma. También pueden aplicarse múltiples `ButtonListener`, uno para cada
     * forma. Se puede usar esto para establecer acciones a los botones de cada forma.
     *
     * @param buttonListener El `ButtonListener` a añadir.
     */
    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * Devuelve la altura en pixeles del teclado en pantalla.
     *
     * @return Altura del teclado.
     */
    public int getTSKeyHeight() {
        return tsKeyboardHeight;
    }

    /**
     * Establece si el teclado en pantalla es visible en el formulario.
     *
     * @param tsKeyboardEnabled {@code true} si lo desea utilizar el teclado en pantalla. {@code false} o no llamar en caso no desee que sea visible o que el dispositivo no tenga pantalla táctil.
     */
    public void setTSKeyBoard(boolean tsKeyboardEnabled) {
        // Enabling has an effect only on touch screens. Enabling also moves bottomOffset above the
        // toggle button image, 7 px higher than its height.
        if (tsKeyboardEnabled && ISTOUCHSCREEN) {
            this.tsKeyboardEnabled = true;
            tsKeyWidth = btKeyboard1.getWidth();
            bottomOffset = btKeyboard1.getHeight() + 7;
        } else {
            this.tsKeyboardEnabled = tsKeyboardEnabled;
        }
    }

    /**
     * Comprueba si se se trata de una tecla programable izquierda.
     *
     * @param keyCode Código de la tecla.
     * @return Si {@code keyCode} es una tecla programable izquierda.
     */
    private static boolean isLeftSoftKey(int keyCode) {
        switch (keyCode) {
            case -202:
            case -21:
            case -6:
            case 21:
                return true;
            default:
                return false;

        }
    }

    /**
     * Comprueba si se se trata de una tecla programable derecha.
     *
     * @param keyCode Código de la tecla.
     * @return Si {@code keyCode} es una tecla programable derecha.
     */
    private static boolean isRightSoftKey(int keyCode) {
        switch (keyCode) {
            case -203:
            case -22:
            case -7:
            case 22:
                return true;
            default:
                return false;

        }
    }

    /**
     * Comprueba si se se trata de la tecla que activa un elemento seleccionado.
     *
     * @param keyCode Código de la tecla.
     * @return Si {@code keyCode} activa un elemento seleccionado.
     * @see #KEY_FIRE
     */
    public static boolean isFire(int keyCode) {
        switch (keyCode) {
            case -20:
            case -10:
            case -8:
            case -5:
                return true;
            default:
                return false;

        }
    }

    /**
     * Comprueba si se se trata de la tecla para borrar.
     *
     * @param keyCode Código de la tecla.
     * @return Si {@code keyCode} es la tecla para borrar.
     */
    public static boolean isClear(int keyCode) {
        switch (keyCode) {
            case -16:
                return true;
            case -8:
                // -8 counts as clear except on the platform named below. isFire also accepts -8,
                // so there it acts as fire only.
                String plataformaNombre = System.getProperty("microedition.platform").toUpperCase();
                return plataformaNombre.indexOf("RIM WIRELESS HANDHELD") == -1;
            case 8:
                return true;
            default:
                return false;

        }
    }

    /**
     * Llamado cuando una tecla es presionada.
     * <p>
     * Para añadir acciones propias se debe sobrescribir {@link #onKeyPressed(int)}.
     *
     * @param keyCode Código de la tecla.
     * @see #KEY_UP
     * @see #KEY_DOWN
     * @see #KEY_LEFT
     * @see #KEY_RIGHT
     */
    protected final void keyPressed(int keyCode) {
        // Soft keys are checked first. A soft key code with no button assigned falls through to
        // the arrow checks.
        if (leftButton != null && isLeftSoftKey(keyCode)) {
            leftButton.setAsset(true);
        } else if (rightButton != null && isRightSoftKey(keyCode)) {
            rightButton.setAsset(true);
        } else if (keyCode == KEY_UP) {
            // Up and down move the menu, the scroll bar (only while the menu is hidden) and the
            // text field selection, all in the same event. The selection is clamped to
            // 0..textFieldCount - 1.
            if (buttonGroup != null) {
                buttonGroup.up();
            }
            if (scrollBar != null && (buttonGroup == null || !buttonGroup.isVisible())) {
                scrollBar.up();
            }
            if (textFields != null) {
                if (selectedTextField > 0) {
                    selectedTextField--;
                    for (int i = 0; i < textFieldCount; i++) {
                        if (i == selectedTextField) {
                            textFields[i].setSelected(true);
                        } else {
                            textFields[i].setSelected(false);
                        }
                    }
                }
            }
        } else if (keyCode == KEY_DOWN) {
            if (buttonGroup != null) {
                buttonGroup.down();
            }
            if (scrollBar != null && (buttonGroup == null || !buttonGroup.isVisible())) {
                scrollBar.down();
            }
            if (textFields != null) {
                if (selectedTextField + 1 < textFieldCount) {
                    selectedTextField++;
                    for (int i = 0; i < textFieldCount; i++) {
                        if (i == selectedTextField) {
                            textFields[i].setSelected(true);
                        } else {
                            textFields[i].setSelected(false);
                        }
                    }
                }
            }
        } else if (keyCode == KEY_LEFT) {
            if (buttonGroup != null) {
                buttonGroup.openSubGroup();
            }
        } else if (keyCode == KEY_RIGHT) {
            if (buttonGroup != null) {
                buttonGroup.closeSubGroup();
            }
        }

        if (textFields != null && textFields[selectedTextField].isSelected()) {
            textFields[selectedTextField].keyPressed();
        }

        // Subclass hooks are not called while the menu is shown, so menu navigation never reaches
        // the form's own key handling.
        if (buttonGroup == null || !buttonGroup.isVisible()) {
            onKeyPressed(keyCode);
        }
        repaint();
    }

    /**
     * Llamado cuando una tecla es liberada.
     * <p>
     * Para añadir acciones propias se debe sobrescribir {@link #onKeyReleased(int)}.
     *
     * @param keyCode Código de la tecla.
     * @see #KEY_FIRE
     */
    protected final void keyReleased(int keyCode) {
        // Without a listener, no button or menu action is taken on release. Only the text field
        // and hook handling below still runs.
        if (buttonListener != null) {
            if (leftButton != null && isLeftSoftKey(keyCode)) {
                leftButton.setAsset(false);
                repaint();
                buttonListener.buttonAction(leftButton, this);
            } else if (rightButton != null && isRightSoftKey(keyCode)) {
                rightButton.setAsset(false);
                // A type 1 right button fires its action. Otherwise the button toggles the menu,
                // and hiding the menu resets its selection to the first entry.
                if (rightButton.getButtonType() == Button.SOFT_RIGHT) {
                    buttonListener.buttonAction(rightButton, this);
                } else if (buttonGroup != null) {
                    if (buttonGroup.isVisible()) {
                        buttonGroup.setVisible(false);
                        buttonGroup.setPosSelectedButton(0);
                    } else {
                        buttonGroup.setVisible(true);
                    }
                }
            } else if (keyCode == KEY_FIRE || isFire(keyCode)) {
                if (buttonGroup != null) {
                    if (buttonGroup.isVisible()) {
                        if (buttonGroup.isOpenSubGroup()) {
                            // A submenu with nothing selected is closed instead of firing
                            // anything.
                            if (buttonGroup.getSelectedSubButton() == null) {
                                buttonGroup.closeSubGroup();
                            } else {
                                buttonListener.buttonAction(buttonGroup.getSelectedSubButton(), this);
                                buttonGroup.setVisible(false);
                                buttonGroup.setPosSelectedButton(0);
                            }
                        } else {
                            buttonListener.buttonAction(buttonGroup.getSelectedButton(), this);
                            buttonGroup.setVisible(false);
                            buttonGroup.setPosSelectedButton(0);
                        }
                    }
                }
            }
        }

        // Any key release hides the on-screen keyboard.
        tsKeyboardVisible = false;

        if (textFields != null && textFields[selectedTextField].isSelected()) {
            textFields[selectedTextField].keyReleased(keyCode);
        }

        if (buttonGroup == null || !buttonGroup.isVisible()) {
            onKeyReleased(keyCode);
        }
        repaint();
    }

    /**
     * Llamado cuando una tecla es repetida.
     * <p>
     * Para añadir acciones propias se debe sobrescribir {@link #onKeyRepeated(int)}.
     *
     * @param keyCode Código de la tecla.
     * @see #KEY_FIRE
     */
    protected final void keyRepeated(int keyCode) {
        // A repeating soft key calls setAsset(false). Left and right repeats are not handled, so
        // submenus open and close only on a single press.
        if (isLeftSoftKey(keyCode) && leftButton != null) {
            leftButton.setAsset(false);
        } else if (isRightSoftKey(keyCode) && rightButton != null) {
            rightButton.setAsset(false);
        } else if (keyCode == KEY_UP) {
            if (buttonGroup != null) {
                buttonGroup.up();
            }
            if (scrollBar != null && (buttonGroup == null || !buttonGroup.isVisible())) {
                scrollBar.up();
            }
            if (textFields != null) {
                if (selectedTextField > 0) {
                    selectedTextField--;
                    for (int i = 0; i < textFieldCount; i++) {
                        if (i == selectedTextField) {
                            textFields[i].setSelected(true);
                        } else {
                            textFields[i].setSelected(false);
                        }
                    }
                }
            }
        } else if (keyCode == KEY_DOWN) {
            if (buttonGroup != null) {
                buttonGroup.down();
            }
            if (scrollBar != null && (buttonGroup == null || !buttonGroup.isVisible())) {
                scrollBar.down();
            }
            if (textFields != null) {
                if (selectedTextField + 1 < textFieldCount) {
                    selectedTextField++;
                    for (int i = 0; i < textFieldCount; i++) {
                        if (i == selectedTextField) {
                            textFields[i].setSelected(true);
                        } else {
                            textFields[i].setSelected(false);
                        }
                    }
                }
            }
        }

        if (textFields != null && textFields[selectedTextField].isSelected()) {
            textFields[selectedTextField].keyRepeated(keyCode);
        }

        if (buttonGroup == null || !buttonGroup.isVisible()) {
            onKeyRepeated(keyCode);
        }
        repaint();
    }

    /**
     * Método a ser sobrescrito llamado cuando una tecla es presionada.
     *
     * @param keyCode Código de la tecla.
     * @see #KEY_UP
     * @see #KEY_DOWN
     * @see #KEY_LEFT
     * @see #KEY_RIGHT
     */
    protected void onKeyPressed(int keyCode) {
    }

    /**
     * Método a ser sobrescrito llamado cuando una tecla es liberada.
     *
     * @param keyCode Código de la tecla.
     * @see #KEY_FIRE
     */
    protected void onKeyReleased(int keyCode) {
    }

    /**
     * Método a ser sobrescrito llamado cuando una tecla es repetida.
     *
     * @param keyCode Código de la tecla.
     * @see #KEY_FIRE
     */
    protected void onKeyRepeated(int keyCode) {
    }

    /**
     * Método llamado cuando el puntero es presionado.
     *
     * @param x Coordenada x del punto en el que se presionó.
     * @param y Coordenada y del punto en el que se presionó.
     */
    protected final void pointerPressed(int x, int y) {
        // The left button hit area uses the button's own height. The right button area uses the
        // button bar height.
        if (leftButton != null && x < leftButton.getWidth() && y > clipHeight - leftButton.getHeight()) {
            leftButton.setAsset(true);
            tsKeyboardVisible = false;
        } else if (rightButton != null && x > clipWidth - rightButton.getWidth()
                && y > clipHeight - buttonBarHeight) {//Botón Derecho.
            rightButton.setAsset(true);
            tsKeyboardVisible = false;
        } else if (buttonGroup != null && buttonGroup.isVisible()) {//Botonera.
            tsKeyboardVisible = false;
            if (buttonGroup.isOpenSubGroup()) {//Si está abierto el submenú.
                // The submenu's right edge sits half the menu's width in from the screen edge,
                // matching where paint draws it.
                if (x > clipWidth - (buttonGroup.getSGWidth() + buttonGroup.getWidth() / 2)
                        && x < clipWidth - buttonGroup.getWidth() / 2
                        && y > clipHeight - buttonGroup.getSGHeight() - buttonBarHeight - 2 && y < clipHeight - buttonBarHeight - 2) {
                    for (int j = 0; j < buttonGroup.SGSize(buttonGroup.getPosSelectedButton()); j++) {
                        if (y > clipHeight - (buttonGroup.SGSize(buttonGroup.getPosSelectedButton())
                                - j) * buttonGroup.getButtonHeight() - buttonBarHeight - 2
                                && y < clipHeight - (buttonGroup.SGSize(buttonGroup.getPosSelectedButton()) - (j + 1))
                                * buttonGroup.getButtonHeight() - buttonBarHeight - 2) {
                            buttonGroup.setPosSelectedSubButton(j);
                            break;
                        }
                    }
                }
            } else if (x > clipWidth - buttonGroup.getWidth()
                    && y > clipHeight - buttonGroup.getHeight() - buttonBarHeight - 2
                    && y < clipHeight - buttonBarHeight - 2) {
                for (int i = 0; i < buttonGroup.size(); i++) {
                    // Menu rows stack upward from 2 px above the button bar. Row i spans from
                    // clipHeight - (size - i) * h - bar - 2 to clipHeight - (size - i - 1) * h -
                    // bar - 2. Example with 3 rows, h = 20, clipHeight 320 and bar 30: row 0
                    // covers 228-248 and row 2 covers 268-288. Bounds are strict, so a boundary
                    // pixel selects nothing.
                    if (y > clipHeight - (buttonGroup.size() - i)
                            * buttonGroup.getButtonHeight() - buttonBarHeight - 2 && y < clipHeight - (buttonGroup.size()
                            - (i + 1)) * buttonGroup.getButtonHeight() - buttonBarHeight - 2) {
                        buttonGroup.setPosSelectedButton(i);
                        break;
                    }
                }
            }
        } else if (x > centerX - tsKeyWidth / 2 && x < centerX + tsKeyWidth / 2 && y > clipHeight - bottomOffset) {//bt keyboard
            tsKeyPressed = true;
        } else if (scrollBar != null && (buttonGroup == null || !buttonGroup.isVisible()) && x > (clipWidth - (2 * scrollBar.getWidth()))) {//Barra de scroll.
            if (y > titleBarHeight && y < titleBarHeight + scrollBar.getYBar()) {
                scrollBar.up();
            } else if (y > titleBarHeight + scrollBar.getYBar() + scrollBar.getBarHeight()
                    && y < clipHeight - buttonBarHeight) {
                scrollBar.down();
            }
        } else if (textFields != null && !tsKeyboardVisible) {
            for (int i = 0; i < textFieldCount; i++) {
                if (x > textFields[i].getX()
                        && x < textFields[i].getX() + textFields[i].getWidth()
                        && y > textFields[i].getY() + yOffset
                        && y < textFields[i].getY() + yOffset + textFields[i].getHeight()) {
                    selectedTextField = i;
                } else {
                    textFields[i].setSelected(false);
                }
            }
            textFields[selectedTextField].setSelected(true);
        }
        if (textFields != null && tsKeyboardVisible && textFields[selectedTextField].isSelected()) {
            highlightShown = false;
            keyboardX = centerX - tsKeyboardWidth / 2;
            keyboardY = clipHeight - tsKeyboardHeight - bottomOffset;
            if (x > keyboardX && x < keyboardX + tsKeyboardWidth && y > keyboardY && y < keyboardY + tsKeyboardHeight) {
                // This uses the same key rectangles as the grid in pointerReleased. Press only
                // draws the highlight and calls keyPressed(); the character itself is sent on
                // release. Each highlight is a 42x23 crop of tsKeyboard2 taken at the key's own
                // offset, so both keyboard images must share one layout.
                if (x > keyboardX + 5 && x < keyboardX + 47 && y > keyboardY + 2 && y < keyboardY + 25) {
                    highlightShown = true;
                    highlightX = keyboardX + 5;
                    highlightY = keyboardY + 2;
                    try {
                        tsKeyHighlight = Image.createImage(tsKeyboard2, 5, 2, 42, 23, Sprite.TRANS_NONE);
                    } catch (Exception e) {
                    }
                    textFields[selectedTextField].keyPressed();
                } else if (x > keyboardX + 50 && x < keyboardX + 92 && y > keyboardY + 2 && y < keyboardY + 25) {
                    highlightShown = true;
                    highlightX = keyboardX + 50;
                    highlightY = keyboardY + 2;
                    try {
                        tsKeyHighlight = Image.createImage(tsKeyboard2, 50, 2, 42, 23, Sprite.TRANS_NONE);
                    } catch (Exception e) {
                    }
                    textFields[selectedTextField].keyPressed();
                } else if (x > keyboardX + 95 && x < keyboardX + 137 && y > keyboardY + 2 && y < keyboardY + 25) {
                    highlightShown = true;
                    highlightX = keyboardX + 95;
                    highlightY = keyboardY + 2;
                    try {
                        tsKeyHighlight = Image.createImage(tsKeyboard2, 95, 2, 42, 23, Sprite.TRANS_NONE);
                    } catch (Exception e) {
                    }
                    textFields[selectedTextField].keyPressed();
                } else if (x > keyboardX + 5 && x < keyboardX + 47 && y > keyboardY + 27 && y < keyboardY + 49) {
                    highlightShown = true;
                    highlightX = keyboardX + 5;
                    highlightY = keyboardY + 27;
                    try {
                        tsKeyHighlight = Image.createImage(tsKeyboard2, 5, 27, 42, 23, Sprite.TRANS_NONE);
                    } catch (Exception e) {
                    }
                    textFields[selectedTextField].keyPressed();
                } else if (x > keyboardX + 50 && x < keyboardX + 92 && y > keyboardY + 27 && y < keyboardY + 49) {
                    highlightShown = true;
                    highlightX = keyboardX + 50;
                    highlightY = keyboardY + 27;
                    try {
                        tsKeyHighlight = Image.createImage(tsKeyboard2, 50, 27, 42, 23, Sprite.TRANS_NONE);
                    } catch (Exception e) {
                    }
                    textFields[selectedTextField].keyPressed();
                } else if (x > keyboardX + 95 && x < keyboardX + 137 && y > keyboardY + 27 && y < keyboardY + 49) {
                    highlightShown = true;
                    highlightX = keyboardX + 95;
                    highlightY = keyboardY + 27;
                    try {
                        tsKeyHighlight = Image.createImage(tsKeyboard2, 95, 27, 42, 23, Sprite.TRANS_NONE);
                    } catch (Exception e) {
                    }
                    textFields[selectedTextField].keyPressed();
                } else if (x > keyboardX + 5 && x < keyboardX + 47 && y > keyboardY + 52 && y < keyboardY + 75) {
                    highlightShown = true;
                    highlightX = keyboardX + 5;
                    highlightY = keyboardY + 52;
                    try {
                        tsKeyHighlight = Image.createImage(tsKeyboard2, 5, 52, 42, 23, Sprite.TRANS_NONE);
                    } catch (Exception e) {
                    }
                    textFields[selectedTextField].keyPressed();
                } else if (x > keyboardX + 50 && x < keyboardX + 92 && y > keyboardY + 52 && y < keyboardY + 75) {
                    highlightShown = true;
                    highlightX = keyboardX + 50;
                    highlightY = keyboardY + 52;
                    try {
                        tsKeyHighlight = Image.createImage(tsKeyboard2, 50, 52, 42, 23, Sprite.TRANS_NONE);
                    } catch (Exception e) {
                    }
                    textFields[selectedTextField].keyPressed();
                } else if (x > keyboardX + 95 && x < keyboardX + 137 && y > keyboardY + 52 && y < keyboardY + 75) {
                    highlightShown = true;
                    highlightX = keyboardX + 95;
                    highlightY = keyboardY + 52;
                    try {
                        tsKeyHighlight = Image.createImage(tsKeyboard2, 95, 52, 42, 23, Sprite.TRANS_NONE);
                    } catch (Exception e) {
                    }
                    textFields[selectedTextField].keyPressed();
                } else if (x > keyboardX + 5 && x < keyboardX + 47 && y > keyboardY + 77 && y < keyboardY + 99) {
                    highlightShown = true;
                    highlightX = keyboardX + 5;
                    highlightY = keyboardY + 77;
                    try {
                        tsKeyHighlight = Image.createImage(tsKeyboard2, 5, 77, 42, 23, Sprite.TRANS_NONE);
                    } catch (Exception e) {
                    }
                    textFields[selectedTextField].keyPressed();
                } else if (x > keyboardX + 50 && x < keyboardX + 92 && y > keyboardY + 77 && y < keyboardY + 99) {
                    highlightShown = true;
                    highlightX = keyboardX + 50;
                    highlightY = keyboardY + 77;
                    try {
                        tsKeyHighlight = Image.createImage(tsKeyboard2, 50, 77, 42, 23, Sprite.TRANS_NONE);
                    } catch (Exception e) {
                    }
                    textFields[selectedTextField].keyPressed();
                } else if (x > keyboardX + 95 && x < keyboardX + 137 && y > keyboardY + 77 && y < keyboardY + 99) {
                    highlightShown = true;
                    highlightX = keyboardX + 95;
                    highlightY = keyboardY + 77;
                    try {
                        tsKeyHighlight = Image.createImage(tsKeyboard2, 95, 77, 42, 23, Sprite.TRANS_NONE);
                    } catch (Exception e) {
                    }
                    textFields[selectedTextField].keyPressed();
                }
            }
        }
        if (buttonGroup == null || !buttonGroup.isVisible()) {
            onPointerPressed(x, y);
        }
        repaint();
    }

    /**
     * Método llamado cuando el puntero es liberado.
     *
     * @param x Coordenada x del punto en el que se presionó.
     * @param y Coordenada y del punto en el que se presionó.
     */
    protected final void pointerReleased(int x, int y) {
        if (buttonListener != null) {
            // This mirrors pointerPressed's hit areas, so a press and release inside the same
            // button count as a click.
            if (leftButton != null && x < leftButton.getWidth() && y > clipHeight - leftButton.getHeight()) {
                leftButton.setAsset(false);
                repaint();
                buttonListener.buttonAction(leftButton, this);
            } else if (rightButton != null && x > clipWidth - rightButton.getWidth()
                    && y > clipHeight - buttonBarHeight) {//Botón Derecho.
                rightButton.setAsset(false);
                if (rightButton.getButtonType() == Button.SOFT_RIGHT) {
                    buttonListener.buttonAction(rightButton, this);
                } else if (buttonGroup != null) {
                    if (buttonGroup.isVisible()) {
                        buttonGroup.setVisible(false);
                        buttonGroup.setPosSelectedButton(0);
                    } else {
                        buttonGroup.setVisible(true);
                    }
                }
            } else if (buttonGroup != null) {//Botonera.
                if (buttonGroup.isVisible()) {
                    if (buttonGroup.isOpenSubGroup()) {//Si está abierto el submenú.
                        if (x > clipWidth - (buttonGroup.getSGWidth() + buttonGroup.getWidth() / 2)
                                && x < clipWidth - buttonGroup.getWidth() / 2
                                && y > clipHeight - buttonGroup.getSGHeight() - buttonBarHeight - 2 && y < clipHeight - buttonBarHeight - 2) {
                            for (int j = 0; j < buttonGroup.SGSize(buttonGroup.getPosSelectedButton()); j++) {
                                if (y > clipHeight - (buttonGroup.SGSize(buttonGroup.getPosSelectedButton())
                                                - j) * buttonGroup.getButtonHeight() - buttonBarHeight - 2
                                        && y < clipHeight - (buttonGroup.SGSize(buttonGroup.getPosSelectedButton())
                                        - (j + 1)) * buttonGroup.getButtonHeight() - buttonBarHeight - 2) {
                                    if (buttonGroup.getSelectedSubButton() == null) {
                                        buttonGroup.closeSubGroup();
                                    } else {
                                        buttonListener.buttonAction(buttonGroup.getSelectedSubButton(), this);
                                        buttonGroup.setVisible(false);
                                    }
                                    repaint();
                                    break;
                                }
                            }
                        }
                    } else if (x > clipWidth - buttonGroup.getWidth()
                            && y > clipHeight - buttonGroup.getHeight() - buttonBarHeight - 2
                            && y < clipHeight - buttonBarHeight - 2) {
                        for (int i = 0; i < buttonGroup.size(); i++) {
                            if (y > clipHeight - (buttonGroup.size() - i)
                                    * buttonGroup.getButtonHeight() - buttonBarHeight - 2 && y < clipHeight - (buttonGroup.size()
                                    - (i + 1)) * buttonGroup.getButtonHeight() - buttonBarHeight - 2) {
                                // When the tapped row holds a sub group, the release only opens
                                // it. Otherwise the listener gets getSelectedButton(), which is
                                // the row that pointerPressed selected from the same coordinates.
                                if (buttonGroup.isSubGroup(i)) {
                                    buttonGroup.openSubGroup();
                                } else {
                                    buttonGroup.setVisible(false);
                                    repaint();
                                    buttonListener.buttonAction(buttonGroup.getSelectedButton(), this);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        // The keyboard toggle zone lies below clipHeight - bottomOffset, while the grid ends
        // exactly there (keyboardY + tsKeyboardHeight). So the release that opens the keyboard
        // never also types a key.
        if (tsKeyboardEnabled && x > centerX - tsKeyWidth / 2 && x < centerX + tsKeyWidth / 2 && y > clipHeight - bottomOffset) {//bt keyboard
            tsKeyPressed = false;
            if (tsKeyboardVisible) {
                tsKeyboardVisible = false;
            } else {
                tsKeyboardVisible = true;
            }
        }
        if (textFields != null && tsKeyboardVisible && textFields[selectedTextField].isSelected()) {
            highlightShown = false;
            keyboardX = centerX - tsKeyboardWidth / 2;
            keyboardY = clipHeight - tsKeyboardHeight - bottomOffset;
            if (x > keyboardX && x < keyboardX + tsKeyboardWidth && y > keyboardY && y < keyboardY + tsKeyboardHeight) {
                // The on-screen keypad is a 3-column, 4-row grid measured from
                // keyboardX/keyboardY. Columns span x offsets 5-47, 50-92 and 95-137, and rows
                // span y offsets 2-25, 27-49, 52-75 and 77-99. Keys map row by row to 1-9, then
                // pound, 0 and -8. All bounds are strict, so taps on the gaps and edges between
                // keys do nothing.
                if (x > keyboardX + 5 && x < keyboardX + 47 && y > keyboardY + 2 && y < keyboardY + 25) {
                    textFields[selectedTextField].keyReleased(KEY_NUM1);
                } else if (x > keyboardX + 50 && x < keyboardX + 92 && y > keyboardY + 2 && y < keyboardY + 25) {
                    textFields[selectedTextField].keyReleased(KEY_NUM2);
                } else if (x > keyboardX + 95 && x < keyboardX + 137 && y > keyboardY + 2 && y < keyboardY + 25) {
                    textFields[selectedTextField].keyReleased(KEY_NUM3);
                } else if (x > keyboardX + 5 && x < keyboardX + 47 && y > keyboardY + 27 && y < keyboardY + 49) {
                    textFields[selectedTextField].keyReleased(KEY_NUM4);
                } else if (x > keyboardX + 50 && x < keyboardX + 92 && y > keyboardY + 27 && y < keyboardY + 49) {
                    textFields[selectedTextField].keyReleased(KEY_NUM5);
                } else if (x > keyboardX + 95 && x < keyboardX + 137 && y > keyboardY + 27 && y < keyboardY + 49) {
                    textFields[selectedTextField].keyReleased(KEY_NUM6);
                } else if (x > keyboardX + 5 && x < keyboardX + 47 && y > keyboardY + 52 && y < keyboardY + 75) {
                    textFields[selectedTextField].keyReleased(KEY_NUM7);
                } else if (x > keyboardX + 50 && x < keyboardX + 92 && y > keyboardY + 52 && y < keyboardY + 75) {
                    textFields[selectedTextField].keyReleased(KEY_NUM8);
                } else if (x > keyboardX + 95 && x < keyboardX + 137 && y > keyboardY + 52 && y < keyboardY + 75) {
                    textFields[selectedTextField].keyReleased(KEY_NUM9);
                } else if (x > keyboardX + 5 && x < keyboardX + 47 && y > keyboardY + 77 && y < keyboardY + 99) {
                    textFields[selectedTextField].keyReleased(KEY_POUND);
                } else if (x > keyboardX + 50 && x < keyboardX + 92 && y > keyboardY + 77 && y < keyboardY + 99) {
                    textFields[selectedTextField].keyReleased(KEY_NUM0);
                } else if (x > keyboardX + 95 && x < keyboardX + 137 && y > keyboardY + 77 && y < keyboardY + 99) {
                    textFields[selectedTextField].keyReleased(-8);
                }
            }
        }
        if (buttonGroup == null || !buttonGroup.isVisible()) {
            onPointerReleased(x, y);
        }
        repaint();
    }

    /**
     * Método llamado cuando el puntero es arrastrado.
     *
     * @param x Coordenada x del punto en el que se presionó.
     * @param y Coordenada y del punto en el que se presionó.
     */
    protected final void pointerDragged(int x, int y) {
        // Dragging over a soft button calls setAsset(false) on it. Each drag event over the scroll
        // zone scrolls one more step.
        if (leftButton != null && x < leftButton.getWidth() && y > clipHeight - leftButton.getHeight()) {
            leftButton.setAsset(false);
        } else if (rightButton != null && x > clipWidth - rightButton.getWidth()
                && y > clipHeight - buttonBarHeight) {//Botón Derecho.
            rightButton.setAsset(false);
        } else if (scrollBar != null && (buttonGroup == null || !buttonGroup.isVisible()) && x > (clipWidth - (2 * scrollBar.getWidth()))) {//Barra de scroll.
            if (y > titleBarHeight && y < titleBarHeight + scrollBar.getYBar()) {
                scrollBar.up();
            } else if (y > titleBarHeight + scrollBar.getYBar() + scrollBar.getBarHeight()
                    && y < clipHeight - buttonBarHeight) {
                scrollBar.down();
            }
        }
        if (buttonGroup == null || !buttonGroup.isVisible()) {
            onPointerDragged();
        }
        repaint();
    }

    /**
     * Método a ser sobrescrito llamado cuando el puntero es presionado.
     *
     * @param x Coordenada x del punto en el que se presionó.
     * @param y Coordenada y del punto en el que se presionó.
     */
    protected void onPointerPressed(int x, int y) {
    }

    /**
     * Método a ser sobrescrito llamado cuando el puntero es liberado.
     *
     * @param x Coordenada x del punto en el que se presionó.
     * @param y Coordenada y del punto en el que se presionó.
     */
    protected void onPointerReleased(int x, int y) {
    }

    /**
     * Método a ser sobrescrito llamado cuando el puntero es arrastrado.
     */
    protected void onPointerDragged() {
    }

    /**
     * Aumenta o disminuye la posición en y de todos los elementos de la forma.
     * <p>
     * Si la imagen de fondo es menor que el tamaño de la pantalla, no hará nada.
     *
     * @param y Cantidad de aumento o disminución. Puede ser positivo o negativo.
     */
    public void setYCont(int y) {
        // This needs a background image. Scrolling applies only while the offset is already in
        // range, and it is clamped so the image bottom never rises above the clip and the top
        // never drops below 0. Example: a 500 px image on a 320 px clip allows offsets from -180
        // to 0.
        if ((backgroundImage.getHeight() + yOffset >= clipHeight && yOffset <= 0)) {
            yOffset += y;
            if (backgroundImage.getHeight() + yOffset < clipHeight) {
                yOffset = clipHeight - backgroundImage.getHeight();
            } else if (yOffset > 0) {
                yOffset = 0;
            }
        }
    }

    /**
     * Devuelve el valor acumulado aumentado o disminuido por {@link #setYCont(int)}.
     *
     * @return Valor de acumulación de aumentos y decrementos.
     */
    public int getYCont() {
        return yOffset;
    }

    //Permite a la tarea del GaugePingPong volver a iniciar su temporizador.
    static void resetGaugeTimer(Form form) {
        form.gaugeTimerStarted = false;
    }

    //Permite a la tarea de contraseña volver a iniciar su temporizador.
    static void resetPasswordTimer(Form form) {
        form.passwordTimerStarted = false;
    }

}
