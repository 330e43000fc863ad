/*
 * Runs DSAutenticacaoAdapter end to end: each test sets an environment, calls hasAcesso with a map
 * from ExemploAutenticacao.parametros, then checks corpId and mensagem from that last call.
 */
package com.pelrerel.autenticacao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * hasAcesso pelo JNDI de src/test/resources e o FDS001 de stubs/ (stubs/inicia-banco.sh).
 */
class DSAutenticacaoAdapterTest {

	/**
	 * JUnit Jupiter makes a new instance per test method, so each test gets its own adapter.
	 */
	private final IAutenticacaoAdapter adapter = new DSAutenticacaoAdapter();

	private boolean hasAcesso(String ambiente, String empresa, String matricula, String sequencia) throws Exception {
		adapter.setAmbiente(ambiente);
		return adapter.hasAcesso(ExemploAutenticacao.parametros(empresa, matricula, sequencia));
	}

	@Test
	void usuarioComAcessoEntra() throws Exception {
		assertTrue(hasAcesso("DES", "1", "12345", "1"));
		// Company 1 and registration 12345 come back padded to 01 and 00012345, then joined.
		assertEquals("0100012345", adapter.getCorpId());
		assertEquals("Acesso liberado", adapter.getMensagem());
	}

	@Test
	void cadaAmbienteConsultaSeuEsquema() throws Exception {
		assertTrue(hasAcesso("HOM", "02", "777", "1"));
		// The same employee is granted in HOM but denied in PRO.
		assertFalse(hasAcesso("PRO", "02", "777", "1"));
		assertEquals("Usuário sem acesso neste ambiente", adapter.getMensagem());
		assertTrue(hasAcesso("PRO", "03", "99999", "01"));
	}

	@Test
	void empresaOuMatriculaInvalidaNegaSemChamarOBanco() throws Exception {
		assertFalse(hasAcesso("DES", "", "12345", "1"));
		assertEquals("Empresa ou matricula inválida   12345", adapter.getMensagem());
		// Nine digits exceed the eight-digit registration width; the message shows the company
		// already padded to 01.
		assertFalse(hasAcesso("DES", "1", "123456789", "1"));
		assertEquals("Erro tamanho matricula ou empresa 01  123456789", adapter.getMensagem());
	}

	@Test
	void ambienteDesconhecidoLancaExcecao() {
		// The lambda covers both setAmbiente and hasAcesso, so either may throw for QA.
		Exception e = assertThrows(Exception.class, () -> hasAcesso("QA", "1", "12345", "1"));
		assertEquals("Identificador de ambiente inválido! O valor deve ser DES, HOM ou PRO.", e.getMessage());
	}
}
