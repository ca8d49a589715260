/*
 * Keeps fuel-up records for vehicles stored through Floggy's PersistableManager, using only static
 * methods and no instance state. A vehicle is identified by its nome. Each operation loads every
 * stored Veiculo, walks the set to the first record whose nome equals the argument's, changes that
 * loaded copy and saves it back. If no name matches, nothing is saved and no error is raised. The
 * public flag VEICULO_JA_EXISTE is the only shared state; adicionarVeiculo sets it to report
 * whether the name was already taken.
 */
import net.sourceforge.floggy.persistence.FloggyException;
import net.sourceforge.floggy.persistence.ObjectSet;
import net.sourceforge.floggy.persistence.PersistableManager;

/*
 *
 * Gerencia os veiculos e aplica as alteracoes nos dados
 */
public class Persistencia {

    /**
     * Holds the result of the most recent adicionarVeiculo call, because that method returns void;
     * every other method leaves it unchanged.
     */
    public static boolean VEICULO_JA_EXISTE = false;

   /**
    * Acrescentar um novo veiculo.
    */
    public static void adicionarVeiculo(String nome, String modelo) throws FloggyException {

        // Reset first so a duplicate found by an earlier call doesn't block this insert.
        VEICULO_JA_EXISTE = false;

        // Verificar se nao existe um veiculo com o mesmo nome
        ObjectSet objectSet = PersistableManager.getInstance().find(Veiculo.class, null, null);

        Veiculo veiculo;

        for (int i = 0; i < objectSet.size(); i++) {
            veiculo = (Veiculo) objectSet.get(i);

            // The comparison is exact and case-sensitive, so "Carro" and "carro" count as
            // different vehicles and can both be added.
            if (veiculo.nome.equals(nome)) {
                VEICULO_JA_EXISTE = true;
                break;
            }

        }

        // Se nao encontrou existente, entao adiciona
        if (!VEICULO_JA_EXISTE) {
            // Adiciona objeto
            veiculo = new Veiculo();
            veiculo.nome = nome;
            veiculo.modelo = modelo;
            // Saved only when no name matched, so names stay unique among vehicles added through
            // this method, which is what the name lookups below rely on.
            PersistableManager.getInstance().save(veiculo);
        }
    }

    /**
     * Remover veiculo.
     */
    public static void removerVeiculo(Veiculo v) throws FloggyException {
        PersistableManager.getInstance().delete(v);
    }

    /**
     * Obter os veiculos cadastrados.
     */
    public static Veiculo[] getVeiculos() throws FloggyException {

        // Obter do banco de dados
        ObjectSet objectSet = PersistableManager.getInstance().find(Veiculo.class, null, null);

        // Coloca todos os veiculos no vetor
        Veiculo[] veiculos = null;

        // With no stored vehicles the method returns null, not an empty array, so callers must
        // check for null.
        if(objectSet.size() > 0) {
            veiculos = new  Veiculo[objectSet.size()];

            for (int j = 0; j < objectSet.size(); j++) {
                veiculos[j] = (Veiculo) objectSet.get(j);
            }
        }

        return veiculos;
    }

    /**
     * Novo abastecimento.
     */
    public static void abastecer(Veiculo v, 
                                 int currentKm, float fuelQuantity, float fuelPrice, String formatedDate) throws FloggyException {

        ObjectSet objectSet = PersistableManager.getInstance().find(Veiculo.class, null, null);

        for (int i = 0; i < objectSet.size(); i++) {
            Veiculo veiculo = (Veiculo) objectSet.get(i);

            // The lookup goes by name rather than using v directly, so the change is applied to
            // the stored record found by find.
            if (veiculo.nome.equals(v.nome)) {

                veiculo.abastecer(currentKm, fuelQuantity, fuelPrice, formatedDate);

                PersistableManager.getInstance().save(veiculo);
                return;
            }
        }
    }

    /**
     * Atualiza um abastecimento existente.
     */
    public static void atualizar(Veiculo v, int currentKm, float fuelQuantity, float fuelPrice, String formatedDate, int indice) throws FloggyException {

        ObjectSet objectSet = PersistableManager.getInstance().find(Veiculo.class, null, null);

        for (int i = 0; i < objectSet.size(); i++) {
            Veiculo veiculo = (Veiculo) objectSet.get(i);

            if (veiculo.nome.equals(v.nome)) {

                // The indice slot is overwritten in all four parallel arrays and must lie within
                // their length.
                veiculo.km[indice] = currentKm;
                veiculo.quantidade[indice] = fuelQuantity;
                veiculo.preco[indice] = fuelPrice;
                veiculo.data[indice] = formatedDate;

                PersistableManager.getInstance().save(veiculo);
                return;
            }
        }
    }

    /**
     * Remover abastecimento.
     */
    public static void excluirAbastecimento(Veiculo v, int indice) throws FloggyException {

        ObjectSet objectSet = PersistableManager.getInstance().find(Veiculo.class, null, null);

        for (int i = 0; i < objectSet.size(); i++) {
            Veiculo veiculo = (Veiculo) objectSet.get(i);

            if (veiculo.nome.equals(v.nome)) {

                // Desloca os abastecimentos seguintes uma posicao para tras
                for(int j = indice; j < veiculo.getQntAbastecimentos(); j++) {
                    // With 3 fuel-ups and indice 1, the loop copies slot 2 into slot 1 when j is
                    // 1. When j is 2 it reaches the last slot and clears it, leaving slots 0 and 1
                    // filled. An indice at or past the count skips the loop.
                    if(j == veiculo.getQntAbastecimentos() - 1) {
                        veiculo.data[j] = null;
                        veiculo.km[j] = 0;
                        veiculo.preco[j] = 0;
                        veiculo.quantidade[j] = 0;
                    } else {
                        veiculo.data[j] = veiculo.data[j+1];
                        veiculo.km[j] = veiculo.km[j+1];
                        veiculo.preco[j] = veiculo.preco[j+1];
                        veiculo.quantidade[j] = veiculo.quantidade[j+1];
                    }
                }

                // Remover efetivamente um abastecimento
                veiculo.excluirAbastecimento();

                // Salvar alterações
                PersistableManager.getInstance().save(veiculo);
                // The return after the first match means at most one record is changed and saved.
                return;
            }
        }
    }

}
