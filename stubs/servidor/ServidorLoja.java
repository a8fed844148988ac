// Substituto do serviço web da loja (os scripts PHP em www.app-server.example), que não faz parte
// do projeto. Só o JDK: `java stubs/servidor/ServidorLoja.java`, na raiz do projeto. Escuta na
// porta 80 de 127.0.0.1 e responde em texto simples, como o app lê cada resposta. Os dados ficam
// em stubs/servidor/dados; contas e valores acumulados vivem na memória durante a execução; os
// e-mails que o serviço real mandaria vão para stubs/servidor/caixa_de_saida.txt.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ServidorLoja {

	static final Path DADOS = Paths.get("stubs", "servidor", "dados");
	static final Path CAIXA_DE_SAIDA = Paths.get("stubs", "servidor", "caixa_de_saida.txt");
	static final SecureRandom ALEATORIO = new SecureRandom();

	static class Conta {
		String login, senha, email, nome, telefone, endereco, bairro;
		double acumulado;
	}

	static final Map<String, Conta> contas = new LinkedHashMap<>();
	static final List<String> pedidos = new ArrayList<>();
	static final List<String> registrationIds = new ArrayList<>();
	static double limiteBonus;

	public static void main(String[] args) throws Exception {
		Properties config = new Properties();
		config.load(Files.newBufferedReader(DADOS.resolve("config.properties"), StandardCharsets.UTF_8));
		limiteBonus = Double.parseDouble(config.getProperty("limite_bonus"));
		// login;senha;email;nome;telefone;endereco;bairro
		for (String linha : linhas("contas.txt")) {
			String[] c = linha.split(";", -1);
			criaConta(c[0], c[1], c[2], c[3], c[4], c[5], c[6]);
		}
		HttpServer servidor;
		try {
			servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException e) {
			System.out.println("ServidorLoja: a porta 80 já está em uso; o serviço já está no ar.");
			return;
		}
		servidor.createContext("/", ServidorLoja::atende);
		servidor.setExecutor(Executors.newCachedThreadPool());
		servidor.start();
		System.out.println("ServidorLoja no ar em http://127.0.0.1:80/");
	}

	static void atende(HttpExchange troca) throws IOException {
		String caminho = troca.getRequestURI().getPath();
		Map<String, String> p = parametros(troca.getRequestURI().getRawQuery());
		try {
			if (caminho.startsWith("/loja/Imagens/")) {
				Path arquivo = DADOS.resolve("imagens").resolve(Paths.get(caminho).getFileName().toString());
				if (Files.isRegularFile(arquivo)) {
					envia(troca, 200, "image/png", Files.readAllBytes(arquivo));
				} else {
					envia(troca, 404, "text/plain; charset=UTF-8", "Não encontrado".getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			String resposta = responde(caminho, p);
			if (resposta == null) {
				envia(troca, 404, "text/plain; charset=UTF-8", "Não encontrado".getBytes(StandardCharsets.UTF_8));
			} else {
				envia(troca, 200, "text/plain; charset=UTF-8", resposta.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			envia(troca, 500, "text/plain; charset=UTF-8", ("ERRO " + e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static synchronized String responde(String caminho, Map<String, String> p) throws IOException {
		switch (caminho) {
		case "/loja/loga_usuario.php": {
			Conta c = contas.get(p.getOrDefault("usuario", ""));
			return c != null && c.senha.equals(p.get("senha")) ? "SUCESSO" : "ERRO";
		}
		case "/loja/ListaBairros.php":
			return linhas("bairros.txt").stream().map(l -> l.split(";")[0].replace(" ", "_")).collect(Collectors.joining(">"));
		case "/loja/VerificaTaxaEntrega.php": {
			Conta c = contas.get(p.getOrDefault("usuario", ""));
			return c == null ? "0,00" : taxa(c.bairro);
		}
		case "/loja/gera_senha_usuario.php": {
			String login = p.getOrDefault("usuario", ""), email = p.getOrDefault("email", "");
			if (login.isEmpty() || email.isEmpty() || contas.containsKey(login) || contaPorEmail(email) != null) return "ERRO";
			Conta c = criaConta(login, geraSenha(), email, p.getOrDefault("nome", "").replace("_", " "), p.getOrDefault("telefone", ""),
					p.getOrDefault("endereco", "").replace("_", " "), p.getOrDefault("bairro", "").replace("_", " "));
			enviaEmail(email, "Cadastro", "Olá, " + c.nome + ". Seu login é " + login + " e sua senha é " + c.senha + ".");
			return "SUCESSO";
		}
		case "/loja/recupera_senha_usuario.php": {
			Conta c = contaPorEmail(p.getOrDefault("email", ""));
			if (c == null) return "ERRO";
			enviaEmail(c.email, "Recuperação de senha", "Olá, " + c.nome + ". Sua senha é " + c.senha + ".");
			return "SUCESSO";
		}
		case "/loja/muda_senha_usuario.php": {
			Conta c = contas.get(p.getOrDefault("usuario", ""));
			if (c == null || !c.senha.equals(p.get("senha_antiga"))) return "ERRO";
			c.senha = p.getOrDefault("senha_nova", "");
			return "SUCESSO";
		}
		case "/loja/catalogo_cat1.php":
		case "/loja/catalogo_cat2.php":
		case "/loja/catalogo_cat3.php":
		case "/loja/catalogo_cat4.php":
		case "/loja/promocoes.php": {
			String nome = caminho.substring("/loja/".length(), caminho.length() - ".php".length());
			return String.join(">", linhas(nome + ".txt"));
		}
		case "/loja/lista_fotos.php":
			try (Stream<Path> imagens = Files.list(DADOS.resolve("imagens"))) {
				return imagens.map(i -> i.getFileName().toString()).sorted().collect(Collectors.joining(";"));
			}
		case "/loja/VerificaDisponibilidade.php":
			return Files.readString(DADOS.resolve("aberto.txt")).trim();
		case "/loja/registra_pedido.php": {
			Conta c = contas.get(p.getOrDefault("usuario", ""));
			if (c == null) return "ERRO";
			double valor = Double.parseDouble(p.getOrDefault("valorpedido", "0").trim());
			c.acumulado += valor;
			pedidos.add(c.login + " | " + p.get("forma") + " | " + valor + " | " + p.get("pedido"));
			return "SUCESSO";
		}
		case "/Hamburgueria/WebServiceBonus.php": {
			Conta c = contas.get(p.getOrDefault("usuario", ""));
			if (c == null) return "ERRO";
			if (c.acumulado >= limiteBonus) return "BONUS_VALIDOS";
			return ("Faltam R$" + reais(limiteBonus - c.acumulado) + " em pedidos para o seu bônus").replace(" ", "_");
		}
		case "/loja/DescontaBonus.php": {
			Conta c = contas.get(p.getOrDefault("usuario", ""));
			if (c == null || c.acumulado < limiteBonus) return "ERRO";
			c.acumulado -= limiteBonus;
			return "SUCESSO";
		}
		case "/loja/cadastra_registration_id.php":
			if (p.get("regid") == null || p.get("regid").isEmpty()) return "ERRO";
			registrationIds.add(p.get("regid"));
			System.out.println("ServidorLoja: registration id recebido: " + p.get("regid"));
			return "SUCESSO";
		case "/loja/VerificaNotificacao.php": {
			// id;texto
			String[] aviso = linhas("notificacao.txt").get(0).split(";", 2);
			return "NOT" + aviso[0] + ">" + aviso[1].replace(" ", "_");
		}
		case "/email.php": {
			String corpo = "Solicitação de reserva\nNome: " + p.getOrDefault("nome", "").replace("_", " ")
					+ "\nNúmero de pessoas: " + p.get("npessoas") + "\nData: " + p.get("data")
					+ "\nHora: " + p.get("hora") + "\nContato: " + p.getOrDefault("contato", "").replace("_", " ");
			enviaEmail(p.getOrDefault("email_destino", ""), "Reserva", corpo);
			return "SUCESSO";
		}
		default:
			return null;
		}
	}

	static Conta criaConta(String login, String senha, String email, String nome, String telefone, String endereco, String bairro) {
		Conta c = new Conta();
		c.login = login;
		c.senha = senha;
		c.email = email;
		c.nome = nome;
		c.telefone = telefone;
		c.endereco = endereco;
		c.bairro = bairro;
		contas.put(login, c);
		return c;
	}

	static Conta contaPorEmail(String email) {
		for (Conta c : contas.values()) {
			if (c.email.equalsIgnoreCase(email)) return c;
		}
		return null;
	}

	static String taxa(String bairro) throws IOException {
		for (String linha : linhas("bairros.txt")) {
			String[] b = linha.split(";");
			if (b[0].equalsIgnoreCase(bairro)) return b[1];
		}
		return "0,00";
	}

	static String geraSenha() {
		String letras = "abcdefghjkmnpqrstuvwxyz23456789";
		StringBuilder senha = new StringBuilder();
		for (int i = 0; i < 6; i++) senha.append(letras.charAt(ALEATORIO.nextInt(letras.length())));
		return senha.toString();
	}

	static String reais(double valor) {
		return String.format("%.2f", valor).replace(".", ",");
	}

	static synchronized void enviaEmail(String para, String assunto, String corpo) throws IOException {
		String mensagem = "Para: " + para + "\nAssunto: " + assunto + "\n\n" + corpo + "\n----\n";
		Files.write(CAIXA_DE_SAIDA, mensagem.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	static List<String> linhas(String arquivo) throws IOException {
		List<String> lidas = new ArrayList<>();
		for (String l : Files.readAllLines(DADOS.resolve(arquivo), StandardCharsets.UTF_8)) {
			if (!l.isBlank()) lidas.add(l.trim());
		}
		return lidas;
	}

	static Map<String, String> parametros(String consulta) {
		Map<String, String> p = new HashMap<>();
		if (consulta == null) return p;
		for (String par : consulta.split("&")) {
			int i = par.indexOf('=');
			if (i < 0) continue;
			try {
				p.put(URLDecoder.decode(par.substring(0, i), "UTF-8"), URLDecoder.decode(par.substring(i + 1), "UTF-8"));
			} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
				p.put(par.substring(0, i), par.substring(i + 1));
			}
		}
		return p;
	}

	static void envia(HttpExchange troca, int status, String tipo, byte[] corpo) throws IOException {
		troca.getResponseHeaders().set("Content-Type", tipo);
		troca.sendResponseHeaders(status, corpo.length);
		try (OutputStream saida = troca.getResponseBody()) {
			saida.write(corpo);
		}
	}
}
