/*
 * A single-line input box for keypad phones that turns key events into text and draws itself into
 * an Image. keyReleased branches on keyboard mode. NORMAL does multi-tap over the keyChars groups,
 * QWERTY appends the typed code through appendChar, and SURETYPE alternates between two letters
 * per key in handleSureTypeKey. Every edit ends in setText, which truncates to maxSize and, for
 * password types, rebuilds the masked copy and starts a TextFieldMaskTask. Tap timing relies on
 * keyPressed and keyReleased sharing keyPending, lastKey, lastKeyTime and lastInputTime.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextField extends Component {
	public static final int ANY = 0;
	public static final int NUMERIC_INT = 1;
	public static final int NUMERIC_FLOAT = 2;
	public static final int ANY_PASSWORD = 3;
	public static final int NUMERIC_PASSWORD = 4;

	public static final int NORMAL = 0;
	public static final int QWERTY = 1;
	public static final int SURETYPE = 2;

	/**
	 * Entered text as typed; getText, size and the cursor position all read it.
	 */
	private StringBuffer textBuffer;
	/**
	 * Display copy for password types, with earlier characters replaced by '*'; it stays empty for
	 * other types.
	 */
	private StringBuffer passwordBuffer;
	private int maxSize;
	private int type;
	private int mode;
	private int width;
	private int height;
	private Image border;
	private boolean upperCase;
	private String keyChars[];
	/**
	 * True from a text-mode key release until the next keyPressed; while it is set, further
	 * releases leave lastKeyTime alone.
	 */
	private boolean keyPending;
	private int lastKey;
	/**
	 * Character chosen by the last multi-tap or SureType key, kept between calls.
	 */
	private char lastChar;
	private long lastKeyTime;
	private long lastInputTime;
	private int cycleIndex;
	private CustomFont font;

	/**
	 * t is a type constant and mode a keyboard constant. keyChars is filled only for NORMAL or
	 * SURETYPE with a text type and stays null otherwise, and only those combinations index it.
	 */
	public TextField(int x, int y, int w, int h, int t, int mode) {
		super("TextField", x, y, w, h, Graphics.TOP | Graphics.LEFT);
		this.setSelected(false);
		this.width = w;
		this.height = h;
		this.type = t;
		this.mode = mode;
		this.font = Fonts.cnMBlack;

		if ((mode == NORMAL) & ((t == ANY) || (t == ANY_PASSWORD))) {
			// Index n holds the characters cycled by digit key n: the first tap gives the first
			// character and further quick taps walk along the string.
			keyChars = new String[] { " 0", ".,?!1@'-_():;&/%*#+<=>\"$", "abc2ãáàâä", "def3éêèë",
					"ghi4íìîï", "jkl5", "mno6õóôòö", "pqrs7", "tuv8úüùû", "wxyz9ý", };
			this.upperCase = false;
			this.keyPending = false;
			this.lastKey = 0;
			this.lastKeyTime = 0;
			this.lastInputTime = 0;
			this.cycleIndex = 0;
		} else if ((mode == SURETYPE) & ((t == ANY) || (t == ANY_PASSWORD))) {
			// Fifteen groups. Indexes 0 to 9 are reached through the digit key codes and 10 to 14
			// through the letter keys q, o, a, l and z in handleSureTypeKey.
			keyChars = new String[] { " ", "er", "ty", "ui", "df", "gh", "jk", "cv", "bn", "m", "qw",
					"op", "as", "l", "zx" };
			this.upperCase = false;
			this.keyPending = false;
			this.lastKey = 0;
			this.lastKeyTime = 0;
			this.lastInputTime = 0;
			this.cycleIndex = 0;
		}

		// Capacity is how many space widths fit inside a 3-pixel margin on each side. For example,
		// width 100 with a 4-pixel space gives (100 - 6) / 4 = 23 characters.
		maxSize = (width - 6) / font.stringWidth(" ");
		textBuffer = new StringBuffer();
		passwordBuffer = new StringBuffer();
	}

	/**
	 * The border image is built on the first call and reused. Each call draws a new Image with the
	 * text at x = 3, vertically centred, plus a cursor line when the field is selected.
	 */
	protected final Image buildImage() {
		if (border == null) {
			border = Image.createImage(width, height);
			Graphics imageGraphics = border.getGraphics();
			imageGraphics.setColor(0xFFFFFF);
			imageGraphics.fillRect(0, 0, width, height);
			imageGraphics.setColor(0);
			imageGraphics.drawRect(0, 0, width - 1, height - 1);
		}

		Image i = Image.createImage(width, height);
		Graphics g = i.getGraphics();
		g.drawImage(border, 0, 0, Graphics.TOP | Graphics.LEFT);

		// Plain and numeric types show textBuffer; password types show passwordBuffer instead.
		if ((this.type == ANY) || (this.type == NUMERIC_INT) || (this.type == NUMERIC_FLOAT)) {
			font.drawString(g, textBuffer.toString(), 3, height / 2, Graphics.VCENTER | Graphics.LEFT);
		} else if ((this.type == ANY_PASSWORD) || (this.type == NUMERIC_PASSWORD)) {
			font.drawString(g, passwordBuffer.toString(), 3, height / 2, Graphics.VCENTER | Graphics.LEFT);
		}

		// For every type, the cursor x comes from the width of textBuffer plus the 3-pixel margin.
		// The line runs from 3 pixels below the top to 3 above the bottom.
		if (isSelected()) {
			g.drawLine(font.stringWidth(textBuffer.toString()) + 3, 3, font.stringWidth(textBuffer
					.toString()) + 3, height - 3);

		}
		return i;
	}

	public final void setFont(CustomFont font) {
		this.font = font;
		// maxSize follows the new font's space width, but text already held is not cut.
		maxSize = (width - 6) / font.stringWidth(" ");
	}

	/**
	 * Characters past maxSize are dropped, so appending to a full field leaves it unchanged.
	 * Callers that want to replace the last character delete it first.
	 */
	public final void setText(String text) {
		char[] c = text.toCharArray();
		textBuffer = new StringBuffer();
		for (int j = 0; j < c.length && textBuffer.length() < maxSize; j++) {
			textBuffer.append(c[j]);
		}
		// The masked copy is rebuilt from the same input under the same limit, with '*' for every
		// character but the final one.
		if ((this.type == ANY_PASSWORD) || (this.type == NUMERIC_PASSWORD)) {
			passwordBuffer = new StringBuffer();
			for (int j = 0; j < c.length && passwordBuffer.length() < maxSize; j++) {
				if (j == c.length - 1) {
					// the last character stays visible until the task masks it
					passwordBuffer.append(c[j]);
					// Each call with a non-empty password creates a new Timer, which runs the task
					// at once and then every 1000 ms.
					TextFieldMaskTask task = new TextFieldMaskTask(this);
					Timer timer = new Timer();
					timer.schedule(task, 0, 1000);
				} else {
					passwordBuffer.append("*");
				}
			}
		}
	}

	public final String getText() {
		return textBuffer.toString();
	}

	/**
	 * Types 3 and 4 return the masked text; every other type gets an empty string.
	 */
	public final String getPassword() {
		if (this.type >= ANY_PASSWORD) {
			return passwordBuffer.toString();
		} else {
			return "";
		}
	}

	/**
	 * Replaces the width-based capacity until the next setFont call. Only later setText calls
	 * enforce it.
	 */
	public final void setMaxSize(int max) {
		this.maxSize = max;
	}

	public final int getMaxSize() {
		return this.maxSize;
	}

	/**
	 * The second argument is an end index passed straight to StringBuffer.delete, so delete(size()
	 * - 1, size()) removes the last character. Both buffers are cut at the same indices, and an
	 * empty buffer is skipped.
	 */
	public final void delete(int offset, int length) {
		if (textBuffer.length() > 0) {
			textBuffer.delete(offset, length);
		}
		if (passwordBuffer.length() > 0) {
			passwordBuffer.delete(offset, length);
		}
	}

	public final int getType() {
		return type;
	}

	public final int size() {
		return textBuffer.toString().length();
	}

	public static final String getComponentName() {
		return "TextField";
	}

	/**
	 * Clears keyPending and stamps lastInputTime with the press time. The next NORMAL keyReleased
	 * compares that stamp with lastKeyTime from the previous release.
	 */
	protected final void keyPressed() {
		if (isSelected() && (mode == NORMAL || mode == SURETYPE)
				&& (type == ANY || type == ANY_PASSWORD) && keyPending) {
			keyPending = false;
			lastInputTime = System.currentTimeMillis();
		}
	}

	protected final void keyReleased(int keyCode) {
		if (isSelected()) {
			if (mode == NORMAL) {
				if ((Form.isClear(keyCode) || keyCode == Form.KEY_LEFT) && size() > 0) {
					delete(size() - 1, size());
				} else if (keyCode == Canvas.KEY_POUND && (type == ANY || type == ANY_PASSWORD)) {
					if (upperCase)
						upperCase = false;
					else
						upperCase = true;
				} else if (keyCode == Canvas.KEY_POUND || keyCode == Canvas.KEY_STAR
						|| (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9)) {
					// The same key pressed within 1000 ms of the previous release advances
					// cycleIndex; otherwise the cycle restarts. For a different key, last stays at
					// 2000, so nothing is replaced.
					if (type == ANY || type == ANY_PASSWORD) {
						long last = 2 * 1000;
						if (lastKey == keyCode) {
							// lastInputTime is only stamped by keyPressed(), so the gap
							// measured is from the start of the pending tap run to when that run
							// was finished.
							last = (lastInputTime - lastKeyTime);
							if (last <= (1 * 1000)) {
								cycleIndex++;
							} else {
								cycleIndex = 0;
							}
						} else {
							cycleIndex = 0;
						}
						// Star is accepted but enters nothing for text types.
						if (keyCode == Canvas.KEY_STAR) {

						} else {
							// Past the end of the group the cycle wraps. For example, a fifth
							// quick tap on key 5 ("jkl5") returns to 'j'.
							if (cycleIndex >= keyChars[keyCode - Canvas.KEY_NUM0].length()) {
								cycleIndex = 0;
							}
							lastChar = keyChars[keyCode - Canvas.KEY_NUM0].charAt(cycleIndex);
							if (upperCase) {
								lastChar = String.valueOf(lastChar).toUpperCase().charAt(0);
							}
							// A quick repeat replaces the previous character: key 2 tapped twice
							// within a second gives 'a', then swaps it for 'b'. At maxSize the
							// last character is also replaced, since setText would drop an append.
							if (((last < (1 * 1000)) && (size() > 0))
									|| (size() == getMaxSize())) {
								delete(size() - 1, size());
							}
							setText(getText() + lastChar);

						}

						// Only the first release after a press restamps lastKeyTime, because
						// keyPressed clears keyPending between taps.
						if (keyPending == false) {
							keyPending = true;
							lastKeyTime = System.currentTimeMillis();
						}
						lastKey = keyCode;
					} else if (type == NUMERIC_INT || type == NUMERIC_FLOAT
							|| type == NUMERIC_PASSWORD) {
						// The point is added once, and only after at least one character, since
						// the loop does not run on empty text. For example, "12" becomes "12." but
						// "1.5" is unchanged.
						if (keyCode == Canvas.KEY_POUND && type == NUMERIC_FLOAT) {
							String text = getText();
							for (int j = 0; j < text.length(); j++)
								if (text.charAt(j) == '.') {
									break;
								} else {
									if (j == text.length() - 1) {
										setText(text + ".");
										break;
									}
								}
						} else if (keyCode == Canvas.KEY_STAR && type != NUMERIC_PASSWORD) {
							// Star enters a minus sign only as the first character.
							if (getText().length() == 0) {
								setText("-");
							}
						} else {
							if (keyCode != Canvas.KEY_POUND && keyCode != Canvas.KEY_STAR) {
								// KEY_NUM0 to KEY_NUM9 equal the character codes of '0' to '9', so
								// the cast appends the digit itself.
								setText(getText() + (char) keyCode);
							}
						}

					}
				}
				// This runs for every key in a text type, including clear and pound, so those keys
				// also change lastKey and break a multi-tap run.
				if (type == ANY || type == ANY_PASSWORD) {
					if (keyPending == false) {
						keyPending = true;
						lastKeyTime = System.currentTimeMillis();
					}
					this.lastKey = keyCode;
				}
			} else if (mode == QWERTY) {
				if (Form.isClear(keyCode) && size() > 0) {
					delete(size() - 1, size());
					return;
				}

				if (keyCode == Canvas.KEY_POUND && (type == ANY || type == ANY_PASSWORD)) {
					if (upperCase) {
						upperCase = false;
						return;
					}
					upperCase = true;
					return;
				}

				// Only codes 32 to 165 are treated as characters; others are dropped.
				if (keyCode < 32 || keyCode > 165) {
					return;
				}

				appendChar(keyCode);
			} else if (mode == SURETYPE) {
				if (Form.isClear(keyCode) && size() > 0) {
					delete(size() - 1, size());
				} else if (keyCode == Canvas.KEY_POUND && (type == ANY || type == ANY_PASSWORD)) {
					if (upperCase)
						upperCase = false;
					else
						upperCase = true;
				} else if (keyCode < 32 || keyCode > 165) {

				} else {
					handleSureTypeKey(keyCode);
				}

				if (type == ANY || type == ANY_PASSWORD) {
					if (keyPending == false) {
						keyPending = true;
						lastKeyTime = System.currentTimeMillis();
					}
					this.lastKey = keyCode;
				}
			}
		}
	}

	/**
	 * Holding clear, or left in NORMAL mode, deletes one character per repeat event.
	 */
	protected final void keyRepeated(int keyCode) {
		if (isSelected()) {
			if (mode == NORMAL) {
				if (Form.isClear(keyCode) || keyCode == Form.KEY_LEFT) {
					if (size() > 0) {
						delete(size() - 1, size());
					}
				}
			} else if (mode == QWERTY || mode == SURETYPE) {
				if (Form.isClear(keyCode)) {
					if (size() > 0) {
						delete(size() - 1, size());
					}
					return;
				}
			}
		}
	}

	/**
	 * Text types append the code as a character, upper-cased when the toggle is on. Numeric types
	 * accept digits, and the letters w, e, r, s, d, f, z, x and c as 1 to 9.
	 */
	private void appendChar(int c) {
		if (isSelected()) {
			if (type == ANY || type == ANY_PASSWORD) {
				char ch = (char) c;
				if (upperCase)
					ch = String.valueOf(ch).toUpperCase().charAt(0);
				setText(getText() + ch);
			} else if (type == NUMERIC_INT || type == NUMERIC_FLOAT || type == NUMERIC_PASSWORD) {
				if ((c == ',' || c == '.') && type == NUMERIC_FLOAT) {
					String text = getText();
					for (int j = 0; j < text.length(); j++)
						if (text.charAt(j) == '.') {
							break;
						} else {
							if (j == text.length() - 1) {
								setText(text + ".");
								return;
							}
						}
				} else if (c == '-' && type != NUMERIC_PASSWORD) {
					if (getText().length() == 0) {
						setText("-");
					}
				} else if (c >= '0' && c <= '9') {
					setText(getText() + (char) c);
				} else if (c == 'w') {
					// Adding an int to a String appends its decimal digits, so this adds "1".
					setText(getText() + 1);
				} else if (c == 'e') {
					setText(getText() + 2);
				} else if (c == 'r') {
					setText(getText() + 3);
				} else if (c == 's') {
					setText(getText() + 4);
				} else if (c == 'd') {
					setText(getText() + 5);
				} else if (c == 'f') {
					setText(getText() + 6);
				} else if (c == 'z') {
					setText(getText() + 7);
				} else if (c == 'x') {
					setText(getText() + 8);
				} else if (c == 'c') {
					setText(getText() + 9);
				}
			}
		}
	}

	/**
	 * A same-key press within 1000 ms flips cycleIndex between 0 and 1, so taps on the "er" group
	 * alternate e, r, e, r.
	 */
	private void handleSureTypeKey(int key) {
		if (type == ANY || type == ANY_PASSWORD) {
			long last = 2000;
			if (lastKey == key) {
				lastInputTime = System.currentTimeMillis();
				last = (lastInputTime - lastKeyTime);
				if (last < 1000) {
					if (cycleIndex == 0) {
						cycleIndex = 1;
					} else {
						cycleIndex = 0;
					}
				} else {
					cycleIndex = 0;
				}

			} else {
				cycleIndex = 0;
			}
			// Unlike NORMAL mode, the gap here is measured between consecutive releases, because
			// lastKeyTime is restamped on every call.
			lastKeyTime = System.currentTimeMillis();
			// Star and code 128 enter nothing.
			if (key == '*' || key == 128) {

			} else {
				// Single-letter groups (0, 9 and 13) always read index 0, so a cycleIndex of 1
				// cannot run past them. Upper-case key codes map straight to digits.
				if (key == ' ')
					lastChar = '0';
				else if (key == Canvas.KEY_NUM0)
					lastChar = keyChars[0].charAt(0);
				else if (key == Canvas.KEY_NUM1)
					lastChar = keyChars[1].charAt(cycleIndex);
				else if (key == Canvas.KEY_NUM2)
					lastChar = keyChars[2].charAt(cycleIndex); // ty
				else if (key == Canvas.KEY_NUM3) {
					lastChar = keyChars[3].charAt(cycleIndex); // ui
				} else if (key == Canvas.KEY_NUM4) {
					lastChar = keyChars[4].charAt(cycleIndex);
				} else if (key == Canvas.KEY_NUM5) {
					lastChar = keyChars[5].charAt(cycleIndex);
				} else if (key == Canvas.KEY_NUM6) {
					lastChar = keyChars[6].charAt(cycleIndex);
				} else if (key == Canvas.KEY_NUM7) {
					lastChar = keyChars[7].charAt(cycleIndex);
				} else if (key == Canvas.KEY_NUM8) {
					lastChar = keyChars[8].charAt(cycleIndex);
				} else if (key == Canvas.KEY_NUM9) {
					lastChar = keyChars[9].charAt(0);
				} else if (key == 'B') {
					lastChar = '8';
				} else if (key == 'C') {
					lastChar = '7';
				} else if (key == 'D') {
					lastChar = '4';
				} else if (key == 'E') {
					lastChar = '1';
				} else if (key == 'G') {
					lastChar = '5';
				} else if (key == 'J') {
					lastChar = '6';
				} else if (key == 'M') {
					lastChar = '9';
				} else if (key == 'T') {
					lastChar = '2';
				} else if (key == 'U') {
					lastChar = '3';
				} else if (key == 'a') {
					lastChar = keyChars[12].charAt(cycleIndex);
				} else if (key == 'l') {
					lastChar = keyChars[13].charAt(0);
				} else if (key == 'o') {
					lastChar = keyChars[11].charAt(cycleIndex);
				} else if (key == 'q') {
					lastChar = keyChars[10].charAt(cycleIndex);
				} else if (key == 'z') {
					lastChar = keyChars[14].charAt(cycleIndex);
				}
				if (upperCase)
					lastChar = String.valueOf(lastChar).toUpperCase().charAt(0);

				// As in NORMAL mode, a quick repeat or a full field replaces the last character.
				if (((last < (1 * 1000)) && (size() > 0)) || (size() == getMaxSize())) {
					delete(size() - 1, size());
				}
				setText(getText() + lastChar);
			}

			if (keyPending == false) {
				keyPending = true;
				lastKeyTime = System.currentTimeMillis();
			}
			lastKey = key;

		} else if (type == NUMERIC_INT || type == NUMERIC_FLOAT || type == NUMERIC_PASSWORD) {
			// In numeric SureType input, several keys give the decimal point or the minus sign,
			// space gives 0, and the upper-case key codes give the digits.
			if ((key == '#' || key == '\u0089' || key == 'l' || key == ',') && type == NUMERIC_FLOAT) {
				String text = getText();
				for (int j = 0; j < text.length(); j++)
					if (text.charAt(j) == '.') {
						break;
					} else {
						if (j == text.length() - 1) {
							setText(text + ".");
							return;
						}
					}
			} else if ((key == 'q' || key == '!') && type != NUMERIC_PASSWORD) {
				if (getText().length() == 0) {
					setText("-");
					return;
				}
			} else if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
				setText(getText() + (char) key);
			} else if (key == ' ') {
				setText(getText() + "0");
			} else if (key == 'E') {
				setText(getText() + "1");
			} else if (key == 'T') {
				setText(getText() + "2");
			} else if (key == 'U') {
				setText(getText() + "3");
			} else if (key == 'D') {
				setText(getText() + "4");
			} else if (key == 'G') {
				setText(getText() + "5");
			} else if (key == 'J') {
				setText(getText() + "6");
			} else if (key == 'C') {
				setText(getText() + "7");
			} else if (key == 'B') {
				setText(getText() + "8");
			} else if (key == 'M') {
				setText(getText() + "9");
			}
		}
	}

	// gives TextFieldMaskTask access to the masked buffer
	static StringBuffer getPasswordBuffer(TextField field) {
		// Returns the field's own buffer object, so changes made through it show in getPassword
		// and buildImage.
		return field.passwordBuffer;
	}
}
