/*
 * Drives the running MIDlet end to end: start launches it once for the whole class, and every test
 * then goes through helpers that press keys (key, type, clear), walk menus (menu, escolher) and
 * fill forms (adicionar, preencher, abastecer), each waiting through sync until the display has
 * caught up. Results are checked through alert, which reads and dismisses the last message, and
 * veiculo, which reads a stored vehicle by name. All tests share one MIDlet and one record store,
 * so each test adds vehicles under its own names, and menu() casts the current screen to
 * MenuPrincipal, so a test that calls it needs the main menu on screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Works each job of MobFuel as a user does: Midlet runs in MicroEmulator's headless runner and
 * gets key presses through the display, and the results are read from the screens, the alerts
 * and the record store.
 */
public class MidletTest {
	/**
	 * Key codes the emulator display receives for the navigation and soft keys; keypad digits, '#'
	 * and '*' are sent as their own character codes instead.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6,
			SOFT_RIGHT = -7, CLEAR = -8;

	/**
	 * Set by start if a Splash was current at any poll before the main menu appeared; the first
	 * test asserts it.
	 */
	static boolean splashShown;
	static DisplayAccess display;

	@BeforeClass
	public static void start() throws Exception {
		// Loads Midlet through the system class loader, so the instanceof checks and casts in
		// these tests match the classes the MIDlet itself uses.
		Headless.main(new String[] { "--appclassloader", "system", "Midlet" });
		display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		// Polls every 20 ms, at most 500 times (about 10 seconds), until the main menu is current;
		// if it never shows, later casts to MenuPrincipal fail.
		for (int i = 0; i < 500 && !(display.getCurrent() instanceof MenuPrincipal); i++) {
			splashShown |= display.getCurrent() instanceof Splash;
			Thread.sleep(20);
		}
	}

	/**
	 * Waits until the display has handled every event queued before, and then the screens that
	 * those events queued in turn.
	 */
	static void sync() throws InterruptedException {
		for (int i = 0; i < 2; i++) {
			final CountDownLatch done = new CountDownLatch(1);
			display.getDisplay().callSerially(new Runnable() {
				public void run() {
					done.countDown();
				}
			});
			// Each round blocks until a callSerially Runnable has run on the event thread; await
			// gives up after 5 seconds, and assertTrue then fails the test rather than let it
			// hang.
			assertTrue(done.await(5, TimeUnit.SECONDS));
		}
	}

	/**
	 * Sends a full press and release and syncs after each, so the screen has handled both before
	 * the next key; TextField, as the SureType test shows, acts on the release.
	 */
	static void key(int keyCode) throws InterruptedException {
		display.keyPressed(keyCode);
		sync();
		display.keyReleased(keyCode);
		sync();
	}

	/** Taps the keypad: digits, '#' and '*'. */
	static void type(String keys) throws InterruptedException {
		for (int i = 0; i < keys.length(); i++) {
			// A char widens to its code, so '2' is sent as key code 50 and '#' as 35.
			key(keys.charAt(i));
		}
	}

	static void clear(int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			key(CLEAR);
		}
	}

	static Displayable current() {
		return display.getCurrent();
	}

	/**
	 * The MIDlet's one Alert. MicroEmulator ends each timeout by dismissing whatever alert is on
	 * screen then, so an earlier alert's timeout may already have dismissed this one.
	 */
	static Alert shown;

	/** Reads the last alert, dismissing it if it is still on screen. */
	static String alert() throws InterruptedException {
		// If an earlier timeout already dismissed the alert, shown still holds the same Alert from
		// the last call, so the text read is whatever the MIDlet set since; clearing it afterwards
		// makes a call with no new alert return null instead of old text. At least one alert must
		// have been on screen since start for shown to be set.
		if (current() instanceof Alert) {
			shown = (Alert) current();
			display.commandAction(Alert.DISMISS_COMMAND, shown);
			sync();
		}
		String text = shown.getString();
		shown.setString(null);
		return text;
	}

	static void menu(int item) throws InterruptedException {
		MenuPrincipal menu = (MenuPrincipal) current();
		// The carousel wraps, so pressing RIGHT reaches any item from 0 to 4; the tests use 0 to
		// refuel, 1 to add, 2 to remove, 3 for reports and 4 for about.
		while (menu.getItemSelecionado() != item) {
			key(RIGHT);
		}
		key(FIRE);
	}

	static void escolher(String nome) throws InterruptedException {
		MenuVeiculos lista = (MenuVeiculos) current();
		// The name must be in the list for this loop to end.
		while (!lista.getVeiculoSel().nome.equals(nome)) {
			key(DOWN);
		}
		key(FIRE);
	}

	/** Adds a vehicle whose name and model are typed as single taps, e.g. "23" is "ad". */
	static String adicionar(String nome, String modelo) throws InterruptedException {
		menu(1);
		type(nome);
		// DOWN moves from the name field to the model field, SOFT_RIGHT saves, and the outcome is
		// read from the alert; for example "2345" gives the name "adgj".
		key(DOWN);
		type(modelo);
		key(SOFT_RIGHT);
		return alert();
	}

	/** Fills in the refuelling screen on display and saves it. */
	static void preencher(String km, String litros, String preco, String dia, String mes,
			String ano) throws InterruptedException {
		// Each field gets a fixed number of CLEAR presses before typing (10 for km, 6 for litres
		// and price, 2 for day and month, 4 for year), so a value already shown, as when editing
		// an entry, is replaced. '#' types the decimal point: "40#5" is stored as 40.5.
		clear(10);
		type(km);
		key(DOWN);
		clear(6);
		type(litros);
		key(DOWN);
		clear(6);
		type(preco);
		key(DOWN);
		clear(2);
		type(dia);
		key(DOWN);
		clear(2);
		type(mes);
		key(DOWN);
		clear(4);
		type(ano);
		// Five UP presses undo the five DOWN moves, putting focus back on the first field before
		// SOFT_RIGHT saves.
		for (int i = 0; i < 5; i++) {
			key(UP);
		}
		key(SOFT_RIGHT);
	}

	static String abastecer(String nome, String km, String litros, String preco, String dia,
			String mes, String ano) throws InterruptedException {
		menu(0);
		escolher(nome);
		preencher(km, litros, preco, dia, mes, ano);
		return alert();
	}

	static Veiculo veiculo(String nome) throws Exception {
		// getVeiculos gives null when no vehicle is stored, which the loop condition allows; a
		// name not found also gives null.
		Veiculo[] veiculos = Persistencia.getVeiculos();
		for (int i = 0; veiculos != null && i < veiculos.length; i++) {
			if (veiculos[i].nome.equals(nome)) {
				return veiculos[i];
			}
		}
		return null;
	}

	@Test
	public void startShowsSplashThenMainMenuCarousel() throws Exception {
		assertTrue(splashShown);
		MenuPrincipal menu = (MenuPrincipal) current();
		int item = menu.getItemSelecionado();
		key(RIGHT);
		// Five items that wrap both ways: one RIGHT gives (item + 1) % 5, and two LEFTs from there
		// give item − 1, written (item + 4) % 5 to stay non-negative; from 0, RIGHT gives 1 and
		// two LEFTs give 4.
		assertEquals((item + 1) % 5, menu.getItemSelecionado());
		key(LEFT);
		key(LEFT);
		assertEquals((item + 4) % 5, menu.getItemSelecionado());
		while (menu.getItemSelecionado() != 4) {
			key(RIGHT);
		}
		key(RIGHT);
		assertEquals(0, menu.getItemSelecionado());
	}

	@Test
	public void adicionarChecksNameAndRefusesDuplicates() throws Exception {
		// Saving with an empty name shows the alert and keeps the Adicionar screen open; SOFT_LEFT
		// then leaves it without saving.
		menu(1);
		key(SOFT_RIGHT);
		assertEquals("Preencha o campo nome.", alert());
		assertTrue(current() instanceof Adicionar);
		key(SOFT_LEFT);

		// one clear takes off one letter
		menu(1);
		// Keys 7, 8 and 9 type "ptw", and the clear leaves "pt", which is then found stored.
		type("789");
		clear(1);
		key(DOWN);
		type("2");
		key(SOFT_RIGHT);
		alert();
		assertTrue(veiculo("pt") != null);

		// Model "89" gives "tw"; adding "adgj" a second time is refused and the form stays open.
		assertEquals("Ve\u00edculo adicionado com sucesso.", adicionar("2345", "89"));
		assertEquals("tw", veiculo("adgj").modelo);
		assertEquals("Ve\u00edculo j\u00e1 existe, altere o nome.", adicionar("2345", "2"));
		assertTrue(current() instanceof Adicionar);
		key(SOFT_LEFT);
		assertTrue(current() instanceof MenuPrincipal);
	}

	@Test
	public void abastecerKeepsEntriesSortedAndRefusesLowerKm() throws Exception {
		// Keys "678" make "mpt". The 2000 km entry is dated 10/03 and the 1000 km one 01/02, so
		// after sorting by km the entry typed second comes first, with day "1" and month "2"
		// padded to "01/02/2025".
		adicionar("678", "9");
		String ok = "Abastecimento registrado com sucesso.";
		assertEquals(ok, abastecer("mpt", "2000", "40#5", "5#9", "10", "03", "2025"));
		assertEquals(ok, abastecer("mpt", "1000", "30", "6", "1", "2", "2025"));
		Veiculo v = veiculo("mpt");
		assertEquals(2, v.getQntAbastecimentos());
		assertEquals(1000, v.km[0]);
		assertEquals("01/02/2025", v.data[0]);
		assertEquals(2000, v.km[1]);
		assertEquals(40.5f, v.quantidade[1], 0);
		assertEquals(5.9f, v.preco[1], 0);

		// The latest km on or before 15/03/2025 is 2000 (10/03), and 1500 is less, so nothing is
		// stored and the form stays open; two SOFT_LEFTs back out of it and then out of the
		// vehicle list.
		assertEquals("A kilometragem informada \u00e9 menor que a \u00faltima registrada antes da data especificada.",
				abastecer("mpt", "1500", "30", "6", "15", "03", "2025"));
		assertTrue(current() instanceof Abastecer);
		key(SOFT_LEFT);
		key(SOFT_LEFT);
		assertEquals(2, veiculo("mpt").getQntAbastecimentos());
	}

	@Test
	public void abastecerChecksTheDate() throws Exception {
		// Keys "9876" make "wtpm". Day 32, month 13 and year 9999 each get the same message, and a
		// refused save keeps the form open, so preencher is called again without reopening it.
		adicionar("9876", "5");
		String invalida = "Data inv\u00e1lida. Preencha corretamente (dd/mm/aaaa).";
		assertEquals(invalida, abastecer("wtpm", "100", "10", "5", "32", "01", "2025"));
		preencher("100", "10", "5", "10", "13", "2025");
		assertEquals(invalida, alert());
		preencher("100", "10", "5", "10", "01", "9999");
		assertEquals(invalida, alert());
		preencher("100", "", "5", "10", "01", "2025");
		assertEquals("Preencha o campo Qnt. de Combust\u00edvel corretamente.", alert());
		// Single digits and a two-digit year are accepted and padded: day 5, month 1 and year 25
		// are stored as "05/01/0025".
		preencher("100", "10", "5", "5", "1", "25");
		assertEquals("Abastecimento registrado com sucesso.", alert());
		assertEquals("05/01/0025", veiculo("wtpm").data[0]);
	}

	@Test
	public void removerRemovesTheChosenVehicleUntilNoneIsLeft() throws Exception {
		// Keys "32" and "43" make "da" and "gd"; removing "gd" leaves "da".
		adicionar("32", "2");
		adicionar("43", "2");
		menu(2);
		escolher("gd");
		assertEquals("Ve\u00edculo removido com sucesso.", alert());
		assertEquals(null, veiculo("gd"));
		assertTrue(veiculo("da") != null);

		// Each round removes the first stored vehicle, including those other tests added, until
		// getVeiculos gives null; with no vehicle left, the remove item only shows an alert and
		// stays on the main menu.
		for (Veiculo[] vs; (vs = Persistencia.getVeiculos()) != null;) {
			menu(2);
			escolher(vs[0].nome);
			alert();
		}
		menu(2);
		assertEquals("N\u00e3o existem ve\u00edculos cadastrados.", alert());
		assertTrue(current() instanceof MenuPrincipal);
	}

	@Test
	public void relatoriosOpenEachReportForTheChosenVehicle() throws Exception {
		// Only "mptw" (keys "6789") gets refuelling entries. The reports menu starts on item 0,
		// and each round opens item i, checks its screen class, backs out and moves DOWN to item i
		// + 1.
		adicionar("5678", "2");
		adicionar("6789", "3");
		abastecer("mptw", "1000", "40", "5", "1", "1", "2025");
		abastecer("mptw", "1400", "40", "6", "1", "8", "2025");
		menu(3);
		escolher("mptw");
		Class[] relatorios = { RelConsumo.class, RelGastos.class, RelMediaPreco.class, RelKm.class,
				RelKmLitros.class };
		for (int i = 0; i < relatorios.length; i++) {
			assertEquals(i, ((MenuRelatorios) current()).getItemSelecionado());
			key(FIRE);
			assertEquals(relatorios[i], current().getClass());
			key(LEFT);
			key(SOFT_LEFT);
			key(DOWN);
		}
		key(SOFT_LEFT);
		assertEquals("mptw", ((MenuVeiculos) current()).getVeiculoSel().nome);
		key(SOFT_LEFT);
	}

	@Test
	public void abastecimentosEditsAndDeletesTheChosenEntry() throws Exception {
		// "a" gets one entry and "d" gets three, at 100, 200 and 300 km; five DOWNs move the
		// reports menu to its sixth item, the refuelling list.
		adicionar("2", "2");
		adicionar("3", "3");
		abastecer("a", "100", "10", "5", "1", "1", "2025");
		abastecer("d", "100", "10", "5", "1", "1", "2025");
		abastecer("d", "200", "20", "5", "1", "2", "2025");
		abastecer("d", "300", "30", "5", "1", "3", "2025");
		menu(3);
		escolher("d");
		for (int i = 0; i < 5; i++) {
			key(DOWN);
		}
		key(FIRE);
		assertTrue(current() instanceof RelAbastecimentos);

		// DOWN selects the second entry (200 km), SOFT_RIGHT opens its options and FIRE takes the
		// first one, edit; saving replaces that entry with 250 km on 15/02, still second by km,
		// and returns to the list.
		key(DOWN);
		key(SOFT_RIGHT);
		key(FIRE);
		assertTrue(current() instanceof Abastecer);
		preencher("250", "25", "6", "15", "02", "2025");
		Veiculo d = veiculo("d");
		assertEquals(250, d.km[1]);
		assertEquals(25f, d.quantidade[1], 0);
		assertEquals("15/02/2025", d.data[1]);
		assertTrue(current() instanceof RelAbastecimentos);

		// This time DOWN picks the second option, delete, which removes the 250 km entry and
		// leaves 100 and 300, while vehicle "a" keeps its one entry.
		key(DOWN);
		key(SOFT_RIGHT);
		key(DOWN);
		key(FIRE);
		d = veiculo("d");
		assertEquals(2, d.getQntAbastecimentos());
		assertEquals(100, d.km[0]);
		assertEquals(300, d.km[1]);
		assertEquals(1, veiculo("a").getQntAbastecimentos());
		assertTrue(current() instanceof RelAbastecimentos);
		key(SOFT_LEFT);
		key(SOFT_LEFT);
		key(SOFT_LEFT);
	}

	/** Toolkit cases that no screen reaches; they need the emulator for the fonts and images. */
	@Test
	public void subGroupPastTenButtonsClosesOnItsLastEntry() {
		// Eleven sub-buttons, one more than ten: buildSubImage must still give an image, and up()
		// on the opened group leaves no sub-button selected.
		Button[] sub = new Button[11];
		for (int i = 0; i < sub.length; i++) {
			sub[i] = new Button("b" + i);
		}
		ButtonGroup group = new ButtonGroup((Image) null, null, new Button[] { new Button("a") });
		group.addSubGroup(0, sub);
		group.setVisible(true);
		group.openSubGroup();
		assertTrue(group.buildSubImage() != null);
		group.up();
		assertEquals(null, group.getSelectedSubButton());
	}

	@Test
	public void sureTypeStartsAtTheFirstLetterAfterAPause() throws Exception {
		// In SURETYPE mode, two quick presses of '2' give a single letter, "y"; after a pause of
		// 1100 ms, the next press starts a second letter instead of changing the first.
		TextField field = new TextField(0, 0, 80, 20, TextField.ANY, TextField.SURETYPE);
		field.setSelected(true);
		field.keyReleased('2');
		field.keyReleased('2');
		assertEquals("y", field.getText());
		Thread.sleep(1100);
		field.keyReleased('2');
		assertEquals("yt", field.getText());
	}

	@Test
	public void sobreOpensAndVoltarReturns() throws Exception {
		menu(4);
		assertTrue(current() instanceof Sobre);
		key(SOFT_LEFT);
		assertTrue(current() instanceof MenuPrincipal);
	}
}
