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
		// Mapa de parametros como o de request.getParameterMap()
		Map<String, String[]> parametros = new HashMap<String, String[]>();
		parametros.put(IConstantesSSO.CD_EMPGCB_FUN, new String[] { args[1] });
		parametros.put(IConstantesSSO.CD_FUN, new String[] { args[2] });
		parametros.put(IConstantesSSO.CD_LAFRC_SEQ, new String[] { args[3] });

		IAutenticacaoAdapter adapter = new DSAutenticacaoAdapter();
		adapter.setAmbiente(args[0]);
		boolean acesso = adapter.hasAcesso(parametros);

		System.out.println("Acesso: " + (acesso ? "liberado" : "negado"));
		System.out.println("CorpId: " + adapter.getCorpId());
		System.out.println("Mensagem: " + adapter.getMensagem());
	}
}
