package com.pelrerel.autenticacao;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AutenticacaoUtil {

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy");

	private static AutenticacaoUtil instance = null;
	private AutenticacaoUtil() {
		nfDoisDigitos.setMinimumIntegerDigits(2);
		nf18Digitos = NumberFormat.getInstance();
		nf18Digitos.setMinimumIntegerDigits(18);
	}

	/**
	 * @return Retorna singleton.
	 */
	public static AutenticacaoUtil getInstance() {
		if (instance == null) {
			setInstance(new AutenticacaoUtil());
		}
		return instance;
	}
	/**
	 * @param instance
	 *            A instancia do singleton.
	 */
	private static void setInstance(AutenticacaoUtil instance) {
		AutenticacaoUtil.instance = instance;
	}

	// Formatadores numericos com no minimo 2 e 18 digitos inteiros
	private NumberFormat nfDoisDigitos = NumberFormat.getInstance();
	private NumberFormat nf18Digitos;

	public String inverteString(String str) {
		StringBuffer buf = new StringBuffer();
		for (int i = str.length() - 1; i >= 0; i--) {
			buf.append(str.substring(i, i + 1));
		}
		return buf.toString();
	}

	public static long trunca16(long num) {
		if (num > 9999999999999999l)
			num = num % 10000000000000000l;
		return num;
	}

	public static String calculaChar(int num) {

		if (num < 0 || num > 99) {
			System.out.println("ERRO: numero invalido na conversao");
			return "??";
		}

		String str = String.valueOf(num);
		if (num < 10) {
			str = "0" + str;
		}

		int c = 'A' + (num % 26);

		if (num % 2 == 0) {
			return Character.toString((char) c) + str.substring(1);
		} else {
			return str.substring(0, 1) + Character.toString((char) c);
		}
	}

	public static String obtemStringToken(String empresa, String matricula, Date data) {

		String strToken = "";
		strToken += empresa;
		strToken += matricula;
		// SimpleDateFormat nao e seguro para varias threads: o formatador compartilhado e usado por uma de cada vez
		synchronized (dateFormat) {
			strToken += dateFormat.format(data);
		}

		long lToken = Long.parseLong(strToken);

		long lEspelho = Long.parseLong(getInstance().inverteString(strToken));

		lToken += lEspelho;
		lToken = trunca16(lToken);
		lToken = lToken * 2;
		lToken = trunca16(lToken);
		lToken += 1234567890123456l;
		lToken = trunca16(lToken);

		strToken = String.valueOf(lToken);

		while (strToken.length() < 16) {
			strToken = "0" + strToken;
		}
		// #TODO Verificar a conversao de string para int
		StringBuffer buffer = new StringBuffer();
		String strWork = strToken.substring(0, 2);
		strWork = calculaChar(Integer.parseInt(strWork, 10));
		buffer.append(strWork);

		strWork = strToken.substring(2, 4);
		strWork = calculaChar(Integer.parseInt(strWork, 10));
		buffer.append(strWork);

		strWork = strToken.substring(4, 6);
		strWork = calculaChar(Integer.parseInt(strWork, 10));
		buffer.append(strWork);

		buffer.append(strToken.substring(6));
		strToken = buffer.toString();

		return strToken;
	}
	/**
	 * Formata uma string de forma a dar um tamanho (numChar) para a mesma e preenche a esquerda com zeros se necessário
	 */
	public static String formataZerosEsquerda(String str, int numChar)
	{
		StringBuffer buffer = new StringBuffer();
		for (int i=str.length(); i < numChar ; i++ )
		{
			buffer.append("0");
		}
		buffer.append(str);
		return buffer.toString();
	}




}
