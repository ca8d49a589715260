import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import net.sourceforge.floggy.persistence.FloggyException;

/**
 * MIDlet that routes every button press from every screen through buttonAction. Screens are told
 * apart by reference, so each screen field is set to null when it is left, which stops a stale
 * instance from matching.
 */
public class Midlet extends MIDlet implements ButtonListener
  {
	//Variáveis
	private Display display;
	/**
	 * Keeps the main menu choice after that menu is left. The OK branch of the vehicle list reads
	 * it to decide between refuelling (0), removing (2) and reports (3). It is also passed to
	 * MenuVeiculos.
	 */
	private int selectedItem;
	/**
	 * Set only by showError. Branches check it after their try block so that a success alert never
	 * replaces the error alert.
	 */
	private boolean hasFailure = false;
	
	//Biblioteca de imagens
	public static Image img;
	
	private Image titleImage;
	private Image barImage;
	private Image buttonBarImage;
	private Image backgroundImage;
	
	//Alerta
	private Alert alert;
	
	//Botões
	private Button btVoltar, btSalvar, btSair, btEditar, btExcluir;
	public Button btOk;
	
	//Telas
	private MenuPrincipal menuPrincipal;
	private MenuVeiculos menuVeiculos;
	private MenuRelatorios menuRelatorios;
	private Adicionar telaAdicionar;
	private Abastecer telaAbastecer, telaEditarAbastecimento;
	private Sobre telaSobre;
	private RelConsumo relConsumo;
	private RelGastos relGastos;
	private RelMediaPreco relMediaPreco;
	private RelKm relKm;
	private RelKmLitros relKmLitros;
	private RelAbastecimentos relAbastecimentos;
	/**
	 * Stays null when loading fails or before anything is loaded, and showVeiculos then reports
	 * that there are no vehicles.
	 */
	private Veiculo[] veiculos = null;
	
    /**
     * The sprite sheet must be at least 360 pixels wide and 470 tall, because the lowest cuts
     * start at y 450 with height 20. Image.createImage throws IllegalArgumentException for a
     * region outside the image. Each call of startApp rebuilds the images, buttons and main menu.
     */
    public void startApp()
	  {
	    display = Display.getDisplay(this);
	    try
	      {
	        // Sheet layout: background y 0..340, title 340..365, bar 365..390, button bar
	        // 390..410, and 50x20 button cuts in rows at y 430 and y 450.
	        img = Image.createImage("/img.png");
	        //Recortando a imagem com os recursos gráficos
	        titleImage = Image.createImage(img, 0, 340, 360, 25, Sprite.TRANS_NONE); 		//Imagem do Título
	        barImage = Image.createImage(img, 0, 365, 360, 25, Sprite.TRANS_NONE); 			//Imagem da Barra
	        buttonBarImage = Image.createImage(img, 0, 390, 360, 20, Sprite.TRANS_NONE);    //Imagem da Barra de Botões
	        backgroundImage = Image.createImage(img, 0, 0, 360, 340, Sprite.TRANS_NONE); 	//Imagem de plano de fundo
	      }
	    catch (Exception e)
	      {

	      }
	    
	    //Botões
	    btOk = new Button("Ok", Image.createImage(img, 0, 430, 50, 20, Sprite.TRANS_NONE), Image.createImage(img, 50, 430, 50, 20, Sprite.TRANS_NONE), Button.SOFT_RIGHT);
	    btSalvar = new Button("Salvar", Image.createImage(img, 100, 430, 50, 20, Sprite.TRANS_NONE), Image.createImage(img, 150, 430, 50, 20, Sprite.TRANS_NONE), Button.SOFT_RIGHT);
	    btSair = new Button("Sair", Image.createImage(img, 200, 430, 50, 20, Sprite.TRANS_NONE), Image.createImage(img, 250, 430, 50, 20, Sprite.TRANS_NONE), Button.SOFT_LEFT);
	    
	    btVoltar = new Button("Voltar", Image.createImage(img, 0, 450, 50, 20, Sprite.TRANS_NONE), Image.createImage(img, 50, 450, 50, 20, Sprite.TRANS_NONE), Button.SOFT_LEFT);
	    
	    // Editar and Excluir get no images here. They are drawn through the ButtonGroup built in
	    // showRelAbastecimentos.
	    btEditar = new Button("Editar");
	    btExcluir = new Button("Excluir");
	    
        //Menu principal
        menuPrincipal = new MenuPrincipal(this);
        menuPrincipal.setBackGroundImage(backgroundImage);		//Define a imagem do plano de fundo
        menuPrincipal.setTitleBarImage(titleImage, Graphics.HCENTER);		//Define a imagem da barra de título
        menuPrincipal.setButtonBarImage(buttonBarImage);      //Desenha a imagem da barra de botões
        menuPrincipal.addButton(btSair);						//Adiciona o botão
        menuPrincipal.addButton(btOk);						//Adiciona o outro botão
        menuPrincipal.setButtonListener(this);                //Ouvinte de eventos dos botões
        
        // Exibe a tela de splash
        new Splash(display, menuPrincipal);
        
        // One Alert is shared by every message. setString must come before each setCurrent(alert,
        // next). After 3000 ms the display moves to the screen passed as next.
        alert = new Alert("MobFuel - Alerta!", null, null, AlertType.INFO);
        alert.setTimeout(3000);
        
        // Tenta obter os veículos existentes
        try {
        	// If loading fails, veiculos keeps its previous value (null at start).
        	veiculos = Persistencia.getVeiculos();
        } catch (FloggyException ex) {
        	ex.printStackTrace();
        }
	  }
    
    public void pauseApp() {}
    
    public void destroyApp(boolean unconditional) {}
    
    public void exitMIDlet() {
    		// notifyDestroyed does not call destroyApp itself, so it is called here first.
    		destroyApp(true);
    		notifyDestroyed();
    }
    
    /**
     * The same Button instances are added to many screens. The button is compared by reference,
     * and the displayable tells which screen sent it.
     */
    public void buttonAction(Button button, Displayable displayable)
      {
    	//Reseta a falha. O valor true indicará que uma falha ocorreu.
    	hasFailure = false;
    	
    	// Checked before the screen, so Sair exits from any screen that carries it.
    	if (button == btSair) {
    		exitMIDlet();
    	} else if (displayable == menuPrincipal) {
	    	selectedItem = menuPrincipal.getItemSelecionado();
	    	// Items 0, 2 and 3 all pass through the vehicle list first. selectedItem then decides
	    	// what OK on that list does.
	    	if (selectedItem == 0 || selectedItem == 2 || selectedItem == 3) {
	    		showVeiculos();
	    	} else if (selectedItem == 1) {
	    		// Instancia a tela de adição de veículos
	    		telaAdicionar = new Adicionar();
		        telaAdicionar.setBackGroundImage(backgroundImage);	//Define a imagem do plano de fundo
		        telaAdicionar.setTitleBarImage(barImage, Graphics.RIGHT);	  //Desenha a imagem da barra de título
		        telaAdicionar.setButtonBarImage(buttonBarImage);  //Desenha a imagem da barra de botões
		        telaAdicionar.addButton(btVoltar);  //Adiciona o botão
		        telaAdicionar.addButton(btSalvar);  //Adiciona o outro botão
		        telaAdicionar.setButtonListener(this);
		        
		        display.setCurrent(telaAdicionar);
	    	} else if (selectedItem == 4) {
	    		//Instancia a tela Sobre
		        telaSobre = new Sobre();
		        telaSobre.setBackGroundColor(0x4D4A4A); //Muda o background para a cor
		        telaSobre.setTitleBarImage(barImage, Graphics.RIGHT);    //Desenha a imagem da barra de título
		        telaSobre.setButtonBarImage(buttonBarImage);  //Desenha a imagem da barra de botões
		        telaSobre.addButton(btVoltar);  //Adiciona o botão
		        telaSobre.setButtonListener(this);
		        display.setCurrent(telaSobre);
	    	}
        } else if (displayable == menuVeiculos) {
        	if (button == btVoltar) {
	        	display.setCurrent(menuPrincipal);
	        	// Later screens take the selected vehicle from menuVeiculos. It is dropped only
	        	// when going back to the main menu, where no such screen remains reachable.
	        	menuVeiculos = null;
        	} else if (button == btOk) {
	    		if (selectedItem == 0) {
	    			// Instancia a tela de abastecer
	    			telaAbastecer = new Abastecer(menuVeiculos.getVeiculoSel().nome);
	    		    telaAbastecer.setBackGroundImage(backgroundImage);	//Define a imagem do plano de fundo
	    		    telaAbastecer.setTitleBarImage(barImage, Graphics.RIGHT);	  //Desenha a imagem da barra de título
	    		    telaAbastecer.setButtonBarImage(buttonBarImage);  //Desenha a imagem da barra de botões
	    		    telaAbastecer.addButton(btVoltar);  //Adiciona o botão
	    		    telaAbastecer.addButton(btSalvar);  //Adiciona o outro botão
	    		    telaAbastecer.setButtonListener(this);
		    		display.setCurrent(telaAbastecer);
	    		} else if (selectedItem == 2) {
	    			// Tenta remover o veículo
	    			try {
		    			// Remove o veículo selecionado
		    			Persistencia.removerVeiculo(menuVeiculos.getVeiculoSel());
		    		
		    			// Obtém os veículos cadastrados
		    			veiculos = Persistencia.getVeiculos();
	    			} catch (FloggyException ex) {
	    				ex.printStackTrace();
	    				showError("Falha na persistência: " + ex.getMessage());
	    			}
	    			
	    			// Apenas mostra o alerta quando não houve falha
	    			if (!hasFailure) {
		    			alert.setString("Veículo removido com sucesso.");
		    			// Goes to the main menu rather than the vehicle list, because menuVeiculos
		    			// was built over the array from before the removal.
		    			display.setCurrent(alert, menuPrincipal);
	    			}
	    		} else if (selectedItem == 3) {
	    			// Instancia o menu de relatórios
	    			menuRelatorios = new MenuRelatorios(this);
	    			menuRelatorios.setBackGroundImage(backgroundImage);		//Define a imagem do plano de fundo
	    			menuRelatorios.setTitleBarImage(barImage, Graphics.RIGHT);  //Desenha a imagem da barra de título
	    			menuRelatorios.setButtonBarImage(buttonBarImage);  //Desenha a imagem da barra de botões
	    			menuRelatorios.addButton(btVoltar);  //Adiciona o botão
	    			menuRelatorios.addButton(btOk);  //Adiciona o outro botão
	    			menuRelatorios.setButtonListener(this);
	    			display.setCurrent(menuRelatorios);
	    		}
        	}
        } else if (displayable == telaAbastecer) {
        	if (button == btVoltar) {
        		display.setCurrent(menuVeiculos);
        		telaAbastecer = null;
        	} else if (button == btSalvar) {
        		// The check order matters. The date must be checked for null before getKmAnterior
        		// receives it.
        		Veiculo veiculo = menuVeiculos.getVeiculoSel();
        		
        		if (telaAbastecer.getQntCombustivel() <= 0) {
        			alert.setString("Preencha o campo Qnt. de Combustível corretamente.");
        			display.setCurrent(alert, telaAbastecer);
        		} else if (telaAbastecer.getPrecoCombustivel() <= 0) {
        			alert.setString("Preencha o campo Preço do Combustível corretamente.");
        			display.setCurrent(alert, telaAbastecer);
        		} else if (telaAbastecer.getData() == null) {
        			alert.setString("Data inválida. Preencha corretamente (dd/mm/aaaa).");
        			display.setCurrent(alert, telaAbastecer);
    			} else if (telaAbastecer.getKm() < veiculo.getKmAnterior(telaAbastecer.getData())) {
    				alert.setString("A kilometragem informada é menor que a última registrada antes da data especificada.");
    				display.setCurrent(alert, telaAbastecer);
        		} else if (telaAbastecer.getKm() < 0) {
            		alert.setString("Preencha o campo Odômetro corretamente.");
            		display.setCurrent(alert, telaAbastecer);
        		} else {
        			// Tenta adicionar o abastecimento
        			try {
	        			// Registra o abastecimento
	        			Persistencia.abastecer(veiculo,
	        					telaAbastecer.getKm(),
	        					telaAbastecer.getQntCombustivel(),
	        					telaAbastecer.getPrecoCombustivel(),
	        					telaAbastecer.getData());
	        			
	        			// Atualiza dados dos veículos
	        			veiculos = Persistencia.getVeiculos();
        			} catch (FloggyException ex) {
        				ex.printStackTrace();
        				showError("Falha na persistência: " + ex.getMessage());
        			}
        			
        			// Mostra o alerta apenas quando não houve falha
    				if (!hasFailure) {
       					alert.setString("Abastecimento registrado com sucesso.");
       					display.setCurrent(alert, menuPrincipal);
       					// On failure the screen is kept, but showError has already moved the
       					// display to the main menu.
       					telaAbastecer = null;
    				}
        		}
        	}
        } else if (displayable == telaAdicionar) {
        	if (button == btVoltar) {
        		display.setCurrent(menuPrincipal);
        		telaAdicionar = null;
        	} else if (button == btSalvar) {
        		// Campos de nome e modelo devem obrigatoriamente estar preenchidos.
        		if (telaAdicionar.getNome().length() <= 0) {
        			alert.setString("Preencha o campo nome.");
        			display.setCurrent(alert, telaAdicionar);
        		} else if (telaAdicionar.getModelo().length() <= 0) {
        			alert.setString("Preencha o campo modelo.");
        			display.setCurrent(alert, telaAdicionar);
        		} else {
        			try {
	        			// Registra o novo veículo
	        			Persistencia.adicionarVeiculo(
	        					telaAdicionar.getNome(),
	        					telaAdicionar.getModelo());
	        			
	        			// Se o veículo não existia previamente, obtemos a lista
	        			// mais atualizada dos veículos.
	        			if (!Persistencia.VEICULO_JA_EXISTE)
	        				veiculos = Persistencia.getVeiculos();
        			} catch (FloggyException ex) {
        				ex.printStackTrace();
        				showError("Falha na persistência: " + ex.getMessage());
        			}
        			
        			// Mostra o alerta apenas quando não houve falha
        			if (!hasFailure) {
        				// Read only when no exception occurred, so the flag comes from a completed
        				// call.
        				if (Persistencia.VEICULO_JA_EXISTE) {
        		       		alert.setString("Veículo já existe, altere o nome.");
        		       		// On a duplicate name the add screen stays open so the name can be
        		       		// changed.
        		       		display.setCurrent(alert, telaAdicionar);
        		       	} else {
        		       		alert.setString("Veículo adicionado com sucesso.");
               				telaAdicionar = null;
        		       		display.setCurrent(alert, menuPrincipal);
        		       	}
        			}
        		}
        	}
        } else if (displayable == menuRelatorios) {
        	if (button == btVoltar) {
        		// Going back from reports returns to the vehicle list, which is still held in
        		// menuVeiculos.
        		display.setCurrent(menuVeiculos);
        		menuRelatorios = null;
        	} else if (button == btOk) {
        		int selecionado = menuRelatorios.getItemSelecionado();
        		if (selecionado == 0) {
        			// Instancia a tela de consumo
        			relConsumo = new RelConsumo(menuVeiculos.getVeiculoSel());
        			relConsumo.setBackGroundColor(0xFFFFFF); //Muda o background para a cor
        			relConsumo.setTitleBarImage(barImage, Graphics.RIGHT);	  //Desenha a imagem da barra de título
        			relConsumo.setButtonBarImage(buttonBarImage);  //Desenha a imagem da barra de botões
        			relConsumo.addButton(btVoltar);  //Adiciona o botão
        			relConsumo.setButtonListener(this);
        			display.setCurrent(relConsumo);
        		} else if (selecionado == 1) {
        			// Instancia a tela de gastos
        			relGastos = new RelGastos(menuVeiculos.getVeiculoSel());
        			relGastos.setBackGroundColor(0xFFFFFF); //Muda o background para a cor
        			relGastos.setTitleBarImage(barImage, Graphics.RIGHT);	  //Desenha a imagem da barra de título
        			relGastos.setButtonBarImage(buttonBarImage);  //Desenha a imagem da barra de botões
        			relGastos.addButton(btVoltar);  //Adiciona o botão
        			relGastos.setButtonListener(this);
        			display.setCurrent(relGastos);
        		} else if (selecionado == 2) {
        			// Instancia a tela de Média/Preço do combustível
        			relMediaPreco = new RelMediaPreco(menuVeiculos.getVeiculoSel());
        			relMediaPreco.setBackGroundColor(0xFFFFFF); //Muda o background para a cor
        			relMediaPreco.setTitleBarImage(barImage, Graphics.RIGHT);	  //Desenha a imagem da barra de título
        			relMediaPreco.setButtonBarImage(buttonBarImage);  //Desenha a imagem da barra de botões
        			relMediaPreco.addButton(btVoltar);  //Adiciona o botão
        			relMediaPreco.setButtonListener(this);
        			display.setCurrent(relMediaPreco);
        		} else if (selecionado == 3) {
        			// Instancia a tela de Km total do veículo
        			relKm = new RelKm(menuVeiculos.getVeiculoSel());
        			relKm.setBackGroundColor(0xFFFFFF); //Muda o background para a cor
        			relKm.setTitleBarImage(barImage, Graphics.RIGHT);	  //Desenha a imagem da barra de título
        			relKm.setButtonBarImage(buttonBarImage);  //Desenha a imagem da barra de botões
        			relKm.addButton(btVoltar);  //Adiciona o botão
        			relKm.setButtonListener(this);
        			display.setCurrent(relKm);
        		} else if (selecionado == 4) {
        			// Instancia a tela de Km/L total do veículo
        			relKmLitros = new RelKmLitros(menuVeiculos.getVeiculoSel());
        			relKmLitros.setBackGroundColor(0xFFFFFF); //Muda o background para a cor
        			relKmLitros.setTitleBarImage(barImage, Graphics.RIGHT);	  //Desenha a imagem da barra de título
        			relKmLitros.setButtonBarImage(buttonBarImage);  //Desenha a imagem da barra de botões
        			relKmLitros.addButton(btVoltar);  //Adiciona o botão
        			relKmLitros.setButtonListener(this);
        			display.setCurrent(relKmLitros);
        		} else if (selecionado == 5) {
		    		showRelAbastecimentos();
        		}
        	}
        } else if (displayable == relConsumo) {
        	if (button == btVoltar) {
        		display.setCurrent(menuRelatorios);
        		relConsumo = null;
        	}
        } else if (displayable == relGastos) {
        	if (button == btVoltar) {
        		display.setCurrent(menuRelatorios);
        		relGastos = null;
        	}
        } else if (displayable == relMediaPreco) {
        	if (button == btVoltar) {
        		display.setCurrent(menuRelatorios);
        		relMediaPreco = null;
        	}
        } else if (displayable == relKm) {
        	if (button == btVoltar) {
        		display.setCurrent(menuRelatorios);
        		relKm = null;
        	}
        } else if (displayable == relKmLitros) {
        	if (button == btVoltar) {
        		display.setCurrent(menuRelatorios);
        		relKmLitros = null;
        	}
        } else if (displayable == relAbastecimentos) {
        	if (button == btVoltar) {
        		display.setCurrent(menuRelatorios);
        		relAbastecimentos = null;
        	} else if (button == btEditar) {
        		// Instancia a tela de abastecer
      			telaEditarAbastecimento = new Abastecer(menuVeiculos.getVeiculoSel(), relAbastecimentos.getItemSel());
      		    telaEditarAbastecimento.setBackGroundImage(backgroundImage);	//Define a imagem do plano de fundo
      		    telaEditarAbastecimento.setTitleBarImage(barImage, Graphics.RIGHT);	  //Desenha a imagem da barra de título
      		    telaEditarAbastecimento.setButtonBarImage(buttonBarImage);  //Desenha a imagem da barra de botões
      		    telaEditarAbastecimento.addButton(btVoltar);  //Adiciona o botão
      		    telaEditarAbastecimento.addButton(btSalvar);  //Adiciona o outro botão
      		    telaEditarAbastecimento.setButtonListener(this);
  	    		display.setCurrent(telaEditarAbastecimento);
        	} else if (button == btExcluir) {
        		// Tenta excluir o abastecimento selecionado
        		try {
	    			// Exclui o abastecimento do veículo com base na posição selecionada
					Persistencia.excluirAbastecimento(menuVeiculos.getVeiculoSel(),
							relAbastecimentos.getItemSel());
	    			
	    			// Obtém os veículos cadastrados
	    			veiculos = Persistencia.getVeiculos();
	    			
	    			// Recria a lista de veículos com os dados atualizados, mantendo o veículo
	    			Veiculo veiculo = menuVeiculos.getVeiculoSel();
	    			showVeiculos();
	    			menuVeiculos.setVeiculoSel(veiculo.nome);
        		} catch (FloggyException ex) {
        			ex.printStackTrace();
        			showError("Falha na persistência: " + ex.getMessage());
        		}
        		
        		// Apenas mostra o alerta quando não houver falha
    			if (!hasFailure) {
        			alert.setString("Abastecimento excluído com sucesso.");
        			
        			// Rebuilding the report when no refuellings remain would only show
        			// showRelAbastecimentos' own alert, so the reports menu is shown instead.
        			if (menuVeiculos.getVeiculoSel().getQntAbastecimentos() == 0) {
        				display.setCurrent(alert, menuRelatorios);
        				relAbastecimentos = null;
        			} else {
        				// The report must be rebuilt before the alert, so that the alert's next
        				// screen is the new instance and not the one built over the old data.
        				showRelAbastecimentos();
        				display.setCurrent(alert, relAbastecimentos);
        			}
    			}
        	}
        } else if (displayable == telaEditarAbastecimento) {
        	if (button == btVoltar) {
        		// Back from editing returns to the report, which still holds the selected
        		// position.
        		display.setCurrent(relAbastecimentos);
        		telaEditarAbastecimento = null;
        	} else if (button == btSalvar) {
        		Veiculo veiculo = menuVeiculos.getVeiculoSel();
        		
        		if (telaEditarAbastecimento.getQntCombustivel() <= 0) {
        			alert.setString("Preencha o campo Qnt. de Combustível corretamente.");
        			display.setCurrent(alert, telaEditarAbastecimento);
        		} else if (telaEditarAbastecimento.getPrecoCombustivel() <= 0) {
        			alert.setString("Preencha o campo Preço do Combustível corretamente.");
        			display.setCurrent(alert, telaEditarAbastecimento);
        		} else if (telaEditarAbastecimento.getData() == null) {
        			alert.setString("Data inválida. Preencha corretamente (dd/mm/aaaa).");
        			display.setCurrent(alert, telaEditarAbastecimento);
    			} else if (telaEditarAbastecimento.getKm() < veiculo.getKmAnterior(relAbastecimentos.getItemSel())) {
    				alert.setString("A kilometragem informada é menor que a última registrada antes da data especificada.");
    				display.setCurrent(alert, telaEditarAbastecimento);
        		} else if (telaEditarAbastecimento.getKm() < 0) {
            		alert.setString("Preencha o campo Odômetro corretamente.");
            		display.setCurrent(alert, telaEditarAbastecimento);
        		} else {
        			// Tenta atualizar o abastecimento selecionado
        			try {
	        			// Atualiza dados do veículo
	        			Persistencia.atualizar(veiculo,
	        					telaEditarAbastecimento.getKm(),
	        					telaEditarAbastecimento.getQntCombustivel(),
	        					telaEditarAbastecimento.getPrecoCombustivel(),
	        					telaEditarAbastecimento.getData(),
	        					relAbastecimentos.getItemSel());
	        			
	        			// Obtém os veículos cadastrados
	        			veiculos = Persistencia.getVeiculos();
	        			
	        			// Recria a lista de veículos com os dados atualizados, mantendo o veículo
	        			showVeiculos();
	        			menuVeiculos.setVeiculoSel(veiculo.nome);
        			} catch (FloggyException ex) {
        				ex.printStackTrace();
        				showError("Falha na persistência: " + ex.getMessage());
        			}
        			
        			// Mostra o alerta apenas quando não houve falha
    				if (!hasFailure) {
       					alert.setString("Abastecimento atualizado com sucesso.");
       					// Same order as after a deletion: the report is rebuilt first, then the
       					// alert is shown over the new instance.
       					showRelAbastecimentos();
       					display.setCurrent(alert, relAbastecimentos);
       					telaEditarAbastecimento = null;
    				}
        		}
        	}
        } else if (displayable == telaSobre) {
        	if (button == btVoltar) {
        		display.setCurrent(menuPrincipal);
        		telaSobre = null;
        	}
        }
        
        //Chama o coletor de lixo ao voltar de uma tela
        if (button == btVoltar)
          System.gc();
      }
    
    
    /**
     * Always returns to the main menu, whichever screen failed. Callers rely on hasFailure to skip
     * their success message.
     */
    private void showError(final String ERROR_MSG) {
    	hasFailure = true;
    	alert.setString(ERROR_MSG);
    	display.setCurrent(alert, menuPrincipal);
    }
    
    /**
     * Mostra a lista de veículos cadastrados, permitindo realizar uma
     * operação com o veículo selecionado.
     */
    private void showVeiculos() {
    	// Valida se a lista de veículos existe
    	if (veiculos == null) {
    		// Reached only when veiculos is null. That happens when nothing was loaded at start or
    		// a later reload failed before assignment.
    		alert.setString("Não existem veículos cadastrados.");
    		display.setCurrent(alert, menuPrincipal);
    	} else {
    		// Instancia a tela de listagem de veículos
        	menuVeiculos = new MenuVeiculos(this, veiculos, selectedItem);
			menuVeiculos.setBackGroundImage(backgroundImage);		//Define a imagem do plano de fundo
			menuVeiculos.setTitleBarImage(barImage, Graphics.RIGHT);  //Desenha a imagem da barra de título
			menuVeiculos.setButtonBarImage(buttonBarImage);  //Desenha a imagem da barra de botões
			menuVeiculos.addButton(btVoltar);  //Adiciona o botão
			menuVeiculos.addButton(btOk);  //Adiciona o outro botão
			menuVeiculos.setButtonListener(this);
			display.setCurrent(menuVeiculos);
    	}
    }
    
    /**
     * Mostra o relatório de abastecimentos do veículo selecionado.
     */
    private void showRelAbastecimentos() {
    	// Valida se existem abastecimentos para o veículo selecionado
    	if (menuVeiculos.getVeiculoSel().getQntAbastecimentos() == 0) {
    		// With zero refuellings no report is built, and relAbastecimentos keeps its previous
    		// value.
    		alert.setString("Não existem abastecimentos cadastrados.");
    		display.setCurrent(alert, menuRelatorios);
    	} else {
    		// Instancia o grupo de botões
    		Button[] btRelatorios = { btEditar, btExcluir };
    		// The group images are the 50x20 cuts at x 100 and x 150 in the y 450 row, to the
    		// right of the Voltar pair.
    		ButtonGroup bgRelatorios = new ButtonGroup(
    				Image.createImage(img, 100, 450, 50, 20, Sprite.TRANS_NONE),
    				Image.createImage(img, 150, 450, 50, 20, Sprite.TRANS_NONE),
    				btRelatorios);
    		
    		// Define as cores do grupo de botões
    		bgRelatorios.setColors(0x952828, 0xB66B6B);
    		
			// Tela de relatório de abastecimentos
    		relAbastecimentos = new RelAbastecimentos(menuVeiculos.getVeiculoSel());
			relAbastecimentos.setBackGroundColor(0xFFFFFF); //Muda o background para a cor
			relAbastecimentos.setTitleBarImage(barImage, Graphics.RIGHT);	  //Desenha a imagem da barra de título
			relAbastecimentos.setButtonBarImage(buttonBarImage);  //Desenha a imagem da barra de botões
			relAbastecimentos.addButton(btVoltar);  //Adiciona o botão
			relAbastecimentos.addButtonGroup(bgRelatorios);
			relAbastecimentos.setButtonListener(this);
			display.setCurrent(relAbastecimentos);
    	}
    }
    
  }
