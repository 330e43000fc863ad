package com.pelrerel.autenticacao;

import java.util.HashMap;
import java.util.Map;

/**
 * Exemplo: faz o papel da aplicacao de SSO e pergunta ao adaptador se o funcionario pode entrar.
 * Argumentos: ambiente (DES, HOM ou PRO), empresa, matricula e sequencia.
 */
public class ExemploAutenticacao {

	public static void main(String[] args) throws Exception {
		if (args.length != 4) {
			System.out.println("Uso: ExemploAutenticacao <ambiente> <empresa> <matricula> <sequencia>");
			System.exit(2);
		}
		IAutenticacaoAdapter adapter = new DSAutenticacaoAdapter();
		adapter.setAmbiente(args[0]);
		boolean acesso = adapter.hasAcesso(parametros(args[1], args[2], args[3]));

		System.out.println("Acesso: " + (acesso ? "liberado" : "negado"));
		System.out.println("CorpId: " + adapter.getCorpId());
		System.out.println("Mensagem: " + adapter.getMensagem());
	}

	/** Mapa de parametros como o de request.getParameterMap() */
	static Map<String, String[]> parametros(String empresa, String matricula, String sequencia) {
		Map<String, String[]> parametros = new HashMap<String, String[]>();
		parametros.put(IConstantesSSO.CD_EMPGCB_FUN, new String[] { empresa });
		parametros.put(IConstantesSSO.CD_FUN, new String[] { matricula });
		parametros.put(IConstantesSSO.CD_LAFRC_SEQ, new String[] { sequencia });
		return parametros;
	}
}
