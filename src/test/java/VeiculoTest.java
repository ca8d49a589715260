/*
 * Checks Veiculo against one fixed history built by veiculo(): 1000 and 1400 km in January 2025,
 * 1800 in March, 2600 in August and 3000 in February 2026, added out of km order. Every expected
 * figure below is worked from those five entries, so changing the history changes them all.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The figures that the reports show, and the ordering and km checks that refuelling rests on.
 */
public class VeiculoTest {

	/** Five refuellings over two years, given out of km order. */
	static Veiculo veiculo() {
		Veiculo v = new Veiculo();
		v.abastecer(1400, 40, 6.0f, "20/01/2025");
		v.abastecer(1000, 40, 5.0f, "10/01/2025");
		v.abastecer(2600, 50, 6.0f, "05/08/2025");
		v.abastecer(1800, 20, 6.5f, "15/03/2025");
		v.abastecer(3000, 30, 7.0f, "10/02/2026");
		return v;
	}

	@Test
	public void abastecerKeepsEntriesSortedByKm() {
		Veiculo v = veiculo();
		assertEquals(5, v.getQntAbastecimentos());
		int[] km = { 1000, 1400, 1800, 2600, 3000 };
		for (int i = 0; i < km.length; i++) {
			assertEquals(km[i], v.km[i]);
		}
		assertEquals("15/03/2025", v.data[2]);
		assertEquals(6.5f, v.preco[2], 0);

		// A second entry at 1400 km goes after the existing one: it lands at index 2, and the
		// first 1400 km entry, with 40 litres, stays at index 1.
		v.abastecer(1400, 10, 1.0f, "21/01/2025");
		assertEquals(1400, v.km[2]);
		assertEquals("21/01/2025", v.data[2]);
		assertEquals(40f, v.quantidade[1], 0);
	}

	@Test
	public void getKmAnteriorTakesTheLargestKmUpToTheDate() {
		Veiculo v = veiculo();
		// The result is the largest km among entries dated on or before the given day, or 0 if
		// there are none: 10/01 counts its own 1000 km, and 28/02 sees 1000 and 1400, giving 1400.
		assertEquals(0, new Veiculo().getKmAnterior("01/01/2025"));
		assertEquals(0, v.getKmAnterior("09/01/2025"));
		assertEquals(1000, v.getKmAnterior("10/01/2025"));
		assertEquals(1400, v.getKmAnterior("28/02/2025"));
		assertEquals(1800, v.getKmAnterior("04/08/2025"));
		assertEquals(2600, v.getKmAnterior("01/01/2026"));
		assertEquals(3000, v.getKmAnterior("01/01/2027"));
	}

	@Test
	public void litrosAndSpendingByMonthSemesterAndYear() {
		Veiculo v = veiculo();
		// January holds 40 + 40 litres, the first semester adds March's 20 for 100, and August's
		// 50 makes up the second semester; spending multiplies each entry by its price, e.g. 40 ×
		// 6 + 40 × 5 = 440 for January.
		assertEquals(80f, v.getConsumoMes(2025, 1), 0.001);
		assertEquals(100f, v.getConsumoSem(2025, 1), 0.001);
		assertEquals(50f, v.getConsumoSem(2025, 2), 0.001);
		assertEquals(150f, v.getConsumoAno(2025), 0.001);
		assertEquals(80f, v.getMaiorConsumoSem(2025, 1), 0.001);

		assertEquals(440f, v.getGastoMes(2025, 1), 0.001);
		assertEquals(570f, v.getGastoSem(2025, 1), 0.001);
		assertEquals(300f, v.getGastoSem(2025, 2), 0.001);
		assertEquals(870f, v.getGastoAno(2025), 0.001);
		assertEquals(440f, v.getMaiorGastoSem(2025, 1), 0.001);
		assertEquals(0f, v.getGastoMes(2025, 2), 0);
	}

	@Test
	public void meanPriceByMonthSemesterAndYear() {
		Veiculo v = veiculo();
		// The mean is of prices, not weighted by litres: (5 + 6 + 6.5) / 3 for the first semester;
		// a month with no entry divides 0 by 0 and gives NaN.
		assertEquals(5.5f, v.getMediaMes(2025, 1), 0.001);
		assertEquals(17.5f / 3, v.getMediaSem(2025, 1), 0.001);
		assertEquals(23.5f / 4, v.getMediaAno(2025), 0.001);
		assertEquals(6.5f, v.getMaiorMediaSem(2025, 1), 0.001);
		assertTrue(Float.isNaN(v.getMediaMes(2025, 2)));
	}

	@Test
	public void kmAndKmPerLitreByMonthSemesterAndYear() {
		Veiculo v = veiculo();
		// Each period counts from the last entry before it where one exists: January runs 1400 −
		// 1000 = 400, the second semester 2600 − 1800 = 800, and 2026 3000 − 2600 = 400. Km per
		// litre divides km by litres: 400 / 80 = 5 for January, and 20 is March's 400 / 20.
		assertEquals(400, v.getKmMes(2025, 1));
		assertEquals(800, v.getKmSem(2025, 1));
		assertEquals(800, v.getKmSem(2025, 2));
		assertEquals(1600, v.getKmAno(2025));
		assertEquals(400, v.getKmAno(2026));
		assertEquals(400, v.getMaiorKmSem(2025, 1));

		assertEquals(5f, v.getKmLitrosMes(2025, 1), 0.001);
		assertEquals(8f, v.getKmLitrosSem(2025, 1), 0.001);
		assertEquals(1600f / 150, v.getKmLitrosAno(2025), 0.001);
		assertEquals(20f, v.getMaiorKmLitrosSem(2025, 1), 0.001);
	}
}
