/*
 * Records fuel fill-ups for one vehicle in parallel arrays and computes monthly, half-year and
 * yearly totals from them, and it also writes and reads the object as a byte record through the
 * Floggy persistence helpers. The arrays km, quantidade, preco and data hold one fill-up per index
 * and are kept sorted by odometer reading, and only the first qntAbastecimentos indices count.
 * Every report reads the date strings by character position: day at 0–1, month at 3–4 and year at
 * 6–9. Distance reports take the gap between adjacent odometer readings, so they rely on that
 * sorted order.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import net.sourceforge.floggy.persistence.Persistable;
import net.sourceforge.floggy.persistence.impl.FloggyOutputStream;
import net.sourceforge.floggy.persistence.impl.PersistableMetadata;
import net.sourceforge.floggy.persistence.impl.SerializationHelper;
import net.sourceforge.floggy.persistence.impl.__Persistable;

public class Veiculo implements Persistable, __Persistable {
	public String nome;
	public String modelo;
	public int[] km;
	public float[] quantidade;
	public float[] preco;
	public String[] data;
	/**
	 * Number of valid entries at the front of the arrays; slots at or past this index are ignored
	 * by every calculation and overwritten by the next abastecer.
	 */
	private int qntAbastecimentos;
	/**
	 * Record id kept for the persistence layer; stays -1 until __setId assigns one.
	 */
	public int __id = -1;
	/**
	 * Shared by all instances and returned unchanged by __getPersistableMetadata.
	 */
	private static final PersistableMetadata persistableMetadata = new PersistableMetadata("Veiculo2007484399");
	
	public Veiculo() {
		// Each parallel array has room for 100 fill-ups.
		km = new int[100];
		quantidade = new float[100];
		preco = new float[100];
		data = new String[100];
		qntAbastecimentos = 0;
	}
	
	/**
	 * Inserts a fill-up so km stays in ascending order, moving all four arrays together. It scans
	 * for the first stored reading greater than the new one, shifts that entry and everything
	 * after it up one slot, and writes the new values there. Example: km [100, 300], adding 200
	 * stops at i=1, moves 300 to index 2 and gives [100, 200, 300]. An equal reading is never
	 * less, so it goes after the existing one.
	 */
	public void abastecer(int km, float litros, float preco, String data) {
		int i;	
		if (qntAbastecimentos != 0) {
			for (i = 0; i < qntAbastecimentos; i++) {
				if (km < this.km[i]) {
					// Copia uma posição acima o vetor, partindo do fim até a posição do abastecimento
					for (int j = qntAbastecimentos; j > i; j--) {
						this.km[j] = this.km[j-1];
						this.quantidade[j] = this.quantidade[j-1];
						this.preco[j] = this.preco[j-1];
						this.data[j] = this.data[j-1];
					}

					this.km[i] = km;
					this.quantidade[i] = litros;
					this.preco[i] = preco;
					this.data[i] = data;
					
					break;
				} else {
					// No caso de ser o último e ser o último abastecimento
					if (i == (qntAbastecimentos - 1)) {
						this.km[qntAbastecimentos] = km;
						this.quantidade[qntAbastecimentos] = litros;
						this.preco[qntAbastecimentos] = preco;
						this.data[qntAbastecimentos] = data;
					}
				}
			}
		} else {
			this.km[qntAbastecimentos] = km;
			this.quantidade[qntAbastecimentos] = litros;
			this.preco[qntAbastecimentos] = preco;
			this.data[qntAbastecimentos] = data;
		}
		// The count grows by one on all three paths.
		qntAbastecimentos++;
	}
	
	/**
	 * Reads the raw slot by position, with no check against qntAbastecimentos.
	 */
	public int getKmAnterior(int pos) {
		return km[pos];
	}
	
	/**
	 * Returns the highest odometer reading among fill-ups dated on or before the given date,
	 * compared by year, then month, then day. It returns 0 when nothing is stored or nothing
	 * qualifies. Example: entries at 100 in an earlier year and 250 on the same day give 250.
	 */
	public int getKmAnterior(String data) {
		if (qntAbastecimentos > 0) {
			int km = 0;
			int dia = Integer.parseInt(data.substring(0, 2));
			int mes = Integer.parseInt(data.substring(3, 5));
			int ano = Integer.parseInt(data.substring(6, 10));
			
			for (int i = 0; i < qntAbastecimentos; i++) {
				int iDia = Integer.parseInt(this.data[i].substring(0, 2));
				int iMes = Integer.parseInt(this.data[i].substring(3, 5));
				int iAno = Integer.parseInt(this.data[i].substring(6, 10));
				
				if ((ano > iAno) && (km < this.km[i])) {
					km = this.km[i];
				} else {
					if (ano == iAno) {
						if ((mes > iMes) && (km < this.km[i])) {
							km = this.km[i];
						} else {
							if (mes == iMes) {
								if (dia >= iDia) {
									if (km < this.km[i]) {
										km = this.km[i];
									}
								}
							}
						}
					}
				}
			}
			
			return km;
		}
		
		return 0;
	}
	
	/**
	 * For each month in the chosen half (1 = months 1–6, 2 = months 7–12), sums the litres and
	 * returns the largest monthly sum. Months outside the half sum to 0, so with no matching data
	 * the result is 0.
	 */
	public float getMaiorConsumoSem(int ano, int semestre) {
		float maior = 0;
		
		for (int i = 1; i <= 12; i++) {
			float soma = 0;
			for (int j = 0; j < qntAbastecimentos; j ++) {
				int mes = Integer.parseInt(this.data[j].substring(3, 5));
				if((ano == Integer.parseInt(this.data[j].substring(6, 10)) && i == mes)
						&& ((mes <= 6 && semestre == 1) || (mes > 6 && semestre == 2))) {
					soma += this.quantidade[j];
				}
			}
			
			if (soma > maior) {
				maior = soma;
			}
		}
		
		return maior;
	}
	
	/**
	 * Adds up the litres of all fill-ups in the given month and year.
	 */
	public float getConsumoMes(int ano, int mes) {
		float total = 0;
		
		for (int i = 0; i < qntAbastecimentos; i++) {
			if ((ano == Integer.parseInt(this.data[i].substring(6, 10)))
					&& (mes == Integer.parseInt(this.data[i].substring(3, 5)))) {
				total += this.quantidade[i];
			}
		}
		
		return total;
	}
	
	/**
	 * Each entry matches only the one loop month equal to its own month, so it is counted once.
	 * The result equals the half-year litre total.
	 */
	public float getConsumoSem(int ano, int semestre) {
		float total = 0;
		
		for (int i = 1; i <= 12; i++) {
			for (int j = 0; j < qntAbastecimentos; j++) {
				int mes = Integer.parseInt(this.data[j].substring(3, 5));
				if ((ano == Integer.parseInt(this.data[j].substring(6, 10)))
						&& (i == mes)
						&& ((mes <= 6 && semestre == 1) || (mes > 6 && semestre == 2))) {
					total += this.quantidade[j];
				}
			}
		}
		
		return total;
	}
	
	public float getConsumoAno(int ano) {
		float total = 0;
		
		for (int i = 0; i < qntAbastecimentos; i++) {
			if (ano == Integer.parseInt(this.data[i].substring(6, 10))) {
				total += this.quantidade[i];
			}
		}
		
		return total;
	}
	
	/**
	 * Like getMaiorConsumoSem, but each fill-up counts litres times price per litre, so this
	 * returns the costliest month of the half.
	 */
	public float getMaiorGastoSem(int ano, int semestre) {
		float maior = 0;
		
		for (int i = 1; i <= 12; i++) {
			float soma = 0;
			for (int j = 0; j < qntAbastecimentos; j ++) {
				int mes = Integer.parseInt(this.data[j].substring(3, 5));
				if((ano == Integer.parseInt(this.data[j].substring(6, 10)) && i == mes)
						&& ((mes <= 6 && semestre == 1) || (mes > 6 && semestre == 2))) {
					soma += this.quantidade[j] * this.preco[j];
				}
			}
			
			if (soma > maior) {
				maior = soma;
			}
		}
		
		return maior;
	}
	
	/**
	 * Amount spent in one month, found as the sum of litres times price.
	 */
	public float getGastoMes(int ano, int mes) {
		float total = 0;
		
		for (int i = 0; i < qntAbastecimentos; i++) {
			if ((ano == Integer.parseInt(this.data[i].substring(6, 10)))
					&& (mes == Integer.parseInt(this.data[i].substring(3, 5)))) {
				total += this.quantidade[i] * this.preco[i];
			}
		}
		
		return total;
	}
	
	/**
	 * Amount spent over the half-year, where each entry is counted once as in getConsumoSem.
	 */
	public float getGastoSem(int ano, int semestre) {
		float total = 0;
		
		for (int i = 1; i <= 12; i++) {
			for (int j = 0; j < qntAbastecimentos; j++) {
				int mes = Integer.parseInt(this.data[j].substring(3, 5));
				if ((ano == Integer.parseInt(this.data[j].substring(6, 10)))
						&& (i == mes)
						&& ((mes <= 6 && semestre == 1) || (mes > 6 && semestre == 2))) {
					total += this.quantidade[j] * this.preco[j];
				}
			}
		}
		
		return total;
	}
	
	/**
	 * Amount spent over the whole year.
	 */
	public float getGastoAno(int ano) {
		float total = 0;
		
		for (int i = 0; i < qntAbastecimentos; i++) {
			if (ano == Integer.parseInt(this.data[i].substring(6, 10))) {
				total += this.quantidade[i] * this.preco[i];
			}
		}
		
		return total;
	}
	
	/**
	 * Highest monthly average price per litre in the half, using a plain mean per fill-up with no
	 * weighting by litres. A month without entries gives 0/0, which is NaN in float arithmetic.
	 * NaN never compares greater, so such months are skipped.
	 */
	public float getMaiorMediaSem(int ano, int semestre) {
		float maior = 0;
		
		for (int i = 1; i <= 12; i++) {
			float media;
			float soma = 0;
			int contador = 0;
			for (int j = 0; j < qntAbastecimentos; j ++) {
				int mes = Integer.parseInt(this.data[j].substring(3, 5));
				if((ano == Integer.parseInt(this.data[j].substring(6, 10)) && i == mes)
						&& ((mes <= 6 && semestre == 1) || (mes > 6 && semestre == 2))) {
					soma += this.preco[j];
					contador ++;
				}
			}
			
			if ((media = soma / contador) > maior) {
				maior = media;
			}
		}
		
		return maior;
	}
	
	/**
	 * Mean price over the month's fill-ups. With no matching entries this returns NaN from 0/0.
	 */
	public float getMediaMes(int ano, int mes) {
		float total = 0;
		int contador = 0;
		
		for (int i = 0; i < qntAbastecimentos; i++) {
			if ((ano == Integer.parseInt(this.data[i].substring(6, 10)))
					&& (mes == Integer.parseInt(this.data[i].substring(3, 5)))) {
				total += this.preco[i];
				contador ++;
			}
		}
		
		return total / contador;
	}
	
	/**
	 * Mean price over the half-year's fill-ups, and NaN if there are none.
	 */
	public float getMediaSem(int ano, int semestre) {
		float total = 0;
		int contador = 0;
		
		for (int i = 1; i <= 12; i++) {
			for (int j = 0; j < qntAbastecimentos; j++) {
				int mes = Integer.parseInt(this.data[j].substring(3, 5));
				if ((ano == Integer.parseInt(this.data[j].substring(6, 10)))
						&& (i == mes)
						&& ((mes <= 6 && semestre == 1) || (mes > 6 && semestre == 2))) {
					total += this.preco[j];
					contador ++;
				}
			}
		}
		
		return total / contador;
	}
	
	/**
	 * Mean price over the year's fill-ups, and NaN if there are none.
	 */
	public float getMediaAno(int ano) {
		float total = 0;
		int contador = 0;
		
		for (int i = 0; i < qntAbastecimentos; i++) {
			if (ano == Integer.parseInt(this.data[i].substring(6, 10))) {
				total += this.preco[i];
				contador ++;
			}
		}
		
		return total / contador;
	}
	
	/**
	 * Distance for a fill-up is its reading minus the previous entry's reading, which is valid
	 * because the arrays are sorted by km. The distance is credited to the month of the later
	 * fill-up. Index 0 has no predecessor and is skipped. Example: km [1000, 1300] credits 300 to
	 * the second entry's month. The method returns the largest monthly distance.
	 */
	public int getMaiorKmSem(int ano, int semestre) {
		int maior = 0;
		
		for (int i = 1; i <= 12; i++) {
			int soma = 0;
			for (int j = 0; j < qntAbastecimentos; j ++) {
				int mes = Integer.parseInt(this.data[j].substring(3, 5));
				if((ano == Integer.parseInt(this.data[j].substring(6, 10)) && i == mes)
						&& ((mes <= 6 && semestre == 1) || (mes > 6 && semestre == 2)) && j > 0) {						
					soma += this.km[j] - this.km[j-1];
				}
			}
			
			if (soma > maior) {
				maior = soma;
			}
		}
		
		return maior;
	}
	
	/**
	 * Kilometres credited to one month, computed as the sum of gaps to each matching entry's
	 * predecessor.
	 */
	public int getKmMes(int ano, int mes) {
		int total = 0;
		
		for (int i = 0; i < qntAbastecimentos; i++) {
			if ((ano == Integer.parseInt(this.data[i].substring(6, 10)))
					&& (mes == Integer.parseInt(this.data[i].substring(3, 5))) && i > 0) {
				total += this.km[i] - this.km[i-1];
			}
		}
		
		return total;
	}
	
	/**
	 * Kilometres credited to the half-year, where each entry is counted once.
	 */
	public int getKmSem(int ano, int semestre) {
		int total = 0;
		
		for (int i = 1; i <= 12; i++) {
			for (int j = 0; j < qntAbastecimentos; j++) {
				int mes = Integer.parseInt(this.data[j].substring(3, 5));
				if ((ano == Integer.parseInt(this.data[j].substring(6, 10)))
						&& (i == mes)
						&& ((mes <= 6 && semestre == 1) || (mes > 6 && semestre == 2)) && j > 0) {
					total += this.km[j] - this.km[j-1];
				}
			}
		}
		
		return total;
	}
	
	/**
	 * Kilometres credited to the whole year.
	 */
	public int getKmAno(int ano) {
		int total = 0;
		
		for (int i = 0; i < qntAbastecimentos; i++) {
			if ((ano == Integer.parseInt(this.data[i].substring(6, 10))) && i > 0) {
				total += this.km[i] - this.km[i-1];
			}
		}
		
		return total;
	}
	
	/**
	 * Highest monthly kilometres per litre in the half. The litres of the entry at index 0 are
	 * still added even though it adds no distance. A month with no entries gives 0/0f, which is
	 * NaN, so it never replaces maior.
	 */
	public float getMaiorKmLitrosSem(int ano, int semestre) {
		float maior = 0;
		
		for (int i = 1; i <= 12; i++) {
			float media;
			float soma = 0;
			int kmRodados = 0;
			for (int j = 0; j < qntAbastecimentos; j ++) {
				int mes = Integer.parseInt(this.data[j].substring(3, 5));
				if((ano == Integer.parseInt(this.data[j].substring(6, 10)) && i == mes)
						&& ((mes <= 6 && semestre == 1) || (mes > 6 && semestre == 2))) {
					if (j > 0) {
						kmRodados += this.km[j] - this.km[j-1];
					}
					soma += this.quantidade[j];
				}
			}
			
			// The int distance is divided by a float total, so the division is done in floating
			// point.
			if ((media = kmRodados / soma) > maior) {
				maior = media;
			}
		}
		
		return maior;
	}
	
	/**
	 * Kilometres per litre for one month; with no matching entries this returns NaN.
	 */
	public float getKmLitrosMes(int ano, int mes) {
		int kmRodados = 0;
		float total = 0;
		
		for (int i = 0; i < qntAbastecimentos; i++) {
			if ((ano == Integer.parseInt(this.data[i].substring(6, 10)))
					&& (mes == Integer.parseInt(this.data[i].substring(3, 5)))) {
				if (i > 0) {
					kmRodados += this.km[i] - this.km[i-1];
				}
				total += this.quantidade[i];
			}
		}
		
		return kmRodados / total;
	}
	
	/**
	 * Kilometres per litre over the half-year, found by dividing summed distance by summed litres.
	 */
	public float getKmLitrosSem(int ano, int semestre) {
		int kmRodados = 0;
		float total = 0;
		
		for (int i = 1; i <= 12; i++) {
			for (int j = 0; j < qntAbastecimentos; j++) {
				int mes = Integer.parseInt(this.data[j].substring(3, 5));
				if ((ano == Integer.parseInt(this.data[j].substring(6, 10)))
						&& (i == mes)
						&& ((mes <= 6 && semestre == 1) || (mes > 6 && semestre == 2))) {
					if (j > 0) {
						kmRodados += this.km[j] - this.km[j-1];
					}
					total += this.quantidade[j];
				}
			}
		}
		
		return kmRodados / total;
	}
	
	/**
	 * Kilometres per litre over the whole year.
	 */
	public float getKmLitrosAno(int ano) {
		int kmRodados = 0;
		float total = 0;
		
		for (int i = 0; i < qntAbastecimentos; i++) {
			if (ano == Integer.parseInt(this.data[i].substring(6, 10))) {
				if (i > 0) {
					kmRodados += this.km[i] - this.km[i-1];
				}
				total += this.quantidade[i];
			}
		}
		
		return kmRodados / total;
	}
	
	public int getQntAbastecimentos() {
		return qntAbastecimentos;
	}
	
	/**
	 * Lowers the count only, which drops the entry with the highest odometer reading from all
	 * calculations. Its array slots keep their values until the next abastecer overwrites them.
	 */
	public void excluirAbastecimento() {
		qntAbastecimentos--;
	}
	
	public int __getId() {
		return __id;
	}
	
	public void __setId(int id) {
		__id = id;
	}
	
	public PersistableMetadata __getPersistableMetadata() {
		return persistableMetadata;
	}
	
	// Each array is preceded by a flag byte: 0 = present (length + items), 1 = null
	public void __deserialize(byte[] bytes) throws IOException {
		DataInputStream stream = new DataInputStream(new ByteArrayInputStream(bytes));
		nome = SerializationHelper.readString(stream);
		modelo = SerializationHelper.readString(stream);
		if (stream.readByte() == 0) {
			int length = stream.readInt();
			km = new int[length];
			for (int i = 0; i < length; i++) {
				km[i] = stream.readInt();
			}
		} else {
			km = null;
		}
		if (stream.readByte() == 0) {
			int length = stream.readInt();
			quantidade = new float[length];
			for (int i = 0; i < length; i++) {
				quantidade[i] = stream.readFloat();
			}
		} else {
			quantidade = null;
		}
		if (stream.readByte() == 0) {
			int length = stream.readInt();
			preco = new float[length];
			for (int i = 0; i < length; i++) {
				preco[i] = stream.readFloat();
			}
		} else {
			preco = null;
		}
		if (stream.readByte() == 0) {
			int length = stream.readInt();
			data = new String[length];
			for (int i = 0; i < length; i++) {
				data[i] = SerializationHelper.readString(stream);
			}
		} else {
			data = null;
		}
		qntAbastecimentos = stream.readInt();
		stream.close();
	}
	
	/**
	 * Writes every array at its full length, including unused slots, so a restored object keeps
	 * its capacity. The field order must stay matched with __deserialize.
	 */
	public byte[] __serialize() throws IOException {
		FloggyOutputStream stream = new FloggyOutputStream();
		SerializationHelper.writeString(stream, nome);
		SerializationHelper.writeString(stream, modelo);
		if (km == null) {
			stream.writeByte(1);
		} else {
			stream.writeByte(0);
			int length = km.length;
			stream.writeInt(length);
			for (int i = 0; i < length; i++) {
				stream.writeInt(km[i]);
			}
		}
		if (quantidade == null) {
			stream.writeByte(1);
		} else {
			stream.writeByte(0);
			int length = quantidade.length;
			stream.writeInt(length);
			for (int i = 0; i < length; i++) {
				stream.writeFloat(quantidade[i]);
			}
		}
		if (preco == null) {
			stream.writeByte(1);
		} else {
			stream.writeByte(0);
			int length = preco.length;
			stream.writeInt(length);
			for (int i = 0; i < length; i++) {
				stream.writeFloat(preco[i]);
			}
		}
		if (data == null) {
			stream.writeByte(1);
		} else {
			stream.writeByte(0);
			int length = data.length;
			stream.writeInt(length);
			for (int i = 0; i < length; i++) {
				SerializationHelper.writeString(stream, data[i]);
			}
		}
		// Written last so that entries past the count stay ignored after reload.
		stream.writeInt(qntAbastecimentos);
		stream.flush();
		return stream.toByteArray();
	}
	
	public void __delete() {
	}
}
